package com.daldavel.android.sightsinging.database;

import unnamed.DatabaseBase;
import unnamed.AppConverters;
import unnamed.FlaggedSheetStore;

public abstract class SightSingingDatabase extends DatabaseBase {

    public abstract FlaggedSheetStore flaggedSheetDao();

    /**
     * Volatile so every thread sees the latest assigned instance.
     */
    public static volatile SightSingingDatabase instance;
    public static final AppConverters instanceLock = new AppConverters((byte) 10);
}
