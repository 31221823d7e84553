package app.billing;

import kotlinx.coroutines.flow.StateFlow;

/* Multi-purpose holder of six values; which constructor is used decides how the
   fields and methods below are meant to be read. */
public final class DependencyContainer implements LookupKeys {
    /**
     * Which constructor ran decides each field's type: the billing flows and product ids, or six
     * plain values.
     */
    public final Object directDependencies;
    public Object providerDependencies;
    public Object deferredDependencies;
    public Object setDependencies;
    public Object setProviderDependencies;
    public Object delegate;

    /**
     * Subscription details use flow variant 0 and in-app details use variant 1. Purchase flows
     * follow the same numbering.
     */
    public DependencyContainer(BillingServiceWrapper billingServiceWrapper) {
        // The purchase lists map to "owned" flags, the details maps to the product's details.
        StateFlow subsDetails = billingServiceWrapper.getSubsPurchasesFlow();
        this.directDependencies = new MappedFlow(subsDetails, 0);
        StateFlow inAppDetails = billingServiceWrapper.getInAppPurchasesFlow();
        this.providerDependencies = new MappedFlow(inAppDetails, 1);
        // Both product ids are built as the shared prefix plus a suffix.
        this.deferredDependencies = "com.daldavel.android.sightsinging.".concat("prem");
        StateFlow subsPurchases = billingServiceWrapper.getSubsDetailsFlow();
        // Each FilteredFlow is handed this container while it is still being filled. Only the
        // fields assigned above it are set at that point.
        this.setProviderDependencies = new FilteredFlow(subsPurchases, this, 0);
        this.setDependencies = "com.daldavel.android.sightsinging.".concat("setting_functionality");
        StateFlow inAppPurchases = billingServiceWrapper.getInAppDetailsFlow();
        this.delegate = new FilteredFlow(inAppPurchases, this, 1);
    }

    public DependencyContainer(Object direct, Object provider, Object deferred, Object set, Object setProvider, Object delegate) {
        this.directDependencies = direct;
        this.providerDependencies = provider;
        this.deferredDependencies = deferred;
        this.setDependencies = set;
        this.setProviderDependencies = setProvider;
        this.delegate = delegate;
    }

    /** The product id of the subscription (deferredDependencies after the wrapper constructor). */
    @Override
    public Object getFirstKey() {
        return deferredDependencies;
    }

    /** The product id of the one-time purchase (setDependencies after the wrapper constructor). */
    @Override
    public Object getSecondKey() {
        return setDependencies;
    }
}
