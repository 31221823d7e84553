package app.billing

import android.app.Application
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import callback.ReadyCallback
import com.android.billingclient.api.Purchase
import databinding.FragmentIntroBinding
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
 * Exposes purchases and product details as flows. The client is taken from billingClient.client
 * and cast to r5.b_2 at each use, and background work runs on a scope built from ioDispatcher.
 */
class BillingServiceWrapper(
    application: Application,
    val billingClient: FragmentIntroBinding,
    ioDispatcher: CoroutineDispatcher
) {
    companion object {
        private const val TAG = "BillingServiceWrapper"

        /**
         * Code 0 with purchases removes duplicates, verifies and acknowledges each purchase, runs
         * BillingRetryRoutine on Main, then refreshes. Code 7 refreshes only. Any other code only
         * logs.
         */
        suspend fun handlePurchaseUpdates2(
            service: BillingServiceWrapper,
            billingResult: r5.f_2,
            purchases: List<Purchase>?
        ) {
            when (billingResult.a) {
                0 -> {
                    if (purchases.isNullOrEmpty()) {
                        Log.d(TAG, "handlePurchaseUpdates() got OK, but no purchases.")
                    } else {
                        var done =
                            distinctPurchases(purchases) // Either: Purchased, Pending, or Unspecified state
                        done = service.verifyPurchases2(done)
                        // If nothing passes verification, the method returns with no
                        // acknowledgement, callback or refresh.
                        if (done.isEmpty()) return
                        else {
                            for (purchase in done) {
                                service.acknowledgePurchase(purchase)
                            }
                            withContext(
                                Dispatchers.Main,
                                BillingRetryRoutine(service, null, 1)
                            )
                            // Passing false means a client that is not ready only logs a warning
                            // and launches no retry routine.
                            service.refreshPurchases(false)
                        }
                    }
                }
                1 -> {
                    Log.d(TAG, "User has cancelled the purchase flow.")
                }
                7 -> {
                    Log.d(TAG, billingResult.c)
                    service.refreshPurchases(false)
                }
                else ->  // handle other codes
                    Log.e(TAG, billingResult.c)
            }
        }

        /**
         * A nonzero code leaves both flows unchanged. An empty list clears only the flow named by
         * productType, and any other productType updates no flow.
         */
        suspend fun queryPurchasesAsync(
            service: BillingServiceWrapper,
            productType: String,
            billingResult: r5.f_2,
            purchases: List<Purchase>,
            refresh: Boolean
        ) {
            if (billingResult.a != 0) {
                val message =
                    "[Warning] BillingResult (responseCode: ${billingResult.a}, debugMessage:${billingResult.c})"
                Log.w(TAG, message)
                if (refresh) {
                    withContext(Dispatchers.Main, ContinuationTask(service, message, null, 0))
                }
                return
            }
            Log.d(TAG, "queryPurchasesAsync response: ${purchases.count()} purchase(s)")
            if (purchases.isEmpty()) {
                when (productType) {
                    "inapp" -> service.inAppPurchases.value = emptyList()
                    "subs" -> service.subsPurchases.value = emptyList()
                }
            } else {
                var done = distinctPurchases(purchases)
                // The flow holds only verified purchases. It is set before acknowledgement, so
                // observers see them even while acknowledgement suspends.
                done = service.verifyPurchases2(done)
                when (productType) {
                    "inapp" -> service.inAppPurchases.value = done
                    "subs" -> service.subsPurchases.value = done
                }
                for (purchase in done) {
                    service.acknowledgePurchase(purchase)
                }
            }
            if (refresh) {
                withContext(Dispatchers.Main, BillingRetryRoutine(service, null, 2))
            }
        }

        /**
         * Duplicates are judged by Purchase equals/hashCode. The order of the input is not kept.
         */
        private fun distinctPurchases(purchases: List<Purchase>): List<Purchase> {
            val done = HashSet<Purchase>(purchases.size)
            for (purchase in purchases) {
                // Reads the purchase token; the value is not used
                val j = purchase.c
                j.optString("token", j.optString("purchaseToken"))
                done.add(purchase)
            }
            return done.toList()
        }
    }

    private val scope = CoroutineScope(ioDispatcher)
    private val context = application.applicationContext

    private val purchaseFlow = MutableSharedFlow<Boolean>()
    val purchases = purchaseFlow.asSharedFlow()

    private val inAppPurchases = MutableStateFlow<List<Purchase>>(emptyList())
    val inAppPurchasesFlow = inAppPurchases.asStateFlow()

    private val subsPurchases = MutableStateFlow<List<Purchase>>(emptyList())
    val subsPurchasesFlow = subsPurchases.asStateFlow()

    private val inAppDetails = MutableStateFlow(yc.r_2.u)
    val inAppDetailsFlow = inAppDetails.asStateFlow()
    private val subsDetails = MutableStateFlow(yc.r_2.u)
    val subsDetailsFlow = subsDetails.asStateFlow()

    val purchaseAcknowledged = MutableStateFlow(false)

    init {
        // The retry routine starts as soon as the wrapper is constructed.
        scope.launch(block = BillingRetryRoutine(this, null, 0))
    }

    suspend fun acknowledgePurchase(purchase: Purchase) {
        // A missing "acknowledged" key counts as true, so only purchases that explicitly report
        // false are acknowledged.
        if (purchase.c.optBoolean("acknowledged", true)) {
            return
        }
        val j = purchase.c
        val token = requireNotNull(j.optString("token", j.optString("purchaseToken"))) {
            "Purchase token must be set"
        }
        val arg = b1.s_2(7).apply {
            v = token
        }
        val deferred = CompletableDeferred<r5.f_2>()
        val listener = r5.c_2()
        listener.a = deferred
        (billingClient.client as r5.b_2).a(arg, listener)
        val billingResult = deferred.await()
        // The flag is set only on code 0 and a purchaseState other than 4; a missing state
        // defaults to 1.
        if (billingResult.a == 0 &&
            purchase.c.optInt("purchaseState", 1) != 4
        ) {
            // Mark the purchase as acknowledged
            purchaseAcknowledged.value = true
        }
    }

    /**
     * Throws IllegalArgumentException for an empty product list, for productType "first_party", or
     * when the b values of the entries differ. Results arrive asynchronously through
     * ReadyCallback(1, this).
     */
    fun queryProductDetails(productType: String, products: List<String>) {
        // Set up the parameters for the query
        val params = r5.l_2()
        val productList1 = ArrayList<r5.n_2>()
        for (n in products) {
            val param = r5.m_2()
            param.b = n
            param.c = productType
            require("first_party" != productType) {
                "Serialized doc id must be provided for first party products."
            }
            require(param.b != null) {
                "Product id must be provided."
            }
            productList1.add(r5.n_2(param))
        }
        require(productList1.isNotEmpty())
        {
            "Product list cannot be empty."
        }
        val distinctProductList = HashSet<String>()
        for (n in productList1) {
            // Entries whose b is "play_pass_subs" are left out when counting distinct values.
            if ("play_pass_subs" != n.b) {
                distinctProductList.add(n.b)
            }
        }
        require(distinctProductList.size <= 1) {
            "All products should be of the same product type."
        }

        params.a =
            com.google.android.gms.internal.play_billing.s_2.k(productList1)
        Log.i(TAG, "queryProductDetails for $productType")
        require(!(params.a == null)) { "Product list must be set to a non empty list." }

        val queryProductDetailsParams = r5.l_2()
        queryProductDetailsParams.a = params.a
        (billingClient.client as r5.b_2).d(
            queryProductDetailsParams,
            ReadyCallback(1, this)
        )
    }

    fun refreshPurchases(connectServer: Boolean) {
        val billingClient = billingClient.client as r5.b_2
        // The y field short-circuits the call to y() when it is already true.
        val ready = if (billingClient.y) true else billingClient.y()
        if (!ready) {
            Log.w(TAG, "[Warning] BillingClient is not ready.")
            // Only a refresh that asks to connect launches retry routine 4; otherwise a client
            // that is not ready makes this call do nothing.
            if (connectServer) {
                scope.launch(block = BillingRetryRoutine(this, null, 4))
            }
            return
        }

        scope.launch {
            // connectServer doubles as the refresh flag for both purchase queries.
            restorePurchases(this@BillingServiceWrapper, connectServer)
        }
    }

    /**
     * Checks each purchase whose purchaseState is not 4 with SHA1withRSA against KEY_FIRST.
     * Purchases that fail are skipped. A purchase in state 4 is handed to ContinuationTask on Main
     * and left out of the result, and the result order is unspecified.
     */
    private suspend fun verifyPurchases2(purchases: List<Purchase>):
            List<Purchase> {
        Log.d(TAG, "verifyPurchases() called with $purchases")

        val verifiedPurchases = HashSet<Purchase>(purchases.size)
        for (purchase in purchases) {
            if (purchase.c.optInt("purchaseState", 1) != 4) {
                val base64PublicKey = BillingKeys.KEY_FIRST
                val signedData = purchase.a
                val signature = purchase.b
                if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
                    || TextUtils.isEmpty(signature)
                ) {
                    Log.w(
                        "Security",
                        "Purchase verification failed: missing data."
                    )
                    continue  // skip this purchase
                }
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
                val signatureBytes = try {
                    Base64.decode(signature, Base64.DEFAULT)
                } catch (e: IllegalArgumentException) {
                    Log.w("Security", "Base64 decoding failed.")
                    continue
                }
                try {
                    val verifier = Signature.getInstance("SHA1withRSA")
                    verifier.initVerify(key)
                    // The signature covers the exact UTF-8 bytes of the signed data, so the string
                    // must not be reformatted before this point.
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
            } else if (purchase.c.optInt("purchaseState", 1) == 4) {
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
