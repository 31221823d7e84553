package unnamed;

/**
 * Completes the future it is attached to, or fails it when it is garbage collected first.
 */
public final class FutureCompleter {

    public Object tag;
    public CompleterFuture futureRef;
    public CancellationFuture canceller;
    public boolean valueSet;

    /**
     * Sets the result of the associated future.
     * <p>
     * @param newValue The value the future completes with; null is stored as the null marker.
     */
    public final void set(Object newValue) {

        // valueSet is raised even when no future is attached, so after any set call finalize never
        // resolves the canceller.
        this.valueSet = true;

        CompleterFuture myFuture = this.futureRef;
        if (myFuture != null) {

            DelegateFuture future = myFuture.delegate;
            future.getClass();

            Object value = newValue == null ? BaseFuture.NULL : newValue;

            // Only the first completion wins. If the future already holds a value, the fields stay
            // as they are, and finalize sees the future as done.
            if (BaseFuture.ATOMIC.compareAndSetValue(future, null, value)) {

                BaseFuture.complete(future);

                // Dropping the references after completing makes finalize skip both the failure
                // path and the canceller.
                this.tag = null;
                this.futureRef = null;
                this.canceller = null;
            }
        }
    }

    /**
     * Called when this object is GC'd. If the future hasn't already been
     * set, it arranges for it to be completed with an exception. If no value
     * was set, the cancellation future is resolved.
     */
    @Override
    public final void finalize() {

        CompleterFuture ref = this.futureRef;
        if (ref != null) {

            BaseFuture future = ref.delegate;

            boolean isDone = future.isDone();

            boolean notDone = !(isDone);

            if (notDone) {

                AppException exception2 = new AppException("The completer object was garbage collected - this future would otherwise never complete. The tag was: ".concat(String.valueOf(this.tag)), (byte) 4);

                FutureFailure failure = new FutureFailure(exception2);

                // The compare-and-set against null keeps a value stored between the isDone check
                // and here from being overwritten.
                if (BaseFuture.ATOMIC.compareAndSetValue(future, null, failure)) {
                    BaseFuture.complete(future);
                }
            }
        }
        if (!(this.valueSet)) {

            CancellationFuture cancellerRef = this.canceller;

            if (cancellerRef != null) {

                cancellerRef.resolve(null);
            }
        }
    }

}
