/*
 * Carries the suspended state of BillingServiceWrapper.processPurchases: invokeSuspend saves the
 * resumed value, flags continuationState and re-enters processPurchases with this object and null
 * arguments.
 */
package app.billing;

import java.util.Iterator;

import coroutine.Continuation;
import continuation.ContinuationImpl;

/* Suspended state of BillingServiceWrapper.processPurchases. */
public final class IteratorContinuation extends ContinuationImpl {
    /**
     * Keeps the loop's position between suspensions, so processPurchases can go on after resuming.
     */
    public Iterator iterator;
    public int continuationState;
    public final BillingServiceWrapper repository;
    public Object result;

    public IteratorContinuation(BillingServiceWrapper billingServiceWrapper, Continuation continuation) {
        super(continuation);
        this.repository = billingServiceWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.continuationState |= Integer.MIN_VALUE;
        return BillingServiceWrapper.processPurchases(this.repository, null, null, this);
    }
}
