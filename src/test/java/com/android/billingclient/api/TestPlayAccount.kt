package com.android.billingclient.api

import android.util.Base64
import app.billing.BillingKeys
import java.security.KeyPairGenerator
import java.security.Signature

/**
 * Test-only access to the billing stand-in's account: gives it a purchase (the user becomes
 * paid) and empties it again. Nothing outside the tests can do this.
 */
object TestPlayAccount {
    fun give(purchase: Purchase) {
        BillingClient.accountPurchases.add(purchase)
    }

    /** Gives a subscription signed with the test's own key pair, whose public key it sets. */
    fun giveSignedSubscription() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        BillingKeys.KEY_FIRST = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)
        val json = """{"orderId":"GPA.test","packageName":"com.daldavel.android.sightsinging","productIds":["com.daldavel.android.sightsinging.prem"],"purchaseState":0,"purchaseToken":"token-1","acknowledged":true}"""
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(keys.private); update(json.toByteArray()); Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
        give(Purchase(json, signature))
    }

    fun clear() {
        BillingClient.accountPurchases.clear()
    }
}
