/*
 * Wraps an upstream flow source and uses transform in one of several ways picked by mode. Mode 0
 * runs transform on a SafeCollector before the upstream emits. The other modes pass upstream
 * values through wrapping collectors that carry transform.
 */
package unnamed

import kotlin.coroutines.coroutineContext

public class TransformFlow<T>(public val upstream: FlowSource<T>, public val transform: suspend (Any?) -> Any?, val mode: Byte = 0) :
    FlowSource<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        when(mode) {
            0.toByte() -> {
                // Runs the action on a safe collector first, then collects the upstream into the original collector
                val flowCollector = SafeCollector(collector, coroutineContext)
                try {
                    this.transform(flowCollector)
                } finally {
                    // Runs in finally, so the safe collector is released even if transform throws;
                    // in that case upstream is never collected.
                    flowCollector.releaseIntercepted()
                }
                upstream.collect(collector)
            }

            1.toByte() -> {
                val flowCollector = BooleanHolder()
                upstream.collect(FlowOperator(flowCollector, collector, transform, 1))
            }

            2.toByte() -> {
                val flowCollector = ChainedFlowCollector(collector, transform, 0)
                upstream.collect(flowCollector)
            }

            else -> {
                // Any mode other than 0, 1 or 2 lands here, so mode 5 builds the same collector as
                // mode 3, with flag 2.
                val flowCollector = ChainedFlowCollector(collector, transform, 2)
                upstream.collect(flowCollector)
            }
        }
    }

}
