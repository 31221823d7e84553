/*
 * Groups the Room database, a type-converter instance and the writer and deleter helpers. Both
 * helpers are built with this store as their owner. database and cache are assigned before the
 * helpers are constructed, so both fields are already set when the helpers receive this store.
 */
package app.sheet;

import androidx.room.RoomDatabase;

import app.dao.FlaggedSheetDeleter;

import com.daldavel.android.sightsinging.database.SightSingingTypeConverters;

public final class FlaggedSheetStore {
  public final RoomDatabase database;
  public final SightSingingTypeConverters cache;
  public final FlaggedSheetWriter writer;
  public final FlaggedSheetDeleter deleter;

  public FlaggedSheetStore(RoomDatabase database) {
    super();
    this.cache = new SightSingingTypeConverters();
    this.database = database;
    writer = new FlaggedSheetWriter(this);
    deleter = new FlaggedSheetDeleter(this);
  }
}
