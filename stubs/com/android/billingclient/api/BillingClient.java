/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), whose service only a Play
 * device has. Only the classes and members that the app calls. The user is always unpaid: the
 * stand-in connects, answers purchase queries with OK and the purchases the account holds (none),
 * product queries from its small catalogue of the app's plans, and every purchase flow with an
 * error. Only a test may give the account a purchase, by code among the tests.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves every call from the static catalogue, filled when the class loads, and from the account's
 * purchase list, answering asynchronously on the main looper. A product query returns only entries
 * whose id and type both match. A purchase query returns each held purchase with any catalogued
 * product of the queried type.
 */
public final class BillingClient {
    /** The store's products for this app, by product id: the plans the app offers. */
    static final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
    /** The purchases the signed-in account holds: none. */
    static final List<Purchase> accountPurchases = new ArrayList<>();

    static {
        String app = "com.daldavel.android.sightsinging.";
        catalogue.put(app + "prem", new ProductDetails(app + "prem", ProductType.SUBS, "Premium", null, Arrays.asList(
                new ProductDetails.SubscriptionOfferDetails("p1m", "offer-p1m", new ProductDetails.PricingPhases(Collections.singletonList(
                        new ProductDetails.PricingPhase("$2.99", 2_990_000L, "USD", "P1M")))),
                new ProductDetails.SubscriptionOfferDetails("p1y", "offer-p1y", new ProductDetails.PricingPhases(Collections.singletonList(
                        new ProductDetails.PricingPhase("$24.99", 24_990_000L, "USD", "P1Y")))))));
        catalogue.put(app + "setting_functionality", new ProductDetails(app + "setting_functionality", ProductType.INAPP, "Settings",
                new ProductDetails.OneTimePurchaseOfferDetails("$9.99", 9_990_000L, "USD"), null));
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, while the real client uses it to reach the Play service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * The feature argument is ignored: once ready, every feature reads as supported, whereas the
     * real client checks the named feature.
     */
    public BillingResult isFeatureSupported(String feature) {
        return ready ? BillingResult.of(BillingResponseCode.OK, "")
                : BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!ready) {
            main.post(() -> responseListener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<>()));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = catalogue.get(product.productId);
            if (details != null && details.getProductType().equals(product.productType)) found.add(details);
        }
        main.post(() -> responseListener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        if (!ready) {
            main.post(() -> responseListener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<>()));
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : accountPurchases) {
            for (String productId : purchase.getProducts()) {
                ProductDetails details = catalogue.get(productId);
                if (details != null && details.getProductType().equals(params.productType)) {
                    owned.add(purchase);
                    break;
                }
            }
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), owned));
    }

    /** Every purchase flow fails: this build has no Play store to pay through. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        return BillingResult.of(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play billing is not available.");
    }

    /**
     * Unlike the real client, this skips the readiness check, so a disconnected client still gets
     * OK for a held token.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : accountPurchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                main.post(() -> responseListener.onAcknowledgePurchaseResponse(BillingResult.of(BillingResponseCode.OK, "")));
                return;
            }
        }
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.")));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A no-op here, and build never checks it, whereas the real builder's build throws unless
         * pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }
}
