package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Passes each value through [nextEntry]; modes 0 and 1 forward its result, any other mode forwards the original value
class ChainedFlowCollector(
    val nextCollector: FlowCollector<Any?>,
    val nextEntry: suspend (Any?) -> Any?,
    val mode: Byte
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode.toInt()) {
            0 -> nextCollector.emit(nextEntry(value))
            1 -> nextCollector.emit(nextEntry(value))
            else -> {
                nextEntry(value)
                nextCollector.emit(value)
            }
        }
    }
}
