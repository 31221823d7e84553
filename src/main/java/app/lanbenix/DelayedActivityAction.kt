/*
 * Runs one of eleven delayed steps on a SightSingingActivity, chosen by caseIndex when the object
 * is invoked as a suspending lambda in a coroutine scope. These steps update views, show dialogs,
 * animate or store settings. Each branch first suspends in delay, so its work runs only after the
 * wait and is skipped if the coroutine is cancelled during it. Any caseIndex outside 0 to 9 falls
 * to the stop-button branch.
 */
package app.lanbenix

import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Lifecycle
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import app.util.AppHelpers
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DelayedActivityAction(
    private val caseIndex: Int,
    continuation: Continuation<*>?,
    private val activity: SightSingingActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when(caseIndex) {
            0 -> {
                delay(10.milliseconds)
                // The score beginning is rebuilt before updateScreen, so the screen update works
                // from the rebuilt score. Controls are re-enabled last, so input returns only once
                // the screen is current.
                activity.scoreContainerView.rebuildScoreBeginning()
                activity.updateScreen(true, false, false)
                activity.enableAllControls()
            }
            1 -> {
                delay(1700.milliseconds)
                // Feedback appears 1.7 s after launch, and only then does the coach pulse stop.
                activity.showCoachFeedback()
                activity.coachView.stopPulse()
            }
            2 -> {
                delay(2000.milliseconds)
                // Moves the send button up by 30 px over 400 ms, then back down, so it bounces once.
                activity.sendButton.animate().translationYBy(-30f).setDuration(400).setInterpolator(DecelerateInterpolator()).withEndAction { activity.sendButton.animate().translationYBy(30f).setDuration(400).start() }.start()
            }
            3 -> {
                delay(2000.milliseconds)
                AppHelpers.storeSettings(activity.applicationContext)
            }
            4 -> {
                delay(2000.milliseconds)
                // The dialog is shown only while the activity is at least RESUMED. Otherwise
                // dialogTag is left set, because it is cleared only after showing.
                if(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // diagnosticReport is force-unwrapped, so it must be set before this case is
                    // launched; a null value throws NullPointerException here.
                    activity.showDiagnosticReportDialog(activity.viewModel.diagnosticReport!!)
                    activity.viewModel.dialogTag = null
                }
            }
            5 -> {
                delay(2000.milliseconds)
                // Same RESUMED check as case 4, for the step dialog instead of the report.
                if(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    activity.showDiagnosticStepDialog()
                    activity.viewModel.dialogTag = null
                }
            }
            6 -> {
                delay(2000.milliseconds)
                AppHelpers.storeSettings(activity.applicationContext)
            }
            7 -> {
                delay(2000.milliseconds)
                AppHelpers.storeSettings(activity.applicationContext)
            }
            8 -> {
                delay(500.milliseconds)
                // Re-enables controls after half a second, without rebuilding the score or
                // updating the screen as case 0 does.
                activity.enableAllControls()
            }
            9 -> {
                delay(1000.milliseconds)
                activity.todaysTrainingRecyclerView.animate().scaleY(1f).scaleX(1f).setDuration(500)
            }
            else -> {
                delay(1000.milliseconds)
                // Any other caseIndex sets the start button to the stop text after 1 s and enables
                // it, e.g. caseIndex 10 or -1 both land here.
                activity.startButton.text = activity.resources.getString(R.string.stop_button_text)
                activity.startButton.isEnabled = true
            }
        }
    }
}
