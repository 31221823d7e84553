/*
 * Holds the state of a suspended emit call; each resumption stores the incoming result, sets a
 * flag bit and re-enters flow.emit with this object as the continuation.
 */
package unnamed;

public final class EmitContinuation extends BaseContinuation {
    public Object savedState;
    public Object suspendResult;
    public int resumeFlags;
    public final EmitTarget flow;

    public EmitContinuation(EmitTarget flow, ContinuationLink completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        suspendResult = result;
        // ORing in Integer.MIN_VALUE sets only the top bit and keeps any other bits in
        // resumeFlags.
        resumeFlags |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
