package app.database

// Not built (build-excluded.txt): kind 1 of SessionInitLambda, which R8 merged in from Firebase
// Sessions (its settings datastore fallback). The app has no Firebase Sessions library.

import android.util.Log
import jc.f0_2
import jc.y0_2
import kotlinx.coroutines.flow.FlowCollector

private suspend fun sessionInitKind1(flowCollector: FlowCollector<Any?>, data: Any?, receiver: Any) {
    when (1) {
            1 -> {
                val error = data as Throwable
                // When the datastore fails to start, a fallback session is emitted instead of
                // rethrowing, so collectors still get a value.
                val fallbackSessionDetails = (receiver as y0_2).b.a(null)
                Log.d("FirebaseSessions", "Init session datastore failed with exception message: ${error.message}. Emit fallback session ${fallbackSessionDetails.a}")
                flowCollector.emit(f0_2(fallbackSessionDetails, null, null))
            }
    }
}
