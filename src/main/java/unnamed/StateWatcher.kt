/*
 * Builds suspend blocks over source.values(): one stores each value in latestValue, the other
 * returns the first, and upstream errors are caught and dropped.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

fun StateOwner.watchState(): suspend CoroutineScope.() -> Unit = {
    source.values().catch {
    }.collect {
        latestValue.set(it)
    }
}

fun StateOwner.watchStateAlternate(): suspend CoroutineScope.() -> Any? = {
    source.values().catch {
    }.first()
}
