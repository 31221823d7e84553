/*
 * Thread built with a given group and name whose body performs no task, only parking itself.
 */
package unnamed;

public final class IdleLooperThread extends Thread {
    public IdleLooperThread(ThreadGroup threadGroup, String str) {
        super(threadGroup, str);
    }

    // Waits at lowest priority until the thread is interrupted.
    @Override
    public final void run() {
        // 19 is Android's lowest thread priority.
        android.os.Process.setThreadPriority(19);
        synchronized (this) {
            while (true) {
                try {
                    // A plain wakeup loops back into wait, so only an interrupt ends run.
                    wait();
                } catch (InterruptedException unused) {
                    return;
                }
            }
        }
    }
}
