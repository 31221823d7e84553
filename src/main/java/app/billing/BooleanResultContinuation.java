/*
 * Carries the suspended state of BillingServiceWrapper.queryPurchases: invokeSuspend saves the
 * resumed value, flags continuationState and re-enters queryPurchases with this object, passing
 * nulls and false in place of the original arguments.
 */
package app.billing;

import continuation.ContinuationImpl;

/* Suspended state of BillingServiceWrapper.queryPurchases. */
public final class BooleanResultContinuation extends ContinuationImpl {
    public Object value;
    public boolean flag;
    public int continuationState;
    public final BillingServiceWrapper repository;
    public Object result;

    public BooleanResultContinuation(BillingServiceWrapper billingServiceWrapper, ContinuationImpl continuation) {
        super(continuation);
        this.repository = billingServiceWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit; the lower bits keep whatever queryPurchases stored.
        this.continuationState |= Integer.MIN_VALUE;
        return BillingServiceWrapper.queryPurchases(this.repository, null, null, null, false, this);
    }
}
