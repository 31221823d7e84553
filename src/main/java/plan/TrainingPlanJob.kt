package plan

import android.os.Bundle
import app.dialog.AssistantDialogFragment
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import com.daldavel.android.sightsinging.setting.Setting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.time.Duration.Companion.milliseconds

/**
 * Runs when the last stage of a training plan is completed: after two seconds the assistant tells
 * that the plan [planName] is complete and that the next plan, already set up in [setting], starts.
 */
class TrainingPlanJob(
    private val setting: Setting,
    private val activity: SightSingingActivity,
    private val planName: String,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000.milliseconds)
        val message = activity.resources.getString(
            R.string.training_plan_completed_message, planName, setting.trainingData.planName
        )
        val dialog = AssistantDialogFragment()
        val arguments = Bundle()
        arguments.putString("message", message)
        arguments.putBoolean("autoDisappear", false)
        dialog.arguments = arguments
        dialog.show(activity.supportFragmentManager, "DialogAssistant")
    }
}
