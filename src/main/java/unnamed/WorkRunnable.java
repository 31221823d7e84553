/*
 * Subclasses supply doWork, and run records its outcome in the future. cancelWorkRecursively walks
 * the dependency graph breadth-first and marks each work as cancelled in the database. It then
 * stops only the given id in the processor and in every scheduler.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.LinkedList;
import java.util.List;

public abstract class WorkRunnable implements Runnable {
    /**
     * Each run sets it either to SUCCESS or to a FailureResult.
     */
    public final SettableFuture future = new SettableFuture();

    public abstract void doWork();

    @Override
    public final void run() {
        try {
            doWork();
            this.future.set(SettableFuture.SUCCESS);
        } catch (Throwable e) {
            this.future.set(new FailureResult(e));
        }
    }

    /**
     * Cancels the given work and every work depending on it, then stops it in the processor
     * and in all schedulers.
     */
    public static void cancelWorkRecursively(ReminderStore reminderStore, String workId) {
        WorkDatabase workDatabase = reminderStore.database;
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        DependencyDao dependencyDao = workDatabase.dependencyDao();
        LinkedList linkedList = new LinkedList();
        linkedList.add(workId);
        while (!linkedList.isEmpty()) {
            String str = (String) linkedList.remove();
            int state = workSpecDao.getState(str);
            // Works in state 3 or 4 are not updated, but their dependents are still queued below.
            if (state != 3) {
                if (state != 4) {
                    RoomDatabase roomDatabase = workSpecDao.db;
                    roomDatabase.assertNotMainThread();
                    SharedSQLiteStatement cancelStatement = workSpecDao.cancelStatement;
                    // The shared cancel statement is bound to the id and released in finally, so
                    // it is returned even if the update throws; the update runs in its own
                    // transaction, which commits only after setTransactionSuccessful.
                    SupportSQLiteStatement acquire = cancelStatement.acquire();
                    if (str == null) {
                        acquire.bindNull(1);
                    } else {
                        acquire.bindString(1, str);
                    }
                    roomDatabase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                        cancelStatement.release(acquire);
                    }
                }
            }
            // Dependents are queued for every id, so cancellation spreads through the whole chain
            // of dependent work.
            linkedList.addAll(dependencyDao.getDependentWorkIds(str));
        }
        Processor processor = reminderStore.processor;
        WorkerWrapper stopWork;
        // Under processor.lock, the id is added to cancelledIds and its worker is taken out by
        // stopWork; interruptWork then runs outside the lock with reason 1.
        synchronized (processor.lock) {
            Logger.get().debug(Processor.TAG, "Processor cancelling " + workId);
            processor.cancelledIds.add(workId);
            stopWork = processor.stopWork(workId);
        }
        Processor.interruptWork(workId, stopWork, 1);
        // Only the root workId, not its dependents, is cancelled in each scheduler.
        for (Scheduler scheduler : (List<Scheduler>) reminderStore.schedulers) {
            scheduler.cancel(workId);
        }
    }
}
