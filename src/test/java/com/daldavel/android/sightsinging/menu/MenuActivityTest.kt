/*
 * Exercises the main menu screen under Robolectric: each test stores the settings it needs, starts
 * the menu, presses a button, menu item or dialog control and then checks the activity started,
 * the dialog shown, the alert text or the stored settings. Settings go through AppHelpers and are
 * saved before the activity starts, because the menu reads them while it is being created.
 * Fragment results and view-model events are sent straight to the running menu to stand in for
 * dialogs and background work. The flag-count tests also drive the practice screen through
 * SingingSession and wait for the database's threads to finish.
 */
package com.daldavel.android.sightsinging.menu

import android.Manifest
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.alrevel.DiagnosticReportFragment
import app.database.SheetViewModel
import app.diagnostic.DiagnosticReports
import app.diagnostic.DiagnosticClefDialogFragment
import app.dialog.AssistantDialogFragment
import app.drill.BarsCount
import app.drill.Clef
import app.drill.Course
import app.drill.DiagnosticReport
import app.drill.Key
import app.drill.Level
import app.drill.MinorScale
import app.drill.ReportLevel
import app.drill.Stage
import app.drill.TimeSignature
import app.greeting.GreetingDialogFragment
import app.greeting.GreetingResourceProvider
import app.menu.MenuUiState
import app.menu.MenuViewModelUpdater
import app.menu.ShowFlaggedSheetSaveErrorAlert
import app.sheet.FlaggedSheet
import app.streak.StreakDialogFragment
import app.trainingplan.TrainingPlanDialogFragment
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.SightSingingApplication
import com.daldavel.android.sightsinging.appinfo.AppInfoActivity
import com.daldavel.android.sightsinging.database.SightSingingDatabase
import com.daldavel.android.sightsinging.lanbenix.SingingSession
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import com.daldavel.android.sightsinging.report.ReportActivity
import com.daldavel.android.sightsinging.setting.SettingActivity
import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity
import app.util.AppHelpers
import intro.IntroDialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The main menu's buttons, options menu and start-up dialogs. */
@RunWith(RobolectricTestRunner::class)
class MenuActivityTest {

