/*
 * Runs one of two suspend tasks, picked by variant. Variant 0 collects one entry of an array of
 * flow sources into a shared ProgressCounter, and an AtomicInteger counts the workers still
 * running so that the last one closes the target. Any other variant waits 1.5 s and shows an
 * assistant over the activity's root layout. It then builds an unlock message from an UnlockRecord
 * and shows it in an AssistantDialog.
 */
package unnamed

import android.os.Bundle
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

public class UnlockDialogCoroutine(public val variant: Byte, public val index: Int, public val subject: Any?, public val aux: Any?, public val detail: Any?) {
    public suspend operator fun invoke() {
        when (variant) {
            0.toByte() -> {
                // Collects one source flow; the last one to finish closes the shared target
                val remaining = aux as AtomicInteger
                val target = detail as ProgressCounter
                try {
                    (subject as Array<FlowSource<Any?>>)[index].collect(AnswerCollector(target, index))
                } finally {
                    // The decrement sits in finally, so a failed or cancelled collection still
                    // counts; with three sources the counter goes 3, 2, 1, 0, and only the call
                    // that reaches zero closes the target.
                    if (remaining.decrementAndGet() == 0) {
                        ProgressTracker.close(target)
                    }
                }
            }
            else -> {
                // Shows the level-unlocked message after a short delay
                val activity = subject as LanbeNixActivity
                delay(1500L.milliseconds)
                val assistant = activity.bindingLazy.value
                val root = activity.viewBinding().rootLayout
                assistant.show(root, (aux as TrainingSession).generator, null)
                val record = detail as UnlockRecord
                val count = record.count
                // Reason ordinal 0, and any ordinal above 2, reports an error and returns before
                // the dialog is built.
                val message = when (record.reason.ordinal) {
                    0 -> {
                        StateErrors.fail("[Error] the flow should not come here.")
                        return
                    }
                    1 -> activity.resources.getString(
                        R.string.level_unlocked_by_all_item_average_message,
                        count,
                        CourseCatalog.thresholdFor(record.course, count)
                    )
                    // The second format argument is always the fixed value 90.
                    2 -> activity.resources.getString(R.string.level_unlocked_by_last_item_message, count, 90)
                    else -> {
                        BranchErrors.noMatch()
                        return
                    }
                }
                // In this variant, index fills the argument of the additional message rather than
                // choosing an array entry as in variant 0.
                val text = StringUtils.concat(message, " ", activity.resources.getString(R.string.level_unlocked_additional_message, index))
                val dialog = AssistantDialog()
                val bundle = Bundle()
                bundle.putString("message", text)
                bundle.putBoolean("autoDisappear", false)
                dialog.arguments = bundle
                dialog.show(activity.supportFragmentManager, "DialogAssistant")
            }
        }
    }
}
