/*
 * Shared executors: one for the main thread, and a background SimpleExecutor that TaskRunnable
 * uses to chain follow-up tasks.
 */
package app.tasks;

import app.executor.SimpleExecutor;
import app.mainthread.MainThreadExecutor;

public abstract class TaskExecutors {
    public static final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
    public static final SimpleExecutor backgroundExecutor = new SimpleExecutor(1);
}
