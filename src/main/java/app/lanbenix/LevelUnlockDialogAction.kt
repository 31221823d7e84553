/*
 * After a 1.5 s pause, plays the effects sound and shows an assistant dialog announcing an
 * unlocked level. A second sentence carrying unlockedLevel is added to that message. The first
 * sentence depends on unlockStateRef: the all-item-average case quotes the pass mark that
 * CourseRules gives for trainingData and level, while the last-item case quotes a fixed 90. The
 * dialog gets autoDisappear false and the tag DialogAssistant.
 */
package app.lanbenix

import android.os.Bundle
import app.dialog.AssistantDialogFragment
import app.drill.ItemAveragingMode
import app.drill.StepsCourse
import app.score.CourseRules
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.setting.Setting
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import r6.EffectsPlayer

/**
 * unlockStateRef is how the level was unlocked; NONE throws.
 */
class LevelUnlockDialogAction(
    private val activity: SightSingingActivity,
    private val setting: Setting,
    private val unlockStateRef: ItemAveragingMode,
    private val level: Int,
    private val trainingData: StepsCourse,
    private val unlockedLevel: Int,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1500.milliseconds)
        (activity.lazyAudioEngine.value as EffectsPlayer).play(activity.binding.root, setting.effects)
        var message: String
        when(unlockStateRef) {
            ItemAveragingMode.NONE -> throw IllegalStateException("no unlock")
            ItemAveragingMode.BY_ALL_ITEM_AVERAGE ->
                message = activity.resources.getString(
                    R.string.level_unlocked_by_all_item_average_message,
                    level,
                    CourseRules.getScorePassMark(trainingData, level)
                )
            ItemAveragingMode.BY_LAST_ITEM ->
                message = activity.resources.getString(
                    R.string.level_unlocked_by_last_item_message,
                    level,
                    90
                )
        }
        // The extra sentence is appended after one space to whichever message the when chose,
        // which is why message is a var.
        message += " ${activity.resources.getString(R.string.level_unlocked_additional_message, unlockedLevel)}"
        val dialog = AssistantDialogFragment()
        val arguments = Bundle()
        arguments.putString("message", message)
        arguments.putBoolean("autoDisappear", false)
        dialog.setArguments(arguments)
        // Uses the same argument keys, autoDisappear value and tag as the training-completed
        // dialog in DelayedSetupAction.
        dialog.show(activity.supportFragmentManager, "DialogAssistant")
    }
}
