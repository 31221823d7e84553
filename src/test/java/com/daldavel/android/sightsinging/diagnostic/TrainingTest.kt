/*
 * Exercises today's training dialog and its step cells, the training status and plan dialogs, and
 * a whole Today's Challenge run. Before each test, storeTraining writes an EASY report and a
 * TrainingData at stage index 1, day 3 and step 2 into the in-memory settings, with five scores.
 * It also builds the bare AppCompatActivity that hosts the dialogs. The expected texts follow from
 * that state: stage index 1 reads as stage 2, and progress counts the steps done across earlier
 * stages and days. The last test instead starts from the menu, with training data initialised from
 * the report, and sings the challenge sheet.
 */
package com.daldavel.android.sightsinging.diagnostic

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.drill.DiagnosticReport
import app.alrevel.DiagnosticReportFragment
import app.practice.TrainingStatusDialogFragment
import app.trainingplan.TrainingPlanDialogFragment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingData
import com.daldavel.android.sightsinging.diagnostic.todaystraining.isTodaysTrainingAvailable
import com.daldavel.android.sightsinging.widget.PieChartView
import app.util.AppHelpers
import android.os.SystemClock
import app.database.SheetViewModel
import app.drill.Course
import app.drill.TimeSignature
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import com.daldavel.android.sightsinging.lanbenix.SingingSession
import com.daldavel.android.sightsinging.menu.MenuActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import training.TodaysTrainingDialogFragment
import training.TrainingCellViewHolder

/** Today's training, and the training plan and status. */
@RunWith(RobolectricTestRunner::class)
class TrainingTest {

