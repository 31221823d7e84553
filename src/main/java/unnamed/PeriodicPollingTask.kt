/*
 * Runs one short timed sequence per instance in a coroutine, chosen by the byte label. Label 0
 * waits 1500 ms and emits MeasureReachedEvent on the owner's sessionEvents only if currentMeasure
 * equals lastMeasure. Label 1 waits 2000 ms and emits DelayElapsedEvent there. Label 2 emits
 * MessageShowEvent then MessageResetEvent on messageEvents with no wait. Any other label waits
 * 1000 ms and emits MessageTimeoutEvent on messageEvents. invoke clones the instance through
 * create and starts it, and the state byte records how far the run got so a resume continues from
 * the right step.
 */
package unnamed

class PeriodicPollingTask(
    @JvmField val owner: DatabaseViewModelHolder,
    completion: CoroutineContinuation?,
    @JvmField val label: Byte,
) : SuspendLambdaBase(2, completion), BinaryFunction {
    /**
     * 0 before the first step; 1 once the first delay, or for label 2 the first emit, has been
     * started; 2 once the final emit has been started. Each value is stored before the call that
     * may suspend.
     */
    @JvmField
    var state: Byte = 0

    /**
     * Binds a new instance, with state 0, to the completion; labels outside 0 to 2 become 3.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        return when (label.toInt()) {
            0 -> PeriodicPollingTask(owner, completion, 0)
            1 -> PeriodicPollingTask(owner, completion, 1)
            2 -> PeriodicPollingTask(owner, completion, 2)
            else -> PeriodicPollingTask(owner, completion, 3)
        }
    }

    /**
     * Casts p1 and p2, so other argument types throw, then starts a fresh copy with Unit as its
     * resume value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val label = this.label
        val unit = UnitValue.INSTANCE
        val scope = p1 as ScopeHandle?
        val completion = p2 as CoroutineContinuation?
        return when (label.toInt()) {
            0 -> (create(scope, completion) as PeriodicPollingTask).invokeSuspend(unit)
            1 -> (create(scope, completion) as PeriodicPollingTask).invokeSuspend(unit)
            2 -> (create(scope, completion) as PeriodicPollingTask).invokeSuspend(unit)
            else -> (create(scope, completion) as PeriodicPollingTask).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        val milliseconds = DurationUnitKind.MILLISECONDS
        var outcome: Any? = UnitValue.INSTANCE
        val owner = this.owner
        val suspended = SuspensionMarker.COROUTINE_SUSPENDED
        when (label.toInt()) {
            0 -> {
                val state = this.state
                // Resume dispatch: state 2 means the final emit has completed and the run ends
                // with Unit, while state 1 continues with the step after the delay.
                if (state.toInt() != 0) {
                    if (state.toInt() != 1) {
                        if (state.toInt() == 2) {
                            DictationUtils.unwrapAndThrow(result)
                            return outcome
                        }
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    DictationUtils.unwrapAndThrow(result)
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    val delayMillis = DurationHelper.fromLong(1500L, milliseconds)
                    this.state = 1
                    if (DelayHelper.delayFor(delayMillis, this) === suspended) {
                        return suspended
                    }
                }
                // Checked after the delay, so the values compared are those 1500 ms later, not at
                // launch; currentMeasure is converted with toInt() first. If the values differ,
                // the run ends with Unit and nothing is emitted: 6 against 7 stops here, while 7
                // against 7 emits.
                if (owner.currentMeasure.toInt() != owner.lastMeasure) {
                    return outcome
                }
                val events = owner.sessionEvents
                // Stored before emit so a resume after a suspended emit takes the state 2 branch
                // and returns Unit instead of emitting again.
                this.state = 2
                if (events.emit(MeasureReachedEvent.INSTANCE, this) !== suspended) {
                    return outcome
                }
                outcome = suspended
                return outcome
            }
            1 -> {
                val state = this.state
                if (state.toInt() != 0) {
                    if (state.toInt() != 1) {
                        if (state.toInt() == 2) {
                            DictationUtils.unwrapAndThrow(result)
                            return outcome
                        }
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    DictationUtils.unwrapAndThrow(result)
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    // Same pattern as label 0 but with a 2000 ms delay and no measure check, so
                    // the event is emitted unconditionally.
                    val delayMillis = DurationHelper.fromInt(2000, milliseconds)
                    this.state = 1
                    if (DelayHelper.delayFor(delayMillis, this) === suspended) {
                        return suspended
                    }
                }
                val events = owner.sessionEvents
                this.state = 2
                if (events.emit(DelayElapsedEvent.INSTANCE, this) !== suspended) {
                    return outcome
                }
                outcome = suspended
                return outcome
            }
            2 -> {
                val state = this.state
                if (state.toInt() != 0) {
                    if (state.toInt() != 1) {
                        if (state.toInt() == 2) {
                            DictationUtils.unwrapAndThrow(result)
                            return outcome
                        }
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    DictationUtils.unwrapAndThrow(result)
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    val messages = owner.messageEvents
                    // Here the first suspension point is an emit rather than a delay. State 1
                    // marks that MessageShowEvent has been handed over, and on resume execution
                    // goes straight to MessageResetEvent.
                    this.state = 1
                    if (messages.emit(MessageShowEvent.INSTANCE, this) === suspended) {
                        return suspended
                    }
                }
                val messages = owner.messageEvents
                this.state = 2
                if (messages.emit(MessageResetEvent.INSTANCE, this) !== suspended) {
                    return outcome
                }
                outcome = suspended
                return outcome
            }
            else -> {
                val state = this.state
                if (state.toInt() != 0) {
                    if (state.toInt() != 1) {
                        if (state.toInt() == 2) {
                            DictationUtils.unwrapAndThrow(result)
                            return outcome
                        }
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    DictationUtils.unwrapAndThrow(result)
                } else {
                    DictationUtils.unwrapAndThrow(result)
                    // Catch-all for label 3 and anything else: a 1000 ms wait before
                    // MessageTimeoutEvent.
                    val delayMillis = DurationHelper.fromInt(1000, milliseconds)
                    this.state = 1
                    if (DelayHelper.delayFor(delayMillis, this) === suspended) {
                        return suspended
                    }
                }
                val messages = owner.messageEvents
                this.state = 2
                if (messages.emit(MessageTimeoutEvent.INSTANCE, this) !== suspended) {
                    return outcome
                }
                outcome = suspended
                return outcome
            }
        }
    }
}
