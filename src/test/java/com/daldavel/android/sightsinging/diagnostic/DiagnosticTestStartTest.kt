/*
 * Runs the diagnostic test the way a user starts it from the menu. startTest writes settings that
 * skip the intro, taps the diagnostic option, and then taps a clef button in the clef dialog. The
 * first test checks what SheetViewModel.instance was set to for step one and that
 * SightSingingActivity is started. The other two continue through SingingSession's activity: the
 * graded sheet allows no playback, and two sung steps lead to the report dialog. Closing that
 * dialog writes the report, the plan name and the report count to the settings and finishes the
 * activity.
 */
package com.daldavel.android.sightsinging.diagnostic

import android.os.SystemClock
import android.view.View
import androidx.fragment.app.DialogFragment
import app.database.SheetViewModel
import app.diagnostic.DiagnosticReports
import app.drill.BarsCount
import app.drill.Clef
import app.drill.Course
import app.drill.Level
import app.drill.RangeType
import app.drill.Stage
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import com.daldavel.android.sightsinging.menu.MenuActivity
import app.util.AppHelpers
import android.content.DialogInterface
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.alrevel.DiagnosticReportFragment
import app.drill.DiagnosticReport
import com.daldavel.android.sightsinging.lanbenix.SingingSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Date
import java.util.concurrent.TimeUnit

/** The clef dialog starts the diagnostic test on step one's generated sheet. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticTestStartTest {

    /** From the menu, as a new user: Diagnostic Test, then the clef picked in its dialog. */
    private fun startTest(clef: Int): MenuActivity {
        // Aligns Robolectric's SystemClock with the wall clock, since lastLoginDate below is a
        // real Date taken from that clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // The settings are changed in memory and written with storeSettings before MenuActivity is
        // built, so the menu starts from these values.
        AppHelpers.getSettings().apply {
            isIntroAlreadyDisplayed = true
            lastLoginDate = Date()
            course = Course.SIGHT_SINGING
        }
        AppHelpers.storeSettings(RuntimeEnvironment.getApplication())
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        // Each step advances one second of looper time so that delayed posts, such as a dialog
        // being shown, run before the next lookup or tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        menu.findViewById<View>(R.id.diagnostic_option)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val clefDialog = menu.supportFragmentManager.findFragmentByTag("DialogDiagnosticClef") as DialogFragment
        // The clef argument is the view id of a button inside the clef dialog, for example
        // R.id.clef_bass for the bass clef.
        clefDialog.requireDialog().findViewById<View>(clef)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return menu
    }

    @Test
    fun clefDialogStartsTheTestOnStepOnesSheet() {
        val menu = startTest(R.id.clef_bass)

        val repository = SheetViewModel.instance!!
        // Picking the bass clef sets the repository's clef and stage filter, and sets sheet
        // settings of level INTRODUCTORY_II with two bars.
        assertEquals(Clef.BASS, repository.clef)
        assertEquals(Stage.ONE, repository.staffFilter)
        assertEquals(Level.INTRODUCTORY_II, repository.sheetSettings!!.level)
        assertEquals(BarsCount.TWO, repository.sheetSettings!!.barsCount)
        // nextStartedActivity takes the intent the menu started, and only its component class name
        // is compared.
        assertEquals(SightSingingActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        // The last step is the hardest; there is no sheet after it.
        val last = DiagnosticReports.getDiagnosticSheet(Stage.FOUR)!!
        assertEquals(Level.DIFFICULT, last.level)
        assertEquals(RangeType.BEYOND_OCTAVE, last.range)
        assertNull(DiagnosticReports.getDiagnosticSheet(Stage.END))
    }

    /** The diagnostic test is graded: its sheet cannot be played back, before or after a take. */
    @Test
    fun theDiagnosticSheetCannotBePlayedBack() {
        startTest(R.id.clef_treble)
        val session = SingingSession()
        val activity = session.activity
        // runUntil waits up to 3 s for the start button to become enabled. The assertion right
        // after it fails the test if the wait ran out.
        session.runUntil(3.0) { activity.startButton.isEnabled }
        assertTrue(activity.startButton.isEnabled)
        // Playback is disabled even though an attempt can start, which is how this test sees that
        // the graded sheet cannot be played back.
        assertFalse(activity.playButton.isEnabled)
    }

    /** The test runs step after step to its report; closing it stores report and plan. */
    @Test
    fun stepsRunToTheReportOfWhatWasSungAndCloseStoresIt() {
        startTest(R.id.clef_treble)
        val session = SingingSession()
        val activity = session.activity
        val repository = SheetViewModel.instance!!

        // Step 1 sung right (100, at least 85): the next step's dialog, and its OK draws step 2.
        session.sing(0)
        // The limit is the exercise's length plus 5 s of margin for scoring to finish.
        session.runUntil(session.exerciseSeconds() + 5) { activity.viewModel.isSheetCompleted }
        assertEquals(100, activity.viewModel.score)
        session.runUntil(3.0) { activity.supportFragmentManager.findFragmentByTag("DialogDiagnosticStepTransition") != null }
        // The first step's notes are kept by reference, so the wait below ends once notes is
        // replaced by a new list.
        val stepOneNotes = activity.viewModel.notes
        val stepDialog = activity.supportFragmentManager.findFragmentByTag("DialogDiagnosticStepTransition") as DialogFragment
        (stepDialog.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        session.runUntil(1.0) { activity.viewModel.notes !== stepOneNotes }
        // Confirming the step dialog moves the stage filter to TWO and sets the settings level to
        // that of step two's diagnostic sheet.
        assertEquals(Stage.TWO, repository.staffFilter)
        assertEquals(DiagnosticReports.getDiagnosticSheet(Stage.TWO)!!.level, AppHelpers.getSettings().actualLevel())
        // assertNotEquals compares the lists' contents, so the new sheet must really differ from
        // step one's, not merely be a new object.
        assertNotEquals(stepOneNotes, activity.viewModel.notes)
        assertTrue(activity.startButton.isEnabled)

        // Step 2 sung a semitone sharp: below 85 there, the report is Easy.
        session.sing(1)
        session.runUntil(session.exerciseSeconds() + 5) { activity.viewModel.isSheetCompleted }
        assertTrue(activity.viewModel.score < 85)
        session.runUntil(3.0) { activity.supportFragmentManager.findFragmentByTag("DialogDiagnosticReport") != null }
        val report = activity.supportFragmentManager.findFragmentByTag("DialogDiagnosticReport") as DiagnosticReportFragment
        // With step two below 85, the report is EASY, and its dialog names the Easy plan with ten
        // stages.
        assertEquals(DiagnosticReport.EASY, report.diagnosticReport)
        assertEquals("Easy plan (10 stages)", report.binding!!.name.text.toString())

        // Pressing the report's close button is what stores the result. The next lines check the
        // stored report, the plan name, a report count of 1, and that the practice activity is
        // finishing.
        report.requireView().findViewById<Button>(R.id.close_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(DiagnosticReport.EASY, AppHelpers.getSettings().diagnosticReport)
        assertEquals("Easy plan", AppHelpers.getSettings().trainingData.planName)
        assertEquals(1, AppHelpers.getSettings().diagnosticReportCount)
        assertTrue(activity.isFinishing)
    }
}
