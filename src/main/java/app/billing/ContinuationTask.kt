package app.billing

import app.drill.StepsCourse
import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity
import levelselector.CellItem
import levelselector.LevelSelectorViewModel
import levelselector.ShowLockedItemAlert
import courseselector.CourseSelectorViewModel
import kotlin.coroutines.Continuation

/**
 * Suspending blocks of several screens merged into one class: kind selects the block, and target
 * and argument must have the types that kind's branch casts them to. The continuation argument of
 * the constructors is unused (the block is started by whoever receives it).
 */
class ContinuationTask(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @JvmField val kind: Int
) : suspend (Any?) -> Any? {

    constructor(target: Any?, continuation: Continuation<*>?, kind: Int) : this(target, null, continuation, kind)

    override suspend fun invoke(scope: Any?): Any? {
        when (kind) {
            // Course selector opened from a featured course: scroll the list to the first one.
            22 -> {
                val activity = target as CourseSelectorActivity
                val indexes = argument as IntArray
                if (indexes.isNotEmpty()) {
                    activity.courseRecyclerView.scrollToPosition(indexes[0])
                }
            }
            // A course was chosen: the course selector's collector opens its level list.
            23 -> (target as CourseSelectorViewModel).selectedCourse.emit(argument as StepsCourse)
            // A locked level item was tapped.
            24 -> (target as LevelSelectorViewModel).eventChannel.emit(ShowLockedItemAlert((argument as CellItem).levelId))
            // A purchase query failed while restoring: the warning goes to the screen as a dialog.
            0 -> (target as BillingServiceWrapper).purchaseFlow.emit(ShowDialogEvent(argument as String))
            // A pending purchase is left out of the verified ones until Play completes it.
            1 -> android.util.Log.d("BillingServiceWrapper", "Received a pending purchase of products: ${(argument as com.android.billingclient.api.Purchase).products}")
            else -> throw IllegalStateException("ContinuationTask: no block for kind $kind")
        }
        return Unit
    }
}