    /**
     * The host for the dialog fragments, rebuilt by storeTraining before each test.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun storeTraining() {
        val setting = AppHelpers.getSettings()
        setting.diagnosticReport = DiagnosticReport.EASY
        // Stage 2 of 10, day 3; steps 1 and 2 done (80 counts as done), step 3 is due.
        setting.trainingData = TrainingData("Easy plan", 10).apply {
            stage = 1
            day = 3
            step = 2
            // Five scores give five steps for the day. The completion flags asserted below are
            // true only for the 95 and the 80.
            scores = mutableListOf(95, 80, 40, -20, -20)
        }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun todaysTrainingListsTheStepsAndStartsTheTraining() {
        var started: Bundle? = null
        // The listener only records the bundle that the challenge button sends under
        // training_start.
        activity.supportFragmentManager.setFragmentResultListener("training_start", activity) { _, bundle -> started = bundle }
        val fragment = TodaysTrainingDialogFragment()
        fragment.show(activity.supportFragmentManager, "DialogTodaysTraining")
        ShadowLooper.idleMainLooper()

        val binding = fragment.binding!!
        // Stage index 1 is shown as stage 2 of 10. On day 3 of a 7-day stage, days 3 to 7 leave 5
        // days, the figure in the text.
        assertEquals("Easy plan: stage 2 of 10, 5 days left in this stage", binding.dataView.text.toString())
        assertEquals(listOf(true, true, false, false, false), fragment.adapter!!.currentList.map { it.isCompleted })
        // The current step is index 2, the step value stored in the training data.
        assertEquals(2, fragment.adapter!!.currentList.indexOfFirst { it.isCurrent })

        binding.challengeButton.performClick()
        ShadowLooper.idleMainLooper()
        // A non-null bundle means the challenge result was sent, and the dialog is expected to
        // dismiss itself afterwards.
        assertNotNull(started)
        assertFalse(fragment.isAdded)
        // The gate: without the subscription only stage 0, days 1-3 are open.
        assertFalse(isTodaysTrainingAvailable(false, AppHelpers.getSettings()))
        // Moving to stage 0 keeps day 3, which lies inside the open days.
        AppHelpers.getSettings().trainingData.stage = 0
        assertTrue(isTodaysTrainingAvailable(false, AppHelpers.getSettings()))
        // With the subscription flag true, day 5 is still open. apply changes the shared settings
        // object, so the next line also sees day 5.
        assertTrue(isTodaysTrainingAvailable(true, AppHelpers.getSettings().apply { trainingData.day = 5 }))
        // Without the subscription, day 5 of stage 0 is past the first three days and is closed.
        assertFalse(isTodaysTrainingAvailable(false, AppHelpers.getSettings()))
    }

    @Test
    fun onlyTheDueStepHasTheYellowBorder() {
        val fragment = TodaysTrainingDialogFragment()
        fragment.show(activity.supportFragmentManager, "DialogTodaysTraining")
        ShadowLooper.idleMainLooper()

        val list = fragment.binding!!.todaysTrainingRecyclerView
        val borders = (0 until 5).map { position ->
            val background = (list.findViewHolderForAdapterPosition(position) as TrainingCellViewHolder).backgroundView.background
            // The border colour a cell's shape holds (GradientDrawable keeps it in its state).
            val state = background.constantState!!
            (state.javaClass.getDeclaredField("mStrokeColors").apply { isAccessible = true }.get(state) as ColorStateList).defaultColor
        }
        assertEquals(activity.getColor(R.color.royalYellowColor), borders[2])
        // minus removes only the first occurrence of the yellow colour, so any other yellow cell
        // would stay in the list and break this equality. The line therefore requires the four
        // other cells to share one border, and the next line requires that border not to be
        // yellow.
        assertEquals(listOf(borders[0]), (borders - borders[2]).distinct())
        assertNotEquals(borders[2], borders[0])
    }

    @Test
    fun statusShowsStageDayAndProgressOfThePlan() {
        val fragment = TrainingStatusDialogFragment()
        fragment.show(activity.supportFragmentManager, "DialogTrainingStatus")
        ShadowLooper.idleMainLooper()

        val dialog = fragment.requireDialog()
        // Stage index 1 and day 3 are shown one-based against 10 stages and 7 days.
        assertEquals("Stage 2 / 10", dialog.findViewById<TextView>(R.id.stage_label)!!.text.toString())
        assertEquals("Day 3 / 7", dialog.findViewById<TextView>(R.id.day_label)!!.text.toString())
        // 35 steps of stage 1 + 10 of days 1-2 + 2 today, of 350.
        assertEquals("13.4%", dialog.findViewById<TextView>(R.id.percent_view)!!.text.toString())
        // The chart holds the fraction itself: 47/350 is about 0.1343, compared within 0.001,
        // while the label rounds it to 13.4%.
        assertEquals(0.134f, dialog.findViewById<PieChartView>(R.id.pie_chart_view)!!.percent, 0.001f)
        // The status dialog's plan list holds five plans.
        assertEquals(5, fragment.trainingPlanListRecyclerView!!.adapter!!.itemCount)
    }

    @Test
    fun tappingAPlanOpensItsReport() {
        val fragment = TrainingPlanDialogFragment()
        fragment.show(activity.supportFragmentManager, "DialogTrainingPlan")
        ShadowLooper.idleMainLooper()
        val list = fragment.trainingPlanListRecyclerView!!
        // The list is laid out at 1080 by 400 so that a holder exists for position 1 before it is
        // tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)

        // The tap goes to the second row's background view, and the report it opens is expected to
        // be INTRO.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.training_plan_list_cell_background_view)!!.performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val report = activity.supportFragmentManager.findFragmentByTag("DialogDiagnosticReport") as DiagnosticReportFragment
        assertEquals(DiagnosticReport.INTRO, report.diagnosticReport)
    }

    /** Today's Challenge from the menu draws its sheet, scores it, and the status counts it. */
    @Test
    fun challengeDrawsAndScoresItsSheetAndTheStatusShowsTheProgress() {
        // The same clock and settings setup as a returning sight-singing user, so the menu opens
        // with today's training available.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        AppHelpers.getSettings().apply {
            isIntroAlreadyDisplayed = true
            lastLoginDate = Date()
            course = Course.SIGHT_SINGING
            // Training data is rebuilt from the stored EASY report, replacing what storeTraining
            // wrote. lastDate is then set to now.
            initializeTrainingDataBasedOnDiagnosticReport(RuntimeEnvironment.getApplication())
            trainingData.lastDate = Date()
        }
        AppHelpers.storeSettings(RuntimeEnvironment.getApplication())
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        menu.findViewById<View>(R.id.todays_training_option)!!.performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val today = menu.supportFragmentManager.findFragmentByTag("DialogTodaysTraining") as TodaysTrainingDialogFragment
        today.binding!!.challengeButton.performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(SightSingingActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)

        // Stage 1 of the Easy plan is in 2/4 or 4/4; the 2/4 one, which the generator could not fill.
        val repository = SheetViewModel.instance!!
        // copy changes only the time signature in the view model's other settings, before the
        // session is built, so the challenge sheet is drawn in 2/4.
        repository.otherSettings = repository.otherSettings!!.copy(timeSignature = TimeSignature.TIME_SIGNATURE_2_4)
        val session = SingingSession()
        val practice = session.activity
        assertTrue(practice.viewModel.notes.isNotEmpty())
        // barNoteIndices[1] is used as the number of notes before the second bar. Their lengths
        // must add up to 2.0, one full 2/4 bar.
        assertEquals(2.0, practice.viewModel.notes.take(practice.viewModel.barNoteIndices[1]).sumOf { it.length }, 0.001)
        session.sing(0)
        session.runUntil(session.exerciseSeconds() + 5) { practice.viewModel.isSheetCompleted }
        assertEquals(100, practice.viewModel.score)
        // A condition that never holds simply lets 3 s pass, giving the scored step time to be
        // recorded in the training data.
        session.runUntil(3.0) { false }

        val status = TrainingStatusDialogFragment()
        status.show(menu.supportFragmentManager, "DialogTrainingStatus")
        ShadowLooper.idleMainLooper()
        // One step of the plan's 350 done.
        assertEquals("0.3%", status.requireDialog().findViewById<TextView>(R.id.percent_view)!!.text.toString())
    }
}
