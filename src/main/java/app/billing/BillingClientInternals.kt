package app.billing

// Not built (build-excluded.txt): the Play Billing client internals that R8 inlined into
// restorePurchases and queryProductDetails (queryPurchasesAsync's scheduling, isFeatureSupported's
// usage logging payloads, QueryProductDetailsParams.Builder's checks). The built code calls the
// public billing API, whose library holds this code.


import android.util.Log
import com.google.android.gms.internal.play_billing.e3_2
import com.google.android.gms.internal.play_billing.h3_2
import com.google.android.gms.internal.play_billing.j3_2
import com.google.android.gms.internal.play_billing.l3_2
import com.google.android.gms.internal.play_billing.r3_2
import kotlinx.coroutines.CompletableDeferred


private object BillingClientInternals {
    // restorePurchases as R8 inlined it:
    /*
internal suspend fun restorePurchases(wrapper: BillingServiceWrapper, refresh: Boolean) {
    // The in-app query is awaited before the subscription check runs, so the "inapp" flow is
    // updated even when subscriptions turn out to be unsupported.
    run {
        val billingClient = wrapper.billingClient.client as r5.b_2
        val deferred = CompletableDeferred<r5.k_2>()
        val listener = r5.c_2()
        listener.a = deferred
        // On a null return from g the query was not scheduled, so the listener is called here with
        // the result from o() rather than by the query itself.
        if (r5.b_2.g(
                r5.q_2(billingClient, listener, "inapp"),
                30000L,
                m9.o_2(billingClient, listener, 7, false),
                billingClient.l(),
                billingClient.f()
            ) == null
        ) {
            val result = billingClient.o()
            billingClient.B(25, 9, result)
            listener.b(result, com.google.android.gms.internal.play_billing.x_2.y)
        }
        // refresh is passed through so that queryPurchasesAsync decides whether a callback is
        // posted on the main thread.
        val purchasesResult = deferred.await()
        BillingServiceWrapper.queryPurchasesAsync(
            wrapper,
            "inapp",
            purchasesResult.a,
            purchasesResult.b,
            refresh
        )
    }

    // Subscription support check, including the client's usage logging
    val billingClient = wrapper.billingClient.client as r5.b_2
    // Every branch assigns supported, and a nonzero code a later stops the subscription query.
    val supported: r5.f_2
    if (!billingClient.w()) {
        supported = r5.x_2.j
        if (supported.a != 0) {
            billingClient.B(2, 5, supported)
        } else {
            // A failure while logging is caught, so it never stops the restore.
            try {
                billingClient.r(r5.v_2.c(5, l3_2.BROADCAST_ACTION_UNSPECIFIED))
            } catch (e: Throwable) {
                com.google.android.gms.internal.play_billing.v_2.i("BillingClient", "Unable to log.", e)
            }
        }
    } else {
        supported = if (billingClient.k) r5.x_2.i else r5.x_2.l
        if (supported.a != 0) {
            // If building the payload throws, null is still passed to q, and the support result is
            // used as computed.
            val payload: e3_2? = try {
                val builder = e3_2.r()
                val resultBuilder = j3_2.p()
                val code = supported.a
                resultBuilder.c()
                j3_2.o(resultBuilder.v as j3_2, code)
                val message = supported.c
                resultBuilder.c()
                j3_2.r(resultBuilder.v as j3_2, message)
                resultBuilder.d(9)
                builder.d(resultBuilder)
                builder.f(5)
                val clientInfoBuilder = r3_2.o()
                clientInfoBuilder.c()
                r3_2.p(clientInfoBuilder.v as r3_2, 2)
                val clientInfo = clientInfoBuilder.a() as r3_2
                builder.c()
                e3_2.w(builder.v as e3_2, clientInfo)
                builder.a() as e3_2
            } catch (e: Exception) {
                com.google.android.gms.internal.play_billing.v_2.i(
                    "BillingLogger",
                    "Unable to create logging payload",
                    e
                )
                null
            }
            billingClient.q(payload)
        } else {
            // Same as above: a failed build passes null to r and does not change supported.
            val payload: h3_2? = try {
                val builder = h3_2.p()
                builder.c()
                h3_2.o(builder.v as h3_2, 5)
                val clientInfoBuilder = r3_2.o()
                clientInfoBuilder.c()
                r3_2.p(clientInfoBuilder.v as r3_2, 2)
                val clientInfo = clientInfoBuilder.a() as r3_2
                builder.c()
                h3_2.s(builder.v as h3_2, clientInfo)
                builder.a() as h3_2
            } catch (e: Exception) {
                com.google.android.gms.internal.play_billing.v_2.i(
                    "BillingLogger",
                    "Unable to create logging payload",
                    e
                )
                null
            }
            billingClient.r(payload)
        }
    }
    // With a nonzero code the method returns here, so the "subs" flow keeps its previous value and
    // no refresh callback is posted for subscriptions.
    if (supported.a != 0) {
        Log.w("BillingServiceWrapper", supported.c)
    }
    if (supported.a != 0) {
        return
    }

    // Reached only when supported.a is 0, and it follows the same null-return handling as the
    // in-app query.
    run {
        val subsClient = wrapper.billingClient.client as r5.b_2
        val deferred = CompletableDeferred<r5.k_2>()
        val listener = r5.c_2()
        listener.a = deferred
        if (r5.b_2.g(
                r5.q_2(subsClient, listener, "subs"),
                30000L,
                m9.o_2(subsClient, listener, 7, false),
                subsClient.l(),
                subsClient.f()
            ) == null
        ) {
            val result = subsClient.o()
            subsClient.B(25, 9, result)
            listener.b(result, com.google.android.gms.internal.play_billing.x_2.y)
        }
        val purchasesResult = deferred.await()
        BillingServiceWrapper.queryPurchasesAsync(
            wrapper,
            "subs",
            purchasesResult.a,
            purchasesResult.b,
            refresh
        )
    }
}

    */
    // queryProductDetails as R8 inlined it:
    /*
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


    */
}
