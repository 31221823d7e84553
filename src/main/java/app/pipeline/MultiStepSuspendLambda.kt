package app.pipeline

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import app.drill.Course
import app.menu.MenuViewModel
import app.menu.SightSingingAction
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.menu.MenuActivity
import app.util.AppHelpers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Menu steps launched as coroutines; kind picks the step:
 * 5 (MenuViewModel.selectTraining): the chosen course becomes the setting's course, every special
 * mode (flagged sheet, diagnostic test, today's training) ends, and the practice screen opens;
 * 1 (MenuDeferredAction kind 9): the menu's background blinks twice in the highlight colour.
 * completion is not used: every launch gets its own run.
 */
class MultiStepSuspendLambda private constructor(
    private val target: Any,
    private val argument: Any,
    private val kind: Int,
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    constructor(viewModel: MenuViewModel, course: Course, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?, kind: Int) :
        this(viewModel, course, kind)

    constructor(activity: MenuActivity, drawable: GradientDrawable, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?, kind: Int) :
        this(activity, drawable, kind)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun run() {
        when (kind) {
            5 -> {
                val viewModel = target as MenuViewModel
                val setting = AppHelpers.getSettings()
                setting.course = argument as Course
                AppHelpers.storeSettings(viewModel.getApplication())
                val repository = viewModel.repository
                repository.currentSheet = null
                repository.otherSettings = null
                viewModel.mutableEvents.emit(SightSingingAction.INSTANCE)
            }
            else -> {
                val activity = target as MenuActivity
                val drawable = argument as GradientDrawable
                val original = drawable.color
                val highlight = ColorStateList.valueOf(activity.getColor(R.color.royalYellowColor))
                repeat(2) {
                    drawable.color = highlight
                    delay(250)
                    drawable.color = original
                    delay(250)
                }
            }
        }
    }
}
