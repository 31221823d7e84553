/*
 * Runs one of several database reads and writes or callback actions through a single md.l_2
 * implementation, chosen by an integer fixed at construction. The constructor stores queryId and
 * two untyped arguments, and each call to a(...) switches on queryId and casts arg0, arg1 and the
 * input to the types that branch expects. Branches 0 to 2 deal with flagged sheets: recording a
 * failed save on a SheetViewModel, reading one sheet row by id into a FlaggedSheet, and listing
 * the sheet ids stored for a course. Branches 3 to 12 send a value to a channel, write entities
 * through a dao, or read and update workspec rows, and any other value removes a command from a
 * dispatcher. Nothing in a(...) writes the fields, so one instance can be run again with new
 * inputs.
 */
package app.database;

import android.util.Log;

import app.heartbeat.ValueProvider;

import com.google.android.gms.internal.measurement.a4_2;
import app.util.AppHelpers;

import f5.c0_2;
import f5.u_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.util.t1_2;

import kotlin.Unit;

import m1.KeyResolver;

import mb.ClefResolver;

import n.EnumValueResolver;

import n5.o_2;
import n5.t_2;

import app.drill.BarsCount;
import app.drill.Clef;
import app.drill.Course;
import app.drill.Key;
import app.drill.Level;
import app.drill.MinorScale;
import app.drill.ReportLevel;
import app.drill.TimeSignature;

import wd.e1_2;

import yd.r_2;
import yd.s_2;

/**
 * Library code split out of RoomQueryAction, lines intact as R8 wrote them: the branches 3 to 12
 * and the default are WorkManager 2.10 and kotlinx.coroutines internals (WorkSpec DAO queries,
 * channel and handler callbacks) whose real libraries hold this code; the flagged-sheet
 * branches 0 to 2 are over Room's internals here, and RoomQueryAction runs them on Room 2.7's
 * API.
 *
 * One action class for many queries. queryId picks the branch, and the meaning of arg0, arg1 and
 * the input depends on that branch.
 */
public final class RoomQueryActionLibraryBranches implements md.l_2 {
    /**
     * Picks the branch in a(...). It is final, so one instance always runs the same branch. Values
     * 0 to 12 select a named case, and every other value, negative ones included, falls through to
     * the default.
     */
    public final int queryId;
    /**
     * First per-branch argument. For example it is a FlaggedSheet for 0, a FlaggedSheetStore for 1
     * and a course string for 2. A value of the wrong type fails only when a(...) casts it, as a
     * ClassCastException.
     */
    public final Object arg0;
    /**
     * Second per-branch argument: the SheetViewModel for 0, the UUID for 1 and the store for 2.
     * The store sits in arg0 for branch 1 but in arg1 for branch 2, so the two cannot share one
     * argument order.
     */
    public final Object arg1;

