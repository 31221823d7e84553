/*
 * Re-reads the purchases the billing client already holds, in-app first and subscriptions second.
 * Each callback query is turned into a suspension, and the answer is passed to
 * BillingServiceWrapper.queryPurchasesAsync. Subscriptions are queried only when the client
 * reports them as supported; otherwise the subscription flow keeps its old value. Because refresh
 * is passed to both queries, a true value can run the follow-up routine twice.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred

/**
 * Queries the in-app purchases, then the subscriptions when the client reports them as supported.
 */
internal suspend fun restorePurchases(wrapper: BillingServiceWrapper, refresh: Boolean) {
    // The run block keeps these names local, so the subscription block can reuse them.
    run {
        val billingClient = wrapper.billingClient.client
        val deferred = CompletableDeferred<Pair<BillingResult, List<Purchase>>>()
        // The listener completes the deferred, and await suspends until that happens.
        val listener = PurchasesResponseListener { result, purchases -> deferred.complete(result to purchases) }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), listener)
        val purchasesResult = deferred.await()
        BillingServiceWrapper.queryPurchasesAsync(
            wrapper,
            "inapp",
            purchasesResult.first,
            purchasesResult.second,
            refresh
        )
    }

    // Subscription support check
    val billingClient = wrapper.billingClient.client
    // Support is checked only after the in-app answer has been handled.
    val supported: BillingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
    if (supported.responseCode != 0) {
        Log.w("BillingServiceWrapper", supported.debugMessage)
    }
    // A non-zero answer is logged above and ends the restore here.
    if (supported.responseCode != 0) {
        return
    }

    // Reached only when the check answered 0, and it follows the same handling as the in-app query.
    run {
        val subsClient = wrapper.billingClient.client
        val deferred = CompletableDeferred<Pair<BillingResult, List<Purchase>>>()
        val listener = PurchasesResponseListener { result, purchases -> deferred.complete(result to purchases) }
        subsClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), listener)
        val purchasesResult = deferred.await()
        BillingServiceWrapper.queryPurchasesAsync(
            wrapper,
            "subs",
            purchasesResult.first,
            purchasesResult.second,
            refresh
        )
    }
}
