/*
 * Wraps the Play Billing client to track which one-time products and subscriptions the user owns
 * and what the store reports about them, publishing each as a StateFlow. startBillingConnection
 * must be called first, and once setup succeeds it queries owned purchases and product details for
 * the INAPPS and SUBS id lists. Purchases from a query or a finished billing flow first pass
 * through removeRefundedPurchase, which consumes refunded tokens. They then pass through
 * verifyPurchases, which keeps signed, purchased items, before being published and acknowledged. A
 * successful new purchase also triggers an in-app review request and records the version that was
 * prompted.
 */
package com.daldavel.android.sightsinging.storeui.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryPurchasesParams
import com.daldavel.android.sightsinging.ProductIdSuffix
import com.daldavel.android.sightsinging.SightSingingApplication
import com.daldavel.android.sightsinging.currentVersion
import com.daldavel.android.sightsinging.getProductId
import com.daldavel.android.sightsinging.setting
import com.daldavel.android.sightsinging.storeSetting
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private const val TAG = "BillingClientWrapper"
/**
 * Holds the single one-time product id; onPurchasesUpdated compares a purchase's first product
 * against its first entry to tell a one-time purchase from a subscription.
 */
val INAPPS = listOf(getProductId(ProductIdSuffix.SETTING_FUNCTIONALITY))
/**
 * Subscription product ids requested from the store by queryProductDetails once the connection
 * setup succeeds.
 */
val SUBS = listOf(getProductId(ProductIdSuffix.SUBSCRIPTION_ID_ONE_MONTH_A),
    getProductId(ProductIdSuffix.SUBSCRIPTION_ID_ONE_MONTH_B),
    getProductId(ProductIdSuffix.SUBSCRIPTION_ID_ONE_MONTH_C),
    getProductId(ProductIdSuffix.SUBSCRIPTION_ID_ONE_YEAR_A),
    getProductId(ProductIdSuffix.SUBSCRIPTION_ID_ONE_YEAR_B),
    getProductId(ProductIdSuffix.SUBSCRIPTION_ID_PREMIUM))

class BillingClientWrapper(context: Context) : PurchasesUpdatedListener, ProductDetailsResponseListener {

