/*
 * Continuation that resumes DefaultValueProvider.provide: invokeSuspend stores the delivered
 * result, sets the sign bit of resultState, and calls provide again with null arguments and this
 * continuation.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public final DefaultValueProvider owner;
    public Object result;
    public int resultState;
    public String label;
    public BooleanCallback flow;

    public SuspendContinuation(DefaultValueProvider defaultValueProvider, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = defaultValueProvider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.provide(null, null, this);
    }
}
