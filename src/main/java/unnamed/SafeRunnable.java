/*
 * Base Runnable whose run calls doWork and passes any Exception to errorHandler through
 * trySetException; with the no-argument constructor errorHandler is null and the exception is
 * dropped.
 */
package unnamed;

public abstract class SafeRunnable implements Runnable {
    public final CompletionSource errorHandler;

    public SafeRunnable(CompletionSource errorHandler) {
        this.errorHandler = errorHandler;
    }

    public SafeRunnable() {
        this.errorHandler = null;
    }

    public abstract void doWork();

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Exception error) {
            CompletionSource source = errorHandler;
            if (source != null) {
                source.trySetException(error);
            }
        }
    }
}
