package app.billing

// Not built (build-excluded.txt): variant 2 of PurchaseFlowMapper, which R8 merged in from
// DataStore (unwrapping its state). The app has no DataStore library.

import app.pipeline.c_2
import app.pipeline.f1_2
import app.pipeline.k0_2
import app.pipeline.v0_2
import kotlinx.coroutines.flow.FlowCollector

private suspend fun purchaseFlowMapperVariant2(next: FlowCollector<Any?>, value: Any?) {
    when (2) {
            2 -> {
                // Unwraps the DataStore state into its data value.
                val data = when (value) {
                    is v0_2<*> -> throw value.b
                    is c_2<*> -> value.b
                    is k0_2<*>, is f1_2 -> error(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                    )
                    else -> throw bb.n_2(false)
                }
                next.emit(data)
            }

    }
}
