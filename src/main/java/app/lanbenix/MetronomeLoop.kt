package app.lanbenix

import android.os.SystemClock
import app.drill.Metronome
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import app.util.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.puredata.core.PdBase
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Sends a metronome tick every [SightSingingActivity.micCycle] seconds (doubled for
 * [beatMode] 2, halved for 8) while the scope is active, accenting the first of every [count]
 * beats (2 for [beatMode] 2, 3 for 8). Ticks are loud until shortly before singing starts;
 * after that they continue quietly only if the metronome setting is PLAY_ALWAYS. The score
 * indicator advances on every tick.
 */
internal suspend fun CoroutineScope.countdownLoop(
    activity: SightSingingActivity,
    count: Double,
    beatMode: Int,
) {
    PdBase.sendFloat("set-heartbeat-volume", AppHelpers.getSettings().heartbeatVolume * 4f)
    // mod is seconds per tick. Example: micCycle 0.5 with beatMode 8 gives 0.25 s.
    var mod = activity.micCycle
    var rate = count
    when (beatMode) {
        2 -> { mod *= 2.0; rate = 2.0 }
        8 -> { mod /= 2.0; rate = 3.0 }
    }
    while (isActive) {
        var weak = true
        // The setting is reread on every tick, so a change applies from the next tick.
        val setting = AppHelpers.getSettings()
        // The 0.01 s margin keeps a tick that lands just before the lead from counting as loud.
        if ((SystemClock.uptimeMillis() - activity.micStartMillis) / 1000f + 0.01 < activity.singStartSeconds - activity.metronomeLead) {
            // octaveOffset counts ticks here. count must be at least 1, or this modulo divides by
            // zero.
            if (activity.octaveOffset % rate.toInt() == 0) weak = false
            if (weak) {
                PdBase.sendBang("heartbeat-weak")
            } else {
                PdBase.sendBang("heartbeat-strong")
            }
        } else if (setting.metronome === Metronome.PLAY_ALWAYS) {
            if (activity.octaveOffset % rate.toInt() == 0) weak = false
            if (weak) {
                PdBase.sendBang("heartbeat-weak-quiet")
            } else {
                PdBase.sendBang("heartbeat-strong-quiet")
            }
        }
        // The indicator and counter advance even when no tick sounds.
        activity.scoreContainerView.animateIndicator()
        activity.octaveOffset++
        delay((1000 * mod).toDuration(DurationUnit.MILLISECONDS))
    }
}
