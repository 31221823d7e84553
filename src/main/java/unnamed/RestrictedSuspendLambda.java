/*
 * Base for suspend lambdas whose context is always TaskExecutor.EMPTY; the constructor rejects a
 * completion with any other context by logging an error and throwing a NullPointerException.
 */
package unnamed;

public abstract class RestrictedSuspendLambda extends SuspendLambdaBase {
    @Override
    public CoroutineContext getContext() {
        return TaskExecutor.EMPTY;
    }

    public RestrictedSuspendLambda(Continuation completion) {
        super(completion);
        if (completion != null && completion.getContext() != TaskExecutor.EMPTY) {
            Logger2.error("Coroutines with restricted suspension must have EmptyCoroutineContext");
            throw null;
        }
    }
}
