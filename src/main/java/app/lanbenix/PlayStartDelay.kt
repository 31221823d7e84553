package app.lanbenix

import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Enable all controls after [delaySeconds].
 */
internal suspend fun SightSingingActivity.enableAllControlsAfterDelay(delaySeconds: Double) {
    // Converts seconds to a millisecond Duration without truncating, so 0.25 s waits 250 ms; a
    // zero or negative value makes delay return at once.
    val delayMs = (delaySeconds * 1000).toDuration(DurationUnit.MILLISECONDS)
    delay(delayMs)
    enableAllControls()
}

/**
 * Re-enable the play button and show the stop text after one second plus [delaySeconds].
 */
internal suspend fun SightSingingActivity.showStopButtonAfterDelay(delaySeconds: Double) {
    // One second is always added on top, so 1.5 s waits 2500 ms.
    val delayMs = (delaySeconds * 1000 + 1000.0).toDuration(DurationUnit.MILLISECONDS)
    delay(delayMs)
    playButton.isEnabled = true
    playButton.text = resources.getString(R.string.stop_button_text)
}

/**
 * Animate playback indicator after a delay.
 * @param delaySeconds delay in seconds before starting the animation
 */
internal suspend fun SightSingingActivity.animateIndicatorAfterDelay(delaySeconds: Double) {
    // toLong() truncates the fraction, so 0.0019 s waits 1 ms.
    delay((delaySeconds * 1000).toLong())
    scoreContainerView.animateIndicator()
}

/**
 * The delayed steps of a playback, launched by the play button: kind 1 shows the stop button after
 * the count-in, kind 2 moves the indicator with a metronome tick; any other kind brings the
 * controls back.
 */
class PlayStartDelay(
    private val delaySeconds: Double,
    private val kind: Int,
    continuation: Continuation<*>?,
    private val activity: SightSingingActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> activity.showStopButtonAfterDelay(delaySeconds)
            2 -> activity.animateIndicatorAfterDelay(delaySeconds)
            else -> activity.enableAllControlsAfterDelay(delaySeconds)
        }
    }
}
