/*
 * Holds the in-memory list of flagged sheets and the current and pending selections, and connects
 * them to the Room database and to the daily reports kept in settings. The constructor gets the
 * database singleton through a lazy holder but forces it at once to obtain the flagged-sheet DAO,
 * then builds a coroutine scope on the given dispatcher. syncSheets pushes each sheet's state out
 * through jobs launched in that scope, and observeSheet returns a Flow that re-runs its query when
 * the table changes. The two calendar methods read and rewrite the daily report list through
 * AppHelpers settings, keyed by yyyy/MM/dd date strings.
 */
package app.database;

import com.daldavel.android.sightsinging.SightSingingApplication;
import com.daldavel.android.sightsinging.database.SightSingingDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldavel.android.sightsinging.database.calendardata.CalendarData;
import com.daldavel.android.sightsinging.report.DailyReport;
import app.util.AppHelpers;

import app.sheet.FlaggedSheet;
import app.sheet.FlaggedSheetStore;
import app.diagnostic.SettingsStore;
import app.score.Player;
import app.music.ExtendedStaffSettings;
import app.drill.Stage;
import app.drill.Clef;
import app.drill.Course;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.room.coroutines.FlowUtil;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class SheetViewModel {

    public static SheetViewModel instance;

    public final CoroutineScope scope;
    /**
     * The constructor calls getValue right away, so the database is built when this object is
     * built, not on first use.
     */
    public final Lazy databaseProvider;

    public final FlaggedSheetStore sheetDao;

    /**
     * Raw list holding FlaggedSheet elements; its order gives the position that getPositionText
     * reports.
     */
    public ArrayList sheets;
    public FlaggedSheet currentSheet;
    public FlaggedSheet pendingSheet;

    public Stage staffFilter;
    public Clef clef;
    public SettingsStore sheetSettings;
    public ExtendedStaffSettings metronome;
    public SettingsStore otherSettings;
    public Player player;

    public SheetViewModel(SightSingingApplication application, CoroutineDispatcher defaultDispatcher) {
        this.databaseProvider = LazyKt.lazy(() -> SightSingingDatabase.getInstance(application));
        this.sheetDao = ((SightSingingDatabase) this.databaseProvider.getValue()).flaggedSheetDao();

        // Every job launched by syncSheets runs in this scope on the dispatcher passed in.
        this.scope = CoroutineScopeKt.CoroutineScope(defaultDispatcher);

        this.sheets = new ArrayList();
        this.staffFilter = Stage.NONE;
        this.clef = Clef.TREBLE;
    }

    /**
     * Each sheet goes to one of two jobs chosen by its toBeRemoved state: delete or save. The size is read once, so
     * sheets appended during the loop are not visited.
     */
    public void syncSheets() {

        int size = sheets.size();
        for (int i = 0; i < size; i++) {
            FlaggedSheet sheet = (FlaggedSheet) sheets.get(i);
            // launch returns at once, so syncSheets does not wait for any delete or save job to
            // finish, and their completion order is not fixed.
            if (sheet.toBeRemoved) BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SheetDeleteJob(this, sheet));
            else BuildersKt.launch(this.scope,
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new CourseSelectorCoroutine(
                            this,
                            sheet,
                            new RoomQueryAction(
                                    sheet,
                                    0,
                                    this
                            ),
                            null
                            ));
        }

    }

    // Flow that re-queries whenever the flagged_sheet table changes.
    public Flow observeSheet(Course course) {
        // Room re-runs the query (RoomQueryAction kind 2 for this course's value) whenever the
        // flagged_sheet table is invalidated; false means the query does not run inside a
        // transaction.
        Flow roomFlow = FlowUtil.createFlow(this.sheetDao.database, false, new String[]{"flagged_sheet"}, new RoomQueryAction(course.value, 2, this.sheetDao));
        SessionInitLambda collector = new SessionInitLambda(this);
        // transformLatest cancels the collector's work on an older result as soon as a newer query
        // result arrives, so only the latest emission is fully processed.
        return FlowKt.transformLatest(roomFlow, (kotlin.jvm.functions.Function3) collector);
    }

    public String getPositionText() {
        List<FlaggedSheet> course = sheets;
        FlaggedSheet sheet = currentSheet;

        // indexOf compares with equals; a null or absent current sheet gives -1 and so an empty
        // string. A current sheet third in a list of five gives "3 / 5", and Locale.ROOT keeps the
        // digits ASCII.
        int i = course.indexOf(sheet);
        if (i >= 0) {
            return String.format(Locale.ROOT, "%d / %d", i + 1, course.size());
        } else {
            return "";
        }

    }

    /**
     * The calendar screen's days of one month (month 1 to 12): the stored daily reports whose date
     * (yyyy/MM/dd) falls in it, each as that day's CalendarData.
     */
    public LiveData<List<CalendarData>> getCalendarDataInYearMonth(int year, int month) {
        // The zero-padded prefix matches the stored yyyy/MM/dd strings, so everything after it is
        // the day, e.g. a trailing "09" parses to day 9.
        String prefix = String.format(Locale.ROOT, "%04d/%02d/", year, month);
        List<CalendarData> days = new ArrayList<>();
        for (DailyReport report : AppHelpers.getSettings().getReportDataDaily()) {
            if (report.getDate().startsWith(prefix)) {
                // parseInt throws NumberFormatException if a matching date has anything but digits
                // after the prefix.
                days.add(new CalendarData(year, month, Integer.parseInt(report.getDate().substring(prefix.length())), report.getLevelsData()));
            }
        }
        // The LiveData holds a one-time snapshot; later changes to the stored reports do not
        // update it.
        return new MutableLiveData<>(days);
    }

    /** Stores one calendar day as the daily report of that date, replacing one already there. */
    public void insertOrUpdateCalendarData(CalendarData data) {
        // Builds the same yyyy/MM/dd key that getCalendarDataInYearMonth matches against.
        String date = String.format(Locale.ROOT, "%04d/%02d/%02d", data.getYear(), data.getMonth(), data.getDay());
        List<DailyReport> reports = new ArrayList<>();
        for (DailyReport report : AppHelpers.getSettings().getReportDataDaily()) {
            // Every stored report with the same date is dropped, so after the write that date has
            // exactly one report.
            if (!report.getDate().equals(date)) reports.add(report);
        }
        DailyReport day = new DailyReport();
        day.setDate(date);
        // substring(5) strips the four-digit year and its slash, leaving an "MM/dd" label.
        day.setDateLabel(date.substring(5));
        day.setLevelsData((java.util.Map) data.getLevelsData());
        // The new day is appended at the end, so the stored list is not kept in date order.
        reports.add(day);
        // The whole rebuilt list is written back in one call.
        AppHelpers.getSettings().setReportDataDaily(reports);
    }
}
