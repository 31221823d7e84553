/*
 * Performs one delayed action picked by kind and casts target to the type that action needs, so a
 * target of the wrong type throws ClassCastException; invokeSuspend always returns Unit.
 */
package unnamed

import com.daldavel.android.sightsinging.popups.greeting.GreetingRecyclerView
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity

import kotlinx.coroutines.delay

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class LanbeNixCoroutineBlock(
    val kind: Byte,
    var flag: Boolean = false,
    var minutes: Byte = 0,
    val target: Any? = null,
) {
    suspend fun invokeSuspend(): Any? {
        when (kind.toInt()) {
            0 -> {
                val popup = target as ScheduleHolder

                delay(6000.milliseconds)
                (popup.binding.u as GreetingRecyclerView).setDuration(minutes * 1000)
                (popup.binding.u as GreetingRecyclerView).i0(((popup.binding.u as GreetingRecyclerView).adapter!!.itemCount * 80F).j().toInt())
            }

            1 -> {
                // Despite its name, minutes is multiplied by 1000 to get milliseconds, so minutes
                // = 3 waits three seconds; kind 0 passes the same product to setDuration.
                delay((minutes * 1000).toLong().milliseconds)
                (target as LanbeNixActivity).updateNavigationState()
            }

            else -> (target as LanbeNixViewModel).let {
                delay(2.seconds)
                // currentParagraph must be non-null when the delay ends, or the !! throws.
                it.events.emit(Paragraph(it.currentParagraph!!, flag))
            }
        }
        return Unit
    }
}
