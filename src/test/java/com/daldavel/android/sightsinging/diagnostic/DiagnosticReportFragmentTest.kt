/*
 * Drives DiagnosticReportFragment inside a bare AppCompatActivity. The fragment receives the
 * report value, the title flag and overwrite mode through its arguments bundle. It then shows the
 * report's stages and, after a short delay, raises a confirmation alert. Confirming that alert
 * sends a fragment result under the request key, which the test catches with a listener registered
 * on the activity's fragment manager.
 */
package com.daldavel.android.sightsinging.diagnostic

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.alrevel.DiagnosticReportFragment
import app.drill.DiagnosticReport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The stored report's dialog: its stages, and the overwrite confirmation. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticReportFragmentTest {

    @Test
    fun showsTheStagesAndAsksBeforeOverwritingAStoredReport() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var result: Bundle? = null
        // The listener is registered before show so that the result sent on confirmation is
        // captured. It only records the bundle for the assertions at the end.
        activity.supportFragmentManager.setFragmentResultListener("requestKeyDiagnosticReport", activity) { _, bundle -> result = bundle }
        val fragment = DiagnosticReportFragment()
        fragment.arguments = bundleOf("diagnosticReport" to DiagnosticReport.INTRO.value, "withTitleMessage" to true, "isOverwriteMode" to true)
        fragment.show(activity.supportFragmentManager, "DialogDiagnosticReport")
        ShadowLooper.idleMainLooper()

        val binding = fragment.binding!!
        // For the INTRO report, the name, the pager's page count and the indicator dots all
        // reflect ten stages.
        assertEquals("Introductory plan (10 stages)", binding.name.text.toString())
        assertEquals(10, binding.viewPager.adapter!!.itemCount)
        assertEquals(10, binding.indicatorContainer.childCount)
        assertFalse(binding.closeButton.isEnabled)

        // A plain idleMainLooper runs only the tasks that are already due. Advancing 200 ms of
        // looper time lets the delayed confirmation alert appear.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(alert.isShowing)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        // The result carries the overwrite action and the report's int value. The fragment is
        // expected to dismiss itself once it has sent the result.
        assertEquals("actionOverwrite", result!!.getString("bundleKeyReportAction"))
        assertEquals(DiagnosticReport.INTRO.value, result!!.getInt("bundleKeyOverwriteReport"))
        assertFalse(fragment.isAdded)
    }
}
