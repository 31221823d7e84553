/*
 * Connects a completed task to a Continuation and an output InitTask. onComplete hands the
 * finished task to the executor inside a DispatchRunnable whose code depends on kind. The listener
 * methods pass a success, failure or cancellation straight on to the output task through its
 * try-setters.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.dispatch.DispatchRunnable;

public final class TaskForwarder implements TaskCompleteHandler, SuccessListener, FailureListener, CanceledListener {
    public final int kind;
    public final Executor executor;
    public final Continuation listener;
    public final InitTask task;

    public TaskForwarder(Executor executor, Continuation continuation, InitTask initTask, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.listener = continuation;
        this.task = initTask;
    }

    @Override // app.tasks.TaskCompleteHandler
    public final void onComplete(final Task task) {
        // The task parameter shadows the field: the finished input task is dispatched here, while
        // this.task is the output.
        switch (this.kind) {
            case 0:
                this.executor.execute(new DispatchRunnable(this, task, 25, false));
                return;
            default:
                this.executor.execute(new DispatchRunnable(this, task, 26, false));
                return;
        }
    }

    @Override // app.tasks.CanceledListener
    public void onCanceled() {
        this.task.trySetCanceled();
    }

    @Override // app.tasks.SuccessListener
    public void onSuccess(final Object result) {
        this.task.trySetResult(result);
    }

    @Override // app.tasks.FailureListener
    public void onFailure(final Exception exception) {
        this.task.trySetException(exception);
    }
}
