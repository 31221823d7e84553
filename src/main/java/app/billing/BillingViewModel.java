package app.billing;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.w0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import billingapi.BillingConnection;
import billingapi.PricingPhase;
import billingapi.ProductDetailOffer;
import billingapi.ProductParams;
import billingapi.SubscriptionProductDetails;

import client.BillingClientHolder;

import collections.EmptyList;
import collections.ListUtil;

import coroutines.CoroutineLauncher;
import coroutines.DispatcherHolder;

import flow.EventFlows;
import flow.MutableEventFlow;
import flow.ReadOnlyEventFlow;

import listeners.ConnectionStateListener;

import params.FlowParams;

import app.prefs.UiState;

import resources.EnumStringResolver;

import scheduling.Dispatcher;

import scopes.ContextScope;
import scopes.MainDispatcherLoader;

import ui.BaseActivity;

import app.util.CommonUtils;

public final class BillingViewModel extends androidx.lifecycle.a_2 {
    public final BillingServiceWrapper billingWrapper;
    public final MutableEventFlow mutableEventFlow;
    public final androidx.lifecycle.g_2 errorsLiveData;
    public final ReadOnlyEventFlow eventFlow;
    public final androidx.lifecycle.g_2 productsLiveData;
    public final androidx.lifecycle.g_2 purchasesLiveData;
    public final androidx.lifecycle.g_2 statusLiveData;

    /**
     * Starts the billing connection as soon as the model is built. The four LiveData wrap flows
     * taken from the container.
     */
    public BillingViewModel(Application application, DependencyContainer dependencyContainer, BillingServiceWrapper billingServiceWrapper) {
        super(application);
        this.billingWrapper = billingServiceWrapper;
        this.mutableEventFlow = EventFlows.create(7);
        this.eventFlow = new ReadOnlyEventFlow(this.mutableEventFlow);
        this.productsLiveData = w0.b((MappedFlow) dependencyContainer.directDependencies);
        this.purchasesLiveData = w0.b((MappedFlow) dependencyContainer.providerDependencies);
        this.errorsLiveData = w0.b((FilteredFlow) dependencyContainer.setProviderDependencies);
        this.statusLiveData = w0.b((FilteredFlow) dependencyContainer.delegate);
        BillingClientHolder billingClient = billingServiceWrapper.billingClient;
        ConnectionStateListener listener = new ConnectionStateListener(billingServiceWrapper);
        ((BillingConnection) billingClient.connection).startConnection(listener);
    }

    /**
     * Ends the billing connection before cancelling the wrapper scope, which also cancels any
     * purchase launch still running there.
     */
    @Override
    public final void d() {
        Log.d("BillingViewModel", "onCleared");
        BillingServiceWrapper billingServiceWrapper = this.billingWrapper;
        Log.d("BillingServiceWrapper", "Billing connection will be terminated.");
        ((BillingConnection) billingServiceWrapper.billingClient.connection).endConnection();
        CoroutineLauncher.cancel(billingServiceWrapper.scope);
    }