    /**
     * A getter, so each use fetches the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The framework's clock (DateUtils.isToday) runs on the real date like the app's Date(). */
    @Before
    fun realDate() {
        // Robolectric's SystemClock starts at a fixed fake time; setting it to the wall clock lets
        // a stored Date() count as today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    /** Stores the setting the test needs; by default the intro was seen and today was counted. */
    private fun setting(change: com.daldavel.android.sightsinging.setting.Setting.() -> Unit = {}) {
        // The block runs after the defaults, so it can override them; fields it doesn't touch keep
        // their earlier values within a test, which the later calls that set only trainingData.day
        // rely on.
        AppHelpers.getSettings().apply {
            isIntroAlreadyDisplayed = true
            lastLoginDate = Date()
            change()
        }
        // Saving before start() matters: the menu reads the stored settings while it is being
        // created.
        AppHelpers.storeSettings(app)
    }

    private fun start(): MenuActivity {
        // setup() drives create, start, postCreate, resume and visible, so onResume work has run
        // before the looper is idled.
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        idle()
        return menu
    }

    /**
     * Runs main-looper tasks due within one second of fake time, so posts delayed by up to a
     * second also run.
     */
    private fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    private fun MenuActivity.click(id: Int) {
        // The !! fails the test at once when the layout lacks the view.
        findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * Returns null when no fragment with the tag is attached.
     */
    private fun MenuActivity.dialog(tag: String): Fragment? = supportFragmentManager.findFragmentByTag(tag)

    private fun latestAlertMessage(): String {
        // The alert checked is the most recently created dialog; the assertion rejects one already
        // dismissed, and android.R.id.message is the view an AlertDialog puts its message in.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    // Job 1
    @Test
    fun trainingButtonOpensThePracticeScreenForItsCourse() {
        setting { course = Course.SIGHT_SINGING }
        val menu = start()
        // The stored course is SIGHT_SINGING, so the change to EAR_TRAINING_DICTATION checked
        // below shows that the button also switches the stored course.
        menu.click(R.id.ear_training_dictation_option)

        assertEquals(SightSingingActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        assertEquals(Course.EAR_TRAINING_DICTATION, AppHelpers.getSettings().course)
    }

    // Job 2
    @Test
    fun courseAndFeaturedButtonsOpenTheCourseSelector() {
        setting()
        val menu = start()
        menu.click(R.id.steps_option)
        val courses = shadowOf(menu).nextStartedActivity
        assertEquals(CourseSelectorActivity::class.java.name, courses.component!!.className)
        // The plain course button starts the selector with no featured indexes at all.
        assertEquals(null, courses.getIntArrayExtra("featuredIndexes"))

        menu.click(R.id.featured_option)
        val featured = shadowOf(menu).nextStartedActivity
        assertEquals(CourseSelectorActivity::class.java.name, featured.component!!.className)
        // The featured button passes the indexes and title the view model is showing, so both
        // sides are read from its current state rather than fixed here.
        val shown = (menu.menuViewModel.readOnlyState.value as MenuUiState).featuredContent
        assertArrayEquals((shown.indexes as List<Int>).toIntArray(), featured.getIntArrayExtra("featuredIndexes"))
        assertEquals(shown.title, menu.findViewById<TextView>(R.id.featured_option_title)!!.text.toString())
    }

    // Job 3: the diagnostic test, its report and the training plan
    @Test
    fun diagnosticButtonsOpenTheirDialogsOrTheAlertTheStateCallsFor() {
        setting { course = Course.EAR_TRAINING_SINGING; diagnosticReport = DiagnosticReport.NONE }
        val menu = start()
        // With EAR_TRAINING_SINGING and no report, the diagnostic option shows the
        // setting-required alert while the diagnostic button shows the requires-a-test alert.
        menu.click(R.id.diagnostic_option)
        assertEquals(app.getString(R.string.setting_required_alert_content_diagnostic_test), latestAlertMessage())
        menu.click(R.id.diagnostic_button)
        assertEquals(app.getString(R.string.training_mode_requires_diagnostic_test_alert_content), latestAlertMessage())

        // The menu is not restarted: each click reads the settings stored at click time.
        setting { course = Course.SIGHT_SINGING; diagnosticReport = DiagnosticReport.EASY }
        menu.click(R.id.diagnostic_option)
        assertTrue(menu.dialog("DialogDiagnosticClef") is DiagnosticClefDialogFragment)
        menu.click(R.id.diagnostic_button)
        assertTrue(menu.dialog("DialogDiagnosticReport") is DiagnosticReportFragment)
        menu.click(R.id.diagnostic_faq_button)
        assertTrue(menu.dialog("DialogTrainingPlan") is TrainingPlanDialogFragment)
    }

    // Job 3: a clef chosen in the diagnostic clef dialog starts the test in the practice screen
    @Test
    fun chosenClefStartsTheDiagnosticTest() {
        setting()
        val menu = start()
        // Stands in for the clef dialog: the menu's listener for "clef_selection" receives the
        // clef's value and, once the looper runs, sets the shared sheet view model to the bass
        // clef at stage one and opens practice.
        menu.supportFragmentManager.setFragmentResult("clef_selection", bundleOf("selected_clef" to Clef.BASS.value))
        idle()

        val sheets = SheetViewModel.instance!!
        assertEquals(Clef.BASS, sheets.clef)
        assertEquals(Stage.ONE, sheets.staffFilter)
        assertEquals(SightSingingActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    // Job 3: today's training
    @Test
    fun todaysTrainingNeedsADiagnosticReportThenOpensItsDialog() {
        setting { course = Course.SIGHT_SINGING; diagnosticReport = DiagnosticReport.NONE }
        val menu = start()
        // The checks run in this order: no report gives the requires-a-test alert, then the
        // dictation course, and a sight-singing day past 3 at stage 0, give the setting-required
        // alert.
        menu.click(R.id.todays_training_option)
        assertEquals(app.getString(R.string.training_mode_requires_diagnostic_test_alert_content), latestAlertMessage())

        setting { course = Course.EAR_TRAINING_DICTATION; diagnosticReport = DiagnosticReport.MODERATE }
        menu.click(R.id.todays_training_option)
        assertEquals(app.getString(R.string.setting_required_alert_content_todays_training), latestAlertMessage())

        // unpaid: stage 0 days 1-3 only
        setting { course = Course.SIGHT_SINGING; diagnosticReport = DiagnosticReport.MODERATE; trainingData.stage = 0; trainingData.day = 4 }
        // Stage 0, day 4 is outside the allowed days, so the same alert appears instead of the
        // dialog.
        menu.click(R.id.todays_training_option)
        assertEquals(app.getString(R.string.setting_required_alert_content_todays_training), latestAlertMessage())

        setting { trainingData.day = 3 }
        menu.click(R.id.todays_training_option)
        assertTrue(menu.dialog("DialogTodaysTraining") is training.TodaysTrainingDialogFragment)
    }

    // Job 3: the start chosen in today's training dialog opens the practice screen on the plan's sheet
    @Test
    fun startedTodaysTrainingOpensThePracticeScreen() {
        setting { diagnosticReport = DiagnosticReport.EASY; trainingData.lastDate = Date() }
        val menu = start()
        // An empty "training_start" result is enough: the menu fills otherSettings with the plan's
        // sheet and opens practice.
        menu.supportFragmentManager.setFragmentResult("training_start", bundleOf())
        idle()

        assertNotNull(SheetViewModel.instance!!.otherSettings)
        assertEquals(SightSingingActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    // Job 3: the flagged-sheet alerts
    @Test
    fun flaggedSheetAlertsShow() {
        setting()
        val menu = start()
        // Pressing the flag control here shows the flagged-mode setting alert.
        menu.click(R.id.sightsinging_flag)
        assertEquals(app.getString(R.string.setting_required_alert_content_flagged_mode), latestAlertMessage())

        // The emit is a suspend call, so it runs in the menu's scope; idling the looper lets the
        // coroutine and the alert it raises run.
        menu.lifecycleScope.launch { MenuViewModelUpdater(menu.menuViewModel, 0).emit(3) }
        idle()
        // The alert's format string takes the emitted number, here 3.
        assertEquals(app.getString(R.string.flagged_sheet_corrupted_alert_content).format(3), latestAlertMessage())

        val sheet = FlaggedSheet(
            Course.SIGHT_SINGING, Level.MODERATE, ReportLevel.ALL, Key.NATURAL, false, MinorScale.HARMONIC,
            TimeSignature.TIME_SIGNATURE_2_4, BarsCount.TWO, 72, Clef.TREBLE, emptyList<Any>(), null, null,
        )
        // A save error for a sheet shows the sheet's notes as Gson JSON; with the empty notes list
        // that is "[]".
        menu.lifecycleScope.launch { menu.menuViewModel.mutableEvents.emit(ShowFlaggedSheetSaveErrorAlert(sheet)) }
        idle()
        assertEquals(AppHelpers.defaultGson().toJson(sheet.notes), latestAlertMessage())
    }

    // Job 4
    @Test
    fun appInfoButtonOpensAppInfo() {
        setting()
        val menu = start()
        menu.click(R.id.app_info_option)
        assertEquals(AppInfoActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    // Job 5
    @Test
    fun optionsMenuOpensStreakReportSettingAndGreeting() {
        // A streak of 4 must reach the streak dialog's arguments unchanged.
        setting { consecutiveLoginDaysCount = 4 }
        // Robolectric's MediaPlayer can't prepare a source without media info; every source is
        // given a 1000 ms duration so the greeting's players can start.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(1000, 0) }
        val menu = start()
        val shadow = shadowOf(menu)

        assertTrue(shadow.clickMenuItem(R.id.streak))
        idle()
        val streak = menu.dialog("DialogDeer") as StreakDialogFragment
        val message = streak.requireArguments().getCharSequence("message").toString()
        val quotes = app.resources.getStringArray(R.array.musician_quote_messages)
        // The message only has to begin with one of the quotes, since text may follow the quote.
        assertTrue(quotes.any { message.startsWith(it) })
        assertEquals(4, streak.requireArguments().getInt("streakCount"))

        assertTrue(shadow.clickMenuItem(R.id.report))
        assertEquals(ReportActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        assertTrue(shadow.clickMenuItem(R.id.setting))
        assertEquals(SettingActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        // The home button opens the greeting dialog.
        assertTrue(shadow.clickMenuItem(android.R.id.home))
        idle()
        val greeting = menu.dialog("DialogGreeting") as GreetingDialogFragment
        greeting.dialog!!.findViewById<View>(R.id.play_button)!!.performClick()
        // The first press starts the background and voice players together and disables closing;
        // the second press stops playback.
        assertTrue(greeting.playing && greeting.bgmPlayer.isPlaying && greeting.voicePlayer.isPlaying)
        assertTrue(!greeting.dialog!!.findViewById<View>(R.id.close_button)!!.isEnabled)
        greeting.dialog!!.findViewById<View>(R.id.play_button)!!.performClick()
        assertTrue(!greeting.playing && !greeting.bgmPlayer.isPlaying)
    }

    @Test
    fun greetingResourceProviderKinds1And2GiveDataStoreFiles() {
        // Kind 2 yields a file under filesDir's datastore directory, and the provider makes sure
        // its parent directory exists.
        val file = GreetingResourceProvider(app, 2).invoke() as File
        assertEquals(File(app.filesDir, "datastore/firebaseSessions/sessionDataStore.data"), file)
        assertTrue(file.parentFile!!.isDirectory)
        assertTrue(GreetingResourceProvider(app, 1).invoke() is File)
    }

    // Job 6: first run
    @Test
    fun firstRunShowsTheIntroAndItsOkStoresThatItWasSeen() {
        setting { isIntroAlreadyDisplayed = false }
        val menu = start()
        val intro = menu.dialog("DialogIntro") as IntroDialogFragment
        // The intro is showing, but the seen flag is stored only when OK is pressed.
        assertFalse(AppHelpers.getSettings().isIntroAlreadyDisplayed)
        intro.dialog!!.findViewById<View>(R.id.ok_button)!!.performClick()
        idle()

        assertTrue(AppHelpers.getSettings().isIntroAlreadyDisplayed)
    }

    // Job 6: a later start on the next day
    @Test
    fun nextDayStartCountsTheStreakAndShowsTheAssistant() {
        setting {
            // 86,400,000 ms is 24 hours, so the last login is yesterday and the streak of 4 grows
            // to 5.
            lastLoginDate = Date(System.currentTimeMillis() - 86_400_000L)
            consecutiveLoginDaysCount = 4
        }
        val menu = start()

        assertTrue(menu.dialog("DialogAssistant") is AssistantDialogFragment)
        assertEquals(5, AppHelpers.getSettings().consecutiveLoginDaysCount)
        // The new count, 5, is also logged to analytics under "login_consecutive_days".
        assertTrue((app as SightSingingApplication).firebaseAnalytics.loggedEvents.any { it.name == "login_consecutive_days" && it.params!!.getInt("count") == 5 })
    }

    // Job 7
    @Test
    fun resumeShowsTheCountsAndTheDiagnosticButtonState() {
        setting { diagnosticReport = DiagnosticReport.MASTER }
        val menu = start()
        val levels = AppHelpers.getSettings().levelManager

        // The two labels read as "green / total", with the total label holding the " / " prefix.
        assertEquals(levels.totalGreenItemCountWithAllCourses.toString(), menu.findViewById<TextView>(R.id.green_item_count_label)!!.text.toString())
        assertEquals(" / ${levels.totalItemCountWithAllCourses}", menu.findViewById<TextView>(R.id.total_item_count_label)!!.text.toString())
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.diagnostic_button)!!.visibility)

        setting { diagnosticReport = DiagnosticReport.NONE }
        // Visibility is decided when the menu is created and resumed, so a fresh menu is built
        // after the report is cleared.
        Robolectric.buildActivity(MenuActivity::class.java).setup().get().also {
            idle()
            assertEquals(View.INVISIBLE, it.findViewById<View>(R.id.diagnostic_button)!!.visibility)
        }
    }

    // Job 7: a finished training step of 80 or more moves today's training on
    @Test
    fun resumeAfterATrainingStepScoredAt80AdvancesTheStep() {
        setting {
            // At step 1 the score is scores[1] = 80, which meets the 80 threshold, so step 1 moves
            // to 2.
            trainingData.step = 1
            trainingData.scores = mutableListOf(90, 80, 0, 0, 0)
            trainingData.lastDate = Date()
        }
        // otherSettings set before start marks a return from a training sheet; the menu clears it
        // once it has handled the step.
        SheetViewModel.instance!!.otherSettings = DiagnosticReports.getDiagnosticSheet(Stage.ONE)
        start()

        assertEquals(2, AppHelpers.getSettings().trainingData.step)
        assertEquals(null, SheetViewModel.instance!!.otherSettings)
    }

    private fun MenuActivity.sightSingingFlagCount() = findViewById<TextView>(R.id.sightsinging_flag_count)!!.text.toString()

    /** Lets the database's threads store the sheets and the menu's flow show their count. */
    private fun MenuActivity.waitForFlagCount(count: String) {
        // Up to 250 tries with 20 ms sleeps, about five seconds of real time, since the database
        // writes on other threads that idling the looper does not run.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (sightSingingFlagCount() == count) return
            Thread.sleep(20)
        }
        // Gives a plain mismatch message once the wait runs out.
        assertEquals(count, sightSingingFlagCount())
    }

    /** The database is one for the whole run: each of these tests starts with no flagged sheets. */
    private fun noFlaggedSheets() = thread { SightSingingDatabase.getInstance(app).clearAllTables() }.join()

    // Flags made while practising are stored when the menu is back
    @Test
    fun exercisesFlaggedWhilePractisingAreCountedOnReturnAndAfterRestart() {
        noFlaggedSheets()
        setting { course = Course.SIGHT_SINGING }
        // The controller is kept so that the menu can be paused, stopped and restarted around the
        // practice screen.
        val controller = Robolectric.buildActivity(MenuActivity::class.java).setup()
        val menu = controller.get()
        menu.waitForFlagCount("0")
        menu.click(R.id.sightsinging_option)
        assertEquals(SightSingingActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        // Pausing and stopping the menu stands in for leaving it for the practice screen.
        controller.pause().stop()

        val practice = SingingSession()
        // One sheet is flagged, the next is opened and, once its audio has run, flagged too,
        // giving two flags.
        practice.activity.flagSwitch.performClick()
        practice.activity.nextButton.performClick()
        practice.waitForAudio()
        practice.activity.flagSwitch.performClick()
        practice.controller.pause().stop().destroy()
        // Restarting the menu stores the flags made while practising and shows their count.
        controller.restart().resume()

        menu.waitForFlagCount("2")
        controller.pause().stop().destroy()
        // A brand-new menu still shows 2, so the flags were stored in the database and not only
        // kept in memory.
        start().waitForFlagCount("2")
    }

    // Unflagging in flagged mode removes the sheet when the menu is back
    @Test
    fun unflaggingInFlaggedModeRemovesTheSheet() {
        noFlaggedSheets()
        setting { course = Course.SIGHT_SINGING }
        val repository = SheetViewModel.instance!!
        repository.sheets = arrayListOf<Any?>(
            FlaggedSheet(Course.SIGHT_SINGING, Level.EASY, ReportLevel.ALL, Key.NATURAL, true, MinorScale.NATURAL,
                TimeSignature.TIME_SIGNATURE_4_4, BarsCount.TWO, 80, Clef.TREBLE, emptyList<Any>(), null, null),
            FlaggedSheet(Course.SIGHT_SINGING, Level.EASY, ReportLevel.ALL, Key.SHARP_1, true, MinorScale.NATURAL,
                TimeSignature.TIME_SIGNATURE_2_4, BarsCount.TWO, 90, Clef.TREBLE, emptyList<Any>(), null, null),
        )
        // The two sheets are written to the database before the menu starts, so it opens with a
        // count of 2.
        repository.syncSheets()
        val controller = Robolectric.buildActivity(MenuActivity::class.java).setup()
        val menu = controller.get()
        menu.waitForFlagCount("2")
        menu.click(R.id.sightsinging_flag)
        assertEquals(SightSingingActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        controller.pause().stop()

        val practice = SingingSession()
        // Flagged mode opens on a sheet whose switch is already on.
        assertTrue(practice.activity.flagSwitch.isChecked)
        val unflagged = repository.currentSheet
        practice.activity.flagSwitch.performClick()
        // The arrow walks the course's flagged sheets: it opens the other one.
        practice.activity.nextItemButton.performClick()
        assertTrue(repository.currentSheet != null && repository.currentSheet != unflagged)
        practice.controller.pause().stop().destroy()
        controller.restart().resume()

        // Only the unflagged sheet is removed, leaving 1.
        menu.waitForFlagCount("1")
    }

    // Job 8
    @Test
    fun menuAsksForNotificationsWithRequestCode1() {
        setting()
        val menu = start()
        // The menu asks for notifications on start with request code 1, the code the reminder test
        // answers.
        val request = shadowOf(menu).lastRequestedPermission
        assertEquals(1, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)
    }
}