    /**
     * queryId sits between the two arguments, so callers must pass arg0 first and arg1 last.
     */
    public RoomQueryActionLibraryBranches(Object arg0, int queryId, Object arg1) {
        // No check ties queryId to the argument types here. A mismatched pair is only found later,
        // at the casts in a(...).
        this.queryId = queryId;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    // Runs the action selected by queryId with the two stored arguments.
    @Override
    public final Object a(Object input) {
        // Every throwable, including the checked CorruptDataException, leaves through rethrow
        // unchanged.
        try {
            // The fields are copied into locals once. Each branch reads only these locals, so the
            // instance is left as it was.
            int queryId = this.queryId;
            // A single Unit value is returned by every branch that has no result of its own: 0, 3
            // to 7, 10 to 12 and the default.
            Unit _result = Unit.INSTANCE;
            Object arg1 = this.arg1;
            Object arg0 = this.arg0;
            switch (queryId) {
                case 0:
                    {
                        // Case 0 touches no database. arg0 is the sheet the save was attempted
                        // for, and arg1 is the view model that records a failure.
                        app.sheet.FlaggedSheet sheet = (app.sheet.FlaggedSheet) arg0;
                        // A null input makes the Boolean unboxing below throw
                        // NullPointerException. That exception reaches the caller through rethrow
                        // like any other.
                        SheetViewModel viewModel = (SheetViewModel) arg1;
                        // Input is the save outcome. Only a failure writes pendingSheet; a success
                        // leaves it as it was.
                        if (!(Boolean) input) {
                            // The sheet appears in the log through its string form. The same
                            // object is then kept, so the log line and pendingSheet describe one
                            // sheet.
                            Log.e("SightSingingRepository", "[Error] Failed to insert/update the flagged sheet: " + sheet);
                            // A later failure replaces whatever sheet an earlier failure left
                            // here, so at most one failed sheet is held at a time.
                            viewModel.pendingSheet = sheet;
                        }
                        return _result;
                    }
                case 1:
                    {
                        // Case 1 reads one sheet by id. arg0 is the store, arg1 is the id, and the
                        // input is the open connection the statement is prepared on.
                        app.sheet.FlaggedSheetStore dao = (app.sheet.FlaggedSheetStore) arg0;
                        UUID id = (UUID) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        // The statement is prepared before the try, so a failure here has nothing
                        // to close. From the try on, the finally block closes the statement on
                        // every path, including each throw below.
                        o4.c_2 _stmt = _connection.N("SELECT * FROM flagged_sheet WHERE id = ?");
                        try {
                            ValueProvider converters = dao.cache;
                            String asString;
                            // A null id binds SQL NULL. "id = NULL" matches no row, so the
                            // empty-result exception below follows.
                            if (id != null) {
                                // The id is compared as text in the standard 36-character
                                // hyphenated form that UUID.toString produces. A row whose id
                                // column holds another spelling of the same UUID is not matched.
                                asString = id.toString();
                            } else {
                                asString = null;
                            }
                            if (asString == null) {
                                _stmt.b(1);
                            } else {
                                _stmt.B(1, asString);
                            }
                            // SELECT * gives no fixed column order, so indexes are looked up by
                            // name.
                            int _columnIndexOfId = a4_2.k(_stmt, "id");
                            int _columnIndexOfCourse = a4_2.k(_stmt, "course");
                            int _columnIndexOfLevel = a4_2.k(_stmt, "level");
                            int _columnIndexOfReportLevel = a4_2.k(_stmt, "report_level");
                            int _columnIndexOfKey = a4_2.k(_stmt, "key");
                            int _columnIndexOfIsMajor = a4_2.k(_stmt, "is_major");
                            int _columnIndexOfMinorSale = a4_2.k(_stmt, "minor_sale");
                            int _columnIndexOfTimeSignature = a4_2.k(_stmt, "time_signature");
                            int _columnIndexOfBarsCount = a4_2.k(_stmt, "bars_count");
                            int _columnIndexOfTempo = a4_2.k(_stmt, "tempo");
                            int _columnIndexOfClef = a4_2.k(_stmt, "clef");
                            int _columnIndexOfNotes = a4_2.k(_stmt, "notes");
                            int _columnIndexOfAnswerOptionsNotesData = a4_2.k(_stmt, "answerOptionsNotesData");
                            int _columnIndexOfAlteredNoteIndexes = a4_2.k(_stmt, "alteredNoteIndexes");
                            int _columnIndexOfToBeRemoved = a4_2.k(_stmt, "to_be_removed");
                            int _columnIndexOfCreatedAt = a4_2.k(_stmt, "created_at");
                            // Only the first row is read. A missing row throws rather than
                            // returning null.
                            if (!_stmt.K()) {
                                // This throw is inside the try, so the finally closes the
                                // statement first. The exception then leaves a(...) through
                                // rethrow.
                                throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.daldavel.android.sightsinging.database.flaggedsheets.FlaggedSheet'.");
                            }
                            // A NULL id column reaches parseUuid as null, and a null result is
                            // rejected on the next line. The returned sheet therefore always
                            // carries a non-null id.
                            UUID _tmpId = ValueProvider.parseUuid(_stmt.isNull(_columnIndexOfId) ? null : _stmt.m(_columnIndexOfId));
                            if (_tmpId == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
                            }
                            // Each enum-like column below follows the same pattern. The text is
                            // read, or null for SQL NULL, then mapped to a value, and the read
                            // fails with IllegalStateException when the mapping gives null.
                            String _tmpCourse;
                            if (_stmt.isNull(_columnIndexOfCourse)) {
                                _tmpCourse = null;
                            } else {
                                _tmpCourse = _stmt.m(_columnIndexOfCourse);
                            }
                            Course course;
                            if (_tmpCourse != null) {
                                Course.Companion.getClass();
                                // An unknown stored string also yields null from byValue. The
                                // check below rejects it just like SQL NULL.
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
                                _tmpLevel = _stmt.m(_columnIndexOfLevel);
                            }
                            Level level;
                            if (_tmpLevel != null) {
                                Level.Companion.getClass();
                                // As with course, a level string that byValue does not know is
                                // rejected exactly like a NULL column.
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
                                _tmpReportLevel = _stmt.m(_columnIndexOfReportLevel);
                            }
                            ReportLevel reportLevel;
                            if (_tmpReportLevel != null) {
                                ReportLevel.Companion.getClass();
                                // The report level follows the same byValue lookup and the same
                                // null rejection as course and level.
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
                                _tmpKey = _stmt.m(_columnIndexOfKey);
                            }
                            Key key;
                            if (_tmpKey != null) {
                                Key.Companion.getClass();
                                // Key is mapped through KeyResolver.keyOf rather than a byValue
                                // map. A null result from it is rejected the same way.
                                key = KeyResolver.keyOf(_tmpKey);
                            } else {
                                key = null;
                            }
                            if (key == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.Key', but it was NULL.");
                            }
                            // Any non-zero value reads as true, not only 1.
                            boolean isMajor = (int) _stmt.getLong(_columnIndexOfIsMajor) != 0;
                            // minor_sale is required even when isMajor is true, because a NULL or
                            // unknown value throws below whatever is_major holds.
                            String _tmpMinorSale;
                            if (_stmt.isNull(_columnIndexOfMinorSale)) {
                                _tmpMinorSale = null;
                            } else {
                                _tmpMinorSale = _stmt.m(_columnIndexOfMinorSale);
                            }
                            MinorScale minorScale;
                            if (_tmpMinorSale != null) {
                                MinorScale.Companion.getClass();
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
                                _tmpTimeSignature = _stmt.m(_columnIndexOfTimeSignature);
                            }
                            TimeSignature timeSignature;
                            if (_tmpTimeSignature != null) {
                                TimeSignature.Companion.getClass();
                                // Time signature uses the byValue lookup again. An unrecognised
                                // string ends the whole read.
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
                                // bars_count is read as a long and narrowed to int before
                                // barsCountOf maps it. A value outside int range wraps in the
                                // cast: for example 4294967300 becomes 4.
                                _tmpBarsCount = (int) _stmt.getLong(_columnIndexOfBarsCount);
                            }
                            BarsCount barsCount;
                            if (_tmpBarsCount != null) {
                                BarsCount.Companion.getClass();
                                barsCount = EnumValueResolver.barsCountOf(_tmpBarsCount);
                            } else {
                                barsCount = null;
                            }
                            if (barsCount == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.BarsCount', but it was NULL.");
                            }
                            // tempo has no NULL check and no range check here. Like bars_count it
                            // is narrowed to int, so any long is accepted.
                            int tempo = (int) _stmt.getLong(_columnIndexOfTempo);
                            String _tmpClef;
                            if (_stmt.isNull(_columnIndexOfClef)) {
                                _tmpClef = null;
                            } else {
                                _tmpClef = _stmt.m(_columnIndexOfClef);
                            }
                            Clef clef;
                            if (_tmpClef != null) {
                                Clef.Companion.getClass();
                                // Clef uses ClefResolver.clefOf, with the same rejection of a null
                                // result as the other mapped columns.
                                clef = ClefResolver.clefOf(_tmpClef);
                            } else {
                                clef = null;
                            }
                            if (clef == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.daldavel.android.sightsinging.Clef', but it was NULL.");
                            }
                            // A null notes result throws, so notes is never null in the returned
                            // sheet.
                            List notes = ValueProvider.parseNotes(_stmt.isNull(_columnIndexOfNotes) ? null : _stmt.m(_columnIndexOfNotes));
                            // A NULL notes column reaches parseNotes as null. Whether such a row
                            // passes depends only on parseNotes returning a non-null list for it.
                            if (notes == null) {
                                throw new IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.daldavel.android.sightsinging.Note>', but it was NULL.");
                            }
                            String _tmp;
                            if (_stmt.isNull(_columnIndexOfAnswerOptionsNotesData)) {
                                _tmp = null;
                            } else {
                                _tmp = _stmt.m(_columnIndexOfAnswerOptionsNotesData);
                            }
                            Map _tmpAnswerOptionsNotesData;
                            // An empty string is treated like NULL and leaves the map null instead
                            // of being parsed.
                            if (_tmp != null && _tmp.length() != 0) {
                                // SheetListMapType supplies the full generic map type to the
                                // parser. A bare Map class would lose its key and value types to
                                // erasure.
                                Type type = new SheetListMapType().b;
                                try {
                                    // Only this parse wraps its failures in CorruptDataException.
                                    _tmpAnswerOptionsNotesData = (Map) AppHelpers.defaultGson().c(_tmp, new vc.a_2<>(type));
                                } catch (Exception e) {
                                    // Malformed text such as "{" ends the whole read here, even
                                    // though this column may be empty or NULL without any error.
                                    throw new CorruptDataException("Failed to parse AnswerOptionsMap. Data is corrupt.", e);
                                }
                            } else {
                                // Unlike notes, the answer-options map may be null in the returned
                                // sheet: both NULL and "" lead here.
                                _tmpAnswerOptionsNotesData = null;
                            }
                            String _tmp_1;
                            if (_stmt.isNull(_columnIndexOfAlteredNoteIndexes)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _stmt.m(_columnIndexOfAlteredNoteIndexes);
                            }
                            Set _tmpAlteredNoteIndexes;
                            if (_tmp_1 != null && _tmp_1.length() != 0) {
                                // IntSetType gives the parser the set's declared element type, so
                                // the elements come back as that type instead of the parser's
                                // default for untyped numbers.
                                Type type = new IntSetType().b;
                                // Failures in this parse are not wrapped and propagate as thrown
                                // by the parser.
                                _tmpAlteredNoteIndexes = (Set) AppHelpers.defaultGson().c(_tmp_1, new vc.a_2<>(type));
                            } else {
                                // Altered note indexes may also be null in the sheet. For example,
                                // both an empty string and NULL give null here.
                                _tmpAlteredNoteIndexes = null;
                            }
                            // to_be_removed uses the same non-zero rule as is_major: 2 or -1 both
                            // read as true.
                            boolean isToBeRemoved = (int) _stmt.getLong(_columnIndexOfToBeRemoved) != 0;
                            Number createdAtValue;
                            if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                                createdAtValue = null;
                            } else {
                                // Boxing into Number keeps SQL NULL apart from a stored 0 until
                                // the null check below. A stored 0 becomes the epoch itself.
                                createdAtValue = _stmt.getLong(_columnIndexOfCreatedAt);
                            }
                            Date createdAt;
                            if (createdAtValue != null) {
                                // created_at holds milliseconds since the epoch, e.g. 1000 becomes
                                // one second after it.
                                long timestamp = createdAtValue.longValue();
                                createdAt = new Date(timestamp);
                            } else {
                                createdAt = null;
                            }
                            if (createdAt == null) {
                                // created_at is required. A NULL column throws instead of
                                // defaulting to any time.
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                            }
                            // The sheet is returned from inside the try, so the finally closes the
                            // statement after the sheet is built and before the caller receives
                            // it.
                            return new app.sheet.FlaggedSheet(_tmpId, course, level, reportLevel, key, isMajor, minorScale, timeSignature, barsCount, tempo, clef, notes, _tmpAnswerOptionsNotesData, _tmpAlteredNoteIndexes, isToBeRemoved, createdAt);
                        } finally {
                            // Closing here runs after success and after each throw above,
                            // including the parse failures.
                            _stmt.close();
                        }
                    }
                case 2:
                    {
                        // Case 2 takes the course string first and the store second, the reverse
                        // of case 1's store-then-id order.
                        String course = (String) arg0;
                        app.sheet.FlaggedSheetStore dao = (app.sheet.FlaggedSheetStore) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        // Returns every id stored for the course, in cursor order. No match gives
                        // an empty list.
                        o4.c_2 _stmt = _connection.N("SELECT id FROM flagged_sheet WHERE course = ?");
                        ArrayList _result2;
                        try {
                            // The course is compared exactly as given. A course stored under any
                            // other spelling matches no row and yields an empty list, not an
                            // error.
                            _stmt.B(1, course);
                            _result2 = new ArrayList<>();
                            while (_stmt.K()) {
                                // A null id throws partway through the loop. The finally block
                                // still closes the statement.
                                String str = _stmt.isNull(0) ? null : _stmt.m(0);
                                ValueProvider converters = dao.cache;
                                UUID item = ValueProvider.parseUuid(str);
                                if (item == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
                                }
                                // The query has no ORDER BY, so the SQL does not fix the order of
                                // the ids in the list.
                                _result2.add(item);
                            }
                        } finally {
                            _stmt.close();
                        }
                        // A partly filled list is never returned. A throw inside the loop leaves
                        // through rethrow before this line.
                        return _result2;
                    }
                case 3:
                    {
                        // arg0 must be a wd.y_2 and arg1 an s_2 that is also an r_2, because arg1
                        // is cast again before use. Any other type fails at one of these casts.
                        e1_2 job = (wd.y_2) arg0;
                        s_2 channel = (s_2) arg1;
                        j5.c_2 value = (j5.c_2) input;
                        // The job call runs before the value is sent to the channel.
                        job.f(null);
                        ((r_2) channel).n(value);
                        return _result;
                    }
                // This branch and the other entity-write branches write arg1 through the dao's b
                // on the given connection and return Unit.
                case 4:
                    {
                        // Cases 4 to 7, 11 and 12 differ only in which dao and entity classes are
                        // cast. A queryId paired with the wrong objects fails at these casts
                        // before anything is written.
                        n5.c_2 dao = (n5.c_2) arg0;
                        n5.a_2 entity = (n5.a_2) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        dao.b.p(_connection, entity);
                        return _result;
                    }
                case 5:
                    {
                        n5.e_2 dao = (n5.e_2) arg0;
                        n5.d_2 entity = (n5.d_2) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        dao.b.p(_connection, entity);
                        return _result;
                    }
                case 6:
                    {
                        n5.i dao = (n5.i) arg0;
                        n5.g_2 entity = (n5.g_2) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        dao.b.p(_connection, entity);
                        return _result;
                    }
                case 7:
                    {
                        n5.l_2 dao = (n5.l_2) arg0;
                        n5.k_2 entity = (n5.k_2) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        dao.b.p(_connection, entity);
                        return _result;
                    }
                case 8:
                    {
                        // Case 8 takes the new state in arg0 and the workspec id in arg1.
                        c0_2 state = (c0_2) arg0;
                        String id = (String) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        // The state is bound as the integer t1_2.X gives for it.
                        o4.c_2 _stmt = _connection.N("UPDATE workspec SET state=? WHERE id=?");
                        int changedRows;
                        try {
                            // Parameter 1 is the state and parameter 2 the id, matching the two ?
                            // placeholders in order.
                            _stmt.d(1, t1_2.X(state));
                            _stmt.B(2, id);
                            // One step executes the update. The count read from the connection
                            // right after it is returned.
                            _stmt.K();
                            changedRows = b9.g_2.i(_connection);
                        } finally {
                            _stmt.close();
                        }
                        // Unlike the output update in case 10, this branch returns the changed-row
                        // count rather than Unit.
                        return changedRows;
                    }
                case 9:
                    {
                        // Case 9 takes the work name in arg0 and the workspec dao in arg1. The
                        // subquery selects every workspec row whose id is filed under that name in
                        // workname.
                        String name = (String) arg0;
                        t_2 workSpecDao = (t_2) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        o4.c_2 _stmt = _connection.N("SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                        ArrayList _result3;
                        try {
                            _stmt.B(1, name);
                            // Indexes are fixed positions in the explicit SELECT list. Reordering
                            // the query's columns means renumbering these.
                            int _columnIndexOfId = 0;
                            int _columnIndexOfState = 1;
                            int _columnIndexOfOutput = 2;
                            int _columnIndexOfRunAttemptCount = 3;
                            int _columnIndexOfGeneration = 4;
                            int _columnIndexOfRequiredNetworkType = 5;
                            int _columnIndexOfRequiredNetworkRequest = 6;
                            int _columnIndexOfRequiresCharging = 7;
                            int _columnIndexOfRequiresDeviceIdle = 8;
                            int _columnIndexOfRequiresBatteryNotLow = 9;
                            int _columnIndexOfRequiresStorageNotLow = 10;
                            int _columnIndexOfTriggerContentUpdateDelay = 11;
                            int _columnIndexOfTriggerMaxContentDelay = 12;
                            int _columnIndexOfContentUriTriggers = 13;
                            int _columnIndexOfInitialDelay = 14;
                            int _columnIndexOfIntervalDuration = 15;
                            int _columnIndexOfFlexDuration = 16;
                            int _columnIndexOfBackoffPolicy = 17;
                            int _columnIndexOfBackoffDelayDuration = 18;
                            int _columnIndexOfLastEnqueueTime = 19;
                            int _columnIndexOfPeriodCount = 20;
                            int _columnIndexOfNextScheduleTimeOverride = 21;
                            int _columnIndexOfStopReason = 22;
                            // First pass: every row's id gets an empty list, once per id even when
                            // ids repeat. The dao then fills tags and progress for all keys at
                            // once.
                            q.e_2 _collectionOfTags = new q.e_2(0);
                            q.e_2 _collectionOfProgress = new q.e_2(0);
                            while (_stmt.K()) {
                                // The id column is read once for each map, so both maps end up
                                // with the same set of keys.
                                String tagsKey = _stmt.m(_columnIndexOfId);
                                if (!_collectionOfTags.containsKey(tagsKey)) {
                                    _collectionOfTags.put(tagsKey, new ArrayList<>());
                                }
                                String progressKey = _stmt.m(_columnIndexOfId);
                                if (!_collectionOfProgress.containsKey(progressKey)) {
                                    _collectionOfProgress.put(progressKey, new ArrayList<>());
                                }
                            }
                            // Rewinds the statement so the second loop reads the same rows again,
                            // now with tags and progress loaded.
                            _stmt.reset();
                            workSpecDao.b(_connection, _collectionOfTags);
                            workSpecDao.a(_connection, _collectionOfProgress);
                            // The result is built only in the second pass. If the first pass found
                            // no rows, both maps stay empty and an empty list is returned.
                            _result3 = new ArrayList<>();
                            while (_stmt.K()) {
                                String _tmpId = _stmt.m(_columnIndexOfId);
                                c0_2 _tmpState = t1_2.J((int) _stmt.getLong(_columnIndexOfState));
                                byte[] outputBlob = _stmt.getBlob(_columnIndexOfOutput);
                                f5.g_2 emptyData = f5.g_2.b;
                                f5.g_2 _tmpOutput = t1_2.t(outputBlob);
                                int _tmpRunAttemptCount = (int) _stmt.getLong(_columnIndexOfRunAttemptCount);
                                int _tmpGeneration = (int) _stmt.getLong(_columnIndexOfGeneration);
                                long _tmpInitialDelay = _stmt.getLong(_columnIndexOfInitialDelay);
                                long _tmpIntervalDuration = _stmt.getLong(_columnIndexOfIntervalDuration);
                                long _tmpFlexDuration = _stmt.getLong(_columnIndexOfFlexDuration);
                                f5.a_2 _tmpBackoffPolicy = t1_2.G((int) _stmt.getLong(_columnIndexOfBackoffPolicy));
                                long _tmpBackoffDelayDuration = _stmt.getLong(_columnIndexOfBackoffDelayDuration);
                                long _tmpLastEnqueueTime = _stmt.getLong(_columnIndexOfLastEnqueueTime);
                                int _tmpPeriodCount = (int) _stmt.getLong(_columnIndexOfPeriodCount);
                                long _tmpNextScheduleTimeOverride = _stmt.getLong(_columnIndexOfNextScheduleTimeOverride);
                                int _tmpStopReason = (int) _stmt.getLong(_columnIndexOfStopReason);
                                u_2 _tmpNetworkType = t1_2.H((int) _stmt.getLong(_columnIndexOfRequiredNetworkType));
                                o5.e_2 _tmpRequiredNetworkRequest = t1_2.b0(_stmt.getBlob(_columnIndexOfRequiredNetworkRequest));
                                // The four requirement flags use the same non-zero rule as the
                                // sheet booleans.
                                boolean _tmpRequiresCharging = (int) _stmt.getLong(_columnIndexOfRequiresCharging) != 0;
                                boolean _tmpRequiresDeviceIdle = (int) _stmt.getLong(_columnIndexOfRequiresDeviceIdle) != 0;
                                boolean _tmpRequiresBatteryNotLow = (int) _stmt.getLong(_columnIndexOfRequiresBatteryNotLow) != 0;
                                boolean _tmpRequiresStorageNotLow = (int) _stmt.getLong(_columnIndexOfRequiresStorageNotLow) != 0;
                                long _tmpTriggerContentUpdateDelay = _stmt.getLong(_columnIndexOfTriggerContentUpdateDelay);
                                long _tmpTriggerMaxContentDelay = _stmt.getLong(_columnIndexOfTriggerMaxContentDelay);
                                LinkedHashSet _tmpContentUriTriggers = t1_2.g(_stmt.getBlob(_columnIndexOfContentUriTriggers));
                                // The requirement columns are gathered into one f5.e_2 before the
                                // row object is built, so o_2 receives them as a single argument.
                                f5.e_2 _tmpConstraints = new f5.e_2(_tmpRequiredNetworkRequest, _tmpNetworkType, _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow, _tmpRequiresStorageNotLow, _tmpTriggerContentUpdateDelay, _tmpTriggerMaxContentDelay, _tmpContentUriTriggers);
                                // Every id read here got a key in the first pass, so both lookups
                                // find a list.
                                Object result = yc.u_2.F(_collectionOfTags, _stmt.m(_columnIndexOfId));
                                nd.j.e(result, "getValue(...)");
                                List _tmpTags = (List) result;
                                Object result2 = yc.u_2.F(_collectionOfProgress, _stmt.m(_columnIndexOfId));
                                nd.j.e(result2, "getValue(...)");
                                List _tmpProgress = (List) result2;
                                // Rows whose dao calls added nothing keep the empty lists from the
                                // first pass.
                                _result3.add(new o_2(_tmpId, _tmpState, _tmpOutput, _tmpInitialDelay, _tmpIntervalDuration, _tmpFlexDuration, _tmpConstraints, _tmpRunAttemptCount, _tmpBackoffPolicy, _tmpBackoffDelayDuration, _tmpLastEnqueueTime, _tmpPeriodCount, _tmpGeneration, _tmpNextScheduleTimeOverride, _tmpStopReason, _tmpTags,
                                        _tmpProgress));
                            }
                        } finally {
                            _stmt.close();
                        }
                        // Repeated ids would share the same tags and progress list objects,
                        // because each map holds only one list per id.
                        return _result3;
                    }
                case 10:
                    {
                        // Case 10 takes the output data first and the workspec id second.
                        f5.g_2 output = (f5.g_2) arg0;
                        String workSpecId = (String) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        o4.c_2 _stmt = _connection.N("UPDATE workspec SET output=? WHERE id=?");
                        try {
                            f5.g_2 emptyData = f5.g_2.b;
                            // The output data is stored in serialized form as a blob.
                            _stmt.g(1, t1_2.Z(output));
                            _stmt.B(2, workSpecId);
                            // The update runs once, and no changed-row count is read, unlike case
                            // 8.
                            _stmt.K();
                        } finally {
                            _stmt.close();
                        }
                        // Returns Unit whether or not a row matched the id.
                        return _result;
                    }
                case 11:
                    {
                        // Case 11 writes through t_2, the same dao type that case 9 receives, here
                        // passed as arg0 instead of arg1.
                        t_2 dao = (t_2) arg0;
                        n5.p_2 entity = (n5.p_2) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        dao.b.p(_connection, entity);
                        return _result;
                    }
                case 12:
                    {
                        n5.v_2 dao = (n5.v_2) arg0;
                        n5.u_2 entity = (n5.u_2) arg1;
                        o4.a_2 _connection = (o4.a_2) input;
                        nd.j.f(_connection, "_connection");
                        dao.b.p(_connection, entity);
                        return _result;
                    }
                // Every queryId other than 0 to 12 lands here. The input is a Throwable, and the
                // command is removed from the dispatcher's w.
                default:
                    {
                        // Like case 3, the default branch uses no connection. arg0 is the
                        // dispatcher and arg1 is the command that is taken off it.
                        xd.c_2 dispatcher = (xd.c_2) arg0;
                        r1.n_2 command = (r1.n_2) arg1;
                        Throwable cause = (Throwable) input;
                        dispatcher.w.removeCallbacks(command);
                        return _result;
                    }
            }
        } catch (Throwable thrown) {
            // rethrow never returns. Writing throw in front of it tells Java that a(...) ends
            // here, so no value is needed after the catch.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is, with
        // its type and stack trace unchanged. For example, a CorruptDataException stays a
        // CorruptDataException.
        throw (T) thrown;
    }
}
