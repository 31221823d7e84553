package com.daldavel.android.sightsinging.lanbenix

import gartatra.FeedbackDialogFragment
import gartatra.RateDialogFragment
import gartatra.RateMainFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import android.app.Dialog
import android.widget.Button
import com.daldavel.android.sightsinging.R

/** Issue 7 job 6: the rating prompt leads to the rating or the feedback dialog. */
@RunWith(RobolectricTestRunner::class)
class MilestonesTest {

    private fun answerRatePrompt(yes: Boolean): SightSingingActivity {
        val activity = SingingSession().activity
        RateMainFragment().show(activity.supportFragmentManager, "DialogRateMain")
        activity.supportFragmentManager.executePendingTransactions()
        val prompt = activity.supportFragmentManager.findFragmentByTag("DialogRateMain") as RateMainFragment
        val dialog: Dialog = prompt.requireDialog()
        dialog.findViewById<Button>(if (yes) R.id.yes_button else R.id.no_button)!!.performClick()
        ShadowLooper.idleMainLooper()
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
}
