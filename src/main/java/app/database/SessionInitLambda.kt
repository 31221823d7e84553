/*
 * Adapts a kind code and a captured receiver into a suspend function of a flow collector and a
 * value, emitting either a nested flow or a single computed value. Kind 0 needs a SheetViewModel
 * receiver and any other kind a BillingLaunchCoroutine.
 */
package app.database

import app.billing.BillingLaunchCoroutine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

// kind selects which flow step runs against the captured receiver
class SessionInitLambda(private val kind: Int, private val receiver: Any) : suspend (FlowCollector<Any?>, Any?) -> Any? {

    /**
     * Kind 0 is the only form the secondary constructor builds.
     */
    constructor(sheetViewModel: SheetViewModel) : this(0, sheetViewModel)

    override suspend fun invoke(flowCollector: FlowCollector<Any?>, data: Any?): Any? {
        when (this.kind) {
            0 -> {
                val list = data as List<*>
                // The incoming value must be a List, or the cast throws; every item the nested
                // flow emits is forwarded in order.
                flowCollector.emitAll(flow { CacheSaveQueueInitializer(list, receiver as SheetViewModel, null).invoke(this) })
            }

            else -> {
                // The value must be a CoroutineScope and the receiver a BillingLaunchCoroutine, or
                // the casts throw.
                flowCollector.emit((receiver as BillingLaunchCoroutine).invoke(data as kotlinx.coroutines.CoroutineScope))
            }
        }
        return Unit
    }
}
