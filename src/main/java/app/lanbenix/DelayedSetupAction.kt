/*
 * Holds four delayed setup steps for SightSingingActivity, picked by caseIndex when invoked as a
 * suspending lambda. Two steps play effects through the lazily created audio engine, one shows the
 * master-alert message dialog, and any other index shows a training-completed assistant dialog.
 * setting supplies the effects and the training data, and is passed on to DiagnosticSetupAction.
 * Each branch waits 1.5 or 2 s first.
 */
package app.lanbenix

import android.os.Bundle
import app.dialog.AssistantDialogFragment
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.setting.Setting
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import app.util.CommonUtils
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import r6.EffectsPlayer

class DelayedSetupAction(
    private val activity: SightSingingActivity,
    private val setting: Setting,
    continuation: Continuation<*>?,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when(caseIndex) {
            0 -> {
                delay(1500.milliseconds)
                (activity.lazyAudioEngine.value as EffectsPlayer).play(activity.binding.root, setting.effects)
            }
            1 -> {
                delay(1500.milliseconds)
                // Effects play only when currentItem, converted with toInt, equals itemCount. For
                // example, item 10 of 10 plays the sound, while item 9 of 10 stays silent.
                if(activity.viewModel.currentItem.toInt() == activity.viewModel.itemCount) (activity.lazyAudioEngine.value as EffectsPlayer).play(activity.binding.root, setting.effects)
            }
            2 -> {
                delay(2000.milliseconds)
                // The lambda passed to showMessageDialog runs DiagnosticSetupAction case 0 with
                // the same setting and activity.
                CommonUtils.showMessageDialog(activity, R.string.diagnostic_report_master_alert_title, R.string.diagnostic_report_master_alert_content,
                    { DiagnosticSetupAction(0, setting, activity).invoke() })
            }
            else -> {
                delay(2000.milliseconds)
                // stage is shown plus one, so stage 0 appears as stage 1 in the message.
                val message = activity.resources.getString(R.string.training_completed_message_stage, setting.trainingData.planName, setting.trainingData.stage + 1)
                val dialog = AssistantDialogFragment()
                val arguments = Bundle()
                arguments.putString("message", message)
                arguments.putBoolean("autoDisappear", false)
                dialog.setArguments(arguments)
                dialog.show(activity.supportFragmentManager, "DialogAssistant")
            }
        }
    }
}
