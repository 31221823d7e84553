package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

/** Hands each purchase update of the client to the wrapper's purchase handling. */
class BillingStateCollector(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val service: BillingServiceWrapper,
) : FlowCollector<Pair<BillingResult, List<Purchase>?>> {
    override suspend fun emit(value: Pair<BillingResult, List<Purchase>?>) {
        BillingServiceWrapper.handlePurchaseUpdates2(service, value.first, value.second)
    }
}
