/*
 * Carries the suspended state of BillingServiceWrapper.verifyPurchases: invokeSuspend saves the
 * resumed value, flags continuationState and re-enters verifyPurchases with a null argument and
 * this object.
 */
package app.billing;

import java.util.HashSet;
import java.util.Iterator;

import continuation.ContinuationImpl;

/* Suspended state of BillingServiceWrapper.verifyPurchases. */
public final class SetContinuation extends ContinuationImpl {
    public Iterator iterator;
    /**
     * The set and the iterator are both kept, so that a resumed call still has its partly filled
     * set and its loop position.
     */
    public HashSet productSet;
    public int continuationState;
    public final BillingServiceWrapper repository;
    public Object result;

    public SetContinuation(BillingServiceWrapper billingServiceWrapper, ContinuationImpl continuation) {
        super(continuation);
        this.repository = billingServiceWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.continuationState |= Integer.MIN_VALUE;
        return this.repository.verifyPurchases(null, this);
    }
}
