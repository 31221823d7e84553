package com.daldavel.android.sightsinging.diagnostic

import android.os.SystemClock
import android.view.View
import androidx.fragment.app.DialogFragment
import app.database.SheetViewModel
import app.diagnostic.DiagnosticReports
import app.drill.BarsCount
import app.drill.Clef
import app.drill.Course
import app.drill.Level2
import app.drill.RangeType
import app.drill.Stage
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import com.daldavel.android.sightsinging.menu.MenuActivity
import com.google.android.gms.internal.measurement.h5_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Date
import java.util.concurrent.TimeUnit

/** Issue 8 job 1: the clef dialog starts the diagnostic test on step one's generated sheet. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticTestStartTest {

    @Test
    fun clefDialogStartsTheTestOnStepOnesSheet() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        h5_2.K().apply {
            isIntroAlreadyDisplayed = true
            lastLoginDate = Date()
            course = Course.SIGHT_SINGING
        }
        h5_2.n0(RuntimeEnvironment.getApplication())
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        menu.findViewById<View>(R.id.diagnostic_option)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val clefDialog = menu.supportFragmentManager.findFragmentByTag("DialogDiagnosticClef") as DialogFragment
        clefDialog.requireDialog().findViewById<View>(R.id.clef_bass)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val repository = SheetViewModel.instance!!
        assertEquals(Clef.BASS, repository.clef)
        assertEquals(Stage.ONE, repository.staffFilter)
        assertEquals(Level2.INTRODUCTORY_II, repository.sheetSettings!!.level)
        assertEquals(BarsCount.TWO, repository.sheetSettings!!.barsCount)
        assertEquals(SightSingingActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        // The last step is the hardest; there is no sheet after it.
        val last = DiagnosticReports.getDiagnosticSheet(Stage.FOUR)!!
        assertEquals(Level2.DIFFICULT, last.level)
        assertEquals(RangeType.BEYOND_OCTAVE, last.range)
        assertNull(DiagnosticReports.getDiagnosticSheet(Stage.END))
    }
}
