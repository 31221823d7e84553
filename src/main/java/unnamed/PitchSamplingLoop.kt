/*
 * Drives a fixed-rate sampling loop for a singing activity: on each tick, every intervalSeconds,
 * it sends a getpitch bang through PdBase once thresholdSeconds have elapsed, moves the activity
 * to the next note when the current note's length in beats has passed, and stops a set number of
 * ticks after the final note. Tick times come from the start time and the activity's tickCount
 * rather than from summed delays, so a late tick does not push later ones back. Before each
 * suspension the coroutine saves scope, startNanos and targetNanos and sets label, resuming at 1
 * after a delay and at 2 after a task on the main dispatcher.
 */
package unnamed

import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity
import org.puredata.core.PdBase

class PitchSamplingLoop(
    @JvmField val activity: LanbeNixActivity,
    @JvmField val intervalSeconds: Double,
    @JvmField val thresholdSeconds: Double,
    @JvmField val state: ScoreState,
    @JvmField val tracker: TimingState,
    continuation: Continuation?
) : SuspendLambda(2, continuation), Lambda2 {
    /**
     * nanoTime at the loop's first run; every deadline and elapsed time is measured from it.
     */
    @JvmField
    var startNanos: Long = 0L

    /**
     * Absolute nanoTime of the next tick, saved so a resumed delay keeps aiming at the same tick.
     */
    @JvmField
    var targetNanos: Long = 0L

    /**
     * Resume point: 0 fresh, 1 after a delay, 2 after the main-dispatcher task; other values are
     * rejected.
     */
    @JvmField
    var label: Byte = 0

    @JvmField
    var scope: Any? = null

    override fun create(value: Any?, continuation: Continuation?): Continuation {
        val c = PitchSamplingLoop(activity, intervalSeconds, thresholdSeconds, state, tracker, continuation)
        c.scope = value
        return c
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (create(value as CoroutineScope?, continuation as Continuation?) as PitchSamplingLoop).invokeSuspend(UnitResult.INSTANCE)
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val scope = this.scope as CoroutineScope?
        val label = this.label.toInt()
        val activity = this.activity
        var targetNanos = 0L
        var startNanos = 0L
        resumed@ do {
            if (label != 0) {
                if (label == 1) {
                    targetNanos = this.targetNanos
                    startNanos = this.startNanos
                    ResultChecks.throwOnFailure(obj)
                    break@resumed
                }
                if (label != 2) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                startNanos = this.startNanos
                ResultChecks.throwOnFailure(obj)
                // The tick that started the main-dispatcher task is counted here, because
                // suspending skipped the increment after withContext.
                activity.tickCount++
                if (0 != 0) {
                    return UnitResult.INSTANCE
                }
            } else {
                ResultChecks.throwOnFailure(obj)
                startNanos = System.nanoTime()
            }
            if (!CoroutineScopeHelper.isActive(scope)) {
                return UnitResult.INSTANCE
            }
            // Example: tickCount 10 and intervalSeconds 0.05 put the target 0.5 s, that is
            // 500,000,000 ns, after startNanos.
            targetNanos = (activity.tickCount * intervalSeconds * 1E09).toLong() + startNanos
        } while (false)

        while (CoroutineScopeHelper.isActive(scope)) {
            val remainingNanos = targetNanos - System.nanoTime()
            val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
            if (remainingNanos <= 0L) {
                val currentTime = (System.nanoTime() - startNanos) / 1E09
                val threshold = this.thresholdSeconds
                val counter = this.state
                // Before thresholdSeconds have elapsed, no pitch is requested and no note
                // advances, but ticks are still counted.
                if (currentTime >= threshold) {
                    PdBase.sendBang("getpitch")
                    // Notes advance only while the shared post-end counter is still zero.
                    if (counter.value == 0) {
                        val noteIndex = activity.currentNoteIndex
                        val viewModel = activity.lanbeNixViewModel ?: run {
                            NullChecks.throwUninitializedProperty("lanbeNixViewModel")
                            throw NullPointerException()
                        }
                        if (noteIndex < viewModel.notes.size) {
                            val tracker = this.tracker
                            val i00072 = tracker.value
                            val viewModel1 = activity.lanbeNixViewModel ?: run {
                                NullChecks.throwUninitializedProperty("lanbeNixViewModel")
                                throw NullPointerException()
                            }
                            // tracker.value holds the elapsed seconds at which the current note
                            // began; example: beatDuration 0.5 and duration 2 advance the note
                            // once 1 s has passed since that start, and tracker.value grows by 1.
                            if (currentTime >= (viewModel1.notes[activity.currentNoteIndex] as NoteEvent).duration * activity.beatDuration + i00072) {
                                val i00074 = tracker.value
                                val viewModel2 = activity.lanbeNixViewModel ?: run {
                                    NullChecks.throwUninitializedProperty("lanbeNixViewModel")
                                    throw NullPointerException()
                                }
                                tracker.value = (viewModel2.notes[activity.currentNoteIndex] as NoteEvent).duration * activity.beatDuration + i00074
                                activity.currentNoteIndex++
                            }
                        }
                    }
                }
                val viewModel = activity.lanbeNixViewModel ?: run {
                    NullChecks.throwUninitializedProperty("lanbeNixViewModel")
                    throw NullPointerException()
                }
                val lastIndex = viewModel.notes.size - 1
                val viewModel1 = activity.lanbeNixViewModel ?: run {
                    NullChecks.throwUninitializedProperty("lanbeNixViewModel")
                    throw NullPointerException()
                }
                // The last tailCount notes are not waited for; example: 10 notes and tailCount 2
                // give finalIndex 7.
                val finalIndex = lastIndex - viewModel1.tailCount
                val currentIndex = activity.currentNoteIndex
                val finished: Int
                if (currentIndex > finalIndex) {
                    // Keep sampling for a while after the last note before stopping.
                    if (++counter.value > 48.0) {
                        finished = 1
                    } else {
                        finished = 0
                    }
                } else {
                    // Each tick spent on finalIndex runs LanbeNixActivityTask on the main
                    // dispatcher and waits for it before counting the tick.
                    if (currentIndex == finalIndex) {
                        val dispatcher = MainDispatcherHolder.dispatcher
                        val task = LanbeNixActivityTask(activity, null, 3)
                        this.scope = scope
                        this.startNanos = startNanos
                        this.targetNanos = targetNanos
                        this.label = 2
                        if (CoroutineBuilders.withContext(dispatcher, task, this) === suspended) {
                            return suspended
                        }
                    }
                    finished = 0
                }
                activity.tickCount++
                if (finished == 0 && CoroutineScopeHelper.isActive(scope)) {
                    targetNanos = (activity.tickCount * intervalSeconds * 1E09).toLong() + startNanos
                    continue
                }
                break
            }
            // Waits of 5 ms or less are spun by looping again; longer waits sleep 4 ms short of
            // the deadline and poll the rest, so 20 ms remaining gives a 16 ms delay.
            val remainingMillis = remainingNanos / 1000000L
            if (remainingMillis <= 5L) {
                continue
            }
            val delayDuration = DurationConversions.toDuration(remainingMillis - 4L, DurationUnit.MILLISECONDS)
            this.scope = scope
            this.startNanos = startNanos
            this.targetNanos = targetNanos
            this.label = 1
            if (DelayHelper.delay(delayDuration, this) === suspended) {
                return suspended
            }
        }

        return UnitResult.INSTANCE
    }
}
