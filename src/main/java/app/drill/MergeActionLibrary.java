package app.drill;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Library code split out of MergeAction: the heartbeat storage kind (nothing of the app builds it).
 */
public final class MergeActionLibrary {
    public final Object liveData;
    public final Object source;
    public final Object first;
    public final Object second;

    public MergeActionLibrary(Object liveData, Object source, Object first, Object second) {
        this.liveData = liveData;
        this.source = source;
        this.first = first;
        this.second = second;
    }

    public final Object a(Object arg) {
        switch (0) {
            default:
                // Stores the value under the given key set; once 30 entries exist the smallest one is dropped.
                ac.j storage = (ac.j) liveData;
                String value = (String) source;
                String keyName = (String) first;
                z0.d_2 setKey = (z0.d_2) second;
                z0.b_2 preferences = (z0.b_2) arg;
                // The value matches the one last recorded under ac.j.d. No new entry is counted;
                // it only moves into setKey's set when stored under a different key name.
                if (((String) z8.a_2.o(preferences, ac.j.d, "")).equals(value)) {
                    z0.d_2 storedKey = storage.c(preferences, value);
                    if (storedKey != null && !storedKey.a.equals(keyName)) {
                        synchronized (storage) {
                            storage.d(preferences, value);
                            HashSet values = new HashSet((Collection) z8.a_2.o(preferences, setKey, new HashSet()));
                            values.add(value);
                            preferences.e(setKey, values);
                        }
                    }
                } else {
                    z0.d_2 countKey = ac.j.c;
                    long count = ((Long) z8.a_2.o(preferences, countKey, 0L)).longValue();
                    // Evicts only when the count is exactly 29. Example: the count is 29, so
                    // eviction writes 28 and the add below writes 29 again.
                    if (count + 1 == 30) {
                        synchronized (storage) {
                            String oldestKeyName = "";

                            // Re-read under the lock so the decrement starts from the current
                            // stored count.
                            long lockedCount = ((Long) z8.a_2.o(preferences, countKey, 0L)).longValue();
                            String oldest = null;
                            Set oldestSet = new HashSet();

                            // Scans every set-valued preference. The smallest string by compareTo
                            // wins, and on a tie the first one found is kept.
                            for (Map.Entry entry : (Set<Map.Entry>) preferences.a().entrySet()) {
                                if (entry.getValue() instanceof Set) {
                                    Set entryValues = (Set) entry.getValue();

                                    for (String candidate : (Set<String>) entryValues) {
                                        if (oldest != null) {
                                            if (oldest.compareTo(candidate) <= 0) {
                                                continue;
                                            }
                                        }
                                        oldestKeyName = ((z0.d_2) entry.getKey()).a;
                                        oldest = candidate;
                                        oldestSet = entryValues;
                                    }
                                }
                            }

                            // Copied before removal so the set read from preferences is not
                            // changed in place.
                            HashSet remaining = new HashSet(oldestSet);
                            remaining.remove(oldest);
                            preferences.e(a.a_2.J(oldestKeyName), remaining);
                            z0.d_2 lockedCountKey = ac.j.c;
                            count = lockedCount - 1;
                            preferences.d(lockedCountKey, count);
                        }
                    }

                    HashSet values = new HashSet((Collection) z8.a_2.o(preferences, setKey, new HashSet()));
                    values.add(value);
                    preferences.e(setKey, values);
                    preferences.d(ac.j.c, count + 1);
                    // Recording the value makes an immediate repeat take the branch above instead
                    // of adding it twice.
                    preferences.d(ac.j.d, value);
                }

                // This kind returns null; the combining kinds return kotlin.p_2.a.
                return null;
        }
    }
}
