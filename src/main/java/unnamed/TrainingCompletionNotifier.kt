/*
 * Posts one of three delayed notifications from a LanbeNixViewModel about a training session, with
 * variant choosing which. Each variant waits 2000 ms, builds an event and emits it: variant 0 a
 * PhaseCompletedEvent on phaseEvents, variant 1 a TodayCompletedMessage and variant 2 a
 * StageCompletedMessage on messageEvents, the last two carrying localized text. state marks the
 * resume point: 0 before the delay, 1 after it, 2 after the emit, with other values rejected.
 * Variant 0 also clears the view model's completionJob when it finishes.
 */
package unnamed

import android.content.res.Resources
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingData
import java.util.ArrayList

class TrainingCompletionNotifier : SuspendLambda, Lambda2 {
    @JvmField
    var state: Byte = 0

    /**
     * Fixed per instance; create passes it on so the copy runs the same branch.
     */
    @JvmField
    val variant: Byte

    @JvmField
    val viewModel: LanbeNixViewModel

    @JvmField
    val session: TrainingSession

    /**
     * Used for variants 1 and 2; its argument order differs from the other constructor.
     */
    constructor(session: TrainingSession, viewModel: LanbeNixViewModel, continuation: Continuation?, variant: Byte) : super(2, continuation) {
        this.variant = variant
        this.session = session
        this.viewModel = viewModel
    }

    /**
     * Always gives variant 0.
     */
    constructor(viewModel: LanbeNixViewModel, session: TrainingSession, continuation: Continuation?) : super(2, continuation) {
        this.variant = 0
        this.viewModel = viewModel
        this.session = session
    }

    /**
     * The scope passed in is not stored; the copy needs only the view model, session and variant.
     */
    override fun create(value: Any?, continuation: Continuation?): Continuation {
        val variant = this.variant
        val viewModel = this.viewModel
        val session = this.session
        return when (variant.toInt()) {
            0 -> TrainingCompletionNotifier(viewModel, session, continuation)
            1 -> TrainingCompletionNotifier(session, viewModel, continuation, 1)
            else -> TrainingCompletionNotifier(session, viewModel, continuation, 2)
        }
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        val variant = this.variant
        val unit: Any = UnitResult.INSTANCE
        val scope = value as CoroutineScope?
        val completion = continuation as Continuation?
        return when (variant.toInt()) {
            0 -> (create(scope, completion) as TrainingCompletionNotifier).invokeSuspend(unit)
            1 -> (create(scope, completion) as TrainingCompletionNotifier).invokeSuspend(unit)
            else -> (create(scope, completion) as TrainingCompletionNotifier).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val variant = this.variant
        val unit: Any = UnitResult.INSTANCE
        val milliseconds = DurationUnit.MILLISECONDS
        val coroutineSingletons: Any = CoroutineSingletons.COROUTINE_SUSPENDED
        val viewModel = this.viewModel
        val session = this.session
        when (variant.toInt()) {
            0 -> {
                val i: Int = this.state.toInt()
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            ResultChecks.throwOnFailure(obj)
                            viewModel.completionJob = null
                            return unit
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(obj)
                } else {
                    ResultChecks.throwOnFailure(obj)
                    // The delay comes before any session data is read, so the values used are
                    // those present 2 s after launch.
                    val delayDuration = DurationConversions.toDuration(2000L, milliseconds)
                    this.state = 1
                    if (DelayHelper.delay(delayDuration, this) === coroutineSingletons) {
                        return coroutineSingletons
                    }
                }
                // pendingPhase is read after the delay; if it is null then, nothing is emitted and
                // completionJob is still cleared.
                val completedPhase = viewModel.pendingPhase
                if (completedPhase == null) {
                    viewModel.completionJob = null
                    return unit
                }
                val currentPhase = session.phase
                // The flag is true only when the session has moved to a phase that is neither NONE
                // nor the completed one; example: completed phase A while the session is in phase
                // B gives true.
                val z = !(currentPhase == DiagnosticPhase.NONE || currentPhase == completedPhase)
                val events = viewModel.phaseEvents
                val event = PhaseCompletedEvent(completedPhase, z)
                this.state = 2
                // If emit suspends, completionJob is cleared later when the coroutine resumes at
                // state 2.
                if (events.emit(event, this) !== coroutineSingletons) {
                    viewModel.completionJob = null
                    return unit
                }
                return coroutineSingletons
            }

            1 -> {
                val i: Int = this.state.toInt()
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            ResultChecks.throwOnFailure(obj)
                            return unit
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(obj)
                } else {
                    ResultChecks.throwOnFailure(obj)
                    val delayDuration = DurationConversions.toDuration(2000L, milliseconds)
                    this.state = 1
                    if (DelayHelper.delay(delayDuration, this) === coroutineSingletons) {
                        return coroutineSingletons
                    }
                }
                val trainingData: TrainingData = session.trainingData
                val resources: Resources = viewModel.application.getResources()
                // The percentage fills the first format argument and the plan name the second.
                val progressPercentage = trainingData.getProgressPercentage()
                val message = resources.getString(
                    R.string.training_completed_message_today,
                    progressPercentage,
                    trainingData.planName
                )
                val messages = viewModel.messageEvents
                val event = TodayCompletedMessage(message)
                this.state = 2
                if (messages.emit(event, this) !== coroutineSingletons) {
                    return unit
                }
                return coroutineSingletons
            }

            else -> {
                val i: Int = this.state.toInt()
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            ResultChecks.throwOnFailure(obj)
                            return unit
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(obj)
                } else {
                    ResultChecks.throwOnFailure(obj)
                    val delayDuration = DurationConversions.toDuration(2000L, milliseconds)
                    this.state = 1
                    if (DelayHelper.delay(delayDuration, this) === coroutineSingletons) {
                        return coroutineSingletons
                    }
                }
                // The stage title comes from the plan for the resolved phase; a stage index
                // outside that plan's stages gives an empty title.
                val phase = PhaseResolver.resolve(session.phase)
                val trainingData: TrainingData = session.trainingData
                val stage = trainingData.stage
                val stages: ArrayList<*> = TrainingPlans.planFor(phase, viewModel.application).stages
                val stageTitle = if (stage >= 0 && stage < stages.size) (stages[stage] as TrainingStage).title else ""
                val resources: Resources = viewModel.application.getResources()
                // The stage number is shown one-based, so stage 0 is formatted as 1.
                val message = resources.getString(
                    R.string.training_completed_message_stage,
                    trainingData.planName,
                    trainingData.stage + 1,
                    stageTitle
                )
                val messages = viewModel.messageEvents
                val event = StageCompletedMessage(message)
                this.state = 2
                if (messages.emit(event, this) !== coroutineSingletons) {
                    return unit
                }
                return coroutineSingletons
            }
        }
    }
}
