/*
 * A Runnable whose run has an empty body and whose toString is its TaskHandle's. The static
 * setOwner exposes the protected setExclusiveOwnerThread so that callers can record the owning
 * thread.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class ExclusiveRunner extends AbstractOwnableSynchronizer implements Runnable {
    public final TaskHandle task;

    public ExclusiveRunner(TaskHandle task) {
        this.task = task;
    }

    public static void setOwner(ExclusiveRunner runner, Thread thread) {
        runner.setExclusiveOwnerThread(thread);
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return task.toString();
    }
}
