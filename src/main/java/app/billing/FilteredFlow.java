/*
 * A Flow that re-emits its upstream through a MapKeyLookup built with the shared
 * DependencyContainer. Each collect call makes a fresh MapKeyLookup and subscribes upstream anew.
 * collect passes back the COROUTINE_SUSPENDED marker when upstream suspends and returns Unit
 * otherwise, which is the contract a suspending call expects.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteredFlow implements Flow {
    public final int mode;
    public final Flow upstream;
    public final DependencyContainer container;

    public FilteredFlow(Flow upstreamFlow, DependencyContainer container, int mode) {
        this.mode = mode;
        this.upstream = upstreamFlow;
        this.container = container;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Mode 0 gives the lookup variant 0, and any other value, including negatives, gives
        // variant 1.
        switch (mode) {
            case 0:
                {
                    Object result = this.upstream.collect(new MapKeyLookup(collector, this.container, 0), continuation);
                    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Object result = this.upstream.collect(new MapKeyLookup(collector, this.container, 1), continuation);
                    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
                }
        }
    }
}
