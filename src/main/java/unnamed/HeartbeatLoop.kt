/*
 * Plays a heartbeat through Pure Data, timing each beat against a fixed start time, the activity's
 * tempo and its section counter. beat() runs until its scope is cancelled. For each beat it sleeps
 * and then spins until the target time, and plays a loud, quiet or no sound depending on how
 * recently activity.lastBeatUptime was set. It then posts tickTockHeartbeat to the main thread and
 * advances activity.currentSection.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.puredata.core.PdBase
import kotlin.time.Duration.Companion.milliseconds

class HeartbeatLoop(
    private val measureBeats: Double,
    private val mode: Int,
    private val activity: LanbeNixActivity
) {
    suspend fun CoroutineScope.beat() {
        PdBase.sendFloat("set-heartbeat-volume", getRecorder().speedFactor * 4f)
        var localBeatInterval = activity.tempo
        var beats = measureBeats
        // Example: a tempo of 0.5 s with 4 beats becomes 1.0 s and 2 beats in mode 2, or 0.25 s
        // and 3 beats in mode 8, and other modes keep both values.
        when (mode) {
            2 -> {
                localBeatInterval *= 2.0
                beats /= 2.0
            }
            8 -> {
                localBeatInterval /= 2.0
                beats = 3.0
            }
        }

        val baseTime = System.nanoTime()
        if (!isActive) return

        // Targets come from baseTime rather than from the previous beat, so late wake-ups don't
        // add up. A nonzero currentSection delays the first beat by that many intervals.
        var nextTargetTime = baseTime + (activity.currentSection * localBeatInterval * 1_000_000_000L).toLong()

        while (isActive) {
            val waitTime = nextTargetTime - System.nanoTime()
            if (waitTime > 0) {
                // Sleep until shortly before the beat, then spin for the remaining few milliseconds
                val waitMillis = waitTime / 1_000_000
                // With 20 ms left it sleeps 16 ms and then spins. At 5 ms or less the loop never
                // suspends.
                if (waitMillis > 5) {
                    delay((waitMillis - 4).milliseconds)
                }
            } else {
                // beats must truncate to at least 1. With 3, sections 0, 3 and 6 are strong.
                val isStrongBeat = (activity.currentSection % beats.toInt()) == 0
                val settingsAtBeat = getRecorder()
                val now = SystemClock.uptimeMillis()
                val secondsSinceLastFront = (now - activity.lastBeatUptime) / 1000f
                val timeSinceFront = secondsSinceLastFront + 0.01
                // Example: a front 200 ms ago gives 0.21 s, which counts as recent if sensitivity
                // minus stability is above it. Otherwise only PLAY_ALWAYS plays the quiet sound.
                val isRecent = timeSinceFront < activity.algorithmSensitivity - activity.algorithmStability

                if (isRecent) {
                    if (isStrongBeat) PdBase.sendBang("heartbeat-strong") else PdBase.sendBang("heartbeat-weak")
                } else if (settingsAtBeat.analyzer == HeartbeatPlayback.PLAY_ALWAYS) {
                    if (isStrongBeat) PdBase.sendBang("heartbeat-strong-quiet") else PdBase.sendBang("heartbeat-weak-quiet")
                }

                // This runs in the activity's lifecycle scope, so cancelling the loop's scope
                // doesn't cancel it.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    tickTockHeartbeat(activity)
                }

                activity.currentSection = activity.currentSection + 1
                if (!isActive) return

                nextTargetTime = baseTime + (activity.currentSection * localBeatInterval * 1_000_000_000L).toLong()
            }
        }
    }
}
