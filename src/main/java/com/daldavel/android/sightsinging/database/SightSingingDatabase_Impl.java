/*
 * A concrete Room database for the single flagged_sheet table. It supplies the open delegate, an
 * invalidation tracker that watches only that table, and an empty set of auto migrations. It
 * creates one FlaggedSheetStore lazily and returns it every time. Room's open path reaches the
 * tracker setup through onOpenInternal.
 */
package com.daldavel.android.sightsinging.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import java.util.Collections;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;

import app.sheet.FlaggedSheetStore;

public final class SightSingingDatabase_Impl extends SightSingingDatabase {
    /**
     * The store is created on the first flaggedSheetDao call, and every later call returns that
     * same instance.
     */
    public final Lazy daoLazy = LazyKt.lazy(() -> new FlaggedSheetStore(this));

    @Override
    protected final RoomOpenDelegate createOpenDelegate() {
        return new FlaggedSheetOpenDelegate(this);
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // With no shadow tables and no views, the tracker watches flagged_sheet alone.
        final LinkedHashMap<String, String> _shadowTablesMap = new LinkedHashMap<String, String>();
        final LinkedHashMap<String, Set<String>> _viewTables = new LinkedHashMap<String, Set<String>>();
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "flagged_sheet");
    }

    @Override
    protected final LinkedHashMap getRequiredTypeConverterClasses() {
        final LinkedHashMap _typeConvertersMap = new LinkedHashMap<>();
        // FlaggedSheetStore is mapped to an empty list, so it declares no type converters.
        _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(FlaggedSheetStore.class), Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecClasses() {
        // No auto-migration specs or auto migrations exist; schema upgrades come only from the
        // manual migrations given in getInstance.
        final Set _autoMigrationSpecsSet = new LinkedHashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List createAutoMigrations(Map autoMigrationSpecs) {
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public final FlaggedSheetStore flaggedSheetDao() {
        return (FlaggedSheetStore) daoLazy.getValue();
    }

    @Override
    public final void clearAllTables() {
        // Clearing the database empties its only table, flagged_sheet.
        performClear(false, "flagged_sheet");
    }

    // The open delegate starts the invalidation tracker through this subclass (the call is
    // protected in RoomDatabase).
    public final void onOpenInternal(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
