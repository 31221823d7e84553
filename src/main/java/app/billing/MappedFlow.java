/*
 * Each collect call subscribes upstream again through a new PurchaseFlowMapper, so separate
 * collectors never share a mapper. The result check returns the COROUTINE_SUSPENDED marker
 * unchanged when upstream suspends, and Unit when collection completes. BillingViewModel reads two
 * container flows as this type for its product and purchase LiveData.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Wraps each downstream collector in a PurchaseFlowMapper. Mode 0 selects that collector's first
 * variant and any other value selects variant 1.
 */
public final class MappedFlow implements Flow {
    /**
     * Read only at collect time; values other than 0 all behave like 1.
     */
    public final int mode;
    public final Flow upstream;

    public MappedFlow(Flow upstreamFlow, int mode) {
        this.mode = mode;
        this.upstream = upstreamFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (mode) {
            case 0:
                {
                    Object result = this.upstream.collect(new PurchaseFlowMapper(collector, 0), continuation);
                    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Object result = this.upstream.collect(new PurchaseFlowMapper(collector, 1), continuation);
                    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
                }
        }
    }
}
