package app.lanbenix

import android.os.SystemClock
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref
import org.puredata.core.PdBase

/**
 * Polling loop that drives detected-pitch updates during sing mode. Every [listenDelay] ms it
 * asks Pd for the pitch once singing has started, and advances
 * [SightSingingActivity.currentStep] when the elapsed time passes the end of the current note.
 * After the last scored note the loop ends once it has counted more than 48 further polls.
 */
internal suspend fun CoroutineScope.listenToMic(
    activity: SightSingingActivity,
    repeatedBeats: Ref.IntRef,
    beatTotal: Ref.DoubleRef,
    listenDelay: Long,
) {
    while (isActive) {
        // Seconds since the mic started, despite the name.
        val startBeat = (SystemClock.uptimeMillis() - activity.micStartMillis) / 1000f
        // offset equal to 1024 samples at 44.1 kHz
        val pitchStart = activity.singStartSeconds + 0.023219954648526078

        // No pitch is requested before singing starts plus the offset.
        if (startBeat >= pitchStart) {
            PdBase.sendBang("getpitch")
            if (repeatedBeats.element == 0 && activity.currentStep < activity.viewModel.notes.size) {
                // A note ends at beatTotal plus its length times micCycle. At most one step
                // advances per poll.
                if (startBeat >= activity.viewModel.notes[activity.currentStep].length * activity.micCycle + beatTotal.element) {
                    beatTotal.element += activity.viewModel.notes[activity.currentStep].length * activity.micCycle
                    activity.currentStep++
                }
            }
        }
        // The trailing notes are not counted when deciding whether the scored notes are finished.
        val threshold = activity.viewModel.notes.size - 1 - activity.viewModel.trailingCount
        if (activity.currentStep > threshold) {
            // Counts polls past the last scored note; the 49th poll ends the loop.
            repeatedBeats.element++
            if (repeatedBeats.element > 48) break
        } else if (activity.currentStep == threshold) {
            // recyclePitch runs on every poll while the last scored note is current.
            activity.recyclePitch()
        }
        delay(listenDelay)
    }
}
