package app.store

import androidx.lifecycle.whenStarted
import app.billing.SuspendAction

class SubscriberCollector(private val parent: StoreAllPlansDialogFragment) {
    suspend fun collectSharedEvents() {
        parent.viewModel.eventFlow.collect(SuspendAction(4, parent))
    }

    /**
     * Events are collected only while the fragment is at least STARTED and stop on destroy.
     */
    suspend fun observeSharedEvents() {
        parent.whenStarted { collectSharedEvents() }
    }
}
