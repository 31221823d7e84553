package app.sheet;

import app.compat2.w_2;

import app.heartbeat.ValueProvider;

import app.dao.FlaggedSheetDeleter;

public final class FlaggedSheetStore {
  public final w_2 database; 
  public final ValueProvider cache;
  public final FlaggedSheetWriter writer;
  public final FlaggedSheetDeleter deleter;

  public FlaggedSheetStore(w_2 database) {
    super();
    this.cache = new ValueProvider(10);
    this.database = database;
    // Created last, after cache and database are assigned, because both receive this store.
    writer = new FlaggedSheetWriter(this);
    deleter = new FlaggedSheetDeleter(this);
  }
}
