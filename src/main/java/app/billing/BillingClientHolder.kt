package app.billing

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app's Play Billing client and the updates of its purchase flows: each update (result and
 * purchases) goes to stateFlow, which the wrapper's retry routine 0 collects.
 */
class BillingClientHolder(application: Application) {
    val stateFlow = MutableSharedFlow<Pair<BillingResult, List<Purchase>?>>(extraBufferCapacity = 8)

    val client: BillingClient = BillingClient.newBuilder(application)
        .setListener { result, purchases -> stateFlow.tryEmit(result to purchases) }
        .enablePendingPurchases()
        .build()

    /** The client, as the connection that is started and ended. */
    val connection: BillingClient
        get() = client

    fun isReady(): Boolean = client.isReady

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult =
        client.launchBillingFlow(activity, params)
}
