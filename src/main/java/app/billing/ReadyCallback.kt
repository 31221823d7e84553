/*
 * Receives product details from the billing client, splits them by product type, and publishes
 * each non-empty group, keyed by product id, into the service's subscription or in-app details
 * flow. A response whose code is not OK is logged and leaves both flows unchanged.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

/** The answer to queryProductDetails: the products by id, into the flow of their type. */
class ReadyCallback(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val service: BillingServiceWrapper,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w("BillingServiceWrapper", "onProductDetailsResponse: ${billingResult.debugMessage}")
            return
        }
        for (type in listOf(BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP)) {
            // For two products with the same id, associateBy keeps the later one.
            val byId = productDetailsList.filter { it.productType == type }.associateBy { it.productId }
            // Skipping an empty group leaves that type's previous map in place instead of clearing
            // it.
            if (byId.isEmpty()) continue
            when (type) {
                BillingClient.ProductType.SUBS -> service.subsDetails.value = byId
                else -> service.inAppDetails.value = byId
            }
        }
    }
}
