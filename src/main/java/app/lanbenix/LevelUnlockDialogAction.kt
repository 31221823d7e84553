package app.lanbenix

import android.os.Bundle
import androidx.lifecycle.d1_2
import app.dialog.AssistantDialogFragment
import app.drill.ItemAveragingMode
import app.drill.StepsCourse
import app.score2.CourseRules
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.setting.Setting
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import r6.EffectsPlayer

/**
 * unlockStateRef must hold an ItemAveragingMode, or the cast in invoke throws.
 */
class LevelUnlockDialogAction(
    private val activity: SightSingingActivity,
    private val setting: Setting,
    private val unlockStateRef: Ref.ObjectRef<*>,
    private val level: Int,
    private val trainingData: StepsCourse,
    private val unlockedLevel: Int
) {
    suspend operator fun invoke() {
        // The effect sound plays after a 1.5 s wait, before the message is built.
        delay(1500.milliseconds)
        (activity.lazyAudioEngine.value as EffectsPlayer).play(activity.binding.root, setting.effects)
        var message: String
        when(unlockStateRef.element as ItemAveragingMode) {
            // NONE is not accepted here and throws.
            ItemAveragingMode.NONE -> throw IllegalStateException(d1_2(6).toString())
            ItemAveragingMode.ALL ->
                message = activity.resources.getString(
                    R.string.level_unlocked_by_all_item_average_message,
                    level,
                    CourseRules.getScorePassMark(trainingData, level)
                )
            // LAST mode always reports a fixed 90 rather than a course pass mark.
            ItemAveragingMode.LAST ->
                message = activity.resources.getString(
                    R.string.level_unlocked_by_last_item_message,
                    level,
                    90
                )
        }
        // The second sentence naming unlockedLevel is appended after a single space.
        message += " ${activity.resources.getString(R.string.level_unlocked_additional_message, unlockedLevel)}"
        val dialog = AssistantDialogFragment()
        val arguments = Bundle()
        arguments.putString("message", message)
        arguments.putBoolean("autoDisappear", false)
        dialog.setArguments(arguments)
        dialog.show(activity.supportFragmentManager, "DialogAssistant")
    }
}
