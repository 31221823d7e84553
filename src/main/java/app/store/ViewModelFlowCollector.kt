package app.store

import androidx.lifecycle.whenStarted
import app.billing.SuspendAction

class ViewModelFlowCollector(private val owner: StoreDialogFragment) {
    suspend fun collectSharedEvents() {
        owner.viewModel.eventFlow.collect(SuspendAction(5, owner))
    }

    /**
     * Collection pauses below STARTED and is cancelled when the fragment is destroyed.
     */
    suspend fun observeSharedEvents() {
        owner.whenStarted { collectSharedEvents() }
    }
}