    /**
     * Only "subs" (exact, case-sensitive) goes through offer selection. Every error path posts a
     * message and returns without launching a purchase.
     */
    public final void launchPurchase(final String productType, final SubscriptionProductDetails productDetails, final BaseActivity activity, final String basePlanId) {
        String productId = productDetails.productId;
        String selectedOfferToken;
        if (productType.equals("subs")) {
            Log.d("BillingViewModel", "Attempting subscription purchase for product: " + productId);
            Log.d("BillingViewModel", "Provided basePlanId: ".concat(basePlanId));
            final ArrayList offerDetails = productDetails.subscriptionOfferDetails;
            // A null or empty offer list posts message kind 0.
            if (offerDetails == null || offerDetails.isEmpty()) {
                String message = "[Error] ProductDetails for " + productId + " has no subscriptionOfferDetails. Cannot proceed with subscription purchase.";
                Log.e("BillingViewModel", message);
                CoroutineLauncher.launch(w0.j(this), null, null, new MessageEmitter(this, message, null, 0), 3);
                return;
            }
            ArrayList filteredOffers = ListUtil.toMutableList(EmptyList.INSTANCE);
            for (Object offerObject : offerDetails) {
                ProductDetailOffer productDetailOffer = (ProductDetailOffer) offerObject;
                String offerPlanId = productDetailOffer.basePlanId;
                // Locale.ROOT keeps the case-insensitive base plan match the same whatever the
                // device locale is.
                Locale locale = Locale.ROOT;
                String offerPlanIdLower = offerPlanId.toLowerCase(locale);
                String basePlanIdLower = basePlanId.toLowerCase(locale);
                if (offerPlanIdLower.equals(basePlanIdLower)) {
                    filteredOffers.add(productDetailOffer);
                }
            }

            // No offer with a matching base plan posts message kind 1.
            if (filteredOffers.isEmpty()) {
                String noOffersMessage = "[Error] No eligible offers found for product: " + productId + " and basePlanId: " + basePlanId + ".";
                Log.e("BillingViewModel", noOffersMessage);
                CoroutineLauncher.launch(w0.j(this), null, null, new MessageEmitter(this, noOffersMessage, null, 1), 3);
                return;
            }

            if (filteredOffers.isEmpty()) {
                selectedOfferToken = null;
            } else {
                long leastPrice = Long.MAX_VALUE;
                selectedOfferToken = null;
                // Each offer is ranked by its cheapest phase. The strict < keeps the first offer
                // on ties, so an offer whose minimum equals Long.MAX_VALUE is never picked.
                // Example: offers with phases [0, 9990000] and [4990000] have minima 0 and
                // 4990000, so the first offer's token wins.
                for (Object offerObject : filteredOffers) {
                    ProductDetailOffer offer = (ProductDetailOffer) offerObject;
                    Iterator itOffer = offer.pricingPhases.pricingPhaseList.iterator();
                    // Lowest price among this offer's pricing phases
                    Long lowestPhasePrice;
                    // An offer with no pricing phases has no minimum and is skipped.
                    if (!itOffer.hasNext()) {
                        lowestPhasePrice = null;
                    } else {
                        lowestPhasePrice = ((PricingPhase) itOffer.next()).price;
                        while (itOffer.hasNext()) {
                            Long price = ((PricingPhase) itOffer.next()).price;
                            if (lowestPhasePrice.compareTo(price) > 0) {
                                lowestPhasePrice = price;
                            }
                        }
                    }
                    if (lowestPhasePrice != null && lowestPhasePrice < leastPrice) {
                        leastPrice = lowestPhasePrice;
                        selectedOfferToken = offer.offerToken;
                    }
                }
            }

            // Only reached when every matching offer lacks phases. It logs each offer, separated
            // by blank lines, and posts message kind 2.
            if (selectedOfferToken == null) {
                String summary;
                String joinedOfferSummary;
                joinedOfferSummary = filteredOffers.isEmpty()
                        ? "No available offers."
                        : ListUtil.joinToString(filteredOffers, "\n\n",
                        null, null, new OfferFormatter(0), 30);

                summary = "[Error] Failed to determine the least priced offer token for product ("
                        + productId
                        + ")\n----------\n"
                        + joinedOfferSummary;

                Log.e("BillingViewModel", summary);
                CoroutineLauncher.launch(
                        w0.j(this), null, null,
                        new MessageEmitter(this, summary, null, 2), 3);
                return;
            }
            Log.d("BillingViewModel", "Selected offerToken: ".concat(selectedOfferToken));
        } else {
            Log.d("BillingViewModel", "Product type is not SUBS, offerToken will be null.");
            selectedOfferToken = null;
        }
        UiState builder = new UiState(27);
        builder.productDetails = productDetails;
        // The one-time offer token is set first. A non-null subscription token below replaces it,
        // so non-subs products keep only the one-time token.
        if (productDetails.oneTimeOfferDetails() != null) {
            String oneTimeOfferToken = productDetails.oneTimeOfferDetails().offerToken;
            if (oneTimeOfferToken != null) {
                builder.offerToken = oneTimeOfferToken;
            }
        }
        if (selectedOfferToken != null) {
            // A non-null but empty subscription token is rejected rather than passed on.
            if (TextUtils.isEmpty(selectedOfferToken)) {
                 throw new IllegalArgumentException("offerToken can not be empty");
            }
            builder.offerToken = selectedOfferToken;
        }
        if (((SubscriptionProductDetails) builder.productDetails) == null) {
             throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        List productParamsList = CommonUtils.listOf(new ProductParams(builder));
        ArrayList paramsCopy = new ArrayList(productParamsList);
        boolean isEmpty = paramsCopy.isEmpty();
        if (isEmpty) {
             throw new IllegalArgumentException("Details of the products must be provided.");
        }
        for (Object productParams : paramsCopy) {
             if (productParams == null) {
                 throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
        }
        FlowParams flowParams = new FlowParams();
        // True only when the first product's JSON has a non-empty packageName.
        flowParams.hasPackageName = (isEmpty || ((ProductParams) paramsCopy.get(0)).productDetails.json.optString("packageName").isEmpty()) ? false : true;
        // Both old-purchase inputs and the external transaction id are null here, so this check
        // passes.
        int hasOldPurchaseInfo = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
        boolean noExternalTransactionId = TextUtils.isEmpty(null);
        if (hasOldPurchaseInfo != 0 && !noExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        EnumStringResolver enumStringResolver = new EnumStringResolver();
        flowParams.updateParams = enumStringResolver;
        flowParams.items = new ArrayList();
        flowParams.productParamsList = com.google.android.gms.internal.play_billing.s_2.k(paramsCopy);
        BillingServiceWrapper billingServiceWrapper = this.billingWrapper;
        ContextScope scope = billingServiceWrapper.scope;
        Dispatcher dispatcher = DispatcherHolder.defaultDispatcher;
        // Runs on the main dispatcher inside the wrapper's scope, so cancelling that scope in d()
        // stops it.
        CoroutineLauncher.launch(scope, MainDispatcherLoader.dispatcher, null, new BillingLaunchCoroutine(billingServiceWrapper, activity, flowParams, null, 0), 2);
    }
}
