/*
 * Adapts one task listener to the completion hook and decides, from the kind set by its
 * constructor, whether a finished task should reach that listener. Kinds 0 to 3 wrap a canceled,
 * complete, failure or success listener and hand matching tasks to the executor. Kind 4 keeps a
 * TaskCallable and a follow-up InitTask and runs the callable through TaskRunnable. It then
 * receives the follow-up task's outcome through its own listener methods and forwards it to that
 * InitTask.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.callback.CallbackRunnable;
import app.dispatch.DispatchRunnable;

public final class TaskListenerWrapper implements TaskCompleteHandler, SuccessListener, FailureListener, CanceledListener {
    public final int kind;
    public final Object lock;
    public final Executor executor;
    public final Object target;

    public TaskListenerWrapper(Executor executor, CanceledListener listener) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.target = listener;
    }

    public TaskListenerWrapper(Executor executor, TaskCompleteCallback callback) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.target = callback;
    }

    public TaskListenerWrapper(Executor executor, FailureListener listener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.target = listener;
    }

    public TaskListenerWrapper(Executor executor, SuccessListener listener) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.target = listener;
    }

    // here the lock slot holds the callable that creates the follow-up task
    public TaskListenerWrapper(Executor executor, TaskCallable callable, InitTask task) {
        this.kind = 4;
        this.executor = executor;
        this.lock = callable;
        this.target = task;
    }

    @Override // app.tasks.TaskCompleteHandler
    public final void onComplete(final Task task) {
        // Filters: kind 0 passes only canceled tasks, kind 1 every task, kind 2 tasks that neither
        // succeeded nor were canceled, kind 3 successful tasks, and kind 4 every task.
        switch (this.kind) {
            case 0:
                if (((InitTask) task).canceled) {
                    // synchronizes with the lock before dispatching
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new CallbackRunnable(18, this));
                }
                return;
            case 1:
                synchronized (this.lock) {
                }
                this.executor.execute(new DispatchRunnable(this, task, 27, false));
                return;
            case 2:
                // Canceled tasks are excluded so that a cancellation is not reported as a failure.
                if (!task.isSuccessful() && !((InitTask) task).canceled) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new DispatchRunnable(this, task, 28, false));
                }
                return;
            case 3:
                if (task.isSuccessful()) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new DispatchRunnable(this, task, 29, false));
                }
                return;
            default:
                // There is no filter here: the callable step runs for every outcome, and
                // TaskRunnable's catch blocks handle an input that cannot yield a result.
                this.executor.execute(new TaskRunnable(this, 0, task));
                return;
        }
    }

    /**
     * These three methods cast target to InitTask, so they depend on the kind 4 constructor;
     * TaskRunnable kind 0 registers them only on such a wrapper.
     */
    @Override // app.tasks.CanceledListener
    public void onCanceled() {
        ((InitTask) this.target).trySetCanceled();
    }

    @Override // app.tasks.SuccessListener
    public void onSuccess(final Object result) {
        ((InitTask) this.target).trySetResult(result);
    }

    @Override // app.tasks.FailureListener
    public void onFailure(final Exception exception) {
        ((InitTask) this.target).trySetException(exception);
    }
}
