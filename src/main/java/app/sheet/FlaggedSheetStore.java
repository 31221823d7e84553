package app.sheet;

import androidx.room.RoomDatabase;

import app.dao.FlaggedSheetDeleter;

public final class FlaggedSheetStore {
  public final RoomDatabase database;
  public final SheetTypeConverters cache;
  public final FlaggedSheetWriter writer;
  public final FlaggedSheetDeleter deleter;

  public FlaggedSheetStore(RoomDatabase database) {
    super();
    this.cache = new SheetTypeConverters(10);
    this.database = database;
    // Created last, after cache and database are assigned, because both receive this store.
    writer = new FlaggedSheetWriter(this);
    deleter = new FlaggedSheetDeleter(this);
  }
}
