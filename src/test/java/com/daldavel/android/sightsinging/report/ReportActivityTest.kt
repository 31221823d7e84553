/*
 * Checks the progress report screen against three results recorded before each test: 90 and 70 in
 * sight-singing at EASY and 30 in dictation at MODERATE. The tests open the screen on a stored
 * report kind, then check the totals, today's numbers and the bar chart as the report switch,
 * course button and level picker change what is shown. Each worked value follows from those three
 * scores.
 */
package com.daldavel.android.sightsinging.report

import android.view.View
import android.widget.TextView
import app.drill.Course
import app.drill.ReportCourse
import app.drill.ReportLevel
import app.report.ReportRecorder
import app.ui.picker.ReportLevelDialog
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.ReportKey
import com.daldavel.android.sightsinging.libraries.barchart.view.BarChartView
import app.util.AppHelpers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The progress report shows each course's scores and counts. */
@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun storeResults() {
        // The settings outlive one test: start from empty reports.
        for (course in Course.values()) {
            // Both the daily and the total report of every course are cleared, so only the three
            // results recorded below count.
            AppHelpers.getSettings().setReportDataDailyForCourse(course, emptyList())
            AppHelpers.getSettings().setReportDataTotalForCourse(course, TotalReport())
        }
        // Sight-singing: 90 and 70 at EASY today; dictation: 30 at MODERATE today.
        AppHelpers.getSettings().course = Course.SIGHT_SINGING
        ReportRecorder.record(90, ReportLevel.EASY, context)
        ReportRecorder.record(70, ReportLevel.EASY, context)
        AppHelpers.getSettings().course = Course.EAR_TRAINING_DICTATION
        ReportRecorder.record(30, ReportLevel.MODERATE, context)
    }

    private fun open(report: ReportKey): ReportActivity {
        // The screen reads the report kind from the settings, so it is stored before the activity
        // is built.
        AppHelpers.getSettings().reportSelected = report
        val activity = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun ReportActivity.number(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun scoreChartShowsTheAverageOfEachDayColouredByScore() {
        val activity = open(ReportKey.SCORE)
        val chart = activity.findViewById<BarChartView>(R.id.bar_chart)!!
        // All courses, all levels: (90 + 70 + 30) / 3.
        assertEquals("63.3", activity.number(R.id.total_number))
        assertEquals("63.3", activity.number(R.id.today_number))
        // The chart has one bar per day for 28 days, and today's bar is the last one.
        assertEquals(28, chart.data.size)
        // Today's average is 190 / 3, about 63.33, which falls in the yellow colour band.
        assertEquals(190f / 3, chart.data.last().value, 0.01f)
        assertEquals(context.getColor(R.color.yellowColor), chart.colors.last())
        // The score chart's scale ends at 100.
        assertEquals(100f, chart.scale.max)
    }

    @Test
    fun countChartShowsTheExercisesOfEachDay() {
        val activity = open(ReportKey.SCORE)
        // The switch changes the stored report kind to COUNT, and the labels then show 3
        // exercises.
        activity.findViewById<View>(R.id.report_switch)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(ReportKey.COUNT, AppHelpers.getSettings().reportSelected)
        assertEquals("3", activity.number(R.id.total_number))
        assertEquals("3", activity.number(R.id.today_number))
        val chart = activity.findViewById<BarChartView>(R.id.bar_chart)!!
        assertEquals(3f, chart.data.last().value)
        // With 3 exercises the count chart's scale tops out at 10.
        assertEquals(10f, chart.scale.max)
    }

    @Test
    fun courseButtonSwitchesTheChartsToOneCourse() {
        val activity = open(ReportKey.SCORE)
        activity.findViewById<View>(R.id.course_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        // One press moves from all courses to sight-singing, where (90 + 70) / 2 gives 80.0 and a
        // green bar.
        assertEquals(ReportCourse.SIGHT_SINGING, activity.reportLevelCourse)
        assertEquals(activity.getString(R.string.sight_singing_short), activity.number(R.id.course_button))
        assertEquals("80.0", activity.number(R.id.total_number))
        val chart = activity.findViewById<BarChartView>(R.id.bar_chart)!!
        assertEquals(context.getColor(R.color.greenColor), chart.colors.last())
    }

    @Test
    fun reportLevelFromThePickerChangesTheLevelShown() {
        val activity = open(ReportKey.SCORE)
        activity.findViewById<View>(R.id.report_level_change_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        val picker = activity.supportFragmentManager.findFragmentByTag("DialogReportLevelPicker") as ReportLevelDialog
        // The picker lists ALL, SCALE, INTRODUCTORY, INTRODUCTORY_II, EASY, MODERATE, ...
        picker.binding!!.picker.value = 5
        picker.binding!!.okButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(AppHelpers.getLevelLabel(ReportLevel.MODERATE, activity), activity.number(R.id.report_level))
        assertEquals("30.0", activity.number(R.id.total_number))
    }

    // The bar shows the screen's own title, once
    @Test
    fun barShowsTheReportTitleOnce() {
        val toolbar = open(ReportKey.SCORE).findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        val shown = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .filter { it is TextView && it.isShown && it.text.isNotEmpty() }.map { (it as TextView).text.toString() }
        assertEquals(listOf(context.getString(R.string.report_title)), shown)
    }
}
