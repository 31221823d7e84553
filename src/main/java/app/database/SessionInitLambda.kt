package app.database

import android.util.Log
import app.billing.BillingLaunchCoroutine
import constraints.FlowWrapper
import jc.f0_2
import jc.y0_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// kind selects which flow step runs against the captured receiver
class SessionInitLambda(private val kind: Int, private val receiver: Any) : suspend (FlowCollector<Any?>, Any?) -> Any? {

    /**
     * This constructor always selects kind 0, the sheet cache step.
     */
    constructor(sheetViewModel: SheetViewModel) : this(0, sheetViewModel)

    override suspend fun invoke(flowCollector: FlowCollector<Any?>, data: Any?): Any? {
        when (this.kind) {
            0 -> {
                val list = data as List<*>
                flowCollector.emitAll(FlowWrapper(CacheSaveQueueInitializer(list, receiver as SheetViewModel, null)))
            }

            1 -> {
                val error = data as Throwable
                // When the datastore fails to start, a fallback session is emitted instead of
                // rethrowing, so collectors still get a value.
                val fallbackSessionDetails = (receiver as y0_2).b.a(null)
                Log.d("FirebaseSessions", "Init session datastore failed with exception message: ${error.message}. Emit fallback session ${fallbackSessionDetails.a}")
                flowCollector.emit(f0_2(fallbackSessionDetails, null, null))
            }

            else -> {
                flowCollector.emit((receiver as BillingLaunchCoroutine).invoke(data))
            }
        }
        return Unit
    }
}
