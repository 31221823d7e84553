package app.greeting

import com.daldavel.android.sightsinging.popups.greeting.GreetingRecyclerView
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The greeting's playback (kind 0), launched when the play button starts the music and the
 * narration: after a short pause the sentences scroll to the end, taking durationSeconds (the
 * narration's length), so the text follows the voice. completion is not used.
 */
class GlobalLayoutListener(
    private val fragment: GreetingDialogFragment,
    private val durationSeconds: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    @Suppress("unused") private val kind: Int,
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun run() {
        delay(1000L)
        val recyclerView = fragment.binding?.fourth as GreetingRecyclerView? ?: return
        val lastPosition = (recyclerView.adapter?.itemCount ?: 0) - 1
        if (!fragment.playing || lastPosition < 0) return
        recyclerView.setDuration(durationSeconds * 1000)
        recyclerView.smoothScrollToPosition(lastPosition)
    }
}
