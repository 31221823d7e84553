/*
 * Stores FlaggedSheet rows in the flagged_sheet table of a Room database and reads them back as
 * observable lists. The constructor builds two reusable statement adapters: an INSERT OR REPLACE
 * that binds all thirteen columns and a DELETE that binds only the id. Each write method wraps one
 * adapter call in its own transaction. Reads go through the invalidation tracker, which reruns a
 * SELECT * query whenever flagged_sheet changes and maps every row back into a FlaggedSheet. One
 * SightSingingTypeConverters instance serves both writes and reads, so each stored value must
 * round-trip through its paired from and to methods.
 */
package com.daldavel.android.sightsinging.database.flaggedsheets;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.daldavel.android.sightsinging.Note;
import com.daldavel.android.sightsinging.database.SightSingingTypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Apart from the database handle, the only state is the two adapters and the converter, all set up
 * once when the object is built.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FlaggedSheetDao_Impl implements FlaggedSheetDao {
    // Every method runs against this database, which supplies the transactions, the statement
    // compilation and the invalidation tracker behind getFlaggedSheets.
    private final RoomDatabase __db;

    // Writes a whole FlaggedSheet. It is built once so its compiled statement can be reused across
    // calls.
    private final EntityInsertionAdapter<FlaggedSheet> __insertionAdapterOfFlaggedSheet;

    // Deletes by id alone, so the other fields of the sheet passed in are never bound.
    private final EntityDeletionOrUpdateAdapter<FlaggedSheet> __deletionAdapterOfFlaggedSheet;

    // The same converter serves both adapters and the read path, so a value written by a from
    // method must be readable by the matching to method.
    private final SightSingingTypeConverters __sightSingingTypeConverters = new SightSingingTypeConverters();

    // Both adapters capture __db and the converter field, which is initialised before this
    // constructor body runs.
    public FlaggedSheetDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFlaggedSheet = new EntityInsertionAdapter<FlaggedSheet>(__db) {
            @Override
            protected void bind(final SupportSQLiteStatement stmt,
                    final FlaggedSheet value) {
                // Placeholder positions 1 to 13 follow the column list in createQuery. A value the
                // converter maps to null is bound as SQL NULL instead of a string.
                final String _tmp = __sightSingingTypeConverters.fromUUID(value.getId());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                final String _tmp_1 = __sightSingingTypeConverters.fromLevel(value.getLevel());
                if (_tmp_1 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp_1);
                }
                final String _tmp_2 = __sightSingingTypeConverters.fromReportLevel(value.getReportLevel());
                if (_tmp_2 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_2);
                }
                final String _tmp_3 = __sightSingingTypeConverters.fromKey(value.getKey());
                if (_tmp_3 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_3);
                }
                // Booleans are stored as 1 or 0, so isMajor true becomes 1; the read path turns
                // any non-zero value back into true.
                final int _tmp_4 = value.isMajor() ? 1 : 0;
                stmt.bindLong(5, _tmp_4);
                final String _tmp_5 = __sightSingingTypeConverters.fromMinorScale(value.getMinorScale());
                if (_tmp_5 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_5);
                }
                final String _tmp_6 = __sightSingingTypeConverters.fromTimeSignature(value.getTimeSignature());
                if (_tmp_6 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_6);
                }
                // The bar count goes through the converter as a nullable Integer and is stored as
                // an integer, not as text.
                final Integer _tmp_7 = __sightSingingTypeConverters.fromBarsCount(value.getBarsCount());
                if (_tmp_7 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp_7);
                }
                // Tempo is a primitive int and is bound directly, with no converter and no null
                // branch.
                stmt.bindLong(9, value.getTempo());
                final String _tmp_8 = __sightSingingTypeConverters.fromClef(value.getClef());
                if (_tmp_8 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_8);
                }
                final String _tmp_9 = __sightSingingTypeConverters.fromNotes(value.getNotes());
                if (_tmp_9 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_9);
                }
                // toBeRemoved uses the same 1 or 0 encoding as isMajor.
                final int _tmp_10 = value.getToBeRemoved() ? 1 : 0;
                stmt.bindLong(12, _tmp_10);
                // The creation date is stored as the Long from the converter; a null result leaves
                // the column NULL, which the read path then rejects.
                final Long _tmp_11 = __sightSingingTypeConverters.fromDate(value.getCreatedAt());
                if (_tmp_11 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_11);
                }
            }

            @Override
            protected String createQuery() {
                // With OR REPLACE, SQLite deletes any existing row that would break a uniqueness
                // constraint and then inserts this one, so a single method serves both insert and
                // update.
                return "INSERT OR REPLACE INTO `flagged_sheet` (`id`,`level`,`report_level`,`key`,`is_major`,`minor_sale`,`time_signature`,`bars_count`,`tempo`,`clef`,`notes`,`to_be_removed`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfFlaggedSheet = new EntityDeletionOrUpdateAdapter<FlaggedSheet>(__db) {
            @Override
            protected void bind(final SupportSQLiteStatement stmt,
                    final FlaggedSheet value) {
                // Only the id fills the single placeholder of the DELETE.
                final String _tmp = __sightSingingTypeConverters.fromUUID(value.getId());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
            }

            @Override
            protected String createQuery() {
                return "DELETE FROM `flagged_sheet` WHERE `id` = ?";
            }
        };
    }

    @Override
    public void insertOrUpdateFlaggedSheet(final FlaggedSheet flaggedSheet) {
        // This is Room's check that the blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The write runs in its own transaction. endTransaction in the finally block commits only
        // if setTransactionSuccessful was reached, so an exception while binding or executing
        // rolls the write back.
        __db.beginTransaction();
        try {
            // Binds the sheet to the adapter's compiled statement and executes it.
            __insertionAdapterOfFlaggedSheet.insert(flaggedSheet);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteFlaggedSheet(final FlaggedSheet flaggedSheet) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows affected, which is ignored here. Deleting a sheet
            // whose id is not stored changes nothing and raises no error.
            __deletionAdapterOfFlaggedSheet.handle(flaggedSheet);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<FlaggedSheet>> getFlaggedSheets() {
        // There is no WHERE or ORDER BY, so every row comes back in whatever order SQLite yields.
        final String _sql = "SELECT * FROM flagged_sheet";
        // Taken from Room's statement pool with zero bind arguments and kept as long as the
        // callable lives; it goes back to the pool only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable runs when the LiveData becomes active and again each time the tracker sees
        // a write to flagged_sheet. The false argument means the query is not wrapped in a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"flagged_sheet"}, false, new Callable<List<FlaggedSheet>>() {
            @Override
            public List<FlaggedSheet> call() throws Exception {
                // With maybeCopy false and no cancellation signal, the cursor is read directly and
                // the query cannot be cancelled.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name once per run because SELECT * gives no fixed
                    // positions. A missing column throws before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                    final int _cursorIndexOfReportLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "report_level");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfIsMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_major");
                    // The minor scale lives in the column named minor_sale, the same name the
                    // insert statement uses.
                    final int _cursorIndexOfMinorScale = CursorUtil.getColumnIndexOrThrow(_cursor, "minor_sale");
                    final int _cursorIndexOfTimeSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "time_signature");
                    final int _cursorIndexOfBarsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bars_count");
                    final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "tempo");
                    final int _cursorIndexOfClef = CursorUtil.getColumnIndexOrThrow(_cursor, "clef");
                    final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
                    final int _cursorIndexOfToBeRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "to_be_removed");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    // The list is presized to the row count, so an empty table yields an empty
                    // list, never null.
                    final List<FlaggedSheet> _result = new ArrayList<FlaggedSheet>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FlaggedSheet _item;
                        final java.util.UUID _tmpId;
                        final String _tmp;
                        // Each nullable column is read as null when it holds SQL NULL and then
                        // passed to its to converter. A null result throws, so one bad row fails
                        // the whole run instead of being skipped.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfId);
                        }
                        final java.util.UUID _tmp_1 = __sightSingingTypeConverters.toUUID(_tmp);
                        if (_tmp_1 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
                        } else {
                            _tmpId = _tmp_1;
                        }
                        final com.daldavel.android.sightsinging.Level _tmpLevel;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfLevel)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfLevel);
                        }
                        final com.daldavel.android.sightsinging.Level _tmp_3 = __sightSingingTypeConverters.toLevel(_tmp_2);
                        if (_tmp_3 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.Level', but it was NULL.");
                        } else {
                            _tmpLevel = _tmp_3;
                        }
                        final com.daldavel.android.sightsinging.ReportLevel _tmpReportLevel;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfReportLevel)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfReportLevel);
                        }
                        final com.daldavel.android.sightsinging.ReportLevel _tmp_5 = __sightSingingTypeConverters.toReportLevel(_tmp_4);
                        if (_tmp_5 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.ReportLevel', but it was NULL.");
                        } else {
                            _tmpReportLevel = _tmp_5;
                        }
                        final com.daldavel.android.sightsinging.Key _tmpKey;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfKey);
                        }
                        final com.daldavel.android.sightsinging.Key _tmp_7 = __sightSingingTypeConverters.toKey(_tmp_6);
                        if (_tmp_7 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.Key', but it was NULL.");
                        } else {
                            _tmpKey = _tmp_7;
                        }
                        final boolean _tmpIsMajor;
                        final int _tmp_8;
                        // Booleans come back from integer columns: 0 is false and any other value,
                        // such as 1, is true.
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsMajor);
                        _tmpIsMajor = _tmp_8 != 0;
                        final com.daldavel.android.sightsinging.MinorScale _tmpMinorScale;
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfMinorScale)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfMinorScale);
                        }
                        final com.daldavel.android.sightsinging.MinorScale _tmp_10 = __sightSingingTypeConverters.toMinorScale(_tmp_9);
                        if (_tmp_10 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.MinorScale', but it was NULL.");
                        } else {
                            _tmpMinorScale = _tmp_10;
                        }
                        final com.daldavel.android.sightsinging.TimeSignature _tmpTimeSignature;
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfTimeSignature)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfTimeSignature);
                        }
                        final com.daldavel.android.sightsinging.TimeSignature _tmp_12 = __sightSingingTypeConverters.toTimeSignature(_tmp_11);
                        if (_tmp_12 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.TimeSignature', but it was NULL.");
                        } else {
                            _tmpTimeSignature = _tmp_12;
                        }
                        final com.daldavel.android.sightsinging.BarsCount _tmpBarsCount;
                        final Integer _tmp_13;
                        // The bar count is read as an int, not a string, mirroring the Integer
                        // that fromBarsCount writes.
                        if (_cursor.isNull(_cursorIndexOfBarsCount)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getInt(_cursorIndexOfBarsCount);
                        }
                        final com.daldavel.android.sightsinging.BarsCount _tmp_14 = __sightSingingTypeConverters.toBarsCount(_tmp_13);
                        if (_tmp_14 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.BarsCount', but it was NULL.");
                        } else {
                            _tmpBarsCount = _tmp_14;
                        }
                        final int _tmpTempo;
                        // Tempo is read straight into a primitive int, with no converter and no
                        // null check.
                        _tmpTempo = _cursor.getInt(_cursorIndexOfTempo);
                        final com.daldavel.android.sightsinging.Clef _tmpClef;
                        final String _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfClef)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getString(_cursorIndexOfClef);
                        }
                        final com.daldavel.android.sightsinging.Clef _tmp_16 = __sightSingingTypeConverters.toClef(_tmp_15);
                        if (_tmp_16 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.Clef', but it was NULL.");
                        } else {
                            _tmpClef = _tmp_16;
                        }
                        final List<Note> _tmpNotes;
                        final String _tmp_17;
                        if (_cursor.isNull(_cursorIndexOfNotes)) {
                            _tmp_17 = null;
                        } else {
                            _tmp_17 = _cursor.getString(_cursorIndexOfNotes);
                        }
                        final List<Note> _tmp_18 = __sightSingingTypeConverters.toNotes(_tmp_17);
                        if (_tmp_18 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.daldavel.android.sightsinging.Note>', but it was NULL.");
                        } else {
                            _tmpNotes = _tmp_18;
                        }
                        final boolean _tmpToBeRemoved;
                        final int _tmp_19;
                        _tmp_19 = _cursor.getInt(_cursorIndexOfToBeRemoved);
                        _tmpToBeRemoved = _tmp_19 != 0;
                        final java.util.Date _tmpCreatedAt;
                        final Long _tmp_20;
                        // createdAt is read as a Long and converted back to a Date. Like the other
                        // converted fields, it must not convert to null.
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_20 = null;
                        } else {
                            _tmp_20 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        final java.util.Date _tmp_21 = __sightSingingTypeConverters.toDate(_tmp_20);
                        if (_tmp_21 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        } else {
                            _tmpCreatedAt = _tmp_21;
                        }
                        // The arguments follow the column order of the table. An item is added
                        // only after every one of its fields has converted without throwing.
                        _item = new FlaggedSheet(_tmpId,_tmpLevel,_tmpReportLevel,_tmpKey,_tmpIsMajor,_tmpMinorScale,_tmpTimeSignature,_tmpBarsCount,_tmpTempo,_tmpClef,_tmpNotes,_tmpToBeRemoved,_tmpCreatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally so it is released even when a converter or a
                    // null check throws partway through.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query statement once this callable, and with it the LiveData
                // that holds it, is garbage-collected.
                _statement.release();
            }
        });
    }

    // The list is empty because no converter instance has to be handed in from outside; this class
    // creates its own SightSingingTypeConverters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
