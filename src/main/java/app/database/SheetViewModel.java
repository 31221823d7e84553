package app.database;

import com.daldavel.android.sightsinging.SightSingingApplication;
import com.daldavel.android.sightsinging.database.SightSingingDatabase;
import com.google.android.gms.internal.measurement.d4_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.sheet.FlaggedSheet;
import app.sheet.FlaggedSheetStore;
import app.diagnostic.SettingsStore;
import app.score2.Player;
import app.music.ExtendedStaffSettings;
import app.drill.Stage;
import app.drill.Clef;
import app.drill.Course;

import kotlin.Lazy;
import kotlin.LazyKt;

import wd.q_2;
import wd.v_2;

import zd.y_2;

/**
 * Holds the sheet list, the current and pending sheet, and the stage, clef, settings and player
 * state shared by the sheet screens.
 */
public final class SheetViewModel {

    public static SheetViewModel instance;

    public final be.d_2 scope;
    public final Lazy databaseProvider;

    public final FlaggedSheetStore sheetDao;

    public ArrayList sheets;
    public FlaggedSheet currentSheet;
    public FlaggedSheet pendingSheet;

    public Stage staffFilter;
    public Clef clef;
    public SettingsStore sheetSettings;
    public ExtendedStaffSettings metronome;
    public SettingsStore otherSettings;
    public Player player;

    public SheetViewModel(SightSingingApplication application, q_2 defaultDispatcher) {
        this.databaseProvider = LazyKt.lazy(new androidx.lifecycle.e_2(4, application));
        // Reading the DAO here forces the lazy database value, so the database is opened during
        // construction rather than on first query.
        this.sheetDao = ((SightSingingDatabase) this.databaseProvider.getValue()).flaggedSheetDao();

        this.scope = v_2.b(defaultDispatcher);

        this.sheets = new ArrayList();
        // Starts with no stage filter and the treble clef until a caller changes them.
        this.staffFilter = Stage.NONE;
        this.clef = Clef.TREBLE;
    }

    /**
     * Each sheet goes to one of two jobs chosen by its flagged state. The size is read once, so
     * sheets appended during the loop are not visited.
     */
    public void syncSheets() {

        int size = sheets.size();
        for (int i = 0; i < size; i++) {
            FlaggedSheet sheet = (FlaggedSheet) sheets.get(i);
            if (sheet.flagged) v_2.u(this.scope, null, null, new androidx.lifecycle.k_2(this, sheet, null, 4), 3);
            else v_2.u(this.scope,
                    null,
                    null,
                    new CourseSelectorCoroutine(
                            this,
                            sheet,
                            new RoomQueryAction(
                                    sheet,
                                    0,
                                    this
                            ),
                            null
                            ),
                            3);
        }

    }

    // Flow that re-queries whenever the flagged_sheet table changes.
    public ae.l_2 observeSheet(Course course) {
        // This table name must match the Room table, or changes to it will not trigger a new
        // query.
        i4.k_2 roomFlow = d4_2.i(this.sheetDao.database, new String[]{"flagged_sheet"}, new RoomQueryAction(course.id, 2, this.sheetDao));
        SessionInitLambda collector = new SessionInitLambda(null, this);
        int defaultSize = y_2.a;
        return new ae.l_2(collector, roomFlow, cd.i.u, -2, yd.a_2.SUSPEND);
    }

    /**
     * One-based position, e.g. the third of ten sheets gives "3 / 10". Locale.ROOT keeps plain
     * digits on any device locale. Empty when currentSheet is not in the list.
     */
    public String getPositionText() {
        List<FlaggedSheet> course = sheets;
        FlaggedSheet sheet = currentSheet;

        int i = course.indexOf(sheet);
        if (i >= 0) {
            return String.format(Locale.ROOT, "%d / %d", i + 1, course.size());
        } else {
            return "";
        }

    }


}
