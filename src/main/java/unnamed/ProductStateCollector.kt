/*
 * Maps table 0 to DismissState, 1 to MiniGameState and any other value to SkipState, then emits it
 * on the owner's state flow.
 */
package unnamed

suspend fun ProductStateCollector(stateOwner: ProductStateOwner, table: Byte) = stateOwner.stateFlow.emit(
    when (table.toInt()) {
        0 -> DismissState
        1 -> MiniGameState
        else -> SkipState
    }
)
