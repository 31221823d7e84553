/*
 * Emits a single event on the owner's events stream from a coroutine body whose behaviour is fixed
 * by the byte label given at construction. Labels 4, 5 and 8 also set ModeSelector's exercise type
 * and call ModeSelector.init before emitting the shared OpenExerciseEvent. A caller invokes the
 * two-argument function with a scope and a completion, and invoke builds a fresh copy bound to
 * that completion through create and runs it with invokeSuspend. The started flag carries a run
 * across a suspension: it is set just before the emit, so a resumed call takes the started branch
 * and ends with Unit instead of repeating the action.
 */
package unnamed

import android.content.Context

/**
 * Label selects the action run by invokeSuspend. 0 is statistics, 1 settings, 2 exercise, 3
 * tutorial, 4 dictation mode plus exercise, 5 singing mode plus exercise, 6 exercise list, 7 help,
 * 8 sight-singing mode plus exercise, 9 feedback and 10 purchase. Every other value emits the
 * exercise event without a mode change. The arity of 2 handed to SuspendLambdaBase matches invoke
 * taking a scope and a completion.
 */
class EarTrainingModeEmitter(
    @JvmField val owner: EarTrainingOwner,
    completion: CoroutineContinuation?,
    @JvmField val label: Byte,
) : SuspendLambdaBase(2, completion), BinaryFunction {
    /**
     * False until the action has been started. invokeSuspend sets it immediately before emit, and
     * because create returns a new instance it starts false on every run.
     */
    @JvmField
    var started = false

    /**
     * Shorthand that fixes the label at 6, the variant that emits a new OpenExerciseListEvent.
     */
    constructor(owner: EarTrainingOwner, completion: CoroutineContinuation?) : this(owner, completion, 6)

    /**
     * Copies owner and label into a new instance tied to the given completion, so each invoke runs
     * with its own started flag; the incoming value is ignored. Labels outside 0 to 10 are
     * collapsed to 11, which invokeSuspend handles in its catch-all branch exactly like label 2.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        val label = this.label
        val owner = this.owner
        return when (label.toInt()) {
            0 -> EarTrainingModeEmitter(owner, completion, 0)
            1 -> EarTrainingModeEmitter(owner, completion, 1)
            2 -> EarTrainingModeEmitter(owner, completion, 2)
            3 -> EarTrainingModeEmitter(owner, completion, 3)
            4 -> EarTrainingModeEmitter(owner, completion, 4)
            5 -> EarTrainingModeEmitter(owner, completion, 5)
            6 -> EarTrainingModeEmitter(owner, completion)
            7 -> EarTrainingModeEmitter(owner, completion, 7)
            8 -> EarTrainingModeEmitter(owner, completion, 8)
            9 -> EarTrainingModeEmitter(owner, completion, 9)
            10 -> EarTrainingModeEmitter(owner, completion, 10)
            else -> EarTrainingModeEmitter(owner, completion, 11)
        }
    }

    /**
     * p1 must be a ScopeHandle or null and p2 a CoroutineContinuation or null, otherwise the casts
     * throw ClassCastException. Every label takes the same path: a fresh copy from create is
     * started with Unit as its resume value. Whatever invokeSuspend returns, either Unit or the
     * suspension marker, goes back to the caller.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val label = this.label
        val unit = UnitValue.INSTANCE
        val scope = p1 as ScopeHandle?
        val completion = p2 as CoroutineContinuation?
        return when (label.toInt()) {
            0 -> (create(scope, completion) as EarTrainingModeEmitter).invokeSuspend(unit)
            1 -> (create(scope, completion) as EarTrainingModeEmitter).invokeSuspend(unit)
            2 -> (create(scope, completion) as EarTrainingModeEmitter).invokeSuspend(unit)
            3 -> (create(scope, completion) as EarTrainingModeEmitter).invokeSuspend(unit)
            4 -> (create(scope, completion) as EarTrainingModeEmitter).invokeSuspend(unit)
            5 -> (create(scope, completion) as EarTrainingModeEmitter).invokeSuspend(unit)
            6 -> (create(scope, completion) as EarTrainingModeEmitter).invokeSuspend(unit)
            7 -> (create(scope, completion) as EarTrainingModeEmitter).invokeSuspend(unit)
            8 -> (create(scope, completion) as EarTrainingModeEmitter).invokeSuspend(unit)
            9 -> (create(scope, completion) as EarTrainingModeEmitter).invokeSuspend(unit)
            10 -> (create(scope, completion) as EarTrainingModeEmitter).invokeSuspend(unit)
            else -> (create(scope, completion) as EarTrainingModeEmitter).invokeSuspend(unit)
        }
    }

    /**
     * On the first call started is false, so the method checks the resume value, performs the
     * label's action and emits. If emit returns the suspension marker, that marker is returned,
     * and on the later call with the emit's outcome the started branch finishes with Unit.
     * Example: label 7 emits OpenHelpEvent; an emit that completes at once yields Unit, while a
     * suspending one yields the marker first and Unit on resume.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        // One OpenExerciseEvent instance is shared by labels 2, 4, 5, 8 and the catch-all, so
        // those variants differ only in the mode they set beforehand.
        val openExercise = OpenExerciseEvent.INSTANCE
        var outcome: Any? = UnitValue.INSTANCE
        val owner = this.owner
        // Compared by identity against emit's return value to tell a real suspension from an
        // immediate completion.
        val suspended = SuspensionMarker.COROUTINE_SUSPENDED
        when (label.toInt()) {
            0 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        DictationUtils.unwrapAndThrow(result)
                    } else {
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    val events = owner.events
                    // Must be set before emit rather than after: if emit suspends, this method
                    // returns at once, and the next entry would otherwise emit OpenStatisticsEvent
                    // a second time.
                    this.started = true
                    if (events.emit(OpenStatisticsEvent.INSTANCE, this) === suspended) {
                        outcome = suspended
                    }
                }
                // Returns Unit when the emit finished without suspending, or the suspension marker
                // to hand control back to the caller until resumption.
                return outcome
            }
            1 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        DictationUtils.unwrapAndThrow(result)
                    } else {
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    val events = owner.events
                    this.started = true
                    if (events.emit(OpenSettingsEvent.INSTANCE, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            2 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        DictationUtils.unwrapAndThrow(result)
                    } else {
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    val events = owner.events
                    this.started = true
                    if (events.emit(openExercise, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            3 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        DictationUtils.unwrapAndThrow(result)
                    } else {
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    val events = owner.events
                    this.started = true
                    if (events.emit(OpenTutorialEvent.INSTANCE, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            4 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        DictationUtils.unwrapAndThrow(result)
                    } else {
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    // The exercise type is assigned and ModeSelector initialised before the emit,
                    // so the mode is already in place when OpenExerciseEvent goes out. A resumed
                    // call skips these steps and does not reset the mode.
                    ModeSelector.instance().exerciseType = ExerciseType.EAR_TRAINING_DICTATION
                    val applicationContext: Context = owner.context.applicationContext
                    ModeSelector.init(applicationContext)
                    val events = owner.events
                    this.started = true
                    if (events.emit(openExercise, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            5 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        DictationUtils.unwrapAndThrow(result)
                    } else {
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    // Same sequence as label 4, but selecting EAR_TRAINING_SINGING.
                    ModeSelector.instance().exerciseType = ExerciseType.EAR_TRAINING_SINGING
                    val applicationContext: Context = owner.context.applicationContext
                    ModeSelector.init(applicationContext)
                    val events = owner.events
                    this.started = true
                    if (events.emit(openExercise, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            6 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        DictationUtils.unwrapAndThrow(result)
                    } else {
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    val events = owner.events
                    // Unlike the other variants, this one builds a new OpenExerciseListEvent on
                    // every run instead of emitting a shared instance.
                    val listEvent = OpenExerciseListEvent()
                    this.started = true
                    if (events.emit(listEvent, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            7 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        DictationUtils.unwrapAndThrow(result)
                    } else {
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    val events = owner.events
                    this.started = true
                    if (events.emit(OpenHelpEvent.INSTANCE, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            8 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        DictationUtils.unwrapAndThrow(result)
                    } else {
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    // Same mode-then-emit sequence as labels 4 and 5, selecting SIGHT_SINGING.
                    ModeSelector.instance().exerciseType = ExerciseType.SIGHT_SINGING
                    val applicationContext: Context = owner.context.applicationContext
                    ModeSelector.init(applicationContext)
                    val events = owner.events
                    this.started = true
                    if (events.emit(openExercise, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            9 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        DictationUtils.unwrapAndThrow(result)
                    } else {
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    val events = owner.events
                    this.started = true
                    if (events.emit(OpenFeedbackEvent.INSTANCE, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            10 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        DictationUtils.unwrapAndThrow(result)
                    } else {
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    val events = owner.events
                    this.started = true
                    if (events.emit(OpenPurchaseEvent.INSTANCE, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val started = this.started
                if (started) {
                    if (started) {
                        DictationUtils.unwrapAndThrow(result)
                    } else {
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    val events = owner.events
                    this.started = true
                    if (events.emit(openExercise, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
