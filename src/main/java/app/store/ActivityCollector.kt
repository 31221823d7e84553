/*
 * Used as a suspend block on a scope, it collects the billing view model's purchases and hands
 * each value to SuspendAction(3, fragment).
 */
package app.store

import androidx.lifecycle.whenStarted
import app.billing.BillingViewModel
import app.billing.SuspendAction
import kotlinx.coroutines.CoroutineScope

class ActivityCollector(private val fragment: RestoreManageDialogFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observeProducts()

    suspend fun collectProducts() {
        (fragment.viewModel.value as BillingViewModel).billingWrapper.purchases.collect(SuspendAction(3, fragment))
    }
    suspend fun observeProducts() {
        // whenStarted runs collection only while the fragment is at least STARTED.
        fragment.whenStarted { collectProducts() }
    }
}
