/*
 * Puts one DailyReport dated today, with an ALL count of 2, into the settings and opens
 * CalendarActivity. It then lays out the calendar view at 1080x1920. The test checks that the
 * title shows the current month and that only today's cell has a visible check circle.
 */
package com.daldavel.android.sightsinging.calendar

import android.view.View
import android.widget.TextView
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.report.DailyReport
import app.util.AppHelpers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The calendar opens on this month and marks the days with training. */
@RunWith(RobolectricTestRunner::class)
class CalendarActivityTest {

    private fun allViews(view: View): List<View> =
        if (view is android.view.ViewGroup) listOf(view) + (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else listOf(view)

    @Test
    fun marksTheDaysOfTheMonthThatHaveTraining() {
        val today = LocalDate.now()
        // The report's date string uses the yyyy/MM/dd pattern. Its ALL level map must already
        // exist, since it is read with !!.
        val trained = DailyReport(today.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), "")
        trained.levelsData[app.drill.ReportLevel.ALL]!![com.daldavel.android.sightsinging.ReportKey.COUNT] = 2
        AppHelpers.getSettings().reportDataDaily = listOf(trained)

        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val root = activity.findViewById<View>(R.id.calendar_view)!!
        // Measuring and laying out by hand gives the calendar view a size. The idle that follows
        // lets its day cells bind before they are searched.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()

        assertEquals(DateTimeFormatter.ofPattern("MMM yyyy").format(today), activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        // Each visible check circle is mapped to the day text in its parent cell, so the result is
        // the list of marked days.
        val checked = allViews(root).filter { it.id == R.id.check_circle && it.visibility == View.VISIBLE }
            .map { (it.parent as View).findViewById<TextView>(R.id.calendar_day_text)!!.text.toString() }
        assertEquals(listOf(today.dayOfMonth.toString()), checked)
    }
}
