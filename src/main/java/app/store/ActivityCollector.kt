package app.store

import androidx.lifecycle.whenStarted
import app.billing.SuspendAction

class ActivityCollector(private val fragment: RestoreManageDialogFragment) {
    suspend fun collectProducts() {
        fragment.viewModel.billingWrapper.purchases.collect(SuspendAction(3, fragment))
    }
    /**
     * Products are collected only while the fragment is at least STARTED and stop on destroy.
     */
    suspend fun observeProducts() {
        fragment.whenStarted { collectProducts() }
    }
}
