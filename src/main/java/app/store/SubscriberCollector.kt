/*
 * Used as a suspend block on a scope, it collects the view model's eventFlow and passes each event
 * to SuspendAction(4, parent).
 */
package app.store

import androidx.lifecycle.whenStarted
import app.billing.BillingViewModel
import app.billing.SuspendAction
import kotlinx.coroutines.CoroutineScope

class SubscriberCollector(private val parent: StoreAllPlansDialogFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observeSharedEvents()

    suspend fun collectSharedEvents() {
        parent.getViewModel().eventFlow.collect(SuspendAction(4, parent))
    }

    suspend fun observeSharedEvents() {
        // Collection pauses while the fragment is below STARTED.
        parent.whenStarted { collectSharedEvents() }
    }
}
