/*
 * Acts as a three-argument suspending catch handler for a flow: when invoked with a collector and
 * the thrown error, it builds a fresh instance carrying both, logs a warning and emits
 * SettingsDefaults.EMPTY_PREFERENCES in place of the values that failed to load. The started flag
 * separates the first run, which does the work, from a resume after emit suspended, which only
 * rethrows a failure result. Variant 0 and every other variant run the same steps.
 */
package unnamed

import android.util.Log

class ConfigFlowErrorHandler(
    arity: Int,
    continuation: Continuation?,
    @JvmField val variant: Byte
) : SuspendLambda(arity, continuation), Lambda3 {
    /**
     * Set just before emit, so a resume after suspension skips the logging and emitting branch.
     */
    @JvmField
    var started: Boolean = false

    /**
     * Filled by invoke and cleared before emit, so this instance no longer holds the downstream
     * collector once emitting has begun.
     */
    @JvmField
    var collector: FlowCollector? = null

    /**
     * Only used to build the warning text; a null cause appears as "null" in the log.
     */
    @JvmField
    var cause: Throwable? = null

    /**
     * Each call creates a new handler instead of reusing this one, so the instance acting as the
     * operator keeps no per-run state; variant is passed on so the copy takes the same branch.
     */
    override fun invoke(flowCollector: Any?, th: Any?, continuation: Any?): Any? {
        val variant = this.variant
        val unit: Any = UnitResult.INSTANCE
        val collector = flowCollector as FlowCollector?
        val error = th as Throwable?
        val completion = continuation as Continuation?
        return when (variant.toInt()) {
            0 -> {
                val handler = ConfigFlowErrorHandler(3, completion, 0)
                handler.collector = collector
                handler.cause = error
                handler.invokeSuspend(unit)
            }

            else -> {
                val handler = ConfigFlowErrorHandler(3, completion, 1)
                handler.collector = collector
                handler.cause = error
                handler.invokeSuspend(unit)
            }
        }
    }

    /**
     * Returns Unit when emit finishes without suspending, or COROUTINE_SUSPENDED, after which emit
     * resumes this same instance with its result.
     */
    override fun invokeSuspend(obj: Any?): Any? {
        val variant = this.variant
        var outcome: Any? = UnitResult.INSTANCE
        val coroutineSingletons: Any = CoroutineSingletons.COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(obj)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    // A failure result given on the first run is rethrown before anything is
                    // logged.
                    ResultChecks.throwOnFailure(obj)
                    val flowCollector = this.collector
                    Log.w("FirebaseSessions", "Failed to read config values: " + cause)
                    val obj2 = SettingsDefaults.EMPTY_PREFERENCES
                    // Cleared before emitting; the local copy keeps the reference for this one
                    // call.
                    this.collector = null
                    this.started = true
                    // The !! relies on invoke having set collector; running invokeSuspend on an
                    // instance that invoke did not create throws here.
                    if (flowCollector!!.emit(obj2, this) === coroutineSingletons) {
                        outcome = coroutineSingletons
                    }
                }
                return outcome
            }

            else -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(obj)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(obj)
                    val flowCollector = this.collector
                    Log.w("FirebaseSessions", "Failed to read config values: " + cause)
                    val obj2 = SettingsDefaults.EMPTY_PREFERENCES
                    this.collector = null
                    this.started = true
                    if (flowCollector!!.emit(obj2, this) === coroutineSingletons) {
                        outcome = coroutineSingletons
                    }
                }
                return outcome
            }
        }
    }
}
