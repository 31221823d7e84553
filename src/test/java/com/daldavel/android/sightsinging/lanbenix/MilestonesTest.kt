/*
 * Covers the rating prompt's two answers and the milestone dialogs that follow a finished
 * exercise. answerRatePrompt shows RateMainFragment directly on a practice activity and taps yes
 * or no. finishExercise seeds the ALL-level count of finished exercises, points SheetViewModel at
 * diagnostic step one, sings it perfectly, and then polls for the rate or store dialog.
 * forgetMicrophone clears the AudioInput property after each test.
 */
package com.daldavel.android.sightsinging.lanbenix

import gartatra.FeedbackDialogFragment
import gartatra.RateDialogFragment
import gartatra.RateMainFragment
import app.database.SheetViewModel
import app.diagnostic.DiagnosticReports
import app.drill.ReportLevel
import app.drill.Stage
import app.store.StoreDialogFragment
import com.daldavel.android.sightsinging.ReportKey
import app.util.AppHelpers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.puredata.android.io.AudioInput
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import android.app.Dialog
import android.widget.Button
import com.daldavel.android.sightsinging.R

/**
 * The rating prompt leads to the rating or the feedback dialog. The rating prompt comes at the
 * 30th finished exercise, the store once at the 50th of an
 * unpaid user. Both follow an exercise that shows no coach message: a step of the diagnostic test.
 */
@RunWith(RobolectricTestRunner::class)
class MilestonesTest {

    private fun answerRatePrompt(yes: Boolean): SightSingingActivity {
        val activity = SingingSession().activity
        RateMainFragment().show(activity.supportFragmentManager, "DialogRateMain")
        // executePendingTransactions commits the show at once, so the prompt and its dialog can be
        // found by tag.
        activity.supportFragmentManager.executePendingTransactions()
        val prompt = activity.supportFragmentManager.findFragmentByTag("DialogRateMain") as RateMainFragment
        val dialog: Dialog = prompt.requireDialog()
        // The answer picks the button, yes_button for true and no_button for false.
        dialog.findViewById<Button>(if (yes) R.id.yes_button else R.id.no_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The click leads to another dialog being shown. Idling and executing pending transactions
        // commits it before the caller looks for it.
        activity.supportFragmentManager.executePendingTransactions()
        return activity
    }

    @Test
    fun likingTheAppAsksForARating() {
        val activity = answerRatePrompt(true)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("DialogRateAskForRating") is RateDialogFragment)
    }

    @Test
    fun notLikingTheAppAsksForFeedback() {
        val activity = answerRatePrompt(false)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("DialogRateAskForFeedback") is FeedbackDialogFragment)
    }

    @After
    fun forgetMicrophone() {
        System.clearProperty(AudioInput.PROPERTY)
    }

    /** Sings one diagnostic step perfectly after [done] exercises were recorded. */
    private fun finishExercise(done: Int): SightSingingActivity {
        val repository = SheetViewModel.instance!!
        // Step one's stage filter and sheet settings make the exercise a diagnostic step, so no
        // coach message competes with the milestone dialogs.
        repository.staffFilter = Stage.ONE
        repository.sheetSettings = DiagnosticReports.getDiagnosticSheet(Stage.ONE)
        // The count is set to done, so finishing the exercise makes it done + 1; for example 29
        // becomes 30, the rating milestone.
        AppHelpers.getSettings().reportDataTotal.levelsData[ReportLevel.ALL]!![ReportKey.COUNT] = done
        val session = SingingSession()
        val activity = session.activity
        session.sing(0)
        session.runUntil(session.exerciseSeconds() + 3) { activity.viewModel.isSheetCompleted }
        // The count is read on the main thread once the background thread has stored it.
        repeat(100) {
            session.runUntil(0.05) { false }
            // Returns as soon as either milestone dialog is attached. After 100 rounds of a 0.05 s
            // run and a 20 ms sleep it returns anyway, leaving the verdict to the caller's
            // assertions.
            if (activity.supportFragmentManager.fragments.any { it.tag == "DialogRateMain" || it.tag == "DialogStoreUI" }) return activity
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun theRatePromptComesAtTheThirtiethExercise() {
        val activity = finishExercise(29)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("DialogRateMain") is RateMainFragment)
        // 30 confirms that the finished exercise was added on top of the 29 seeded.
        assertEquals(30, AppHelpers.getSettings().reportDataTotal.levelsData[ReportLevel.ALL]!![ReportKey.COUNT])
    }

    @Test
    fun theFiftiethExerciseOfAnUnpaidUserOpensTheStoreOnce() {
        // With the rating prompt marked as already shown, only the store is expected at this
        // count.
        AppHelpers.getSettings().isRatingPopupAlreadyDisplayed = true
        val activity = finishExercise(49)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("DialogStoreUI") is StoreDialogFragment)
        // The first practice activity is finished before the second session starts.
        activity.finish()

        // Seeded with 50, the exercise becomes the 51st, and the store, already shown once, must
        // not open again.
        val again = finishExercise(50)
        assertNull(again.supportFragmentManager.findFragmentByTag("DialogStoreUI"))
    }
}
