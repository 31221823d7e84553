package app.lanbenix

import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The attempt's beat job, launched by the start button: the count-in and metronome ticks that
 * move the score indicator ([countdownLoop]), [barDuration] beats to a bar of [beatUnit].
 */
class BeatClick(
    private val barDuration: Double,
    private val beatUnit: Int,
    continuation: Continuation<*>?,
    private val activity: SightSingingActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.countdownLoop(activity, barDuration, beatUnit)
    }
}
