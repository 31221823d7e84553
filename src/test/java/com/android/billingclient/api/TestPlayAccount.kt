package com.android.billingclient.api

/**
 * Test-only access to the billing stand-in's account: gives it a purchase (the user becomes
 * paid) and empties it again. Nothing outside the tests can do this.
 */
object TestPlayAccount {
    fun give(purchase: Purchase) {
        BillingClient.accountPurchases.add(purchase)
    }

    fun clear() {
        BillingClient.accountPurchases.clear()
    }
}
