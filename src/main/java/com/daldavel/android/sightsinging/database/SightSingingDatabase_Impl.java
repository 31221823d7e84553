package com.daldavel.android.sightsinging.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.FlaggedSheetOpenDelegate;
import unnamed.OpenHelperFactory;
import unnamed.TableInvalidationTracker;
import unnamed.ClassRefs;
import unnamed.ValueFactory;
import unnamed.EmptyStaveList;
import unnamed.FlaggedSheetStore;

public final class SightSingingDatabase_Impl extends SightSingingDatabase {
    /**
     * Built on the first flaggedSheetDao() call and reused after that. Kotlin's default lazy is
     * synchronized, so concurrent first calls still create one store.
     */
    public final Lazy daoLazy = LazyKt.lazy(new ValueFactory(this, (byte) 21));

    @Override
    public final OpenHelperFactory createOpenHelper() {
        return new FlaggedSheetOpenDelegate(this);
    }

    @Override
    public final TableInvalidationTracker createInvalidationTracker() {
        final LinkedHashMap<String, String> _shadowTablesMap = new LinkedHashMap<String, String>();
        final LinkedHashMap<String, Set<String>> _viewTables = new LinkedHashMap<String, Set<String>>();
        // Only flagged_sheet is tracked. There are no shadow tables or views, so both maps stay
        // empty.
        return new TableInvalidationTracker(this, _shadowTablesMap, _viewTables, "flagged_sheet");
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverters() {
        final LinkedHashMap _typeConvertersMap = new LinkedHashMap<>();
        _typeConvertersMap.put(ClassRefs.of(FlaggedSheetStore.class), EmptyStaveList.EMPTY);
        return _typeConvertersMap;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations exist, so both collections are returned
        // empty.
        final Set _autoMigrationSpecsSet = new LinkedHashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public final FlaggedSheetStore flaggedSheetDao() {
        return (FlaggedSheetStore) daoLazy.getValue();
    }
}
