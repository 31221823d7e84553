/*
 * Function object bound to DeferredJob's onAwaitInternalProcessResFunc that unwraps a finished
 * job's result. A FailedResult is rethrown as its cause, and anything else is returned unchanged.
 */
package unnamed;

public final class AwaitInternalProcessResFunction extends FunctionReferenceBase implements TernaryFunction {
    public static final AwaitInternalProcessResFunction INSTANCE = new AwaitInternalProcessResFunction(3, DeferredJob.class, "onAwaitInternalProcessResFunc", "onAwaitInternalProcessResFunc(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    public AwaitInternalProcessResFunction(int i, Class cls, String str, String str2, int i1) {
        super(i, cls, str, str2, i1);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Only the third argument is inspected. The first is cast to DeferredJob, so a wrong type
        // fails with ClassCastException. Any throwable, checked or not, leaves as is.
        try {
            DeferredJob job = (DeferredJob) obj;
            int flag = DeferredJob.stateFlag;
            job.getClass();
            if (obj3 instanceof FailedResult) {
                throw ((FailedResult) obj3).cause;
            }
            return obj3;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
