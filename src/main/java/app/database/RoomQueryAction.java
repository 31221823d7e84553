/*
 * Bundles three Room operations on the flagged_sheet table behind one Function1, chosen by queryId
 * and fed two stored arguments plus the invoke input. Query 0 is a save callback: on a false
 * outcome it logs the sheet and stores it as the view model's pendingSheet. Query 1 reads one row
 * by UUID from a SQLiteConnection and rebuilds a FlaggedSheet, turning text columns back into
 * enums through lookup tables and resolvers and JSON columns through Gson. Query 2 lists the ids
 * of all sheets in a course. Any Throwable, including the checked CorruptDataException, leaves
 * invoke unwrapped through rethrow.
 */
package app.database;

import android.util.Log;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.daldavel.android.sightsinging.database.SightSingingTypeConverters;

import com.google.gson.reflect.TypeToken;

import app.util.AppHelpers;


import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;


import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.resolver.EnumStringResolver;

import app.parser.ClefParser;

import app.lookup.EnumValueResolver;


import app.drill.BarsCount;
import app.drill.Clef;
import app.drill.Course;
import app.drill.Key;
import app.drill.Level;
import app.drill.MinorScale;
import app.drill.ReportLevel;
import app.drill.TimeSignature;



public final class RoomQueryAction implements kotlin.jvm.functions.Function1 {
    /**
     * 0 handles a save outcome, 1 loads one sheet and 2 lists ids by course; other values make
     * invoke throw IllegalArgumentException.
     */
    public final int queryId;
    /**
     * Meaning depends on queryId: the FlaggedSheet for 0, the FlaggedSheetStore for 1, the course
     * string for 2.
     */
    public final Object arg0;
    /**
     * Meaning depends on queryId: the SheetViewModel for 0, the UUID for 1, the FlaggedSheetStore
     * for 2. Query 2 thus takes the store in the opposite slot from query 1.
     */
    public final Object arg1;

