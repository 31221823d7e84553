/*
 * Invoked with a scope, it collects the BillingViewModel's eventFlow for the store dialog and
 * gives each event to SuspendAction(5, owner).
 */
package app.store

import androidx.lifecycle.whenStarted
import app.billing.BillingViewModel
import app.billing.SuspendAction
import kotlinx.coroutines.CoroutineScope

class ViewModelFlowCollector(private val owner: StoreDialogFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * invoke ignores its scope argument; whenStarted confines collection to the STARTED state.
     */
    override suspend fun invoke(scope: CoroutineScope) = observeSharedEvents()

    suspend fun collectSharedEvents() {
        (owner.viewModel.value as BillingViewModel).eventFlow.collect(SuspendAction(5, owner))
    }

    suspend fun observeSharedEvents() {
        owner.whenStarted { collectSharedEvents() }
    }
}
