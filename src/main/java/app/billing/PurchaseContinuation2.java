/*
 * Carries the suspended state of BillingServiceWrapper.acknowledgePurchase: invokeSuspend saves
 * the resumed value, flags continuationState and re-enters acknowledgePurchase with a null
 * purchase and this object.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import continuation.ContinuationImpl;

/* Suspended state of BillingServiceWrapper.acknowledgePurchase. */
public final class PurchaseContinuation2 extends ContinuationImpl {
    /**
     * Holds the purchase across suspensions, because the re-entry call passes null for it.
     */
    public Purchase purchase;
    public int continuationState;
    public final BillingServiceWrapper repository;
    public Object result;

    public PurchaseContinuation2(BillingServiceWrapper billingServiceWrapper, ContinuationImpl continuation) {
        super(continuation);
        this.repository = billingServiceWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.continuationState |= Integer.MIN_VALUE;
        return this.repository.acknowledgePurchase(null, this);
    }
}
