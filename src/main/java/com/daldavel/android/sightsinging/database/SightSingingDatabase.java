/*
 * A Room database that exposes the flagged sheet DAO through one process-wide instance, built
 * lazily on first use.
 */
package com.daldavel.android.sightsinging.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.AppDatabaseMigration;
import app.sheet.FlaggedSheetStore;

public abstract class SightSingingDatabase extends RoomDatabase {

    public abstract FlaggedSheetStore flaggedSheetDao();

    public static volatile SightSingingDatabase instance;
    public static final Object instanceLock = new Object();

    // Built once; versions 1 to 4 step through AppDatabaseMigration's three kinds.
    public static SightSingingDatabase getInstance(Context context) {
        // The volatile field is read once into a local for the fast path. The second null check
        // under the lock stops two threads from building two databases. The application context
        // keeps the database from holding on to a shorter-lived context.
        SightSingingDatabase db = instance;
        if (db != null) return db;
        synchronized (instanceLock) {
            if (instance == null) {
                instance = Room.databaseBuilder(context.getApplicationContext(), SightSingingDatabase.class, "sight_singing_database")
                        .addMigrations(new AppDatabaseMigration(1, 2, 0), new AppDatabaseMigration(2, 3, 1), new AppDatabaseMigration(3, 4, 2))
                        .build();
            }
            return instance;
        }
    }
}
