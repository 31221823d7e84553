package app.dialog

import android.view.View
import android.widget.Button
import app.greeting.GreetingDialogFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * One coroutine body shared by several call sites; caseId selects which one runs. Launched as a
 * coroutine block (the first argument, the scope, is not used), except case 11, which is a flow's
 * onStart action and receives the flow's collector as its first argument.
 * 0: the assistant dialog closes itself after 10 s (unless its state is already saved);
 * 1: the button fades in after 250 ms;
 * 4: the greeting stops after 5 s when it is still playing and its close button comes back;
 * 11: emits null first, so a combined flow starts at once;
 * 12: the view pulses: back to normal size, then bigger and back, once.
 */
class DelayedUiCoroutine : Function2<Any?, Continuation<in Unit>, Any?> {
    val caseId: Int
    var target: Any? = null

    @Suppress("UNUSED_PARAMETER")
    constructor(arity: Int, completion: Continuation<Any?>?) {
        caseId = 11
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(target: Any?, completion: Continuation<Any?>?, caseId: Int) {
        this.caseId = caseId
        this.target = target
    }

    override fun invoke(p1: Any?, p2: Continuation<in Unit>): Any? =
        suspend { run(p1) }.startCoroutineUninterceptedOrReturn(p2)

    private suspend fun run(value: Any?) {
        when (caseId) {
            0 -> {
                val fragment = target as AssistantDialogFragment
                delay(10_000L)
                if (fragment.isAdded) {
                    val manager = fragment.parentFragmentManager
                    if (!manager.isStateSaved) {
                        fragment.dialog?.dismiss()
                    }
                }
            }
            1 -> {
                delay(250L)
                val view = target as Button
                view.alpha = 0f
                view.visibility = View.VISIBLE
                view.animate().alpha(1f).setDuration(500L).start()
            }
            4 -> {
                val fragment = target as GreetingDialogFragment
                delay(5000L)
                if (fragment.binding != null) {
                    if (fragment.playing) {
                        fragment.stopPlayback()
                        fragment.enableCloseButton()
                    }
                }
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                (value as FlowCollector<Any?>).emit(null)
            }
            12 -> {
                val view = target as View
                delay(400L)
                view.animate().scaleY(1f).scaleX(1f).setDuration(500L)
                delay(500L)
                view.animate().scaleY(1.13f).scaleX(1.13f).setDuration(400L)
                delay(400L)
                view.animate().scaleY(1f).scaleX(1f).setDuration(500L)
            }
            else -> throw IllegalArgumentException("DelayedUiCoroutine case $caseId")
        }
    }
}
