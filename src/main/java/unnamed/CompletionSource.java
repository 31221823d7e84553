/*
 * Producer side of a TaskSource: callers complete the task once, with a result or an exception,
 * and the task's listeners are then notified. The second constructor also registers a listener on
 * another host's task through TaskExecutor.instance. That listener is wired to a cancel handler
 * that refers back to this source.
 */
package unnamed;

public final class CompletionSource {
    public final TaskSource task;

    public CompletionSource() {
        this.task = new TaskSource();
    }

    public CompletionSource(TaskHost taskHost) {
        this.task = new TaskSource();
        CancelHandler cancelHandler = new CancelHandler(this, (byte) 21);
        CompletionListener completionListener = new CompletionListener(taskHost, cancelHandler, (byte) 14);
        ((TaskSource) taskHost.source).addListener(TaskExecutor.instance, completionListener);
    }

    public final boolean trySetException(Exception exc) {
        TaskSource taskSource = this.task;
        taskSource.getClass();
        // A null exception is rejected before any task state changes.
        ByteTagBase.checkNotNull("Exception must not be null", exc);
        // The check and the set happen under the task's lock, so only the first completion wins
        // and later calls return false. Listeners are flushed after the lock is released, and only
        // by the winning caller.
        synchronized (taskSource.lock) {
            if (taskSource.completed) {
                return false;
            }
            taskSource.completed = true;
            taskSource.exception = exc;
        }
        taskSource.listeners.flush(taskSource);
        return true;
    }

    public final void trySetResult(Object obj) {
        this.task.setResult(obj);
    }
}
