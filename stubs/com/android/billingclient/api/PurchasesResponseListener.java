/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), whose service only a Play
 * device has. Only the classes and members that the app calls. The user is always unpaid: the
 * stand-in connects, answers purchase queries with OK and the purchases the account holds (none),
 * product queries from its small catalogue of the app's plans, and every purchase flow with an
 * error. Only a test may give the account a purchase, by code among the tests.
 */
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
