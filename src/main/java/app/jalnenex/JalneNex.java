/*
 * Gives every key one ReentrantLock shared by all instances built with that key, and can also
 * build a UiState from the same key.
 */
package app.jalnenex;

import app.heartbeat.ValueProvider;

import app.prefs.UiState;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

// A lock associated with a key.
public final class JalneNex {

    public static final ValueProvider registryMonitor = new ValueProvider(14);
    public static final LinkedHashMap<String, ReentrantLock> locksByKey = new LinkedHashMap<>();

    public final ReentrantLock lock;
    public final UiState session;

    public JalneNex(String key, boolean withSession) {
        // All instances created with the same key share one lock.
        synchronized (registryMonitor) {
            // Lookup and insert happen under one monitor, so two threads passing the same new key
            // at once still end up with one lock, not two.
            ReentrantLock existingLock = locksByKey.get(key);

            if (existingLock == null) {
                lock = new ReentrantLock();
                locksByKey.put(key, lock);
            } else {
                lock = existingLock;
            }
        }

        // The session is created outside the synchronized block; without withSession it stays
        // null.
        session = withSession ? new UiState(key) : null;
    }

}
