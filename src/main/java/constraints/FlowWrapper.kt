/*
 * Acts as a flow whose collect method a dispatches on kind. Kind 0 combines an array of flows
 * through combineArrays. Kinds 1 to 3 pass a ForwardingCollector with modes 2, 3 and 4 to three
 * upstream types. Any other kind runs the block from the secondary constructor.
 */
package constraints

import ae.a
import ae.x_2
import collectors.ForwardingCollector
import kotlin.coroutines.coroutineContext

// The kind selects which upstream the source is and how it is collected
class FlowWrapper(val kind: Int, val source: Any?) : zd.h_2 {
    constructor(block: suspend zd.i.() -> Unit) : this(4, block)

    override suspend fun a(collector: zd.i) {
        when (kind) {
            0 -> {
                val flows = source as Array<zd.h_2>
                collector.a(flows, ArraySupplier(0, flows)) { combineArrays(it) }
            }

            1 -> (source as zd.p_2).a(ForwardingCollector(collector, 2))

            2 -> (source as zd.r_2).a(ForwardingCollector(collector, 3))

            3 -> (source as zd.b1_2).a(ForwardingCollector(collector, 4))

            else -> {
                // The block emits through x_2, which wraps the collector and the current context;
                // q sits in finally, so it runs even when the block throws.
                val safeCollector = x_2(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (source as suspend zd.i.() -> Unit)(safeCollector)
                } finally {
                    safeCollector.q()
                }
            }
        }
    }
}
