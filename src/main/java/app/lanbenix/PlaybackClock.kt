package app.lanbenix

import app.holder.CounterHolder
import app.holder.DoubleHolder
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import kotlinx.coroutines.CoroutineScope
import org.puredata.core.PdBase
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * The attempt's pitch job, launched by the start button: has Pd record the attempt into
 * recordedAttempt.wav, then runs the sampling loop ([listenToMic]) that asks for the pitch every
 * [listenDelay] ms, starting from the holders' values.
 */
class PlaybackClock(
    private val activity: SightSingingActivity,
    private val repeatedBeats: CounterHolder,
    private val beatTotal: DoubleHolder,
    private val listenDelay: Long,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PdBase.sendList("open", File(activity.filesDir, "recordedAttempt.wav").absolutePath)
        val repeated = Ref.IntRef().apply { element = repeatedBeats.value }
        val total = Ref.DoubleRef().apply { element = beatTotal.value }
        scope.listenToMic(activity, repeated, total, listenDelay)
    }
}
