package app.callback

import androidx.lifecycle.lifecycleScope
import app.lanbenix.updateLocationAfterDelay
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import kotlinx.coroutines.launch

/**
 * Told by the playback scheduler when a note of a new bar sounds, [time] seconds from now: it
 * moves the playhead (the indicator and the score location icon) of the practice screen to that
 * bar then.
 */
class ActionCallback(private val kind: Int, private val activity: SightSingingActivity) : (Double, Int) -> Unit {
    override fun invoke(time: Double, bar: Int) {
        activity.lifecycleScope.launch {
            activity.updateLocationAfterDelay(time, bar)
            activity.scoreContainerView.moveIndicatorTo(bar)
        }
    }
}
