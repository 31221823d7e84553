/*
 * Merges two Boolean flow values into one Boolean for a flow combine, as LevelSelectorViewModel
 * does with its purchase and product flows. invoke creates a fresh instance carrying the same
 * variant, stores the two values in first and second, and runs invokeSuspend at once. Both
 * variants compute the same result.
 */
package levelselector;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ReadyFlagsSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean second;
    public boolean first;
    public final int variant;

    /**
     * The first argument is the arity handed to SuspendLambda; invoke always passes 3.
     */
    public ReadyFlagsSuspend(int i, Continuation continuation, int variant) {
        super(i, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object x, Object y, Object continuation) {
        boolean xValue = (Boolean) x;
        boolean yValue = (Boolean) y;
        Continuation suspend = (Continuation) continuation;
        switch (variant) {
            case 0: {
                ReadyFlagsSuspend readyFlagsSuspend = new ReadyFlagsSuspend(3, suspend, 0);
                readyFlagsSuspend.first = xValue;
                readyFlagsSuspend.second = yValue;
                return readyFlagsSuspend.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                ReadyFlagsSuspend readyFlagsSuspend = new ReadyFlagsSuspend(3, suspend, 1);
                readyFlagsSuspend.first = xValue;
                readyFlagsSuspend.second = yValue;
                return readyFlagsSuspend.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    // True when at least one of the two flags is set
    @Override
    public final Object invokeSuspend(Object result) {
        boolean ready = true;
        switch (variant) {
            case 0: {
                ResultKt.throwOnFailure(result);
                boolean xValue = this.first;
                boolean yValue = this.second;
                return !xValue && !yValue ? false : ready;
            }
            default: {
                ResultKt.throwOnFailure(result);
                boolean xValue = this.first;
                boolean yValue = this.second;
                return !xValue && !yValue ? false : ready;
            }
        }
    }
}