    /**
     * The argument order is arg0, queryId, arg1, so queryId sits in the middle.
     */
    public RoomQueryAction(Object arg0, int queryId, Object arg1) {
        this.queryId = queryId;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    // Runs the action selected by queryId with the two stored arguments.
    @Override
    public final Object invoke(Object input) {
        try {
            int queryId = this.queryId;
            Unit _result = Unit.INSTANCE;
            Object arg1 = this.arg1;
            Object arg0 = this.arg0;
            switch (queryId) {
                case 0:
                    {
                        app.sheet.FlaggedSheet sheet = (app.sheet.FlaggedSheet) arg0;
                        SheetViewModel viewModel = (SheetViewModel) arg1;
                        // input must be a non-null Boolean; a true outcome leaves the view model
                        // untouched.
                        if (!(Boolean) input) {
                            Log.e("SightSingingRepository", "[Error] Failed to insert/update the flagged sheet: " + sheet);
                            // Keeps the failed sheet on the view model instead of dropping it.
                            viewModel.pendingSheet = sheet;
                        }
                        return _result;
                    }
                case 1:
                    {
                        app.sheet.FlaggedSheetStore dao = (app.sheet.FlaggedSheetStore) arg0;
                        UUID id = (UUID) arg1;
                        SQLiteConnection _connection = (SQLiteConnection) input;
                        // A null connection throws here before any statement is prepared.
                        Intrinsics.checkNotNullParameter(_connection, "_connection");
                        SQLiteStatement _stmt = _connection.prepare("SELECT * FROM flagged_sheet WHERE id = ?");
                        try {
                            SightSingingTypeConverters converters = dao.cache;
                            String asString;
                            // A null id binds SQL NULL. Because id = NULL never matches in SQL,
                            // step finds no row and the empty-result exception below fires.
                            if (id != null) {
                                asString = id.toString();
                            } else {
                                asString = null;
                            }
                            if (asString == null) {
                                _stmt.bindNull(1);
                            } else {
                                _stmt.bindText(1, asString);
                            }
                            // Columns are looked up by name, so the column order of SELECT * does
                            // not matter. A missing column makes these lookups throw before any
                            // row is read.
                            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                            int _columnIndexOfCourse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course");
                            int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
                            int _columnIndexOfReportLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "report_level");
                            int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
                            int _columnIndexOfIsMajor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_major");
                            int _columnIndexOfMinorSale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minor_sale");
                            int _columnIndexOfTimeSignature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time_signature");
                            int _columnIndexOfBarsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bars_count");
                            int _columnIndexOfTempo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tempo");
                            int _columnIndexOfClef = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clef");
                            int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
                            int _columnIndexOfAnswerOptionsNotesData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answerOptionsNotesData");
                            int _columnIndexOfAlteredNoteIndexes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alteredNoteIndexes");
                            int _columnIndexOfToBeRemoved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "to_be_removed");
                            int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
                            // Only the first row is read; no row at all throws rather than
                            // returning null.
                            if (!_stmt.step()) {
                                throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.daldavel.android.sightsinging.database.flaggedsheets.FlaggedSheet'.");
                            }
                            UUID _tmpId = converters.toUUID(_stmt.isNull(_columnIndexOfId) ? null : _stmt.getText(_columnIndexOfId));
                            if (_tmpId == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
                            }
                            String _tmpCourse;
                            if (_stmt.isNull(_columnIndexOfCourse)) {
                                _tmpCourse = null;
                            } else {
                                _tmpCourse = _stmt.getText(_columnIndexOfCourse);
                            }
                            Course course;
                            if (_tmpCourse != null) {
                                Course.Companion.getClass();
                                // The stored text is looked up in the Course table of values.
                                // Unknown text yields null, and the check below aborts the whole
                                // read.
                                course = (Course) Course.byValue.get(_tmpCourse);
                            } else {
                                course = null;
                            }
                            if (course == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.Course', but it was NULL.");
                            }
                            String _tmpLevel;
                            if (_stmt.isNull(_columnIndexOfLevel)) {
                                _tmpLevel = null;
                            } else {
                                _tmpLevel = _stmt.getText(_columnIndexOfLevel);
                            }
                            Level level;
                            if (_tmpLevel != null) {
                                Level.Companion.getClass();
                                // Same lookup-then-require pattern as course; a stored level text
                                // with no entry makes the read throw.
                                level = (Level) Level.byValue.get(_tmpLevel);
                            } else {
                                level = null;
                            }
                            if (level == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.Level', but it was NULL.");
                            }
                            String _tmpReportLevel;
                            if (_stmt.isNull(_columnIndexOfReportLevel)) {
                                _tmpReportLevel = null;
                            } else {
                                _tmpReportLevel = _stmt.getText(_columnIndexOfReportLevel);
                            }
                            ReportLevel reportLevel;
                            if (_tmpReportLevel != null) {
                                ReportLevel.Companion.getClass();
                                // Same pattern for the report level; an unmatched value makes the
                                // read throw.
                                reportLevel = (ReportLevel) ReportLevel.byValue.get(_tmpReportLevel);
                            } else {
                                reportLevel = null;
                            }
                            if (reportLevel == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.ReportLevel', but it was NULL.");
                            }
                            String _tmpKey;
                            if (_stmt.isNull(_columnIndexOfKey)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _stmt.getText(_columnIndexOfKey);
                            }
                            Key key;
                            if (_tmpKey != null) {
                                Key.Companion.getClass();
                                // Key is resolved through EnumStringResolver instead of a byValue
                                // table; a null result still aborts the read.
                                key = EnumStringResolver.keyOf(_tmpKey);
                            } else {
                                key = null;
                            }
                            if (key == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.Key', but it was NULL.");
                            }
                            // Any nonzero stored value counts as true, so both 1 and 2 give a
                            // major sheet.
                            boolean isMajor = (int) _stmt.getLong(_columnIndexOfIsMajor) != 0;
                            String _tmpMinorSale;
                            if (_stmt.isNull(_columnIndexOfMinorSale)) {
                                _tmpMinorSale = null;
                            } else {
                                _tmpMinorSale = _stmt.getText(_columnIndexOfMinorSale);
                            }
                            MinorScale minorScale;
                            if (_tmpMinorSale != null) {
                                MinorScale.Companion.getClass();
                                // Same lookup-then-require pattern for the minor_sale column.
                                minorScale = (MinorScale) MinorScale.byValue.get(_tmpMinorSale);
                            } else {
                                minorScale = null;
                            }
                            if (minorScale == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.MinorScale', but it was NULL.");
                            }
                            String _tmpTimeSignature;
                            if (_stmt.isNull(_columnIndexOfTimeSignature)) {
                                _tmpTimeSignature = null;
                            } else {
                                _tmpTimeSignature = _stmt.getText(_columnIndexOfTimeSignature);
                            }
                            TimeSignature timeSignature;
                            if (_tmpTimeSignature != null) {
                                TimeSignature.Companion.getClass();
                                // Same lookup-then-require pattern for the time signature.
                                timeSignature = (TimeSignature) TimeSignature.byValue.get(_tmpTimeSignature);
                            } else {
                                timeSignature = null;
                            }
                            if (timeSignature == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.TimeSignature', but it was NULL.");
                            }
                            Integer _tmpBarsCount;
                            if (_stmt.isNull(_columnIndexOfBarsCount)) {
                                _tmpBarsCount = null;
                            } else {
                                // The stored integer is narrowed to int before resolution, which
                                // keeps only its low 32 bits.
                                _tmpBarsCount = (int) _stmt.getLong(_columnIndexOfBarsCount);
                            }
                            BarsCount barsCount;
                            if (_tmpBarsCount != null) {
                                BarsCount.Companion.getClass();
                                // The count is resolved by number through EnumValueResolver; an
                                // unmatched number gives null and the read throws.
                                barsCount = EnumValueResolver.barsCountOf(_tmpBarsCount);
                            } else {
                                barsCount = null;
                            }
                            if (barsCount == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.BarsCount', but it was NULL.");
                            }
                            // Tempo gets no null check; it is narrowed straight to int.
                            int tempo = (int) _stmt.getLong(_columnIndexOfTempo);
                            String _tmpClef;
                            if (_stmt.isNull(_columnIndexOfClef)) {
                                _tmpClef = null;
                            } else {
                                _tmpClef = _stmt.getText(_columnIndexOfClef);
                            }
                            Clef clef;
                            if (_tmpClef != null) {
                                Clef.Companion.getClass();
                                // The clef text is parsed by ClefParser; a null result aborts the
                                // read.
                                clef = ClefParser.clefOf(_tmpClef);
                            } else {
                                clef = null;
                            }
                            if (clef == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.Clef', but it was NULL.");
                            }
                            // SQL NULL is passed to the converter as null; if the converter
                            // returns null, the sheet cannot be built and the read throws.
                            List notes = converters.toNotes(_stmt.isNull(_columnIndexOfNotes) ? null : _stmt.getText(_columnIndexOfNotes));
                            if (notes == null) {
                                throw new IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.daldavel.android.sightsinging.Note>', but it was NULL.");
                            }
                            String _tmp;
                            if (_stmt.isNull(_columnIndexOfAnswerOptionsNotesData)) {
                                _tmp = null;
                            } else {
                                _tmp = _stmt.getText(_columnIndexOfAnswerOptionsNotesData);
                            }
                            Map _tmpAnswerOptionsNotesData;
                            // Both SQL NULL and an empty string leave the map null without
                            // invoking Gson.
                            if (_tmp != null && _tmp.length() != 0) {
                                // The type object supplies the full generic map type, so Gson
                                // builds typed keys and values instead of raw maps.
                                Type type = new SheetListMapType().getType();
                                try {
                                    _tmpAnswerOptionsNotesData = (Map) AppHelpers.defaultGson().fromJson(_tmp, TypeToken.get(type));
                                } catch (Exception e) {
                                    // Any parse failure is wrapped as the checked
                                    // CorruptDataException, which leaves invoke through rethrow.
                                    throw new CorruptDataException("Failed to parse AnswerOptionsMap. Data is corrupt.", e);
                                }
                            } else {
                                _tmpAnswerOptionsNotesData = null;
                            }
                            String _tmp_1;
                            if (_stmt.isNull(_columnIndexOfAlteredNoteIndexes)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _stmt.getText(_columnIndexOfAlteredNoteIndexes);
                            }
                            Set _tmpAlteredNoteIndexes;
                            // As with the answer options, NULL or empty text yields a null set.
                            if (_tmp_1 != null && _tmp_1.length() != 0) {
                                Type type = new IntSetType().getType();
                                // Unlike the answer-options map, a Gson failure here is not
                                // wrapped and propagates with its own exception type.
                                _tmpAlteredNoteIndexes = (Set) AppHelpers.defaultGson().fromJson(_tmp_1, TypeToken.get(type));
                            } else {
                                _tmpAlteredNoteIndexes = null;
                            }
                            // Same nonzero-means-true rule as is_major.
                            boolean isToBeRemoved = (int) _stmt.getLong(_columnIndexOfToBeRemoved) != 0;
                            Number createdAtValue;
                            if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                                createdAtValue = null;
                            } else {
                                // The stored number is taken as milliseconds since the epoch, the
                                // unit java.util.Date(long) expects.
                                createdAtValue = _stmt.getLong(_columnIndexOfCreatedAt);
                            }
                            Date createdAt;
                            if (createdAtValue != null) {
                                long timestamp = createdAtValue.longValue();
                                createdAt = new Date(timestamp);
                            } else {
                                createdAt = null;
                            }
                            if (createdAt == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                            }
                            // Argument order must match the FlaggedSheet constructor; the two JSON
                            // fields are the only ones allowed to be null.
                            return new app.sheet.FlaggedSheet(_tmpId, course, level, reportLevel, key, isMajor, minorScale, timeSignature, barsCount, tempo, clef, notes, _tmpAnswerOptionsNotesData, _tmpAlteredNoteIndexes, isToBeRemoved, createdAt);
                        } finally {
                            // The statement is closed on every path, including each throw above.
                            _stmt.close();
                        }
                    }
                case 2:
                    {
                        String course = (String) arg0;
                        app.sheet.FlaggedSheetStore dao = (app.sheet.FlaggedSheetStore) arg1;
                        SQLiteConnection _connection = (SQLiteConnection) input;
                        Intrinsics.checkNotNullParameter(_connection, "_connection");
                        SQLiteStatement _stmt = _connection.prepare("SELECT id FROM flagged_sheet WHERE course = ?");
                        ArrayList _result2;
                        try {
                            // The course text is bound as the single parameter of the WHERE
                            // clause.
                            _stmt.bindText(1, course);
                            _result2 = new ArrayList<>();
                            // Each step yields one row, and column 0 is id because the query
                            // selects only that column.
                            while (_stmt.step()) {
                                String str = _stmt.isNull(0) ? null : _stmt.getText(0);
                                SightSingingTypeConverters converters = dao.cache;
                                UUID item = converters.toUUID(str);
                                // A single NULL or unconvertible id aborts the whole list instead
                                // of skipping the row.
                                if (item == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
                                }
                                _result2.add(item);
                            }
                        } finally {
                            _stmt.close();
                        }
                        // No matching rows yields an empty list, not null.
                        return _result2;
                    }
                default:
                    throw new IllegalArgumentException("Unknown queryId " + queryId);
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only satisfies the compiler's flow
            // analysis.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged with
        // its own type and stack trace. T is inferred as RuntimeException at the call site, so no
        // throws clause is demanded.
        throw (T) thrown;
    }
}
