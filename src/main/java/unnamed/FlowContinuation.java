/*
 * A continuation that resumes a SuspendCallback: invokeSuspend stores the incoming result, marks
 * label as resumed, and calls the flow again with itself, so the callback can read result and
 * label.
 */
package unnamed;

public final class FlowContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final SuspendCallback flow;

    public FlowContinuation(final SuspendCallback flow, final Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        // The sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.flow.call(0, (Continuation) this);
    }
}
