/*
 * An Android view model that opens a billing connection when it is created and exposes the
 * container's four flows as LiveData. It also starts a purchase flow for a chosen product. For
 * subscriptions, launchPurchase keeps the offers whose base plan matches the requested id and
 * picks the one with the lowest cheapest pricing phase. It then hands the built BillingFlowParams
 * to a coroutine in the wrapper's scope. Problems are not thrown; they are logged and pushed as
 * MessageEmitter messages in the view model scope. onCleared ends the connection and cancels the
 * wrapper's scope, so purchase coroutines launched into that scope stop with it.
 */
package app.billing;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import android.app.Activity;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class BillingViewModel extends AndroidViewModel {
    public final BillingServiceWrapper billingWrapper;
    public final MutableSharedFlow mutableEventFlow;
    public final LiveData errorsLiveData;
    public final SharedFlow eventFlow;
    public final LiveData productsLiveData;
    public final LiveData purchasesLiveData;
    public final LiveData statusLiveData;

    public BillingViewModel(Application application, DependencyContainer dependencyContainer, BillingServiceWrapper billingServiceWrapper) {
        super(application);
        this.billingWrapper = billingServiceWrapper;
        // No replay and no buffer, so an emit suspends until every current subscriber has taken
        // the value, and a value emitted while nobody collects is lost.
        this.mutableEventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        // A read-only view for observers, so only this class can emit into the flow.
        this.eventFlow = FlowKt.asSharedFlow(this.mutableEventFlow);
        // The 5000 ms timeout keeps upstream collection alive for five seconds after the last
        // observer becomes inactive, so a quick configuration change does not restart it. The
        // casts require the container fields to hold these exact flow types, otherwise
        // construction fails with ClassCastException.
        this.productsLiveData = FlowLiveDataConversions.asLiveData((MappedFlow) dependencyContainer.directDependencies, EmptyCoroutineContext.INSTANCE, 5000L);
        this.purchasesLiveData = FlowLiveDataConversions.asLiveData((MappedFlow) dependencyContainer.providerDependencies, EmptyCoroutineContext.INSTANCE, 5000L);
        this.errorsLiveData = FlowLiveDataConversions.asLiveData((FilteredFlow) dependencyContainer.setProviderDependencies, EmptyCoroutineContext.INSTANCE, 5000L);
        this.statusLiveData = FlowLiveDataConversions.asLiveData((FilteredFlow) dependencyContainer.delegate, EmptyCoroutineContext.INSTANCE, 5000L);
        // The connection is started as soon as the view model exists, and the listener gets the
        // wrapper so it can react to connection callbacks.
        BillingClientHolder billingClient = billingServiceWrapper.getBillingClient();
        BillingConnectionListener listener = new BillingConnectionListener(billingServiceWrapper);
        billingClient.getConnection().startConnection(listener);
    }

    @Override
    protected final void onCleared() {
        Log.d("BillingViewModel", "onCleared");
        BillingServiceWrapper billingServiceWrapper = this.billingWrapper;
        Log.d("BillingServiceWrapper", "Billing connection will be terminated.");
        // The connection is ended before the scope is cancelled, so the client is shut down even
        // if cancelling triggers further work.
        billingServiceWrapper.getBillingClient().getConnection().endConnection();
        CoroutineScopeKt.cancel(billingServiceWrapper.getScope(), null);
    }

    /**
     * For "subs", basePlanId must be non-null because it is concatenated and lowercased.
     * productType must also be non-null because equals is called on it. The comparison with "subs"
     * is case-sensitive.
     */
    public final void launchPurchase(final String productType, final ProductDetails productDetails, final Activity activity, final String basePlanId) {
        String productId = productDetails.getProductId();
        String selectedOfferToken;
        if (productType.equals("subs")) {
            Log.d("BillingViewModel", "Attempting subscription purchase for product: " + productId);
            Log.d("BillingViewModel", "Provided basePlanId: ".concat(basePlanId));
            final List offerDetails = productDetails.getSubscriptionOfferDetails();
            // With no subscription offers the flow is never started; message variant 0 is emitted
            // instead.
            if (offerDetails == null || offerDetails.isEmpty()) {
                String message = "[Error] ProductDetails for " + productId + " has no subscriptionOfferDetails. Cannot proceed with subscription purchase.";
                Log.e("BillingViewModel", message);
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MessageEmitter(this, message, 0));
                return;
            }
            ArrayList filteredOffers = new ArrayList();
            for (Object offerObject : offerDetails) {
                ProductDetails.SubscriptionOfferDetails productDetailOffer = (ProductDetails.SubscriptionOfferDetails) offerObject;
                String offerPlanId = productDetailOffer.getBasePlanId();
                // Locale.ROOT makes the case-insensitive match independent of the device language.
                // For example, "Monthly" matches "monthly" the same way everywhere.
                Locale locale = Locale.ROOT;
                String offerPlanIdLower = offerPlanId.toLowerCase(locale);
                String basePlanIdLower = basePlanId.toLowerCase(locale);
                if (offerPlanIdLower.equals(basePlanIdLower)) {
                    filteredOffers.add(productDetailOffer);
                }
            }

            // A requested base plan that no offer carries ends here with message variant 1.
            if (filteredOffers.isEmpty()) {
                String noOffersMessage = "[Error] No eligible offers found for product: " + productId + " and basePlanId: " + basePlanId + ".";
                Log.e("BillingViewModel", noOffersMessage);
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MessageEmitter(this, noOffersMessage, 1));
                return;
            }

            if (filteredOffers.isEmpty()) {
                selectedOfferToken = null;
            } else {
                // Starting at Long.MAX_VALUE lets the first offer with any phase win. The strict
                // comparison keeps the earlier offer on ties. For example, offer A with phases 0
                // and 9990000 has minimum 0, and offer B with one phase 4990000 has minimum
                // 4990000, so A's token is chosen.
                long leastPrice = Long.MAX_VALUE;
                selectedOfferToken = null;
                for (Object offerObject : filteredOffers) {
                    ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offerObject;
                    Iterator itOffer = offer.getPricingPhases().getPricingPhaseList().iterator();
                    // Lowest price among this offer's pricing phases
                    Long lowestPhasePrice;
                    // An offer with an empty phase list gets null and is never chosen.
                    if (!itOffer.hasNext()) {
                        lowestPhasePrice = null;
                    } else {
                        lowestPhasePrice = ((ProductDetails.PricingPhase) itOffer.next()).getPriceAmountMicros();
                        while (itOffer.hasNext()) {
                            Long price = ((ProductDetails.PricingPhase) itOffer.next()).getPriceAmountMicros();
                            if (lowestPhasePrice.compareTo(price) > 0) {
                                lowestPhasePrice = price;
                            }
                        }
                    }
                    if (lowestPhasePrice != null && lowestPhasePrice < leastPrice) {
                        leastPrice = lowestPhasePrice;
                        selectedOfferToken = offer.getOfferToken();
                    }
                }
            }

            // Reached when no matching offer produced a price below Long.MAX_VALUE, for example
            // when all of them have empty phase lists. Each offer is then formatted by
            // OfferFormatter and joined with blank lines; a limit of -1 means no truncation. The
            // result goes out as message variant 2.
            if (selectedOfferToken == null) {
                String summary;
                String joinedOfferSummary;
                joinedOfferSummary = filteredOffers.isEmpty()
                        ? "No available offers."
                        : CollectionsKt.joinToString(filteredOffers, "\n\n",
                        "", "", -1, "...", new OfferFormatter(0));

                summary = "[Error] Failed to determine the least priced offer token for product ("
                        + productId
                        + ")\n----------\n"
                        + joinedOfferSummary;

                Log.e("BillingViewModel", summary);
                BuildersKt.launch(
                        ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new MessageEmitter(this, summary, 2));
                return;
            }
            Log.d("BillingViewModel", "Selected offerToken: ".concat(selectedOfferToken));
        } else {
            // Non-subscription products rely only on the one-time offer token set below.
            Log.d("BillingViewModel", "Product type is not SUBS, offerToken will be null.");
            selectedOfferToken = null;
        }
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
        builder.setProductDetails(productDetails);
        // When both tokens exist, the subscription token set afterwards replaces this one, because
        // the later setOfferToken call wins.
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            String oneTimeOfferToken = productDetails.getOneTimePurchaseOfferDetails().getOfferToken();
            if (oneTimeOfferToken != null) {
                builder.setOfferToken(oneTimeOfferToken);
            }
        }
        if (selectedOfferToken != null) {
            builder.setOfferToken(selectedOfferToken);
        }
        // Each purchase flow carries exactly one product.
        List productParamsList = Collections.singletonList(builder.build());
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productParamsList).build();
        BillingServiceWrapper billingServiceWrapper = this.billingWrapper;
        // Runs on the main dispatcher inside the wrapper's scope, so cancelling that scope in
        // onCleared stops it.
        BuildersKt.launch(billingServiceWrapper.getScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT, new BillingLaunchCoroutine(billingServiceWrapper, activity, flowParams));
    }
}
