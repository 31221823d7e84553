/*
 * When invoked, wraps the stored message in a ShowErrorEvent and emits it on the view model's
 * mutable event flow.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope

class MessageEmitter(
    private val repository: BillingViewModel,
    private val message: String,
    // Every variant emits the same error event.
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val event = ShowErrorEvent(message)
        repository.mutableEventFlow.emit(event)
    }
}
