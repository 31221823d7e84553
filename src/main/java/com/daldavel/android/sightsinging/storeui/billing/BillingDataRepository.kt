/*
 * Derives entitlement and product-detail flows from the billing client wrapper's flows. Each
 * property maps a wrapper flow, so it updates only when that flow emits and is recomputed for each
 * collector.
 */
package com.daldavel.android.sightsinging.storeui.billing

import com.daldavel.android.sightsinging.ProductIdSuffix
import com.daldavel.android.sightsinging.getProductId
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class BillingDataRepository(
    billingClientWrapper: BillingClientWrapper
) {
    /**
     * Emits true when at least one subscription purchase lists a product that is also in SUBS; an
     * empty purchase list gives false.
     */
    val hasSubscription = billingClientWrapper.subscriptionPurchases.map { purchases ->
        purchases.any { it.products.intersect(SUBS.toSet()).isNotEmpty() }
    }

    /**
     * Same any-check for one-time purchases, but against the single setting-functionality product
     * id.
     */
    val hasSettingFunctionality = billingClientWrapper.inAppPurchasePurchases.map {
        purchases ->
        purchases.any { it.products.contains(getProductId(ProductIdSuffix.SETTING_FUNCTIONALITY)) }
    }

    private val subscriptionProductId = getProductId(ProductIdSuffix.SUBSCRIPTION_ID_PREMIUM)
    /**
     * Map emissions lacking the premium id are dropped, so collectors see nothing until its
     * details arrive; that filter is what lets the non-null assertion hold.
     */
    val subscriptionProductDetails = billingClientWrapper.subscriptionProductWithProductDetails
        .filter { it.containsKey(subscriptionProductId) }
        .map { it[subscriptionProductId]!! }

    private val settingFunctionalityProductId = getProductId(ProductIdSuffix.SETTING_FUNCTIONALITY)
    /**
     * Same filter-then-extract step as above, keyed by the setting-functionality product id.
     */
    val settingFunctionalityProductDetails =
        billingClientWrapper.inAppPurchaseProductWithProductDetails
            .filter { it.containsKey(settingFunctionalityProductId) }
            .map { it[settingFunctionalityProductId]!! }
}
