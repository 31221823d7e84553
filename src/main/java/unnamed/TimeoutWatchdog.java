/*
 * Thread started by its own constructor that waits up to timeoutMillis on a latch with a count of
 * one. If the wait times out or is interrupted, it finishes the connection, provided the
 * connection is still reachable, and sets completed.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {
    public final WeakReference targetRef;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public boolean completed;

    public TimeoutWatchdog(TimedConnection connection, long j) {
        // Held weakly so the watchdog does not keep the connection alive. If the connection has
        // been collected, the timeout does nothing.
        this.targetRef = new WeakReference(connection);
        this.timeoutMillis = j;
        this.latch = new CountDownLatch(1);
        this.completed = false;
        // start() is called last, so the new thread sees every field already assigned.
        start();
    }

    @Override
    public final void run() {
        WeakReference weakReference = this.targetRef;
        try {
            // await returns true when the latch reaches zero in time, and then the thread ends
            // without touching the connection.
            if (!this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                TimedConnection connection = (TimedConnection) weakReference.get();
                if (connection != null) {
                    connection.finish();
                    this.completed = true;
                    return;
                }
                return;
            }
        } catch (InterruptedException e) {
            TimedConnection connection2 = (TimedConnection) weakReference.get();
            if (connection2 != null) {
                connection2.finish();
                this.completed = true;
                return;
            }
        }
    }
}
