/*
 * Opens DiagnosticReportListActivity and lays out its RecyclerView by hand so that view holders
 * exist. The test checks that the list has five report rows, that the fourth row is titled for the
 * moderate plan, and that tapping that row's cell shows DiagnosticReportFragment for MODERATE with
 * its ten stages.
 */
package com.daldavel.android.sightsinging.diagnostic

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alrevel.DiagnosticReportFragment
import app.drill.DiagnosticReport
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.diagnostic.report.DiagnosticReportListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The list of the diagnostic reports; a tap opens one. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticReportListActivityTest {

    @Test
    fun listsTheReportsAndOpensTheTappedOne() {
        val activity = Robolectric.buildActivity(DiagnosticReportListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.diagnostic_report_list_recycler_view)!!
        // Until the list is measured and laid out, no holders are bound and
        // findViewHolderForAdapterPosition would return null. A fixed 1080 by 1920 size gives
        // enough room for position 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertEquals(5, list.adapter!!.itemCount)
        // Position 3 is the fourth row, which is expected to be the moderate plan.
        val moderate = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("Moderate plan (10 stages)", moderate.findViewById<TextView>(R.id.diagnostic_report_title)!!.text.toString())

        moderate.findViewById<View>(R.id.diagnostic_report_cell)!!.performClick()
        // Idling lets the fragment transaction started by the tap commit, so the lookup by tag
        // finds the dialog.
        ShadowLooper.idleMainLooper()
        val shown = activity.supportFragmentManager.findFragmentByTag("DialogDiagnosticReport") as DiagnosticReportFragment
        assertEquals(DiagnosticReport.MODERATE, shown.diagnosticReport)
        assertEquals(10, shown.binding!!.viewPager.adapter!!.itemCount)
    }
}