    // Product details keyed by product id, filled by onProductDetailsResponse; they stay empty
    // until a successful, non-empty response arrives.
    private val _inAppPurchaseProductWithProductDetails = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())
    val inAppPurchaseProductWithProductDetails: StateFlow<Map<String, ProductDetails>> = _inAppPurchaseProductWithProductDetails.asStateFlow()
    private val _subscriptionProductWithProductDetails = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())
    val subscriptionProductWithProductDetails: StateFlow<Map<String, ProductDetails>> = _subscriptionProductWithProductDetails.asStateFlow()
    // Owned purchases after refund filtering and signature checks; each query or purchase update
    // replaces the list outright rather than merging into it.
    private val _inAppPurchasePurchases = MutableStateFlow<List<Purchase>>(emptyList())
    val inAppPurchasePurchases: StateFlow<List<Purchase>> = _inAppPurchasePurchases.asStateFlow()
    private val _subscriptionPurchases = MutableStateFlow<List<Purchase>>(emptyList())
    val subscriptionPurchases: StateFlow<List<Purchase>> = _subscriptionPurchases.asStateFlow()
    // Becomes true only in the acknowledgePurchases callback; nothing in this class sets it back
    // to false.
    private val _isNewPurchaseAcknowledged = MutableStateFlow<Boolean>(false)
    val isNewPurchaseAcknowledged: StateFlow<Boolean> = _isNewPurchaseAcknowledged.asStateFlow()
    private val billingClient: BillingClient
    // Null when the given context is not the application, in which case the review prompt after a
    // purchase is skipped.
    private val application = context as? SightSingingApplication
    // Read once at construction, so the review flow later uses whatever activity was current when
    // this wrapper was built.
    private val currentActivity = application?.currentActivityManager?.currentActivity


    init {
        // The wrapper itself receives purchase updates; pending purchases can therefore reach
        // verifyPurchases, which logs them and leaves them out.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
    }

    // Acts only on a non-null, unacknowledged purchase; the acknowledgement is asynchronous, and
    // the flag is raised only if it succeeds and the purchase is still in the PURCHASED state.
    private fun acknowledgePurchases(purchase: Purchase?) {
        if (purchase != null && !purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    _isNewPurchaseAcknowledged.value = true
                }
            }
        }
    }

    // Handles the queryPurchasesAsync callbacks, where productType selects the flow to update. An
    // empty result clears that flow, while a failed result only logs and leaves the flow as it
    // was.
    private fun handleQueryPurchasesAsyncResponse(productType: String, billingResult: BillingResult, purchaseList: MutableList<Purchase>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "queryPurchasesAsync response: ${purchaseList.size} purchase(s)")
            if (purchaseList.isNotEmpty()) {
                // Refunded tokens are stripped first, so they are consumed and never reach the
                // signature check.
                val verifiedPurchaseList = verifyPurchases(removeRefundedPurchase(purchaseList))
                when (productType) {
                    BillingClient.ProductType.INAPP -> _inAppPurchasePurchases.value = verifiedPurchaseList
                    BillingClient.ProductType.SUBS -> _subscriptionPurchases.value = verifiedPurchaseList
                }
                // Acknowledgement runs after publishing; already acknowledged purchases are
                // skipped inside acknowledgePurchases.
                for (purchase in verifiedPurchaseList) {
                    acknowledgePurchases(purchase)
                }
            } else {
                when (productType) {
                    BillingClient.ProductType.INAPP -> _inAppPurchasePurchases.value = emptyList()
                    BillingClient.ProductType.SUBS -> _subscriptionPurchases.value = emptyList()
                }
            }
        } else {
            Log.e(TAG, billingResult.debugMessage)
        }
    }

    // Checks the purchase's raw JSON against its signature using the public key held by Security.
    private fun isSignatureValid(purchase: Purchase): Boolean {
        return Security.verifyPurchase(Security.BASE_64_ENCODED_PUBLIC_KEY, purchase.originalJson, purchase.signature)
    }

    // Returns true only for OK. A disconnected service starts a reconnect but still returns false,
    // so this round skips subscriptions; a successful reconnect then calls queryPurchases again.
    private fun isSubscriptionSupported(): Boolean {
        val billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                return true
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                startBillingConnection()
            }

            else -> {
                Log.e(TAG, billingResult.debugMessage)
            }
        }
        return false
    }

    // Refunded purchases are consumed asynchronously and dropped from the result, and the consume
    // outcome is only logged. The HashSet also drops equal duplicates and does not keep the input
    // order.
    private fun removeRefundedPurchase(purchaseList: MutableList<Purchase>): List<Purchase> {
        val validatePurchase = HashSet<Purchase>(purchaseList.size)
        purchaseList.forEach { purchase ->
            if (refundedPurchaseTokens.contains(purchase.purchaseToken)) {
                Log.d(TAG, "the refunded purchase is included in the purchase list [token: ${purchase.purchaseToken}]")
                val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.d(TAG, "the refunded purchase was consumed [token: $purchaseToken]")
                    } else {
                        Log.w(TAG, billingResult.debugMessage)
                    }
                }
            } else {
                validatePurchase.add(purchase)
            }
        }
        return validatePurchase.toList()
    }

    // Keeps only PURCHASED entries with a valid signature; PENDING ones are logged and dropped,
    // and any other state is dropped silently. For example, a valid purchase, a pending one and
    // one with a bad signature yield a one-element list.
    private fun verifyPurchases(purchaseList: List<Purchase>): List<Purchase> {
        Log.d(TAG, "verifyPurchases() called with $purchaseList")
        val verifiedPurchases = HashSet<Purchase>(purchaseList.size)
        purchaseList.forEach { purchase ->
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    if (isSignatureValid(purchase)) {
                        verifiedPurchases.add(purchase)
                    }
                }

                Purchase.PurchaseState.PENDING -> {
                    Log.d(TAG, "Received a pending purchase of products: ${purchase.products}")
                }
            }
        }
        Log.d(TAG, "verified purchases: $verifiedPurchases")
        return verifiedPurchases.toList()
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
        if (!billingClient.isReady) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready.")
        }
        billingClient.launchBillingFlow(activity, params)
    }

    // Callback for queryProductDetailsAsync. The type of the first entry decides which flow
    // receives the map, so each request must cover a single product type, as queryProductDetails
    // ensures.
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val map = if (productDetailsList.isEmpty()) {
                Log.e(TAG, "onProductDetailsResponse: Found empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.")
                emptyMap()
            } else {
                // If two entries share a productId, associateBy keeps the later one.
                productDetailsList.associateBy { it.productId }
            }
            if (productDetailsList.isNotEmpty()) {
                when (productDetailsList.first().productType) {
                    BillingClient.ProductType.INAPP -> _inAppPurchaseProductWithProductDetails.value = map
                    BillingClient.ProductType.SUBS -> _subscriptionProductWithProductDetails.value = map
                }
            }
        } else {
            Log.w(TAG, "onProductDetailsResponse: ${billingResult.debugMessage}")
        }
    }

    // Receives the outcome of launchBillingFlow as well as purchase updates the billing client
    // pushes on its own.
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d(TAG, billingResult.debugMessage)
                // Re-querying brings the flows in line with the store's view of what is already
                // owned.
                queryPurchases()
            }

            BillingClient.BillingResponseCode.OK -> {
                if (!purchases.isNullOrEmpty()) {
                    val verifiedPurchases = verifyPurchases(removeRefundedPurchase(purchases))
                    // The type is chosen from the first product of the first purchase; anything
                    // other than the in-app id is treated as a subscription.
                    val productType = if (INAPPS.first() == purchases.first().products.first()) BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS
                    when (productType) {
                        BillingClient.ProductType.INAPP -> _inAppPurchasePurchases.value = verifiedPurchases
                        BillingClient.ProductType.SUBS -> _subscriptionPurchases.value = verifiedPurchases
                    }
                    for (purchase in verifiedPurchases) {
                        acknowledgePurchases(purchase)
                    }

                    // ask for a review
                    if (application != null) {
                        if (currentActivity != null) {
                            // Two steps follow: request review info, then launch the review with
                            // the activity captured at construction.
                            val reviewManager = ReviewManagerFactory.create(application)
                            val requestReviewFlow = reviewManager.requestReviewFlow()
                            requestReviewFlow.addOnCompleteListener { request ->
                                if (request.isSuccessful) {
                                    val launchReviewFlow = reviewManager.launchReviewFlow(currentActivity, request.result)
                                    launchReviewFlow.addOnCompleteListener {
                                        // even if the dialog is not shown, record the version the user was prompted for a review
                                        setting.lastVersionPromptedForReview = currentVersion
                                        // Persists the updated setting so the recorded version
                                        // survives restarts.
                                        storeSetting(application)
                                    }
                                } else {
                                    Log.e(TAG, "[Error] Failed to get a review info: ${(request.exception as ReviewException).errorCode}")
                                }
                            }
                        }
                    }
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.d(TAG, "User has cancelled the purchase flow.")
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                // Only reconnects; the purchase result is not re-examined, though a successful
                // reconnect re-queries purchases.
                startBillingConnection()
            }

            else -> {
                Log.e(TAG, billingResult.debugMessage)
            }
        }
    }

    // Every Product entry gets the same productType, so each response holds one type, which
    // onProductDetailsResponse depends on.
    fun queryProductDetails(productType: String, products: List<String>) {
        // Creates a QueryProductDetailsParams instance.
        val productList: ArrayList<Product> = arrayListOf()
        for (product in products) {
            productList.add(Product.newBuilder().setProductId(product).setProductType(productType).build())
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList)

        Log.i(TAG, "queryProductDetails for $productType")
        billingClient.queryProductDetailsAsync(params.build(), this)
    }

    // Issues two independent asynchronous queries, one-time products always and subscriptions only
    // when supported; their callbacks may arrive in either order, and each updates only its own
    // flow.
    fun queryPurchases() {
        if (!billingClient.isReady) {
            Log.e(TAG, "queryPurchases(): BillingClient is not ready")
        }

        // one-time product
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            { billingResult, purchaseList -> handleQueryPurchasesAsyncResponse(BillingClient.ProductType.INAPP, billingResult, purchaseList) })

        // subscription
        if (isSubscriptionSupported()) {
            // Skipped when isSubscriptionSupported returns false, leaving the subscription flow at
            // its previous value.
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                { billingResult, purchaseList -> handleQueryPurchasesAsyncResponse(BillingClient.ProductType.SUBS, billingResult, purchaseList) })
        }
    }

    // Must be called before any query. On successful setup it refreshes owned purchases and then
    // requests details for both product lists, using the library's "inapp" and "subs" type
    // strings.
    fun startBillingConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Billing connection started.")
                    queryPurchases()
                    queryProductDetails("inapp", INAPPS)
                    queryProductDetails("subs", SUBS)
                } else {
                    Log.e(TAG, billingResult.debugMessage)
                }
            }

            override fun onBillingServiceDisconnected() {
                // Only logs here; reconnection happens when a later call sees SERVICE_DISCONNECTED
                // and calls startBillingConnection.
                Log.i(TAG, "Billing connection disconnected.")
            }
        })
    }

    // After this, startBillingConnection is needed again before any query or billing flow.
    fun terminateBillingConnection() {
        Log.d(TAG, "Billing connection will be terminated.")
        billingClient.endConnection()
    }
}
