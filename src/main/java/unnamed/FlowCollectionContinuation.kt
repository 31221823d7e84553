/*
 * Runs one call to the host's current handler inside a coroutine, with the argument chosen by the
 * byte label. Labels 0 and 1 pass a new RecordBinder, label 2 passes the source given at
 * construction, and every other label passes a new ListPreferenceSummaryProvider. invoke clones
 * the instance for the given completion through create and starts it. The started flag, set just
 * before handle, routes a resumed call to finish with Unit. When host.handler is null, nothing is
 * called and the run finishes immediately with Unit.
 */
package unnamed

/**
 * source is read only by label 2 and may be null, in which case null is passed to the handler.
 */
class FlowCollectionContinuation(
    @JvmField val host: FlowHost,
    @JvmField val source: FlowSource?,
    completion: CoroutineContinuation?,
    @JvmField val label: Byte,
) : SuspendLambdaBase(2, completion), BinaryFunction {
    @JvmField
    var started = false

    /**
     * Keeps host, source and label and binds a new instance to the completion; labels other than
     * 0, 1 and 2 become 3.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        val label = this.label
        val source = this.source
        val host = this.host
        return when (label.toInt()) {
            0 -> FlowCollectionContinuation(host, source, completion, 0)
            1 -> FlowCollectionContinuation(host, source, completion, 1)
            2 -> FlowCollectionContinuation(host, source, completion, 2)
            else -> FlowCollectionContinuation(host, source, completion, 3)
        }
    }

    /**
     * Casts p1 to ScopeHandle and p2 to CoroutineContinuation, so other types throw. It then runs
     * a fresh copy from create with Unit as the resume value and returns its result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val label = this.label
        val unit = UnitValue.INSTANCE
        val scope = p1 as ScopeHandle?
        val completion = p2 as CoroutineContinuation?
        return when (label.toInt()) {
            0 -> (create(scope, completion) as FlowCollectionContinuation).invokeSuspend(unit)
            1 -> (create(scope, completion) as FlowCollectionContinuation).invokeSuspend(unit)
            2 -> (create(scope, completion) as FlowCollectionContinuation).invokeSuspend(unit)
            else -> (create(scope, completion) as FlowCollectionContinuation).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        var outcome: Any? = UnitValue.INSTANCE
        val host = this.host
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
                    // The handler is read from the host at run time, not captured at construction,
                    // so a handler assigned after this object was built is still used.
                    val handler = host.handler
                    // With no handler, started stays false and outcome stays Unit, so the
                    // coroutine completes without suspending.
                    if (handler != null) {
                        val binder = RecordBinder()
                        // Set before handle so that, if handle returns the suspension marker, the
                        // resumed call finishes instead of creating another RecordBinder and
                        // calling handle again.
                        this.started = true
                        if (handler.handle(binder, this) === suspended) {
                            outcome = suspended
                        }
                    }
                }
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
                    // Identical to label 0: a new RecordBinder is handed to the handler.
                    val handler = host.handler
                    if (handler != null) {
                        val binder = RecordBinder()
                        this.started = true
                        if (handler.handle(binder, this) === suspended) {
                            outcome = suspended
                        }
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
                    val handler = host.handler
                    if (handler != null) {
                        this.started = true
                        if (handler.handle(source, this) === suspended) {
                            outcome = suspended
                        }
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
                    val handler = host.handler
                    if (handler != null) {
                        // Each run creates its own ListPreferenceSummaryProvider for the handler.
                        val provider = ListPreferenceSummaryProvider()
                        this.started = true
                        if (handler.handle(provider, this) === suspended) {
                            outcome = suspended
                        }
                    }
                }
                return outcome
            }
        }
    }
}
