/*
 * Handles the billing client's connection callbacks for BillingServiceWrapper. A successful setup
 * starts two product detail queries, subscriptions then in-app items, followed by a purchase
 * refresh, while a failed setup is only logged. A disconnect launches a BillingRetryRoutine with
 * kind 5 in the wrapper's scope.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.launch

/**
 * The client's connection state: once connected, the plans and the purchases are queried; a lost
 * connection is retried by retry routine 5.
 */
class BillingConnectionListener(private val service: BillingServiceWrapper) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            @Suppress("UNCHECKED_CAST")
            service.queryProductDetails(BillingClient.ProductType.SUBS, ProductIds.subscriptionIds as List<String>)
            @Suppress("UNCHECKED_CAST")
            service.queryProductDetails(BillingClient.ProductType.INAPP, ProductIds.settingFunctionalityIds as List<String>)
            service.refreshPurchases(false)
        } else {
            // In this class only a disconnect launches the routine, so a failed setup leads to no
            // further action here.
            Log.e("BillingServiceWrapper", billingResult.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {
        // The routine runs in service.scope, so cancelling that scope also cancels the pending
        // reconnect.
        service.scope.launch(block = BillingRetryRoutine(service, 5))
    }
}
