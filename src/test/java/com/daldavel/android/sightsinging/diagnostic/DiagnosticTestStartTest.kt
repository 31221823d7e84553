package com.daldavel.android.sightsinging.diagnostic

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.diagnostic.DiagnosticClefDialogFragment
import app.diagnostic.DiagnosticReports
import app.drill.BarsCount
import app.drill.Clef
import app.drill.Level2
import app.drill.RangeType
import app.drill.Stage
import com.daldavel.android.sightsinging.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Issue 8 job 1: the clef dialog starts the diagnostic test; each step has its generated sheet. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticTestStartTest {

    @Test
    fun clefDialogSendsTheClefAndEachStepHasItsSheet() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener("clef_selection", activity) { _, bundle -> result = bundle }
        val dialog = DiagnosticClefDialogFragment()
        dialog.show(activity.supportFragmentManager, "DialogDiagnosticClef")
        ShadowLooper.idleMainLooper()

        dialog.requireDialog().findViewById<View>(R.id.clef_bass)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Clef.BASS.value, result!!.getString("selected_clef"))

        val first = DiagnosticReports.getDiagnosticSheet(Stage.ONE)!!
        assertEquals(Level2.INTRODUCTORY_II, first.level)
        assertEquals(BarsCount.TWO, first.barsCount)
        val last = DiagnosticReports.getDiagnosticSheet(Stage.FOUR)!!
        assertEquals(Level2.DIFFICULT, last.level)
        assertEquals(RangeType.BEYOND_OCTAVE, last.range)
        assertNull(DiagnosticReports.getDiagnosticSheet(Stage.END))
    }
}
