/*
 * Treats each upstream value as a map, looks up one of the two keys, and forwards the result
 * downstream.
 */
package app.billing

import kotlinx.coroutines.flow.FlowCollector

class MapKeyLookup(
    private val next: FlowCollector<Any?>,
    private val keys: LookupKeys,
    // Selects which of the two keys is looked up.
    val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a map throws ClassCastException, and a missing key forwards null.
        val map = value as Map<*, *>
        val entry = when (variant) {
            0 -> map[keys.firstKey]
            else -> map[keys.secondKey]
        }
        return next.emit(entry)
    }
}
