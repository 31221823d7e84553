/*
 * Tracks table invalidation for a database by delegating to a TriggerTracker. That tracker is
 * built from the table names, the shadow-table map and the view map. It is given a reference to
 * this class's notifyInvalidatedObservers, and after construction a TrackerCallback for refreshes.
 * runTransaction checks the database, runs a block through the tracker's refresh, and maps any
 * outcome that does not suspend to Unit.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class InvalidationTracker {
    public final DatabaseHandle database;
    public final LinkedHashMap observers;
    public final TriggerTracker refreshHelper;
    public final TrackerRunnable refreshRunnable;
    public final TrackerRunnable syncRunnable;
    public final Object closeLock;
    public final ReentrantLock lock;
    public final AtomicInteger pendingObservers;

    public InvalidationTracker(DatabaseHandle database, HashMap shadowTablesMap, HashMap viewTables, String... tableNames) {
        this.database = database;
        this.refreshHelper = new TriggerTracker(database, shadowTablesMap, viewTables, tableNames, database.useTempTable, new FunctionRef(1, this, InvalidationTracker.class, "notifyInvalidatedObservers", "notifyInvalidatedObservers(Ljava/util/Set;)V", 0, (byte) 1));
        this.observers = new LinkedHashMap();
        this.lock = new ReentrantLock();
        this.pendingObservers = new AtomicInteger(0);
        this.refreshRunnable = new TrackerRunnable(this, (byte) 12);
        this.syncRunnable = new TrackerRunnable(this, (byte) 13);
        Collections.newSetFromMap(new IdentityHashMap()).getClass();
        this.closeLock = new Object();
        // The refresh callback is set last, once every field of this object has been assigned.
        this.refreshHelper.refreshCallback = new TrackerCallback(this, (byte) 8);
    }

    public final Object runTransaction(SuspendBlock block) {
        ListFactory.checkDatabase(this.database);
        Object result = this.refreshHelper.refresh(block);
        // The coroutine suspension marker is passed through, so the caller suspends as well. Any
        // finished value, whatever it is, is reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
