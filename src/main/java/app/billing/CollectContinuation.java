/*
 * A continuation used by MappedFlowCollector. When resumed, it stores the incoming result, sets
 * the sign bit of state, and calls the collector's invoke again, passing itself.
 */
package app.billing;

import continuation.ContinuationBase;
import coroutine.Continuation;

public final class CollectContinuation extends ContinuationBase {
    public Object result;
    public int state;
    public final MappedFlowCollector outer;

    public CollectContinuation(MappedFlowCollector mappedFlowCollector, Continuation continuation) {
        super(continuation);
        this.outer = mappedFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.outer.invoke(null, this);
    }
}
