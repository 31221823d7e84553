/*
 * Resumes a suspended MapKeyLookup: it saves the incoming result, sets the sign bit of state, then
 * calls the lookup's invoke with itself as the continuation.
 */
package app.billing;

import continuation.ContinuationBase;
import coroutine.Continuation;

public final class ObserverContinuation extends ContinuationBase {
    public Object result;
    public int state;
    public final MapKeyLookup outer;

    public ObserverContinuation(MapKeyLookup mapKeyLookup, Continuation continuation) {
        super(continuation);
        this.outer = mapKeyLookup;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.outer.invoke(null, this);
    }
}
