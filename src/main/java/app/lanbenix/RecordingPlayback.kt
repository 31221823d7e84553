package app.lanbenix

import android.media.MediaPlayer
import android.util.Log
import com.daldavel.android.sightsinging.setting.Setting
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import java.io.File
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * After [delaySeconds], scrolls the score and, when the mic is used and [endTime] is not before
 * the last beat, prepares the recorded attempt for playback. The distance from the last beat to
 * [endTime], in milliseconds, is handed to the prepared listener.
 */
internal suspend fun playRecording(
    delaySeconds: Double,
    activity: SightSingingActivity,
    setting: Setting,
    endTime: Double,
) {
    delay((delaySeconds * 1000).toDuration(DurationUnit.MILLISECONDS))
    activity.scoreContainerView.scrollByBars(activity.viewModel.scrollBars)
    // The check keeps offset non-negative. Example: endTime 12.5, lastBeat 12 gives 500 ms.
    if (setting.useMic() && endTime >= activity.viewModel.lastBeat) {
        val offset = (endTime - activity.viewModel.lastBeat) * 1000.0
        activity.stopPlayback()
        val dataFile = File(activity.applicationContext.filesDir, "recordedAttempt.wav")
        if (!dataFile.exists()) {
            Log.w("SightSingingActivity", "recordingFile not found")
            return
        }
        // The player is created once and reused by later calls.
        if (activity.mediaPlayer == null) {
            activity.mediaPlayer = MediaPlayer()
            activity.mediaPlayer!!.setOnErrorListener(MediaErrorListener())
        }
        try {
            // reset returns a reused player to the idle state, the only state where setDataSource
            // is allowed.
            activity.mediaPlayer?.reset()
            activity.mediaPlayer?.let { player ->
                player.setDataSource(dataFile.absolutePath)
                player.setOnPreparedListener(MediaPreparedListener(player, offset))
                // prepareAsync returns at once; the listener gets the offset when preparation
                // finishes.
                player.prepareAsync()
            }
        } catch (e: Exception) {
            Log.e("SightSingingActivity", "Failed to setDataSource: " + e.message)
            activity.stopPlayback()
        }
    }
}

/**
 * The playback job of the play button: after [delaySeconds] the score scrolls and, when an
 * attempt was recorded, the recording plays from [endTime].
 */
class EndBeatPlayback(
    private val delaySeconds: Double,
    private val activity: SightSingingActivity,
    private val setting: Setting,
    private val endTime: Double,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        playRecording(delaySeconds, activity, setting, endTime)
    }
}
