/*
 * Completion handler that resumes an awaiting continuation with the job's final state.
 */
package unnamed;

public final class ResumeOnCompletion extends CompletionNode {
    public final AwaitContinuation continuation;

    public ResumeOnCompletion(AwaitContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onCompletion(Throwable cause) {
        Object state = getJob().getState();
        // A FailedState resumes the continuation with its cause wrapped as a failure; any other
        // state is unwrapped into a value.
        if (state instanceof FailedState) {
            continuation.resumeWith(DictationUtils.wrapThrowable(((FailedState) state).cause));
        } else {
            continuation.resumeWith(CommonUtils.unwrapValue(state));
        }
    }

    @Override
    public final boolean handlesException() {
        return false;
    }
}
