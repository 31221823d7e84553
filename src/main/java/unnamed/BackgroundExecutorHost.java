/*
 * Holds a fixed pool of four threads made by WorkerThreadFactory, a lock object and a handler
 * slot.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutorHost extends DrillResolver {
    public final Object lock = new Object();
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    /**
     * Marked volatile so that a handler stored by one thread is seen by every other thread.
     */
    public volatile Handler mainHandler;
}
