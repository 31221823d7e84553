package app.lanbenix

import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Update score location icon to [pos] after [delaySeconds].
 */
internal suspend fun SightSingingActivity.updateLocationAfterDelay(delaySeconds: Double, pos: Int) {
    // The fraction is kept as a Duration rather than cut to a Long, so 0.0015 s keeps its half
    // millisecond.
    delay((delaySeconds * 1000).toDuration(DurationUnit.MILLISECONDS))
    updateScoreLocationIcon(pos)
}

/**
 * Update score location icon to [pos] after [delaySeconds], truncated to whole milliseconds.
 */
internal suspend fun SightSingingActivity.updateLocationAfterShortDelay(delaySeconds: Double, pos: Int) {
    // Truncates toward zero, so 0.0019 s waits only 1 ms.
    delay((delaySeconds * 1000).toLong())
    updateScoreLocationIcon(pos)
}
