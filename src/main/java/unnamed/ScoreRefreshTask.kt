/*
 * Waits a given number of seconds in a coroutine, then scrolls the activity's score view to the
 * view model's current scroll position. When the training session has swing, it also moves the
 * recording player to the matching point in the recording. The delay, target position and session
 * are fixed at construction, and everything read from the activity is read after the delay.
 */
package unnamed

import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity

class ScoreRefreshTask(
    @JvmField val delaySeconds: Double,
    @JvmField val activity: LanbeNixActivity,
    @JvmField val state: TrainingSession,
    @JvmField val position: Double,
    completion: CoroutineContinuation?,
) : SuspendLambdaBase(2, completion), BinaryFunction {
    @JvmField
    var started = false

    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        val state = this.state
        val position = this.position
        return ScoreRefreshTask(delaySeconds, activity, state, position, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ScopeHandle?, p2 as CoroutineContinuation?) as ScoreRefreshTask).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val started = this.started
        if (started) {
            if (!started) {
                IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            DictationUtils.unwrapAndThrow(result)
        } else {
            DictationUtils.unwrapAndThrow(result)
            // Seconds become milliseconds here: 0.25 gives 250.0.
            val delayMillis = DurationHelper.fromDouble(this.delaySeconds * 1000.0)
            // Set before the delay so a resume skips straight to the refresh instead of waiting
            // again.
            this.started = true
            val delayResult = DelayHelper.delayFor(delayMillis, this)
            val suspended = SuspensionMarker.COROUTINE_SUSPENDED
            if (delayResult === suspended) {
                return suspended
            }
        }
        val activity = this.activity
        val view: ScoreContainerView = activity.scoreContainerView
        val viewModel = activity.lanbeNixViewModel
        view.autoScroll(viewModel.scrollPosition)
        if (state.hasSwing()) {
            val viewModel1 = activity.lanbeNixViewModel
            val offset = viewModel1.recordingOffset
            val position = this.position
            // Positions before the recording offset leave the player alone. Example: position 12.5
            // with offset 2.0 gives (12.5 - 2.0) * 1000 = 10500 ms, used as a seek if the player
            // is already playing or as the start of a new playback.
            if (position >= offset) {
                val player = activity.recordingPlayer
                val startPositionInMillis = (position - offset) * 1000.0
                if (player.playing) {
                    player.seekTo(startPositionInMillis)
                } else {
                    player.play(true, startPositionInMillis)
                }
            }
        }
        return UnitValue.INSTANCE
    }
}
