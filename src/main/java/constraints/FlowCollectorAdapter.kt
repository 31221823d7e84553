/*
 * Implements the collector method d by switching on kind, so primary and secondary are cast to
 * different types for each kind. Kind 0 reports to a StateListener. Kinds 1 and 2 test each value
 * with a predicate held in primary and can end collection by throwing ae.a_2 with this adapter.
 * Kind 3 runs an action and then forwards the value.
 */
package constraints

import tracking.TrackedItem

// The kind selects what primary and secondary hold and what an emitted value does
class FlowCollectorAdapter(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?,
) : zd.i {
    constructor(collector: zd.i, action: suspend (Any?) -> Unit) : this(collector, 3, action)

    // Sends START once, the first time a positive count arrives
    suspend fun handleCount(count: Int) {
        if (count > 0) {
            val started = primary as nd.o_2
            // The u flag on the shared nd.o_2 lets START go out at most once; counts 0, 2, 5 send
            // START only at 2.
            if (!started.u) {
                started.u = true
                (secondary as zd.i).d(zd.s0_2.START)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun d(value: Any?) {
        when (kind) {
            0 -> (primary as StateListener).onStateChanged(secondary as TrackedItem, value as ButtonState)

            1 -> {
                if ((primary as suspend (Any?) -> Boolean)(value)) {
                    (secondary as zd.i).d(value)
                } else {
                    throw ae.a_2(this)
                }
            }

            2 -> {
                // Kind 2 stores the first matching value in secondary's u and then throws; values
                // that fail the predicate are ignored.
                if ((primary as suspend (Any?) -> Boolean)(value)) {
                    (secondary as nd.r_2).u = value
                    throw ae.a_2(this)
                }
            }

            3 -> {
                (secondary as suspend (Any?) -> Unit)(value)
                (primary as zd.i).d(value)
            }

            else -> handleCount((value as Number).toInt())
        }
    }
}
