/*
 * Completes one InitTask once a fixed number of underlying tasks have each reported success,
 * failure or cancellation. Each listener method updates its counter under one shared lock and then
 * checks whether all reports are in. When they are, a failure outranks a cancellation, which
 * outranks success.
 */
package app.tasks;

import java.util.concurrent.ExecutionException;

public final class AllTasksCollector implements SuccessListener, FailureListener, CanceledListener {
    public int canceledCount;
    public int failureCount;
    /**
     * Despite its name, this is the total number of tasks expected, not only the successes.
     */
    public final int successCount;
    public final InitTask task;
    public final Object lock = new Object();
    public Exception failure = null;
    public boolean canceled = false;
    public int succeededCount = 0;

    public AllTasksCollector(final int successCount, final InitTask initTask) {
        this.successCount = successCount;
        this.task = initTask;
    }

    public final void checkCompletion() {
        int i = this.succeededCount;
        int i2 = this.failureCount + i;
        int i3 = this.canceledCount;
        int i4 = this.successCount;
        // Returns until every task has reported. The listener methods call this while holding
        // lock, so the counts are read together.
        if (i2 + i3 != i4) {
            return;
        }
        if (this.failure != null) {
            // Only the last failure is kept as the cause. Example: with 3 tasks, 2 successes and 1
            // failure give the message "1 out of 3 underlying tasks failed".
            this.task.trySetException(new ExecutionException(this.failureCount + " out of " + i4 + " underlying tasks failed", this.failure));
            return;
        }
        if (this.canceled) {
            this.task.trySetCanceled();
        } else {
            this.task.trySetResult(null);
        }
    }

    @Override // app.tasks.CanceledListener
    public final void onCanceled() {
        synchronized (this.lock) {
            this.canceledCount++;
            this.canceled = true;
            checkCompletion();
        }
    }

    @Override // app.tasks.SuccessListener
    public final void onSuccess(final Object result) {
        synchronized (this.lock) {
            this.succeededCount++;
            checkCompletion();
        }
    }

    @Override // app.tasks.FailureListener
    public final void onFailure(final Exception exception) {
        synchronized (this.lock) {
            this.failureCount++;
            this.failure = exception;
            checkCompletion();
        }
    }
}
