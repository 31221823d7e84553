/*
 * Owns an InitTask and lets a producer complete it from outside. setException completes the task
 * at most once: the complete flag is checked and set under the task's lock, and the listener queue
 * is flushed only after the lock is released. A second completion attempt returns without effect.
 */
package app.tasks;

import app.common.Checks;
import app.prefs.ConfigHolder;

public final class TaskCompleter {
    public final InitTask source;

    public TaskCompleter() {
        this.source = new InitTask();
    }

    public TaskCompleter(ConfigHolder configHolder) {
        InitTask initTask = new InitTask();
        this.source = initTask;
        ConfigHolder resultForwarder = new ConfigHolder(28, this);
        ConfigHolder successCallback = new ConfigHolder(25, resultForwarder);
        ((InitTask) configHolder.value).addOnSuccessListener(TaskExecutors.mainThreadExecutor, successCallback);
    }

    public final void setException(Exception exc) {
        InitTask initTask = this.source;
        initTask.getClass();
        // A null exception is rejected before any state changes.
        Checks.checkNotNull(exc, "Exception must not be null");
        synchronized (initTask.lock) {
            if (initTask.complete) {
                return;
            }
            initTask.complete = true;
            initTask.exception = exc;
        }
        initTask.listenerQueue.flush(initTask);
    }

    public final void setResult(Object obj) {
        this.source.setResult(obj);
    }
}
