/*
 * Keeps the purchase and product-detail state for a billing client and publishes it as read-only
 * flows. Purchase results arrive in two ways, and both first remove duplicates and check the
 * signature of each non-pending purchase. Pushed updates in handlePurchaseUpdates2 are
 * acknowledged and then trigger a fresh query. Queried results in queryPurchasesAsync are
 * published to the in-app or subscription flow and then acknowledged. Pending purchases are never
 * published; each one goes to ContinuationTask on the main dispatcher. Work the class starts
 * itself runs on a scope built from ioDispatcher, while the follow-up routines run on
 * Dispatchers.Main.
 */
package app.billing

import android.app.Application
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * Exposes purchases and product details as flows. The client is taken from billingClient.client,
 * and background work runs on a scope built from ioDispatcher.
 */
class BillingServiceWrapper(
    application: Application,
    val billingClient: BillingClientHolder,
    ioDispatcher: CoroutineDispatcher
) {
    /**
     * Because these functions sit in the companion, they can write the private inAppPurchases and
     * subsPurchases flows of the wrapper passed to them.
     */
    companion object {
        private const val TAG = "BillingServiceWrapper"

        suspend fun handlePurchaseUpdates2(
            service: BillingServiceWrapper,
            billingResult: BillingResult,
            purchases: List<Purchase>?
        ) {
            // Code 0 is the OK case and code 1 is a cancelled flow that is only logged. Code 7
            // only logs and re-queries. Any other code is logged as an error and changes no state.
            when (billingResult.responseCode) {
                0 -> {
                    // A null list and an empty list are handled the same way.
                    if (purchases.isNullOrEmpty()) {
                        Log.d(TAG, "handlePurchaseUpdates() got OK, but no purchases.")
                    } else {
                        var done =
                            distinctPurchases(purchases) // Either: Purchased, Pending, or Unspecified state
                        // Verification drops pending and badly signed purchases. If nothing is
                        // left, the method returns before acknowledging or refreshing, so the
                        // flows keep their previous values.
                        done = service.verifyPurchases2(done)
                        if (done.isEmpty()) return
                        else {
                            // Each acknowledgement suspends until the client's listener answers,
                            // so the calls run one after another in the order of the deduplicated
                            // list.
                            for (purchase in done) {
                                service.acknowledgePurchase(purchase)
                            }
                            // withContext waits for the routine to finish before the refresh below
                            // starts.
                            withContext(
                                Dispatchers.Main,
                                BillingRetryRoutine(service, 1)
                            )
                            // Passing false means that a client which is not ready is only logged
                            // and not reconnected. The published lists change through this
                            // re-query, not directly here.
                            service.refreshPurchases(false)
                        }
                    }
                }
                1 -> {
                    Log.d(TAG, "User has cancelled the purchase flow.")
                }
                7 -> {
                    Log.d(TAG, billingResult.debugMessage)
                    service.refreshPurchases(false)
                }
                else ->  // handle other codes
                    Log.e(TAG, billingResult.debugMessage)
            }
        }

        /**
         * Receives the answer to one purchase query for one product type, either inapp or subs,
         * and updates that type's flow.
         */
        suspend fun queryPurchasesAsync(
            service: BillingServiceWrapper,
            productType: String,
            billingResult: BillingResult,
            purchases: List<Purchase>,
            refresh: Boolean
        ) {
            // A failed query leaves both purchase flows at their previous values.
            if (billingResult.responseCode != 0) {
                val message =
                    "[Warning] BillingResult (responseCode: ${billingResult.responseCode}, debugMessage:${billingResult.debugMessage})"
                Log.w(TAG, message)
                // The failure is reported through ContinuationTask only when the caller asked for
                // a refresh.
                if (refresh) {
                    withContext(Dispatchers.Main, ContinuationTask(service, message, null, 0))
                }
                return
            }
            Log.d(TAG, "queryPurchasesAsync response: ${purchases.count()} purchase(s)")
            // An empty answer clears the list for that type. A productType other than inapp or
            // subs leaves both flows unchanged.
            if (purchases.isEmpty()) {
                when (productType) {
                    "inapp" -> service.inAppPurchases.value = emptyList()
                    "subs" -> service.subsPurchases.value = emptyList()
                }
            } else {
                // The list is published before acknowledgement, so its Purchase objects carry the
                // acknowledgement state they had when they were queried.
                var done = distinctPurchases(purchases)
                done = service.verifyPurchases2(done)
                when (productType) {
                    "inapp" -> service.inAppPurchases.value = done
                    "subs" -> service.subsPurchases.value = done
                }
                for (purchase in done) {
                    service.acknowledgePurchase(purchase)
                }
            }
            // This also runs after an empty but successful answer.
            if (refresh) {
                withContext(Dispatchers.Main, BillingRetryRoutine(service, 2))
            }
        }

        /**
         * The HashSet collapses purchases that are equal. For example, [A, B, A] becomes two
         * entries. A HashSet keeps no order, so the result may not follow the input order.
         */
        private fun distinctPurchases(purchases: List<Purchase>): List<Purchase> {
            val done = HashSet<Purchase>(purchases.size)
            for (purchase in purchases) {
                // Reads the purchase token; the value is not used
                purchase.purchaseToken
                done.add(purchase)
            }
            return done.toList()
        }
    }

    /**
     * Coroutines launched by this class run on ioDispatcher for as long as this scope lives, and
     * nothing in the class cancels it.
     */
    val scope = CoroutineScope(ioDispatcher)
    val context = application.applicationContext

    /**
     * The flow has no replay, so a collector only sees values emitted after it subscribes. Nothing
     * in this class emits to it.
     */
    val purchaseFlow = MutableSharedFlow<Any>()
    val purchases = purchaseFlow.asSharedFlow()

    /**
     * Each purchase and detail flow is mutable inside the class, and outside code gets a read-only
     * view of it.
     */
    private val inAppPurchases = MutableStateFlow<List<Purchase>>(emptyList())
    val inAppPurchasesFlow = inAppPurchases.asStateFlow()

    private val subsPurchases = MutableStateFlow<List<Purchase>>(emptyList())
    val subsPurchasesFlow = subsPurchases.asStateFlow()

    /**
     * Internal visibility lets other code in the module write the detail maps.
     */
    internal val inAppDetails = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())
    val inAppDetailsFlow = inAppDetails.asStateFlow()
    internal val subsDetails = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())
    val subsDetailsFlow = subsDetails.asStateFlow()

    /**
     * The flag is only ever set to true, and nothing in this class resets it.
     */
    val purchaseAcknowledged = MutableStateFlow(false)

    /**
     * Kotlin runs initializers in declaration order, so every flow above already exists when this
     * routine starts. Moving the block above them would let the routine see uninitialized
     * properties.
     */
    init {
        scope.launch(block = BillingRetryRoutine(this, 0))
    }

    suspend fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.isAcknowledged) {
            return
        }
        // requireNotNull throws IllegalArgumentException with this message when the token is null.
        val token = requireNotNull(purchase.purchaseToken) {
            "Purchase token must be set"
        }
        val arg = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
        // The deferred turns the listener callback into a suspension. The await below returns once
        // the client completes it.
        val deferred = CompletableDeferred<BillingResult>()
        val listener = AcknowledgePurchaseResponseListener { deferred.complete(it) }
        billingClient.client.acknowledgePurchase(arg, listener)
        val billingResult = deferred.await()
        // The flag is set only on code 0 for a purchase that is not pending.
        if (billingResult.responseCode == 0 &&
            purchase.purchaseState != Purchase.PurchaseState.PENDING
        ) {
            // Mark the purchase as acknowledged
            purchaseAcknowledged.value = true
        }
    }

    /**
     * Throws IllegalArgumentException for an empty product list. Results arrive asynchronously
     * through ReadyCallback(1, this).
     */
    fun queryProductDetails(productType: String, products: List<String>) {
        // Set up the parameters for the query
        val productList1 = ArrayList<QueryProductDetailsParams.Product>()
        // Every product ID is given the same productType.
        for (n in products) {
            productList1.add(QueryProductDetailsParams.Product.newBuilder().setProductId(n).setProductType(productType).build())
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList1)
        Log.i(TAG, "queryProductDetails for $productType")
        // The call returns at once, and the details arrive later through the callback.
        billingClient.client.queryProductDetailsAsync(
            params.build(),
            ReadyCallback(1, this)
        )
    }

    /** The store's restore button: queries the purchases again and reports the result. */
    fun restorePurchases(refresh: Boolean) = refreshPurchases(refresh)

    fun refreshPurchases(connectServer: Boolean) {
        // The local billingClient hides the property of the same name for the rest of the method.
        val billingClient = billingClient.client
        val ready = billingClient.isReady
        if (!ready) {
            Log.w(TAG, "[Warning] BillingClient is not ready.")
            if (connectServer) {
                // The retry routine is launched only when connectServer is true. Otherwise the
                // method just returns.
                scope.launch(block = BillingRetryRoutine(this, 4))
            }
            return
        }

        // Launching on scope lets the method return immediately, while restorePurchases runs on
        // ioDispatcher.
        scope.launch {
            restorePurchases(this@BillingServiceWrapper, connectServer)
        }
    }

    private suspend fun verifyPurchases2(purchases: List<Purchase>):
            List<Purchase> {
        Log.d(TAG, "verifyPurchases() called with $purchases")

        val verifiedPurchases = HashSet<Purchase>(purchases.size)
        for (purchase in purchases) {
            // Only non-pending purchases are checked against a signature.
            if (purchase.purchaseState != Purchase.PurchaseState.PENDING) {
                // The same key string is decoded again for each purchase.
                val base64PublicKey = BillingKeys.KEY_FIRST
                val signedData = purchase.originalJson
                val signature = purchase.signature
                // A purchase with missing JSON, key or signature is skipped, not treated as a
                // failure of the whole call.
                if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
                    || TextUtils.isEmpty(signature)
                ) {
                    Log.w(
                        "Security",
                        "Purchase verification failed: missing data."
                    )
                    continue  // skip this purchase
                }
                // A key error does not skip one purchase. It throws RuntimeException or
                // IOException and ends the whole verification.
                val key: PublicKey = try {
                    val decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT)
                    KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                } catch (e: InvalidKeySpecException) {
                    val message = "Invalid key specification: $e"
                    Log.w("Security", message)
                    throw IOException(message)
                }
                // A signature that is not valid Base64 skips only this purchase.
                val signatureBytes = try {
                    Base64.decode(signature, Base64.DEFAULT)
                } catch (e: IllegalArgumentException) {
                    Log.w("Security", "Base64 decoding failed.")
                    continue
                }
                try {
                    // The signature is checked with SHA1withRSA over the UTF-8 bytes of
                    // originalJson. A false result, a bad key or a SignatureException skips the
                    // purchase.
                    val verifier = Signature.getInstance("SHA1withRSA")
                    verifier.initVerify(key)
                    verifier.update(signedData.toByteArray(Charsets.UTF_8))
                    if (!verifier.verify(signatureBytes)) {
                        Log.w("Security", "Signature verification failed...")
                        continue
                    }
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                } catch (e: InvalidKeyException) {
                    Log.w("Security", "Invalid key specification.")
                    continue
                } catch (e: SignatureException) {
                    Log.w("Security", "Signature exception.")
                    continue
                }
                verifiedPurchases.add(purchase)
            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                // A pending purchase is handed to ContinuationTask on the main dispatcher and is
                // never added to the result. The loop waits for the task before going on.
                withContext(
                    Dispatchers.Main,
                    ContinuationTask(this, purchase, null, 1)
                )
            }
        }
        Log.d(TAG, "verified purchases: $verifiedPurchases")
        return verifiedPurchases.toList()
    }
}
