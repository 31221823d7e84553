/*
 * Each call to a casts the four captured objects by kind and runs one body. Kinds 0 and 1 read the
 * e field of first and second, turn each value equal to i0.k into null, pass the pair to source's
 * h and hand the result to liveData's j, then return kotlin.p_2.a. The default kind adds value to
 * the set under setKey, raises the count under ac.j.c by one and passes value under ac.j.d, first
 * evicting the smallest stored string when the count would reach 30.
 */
package app.drill;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.lambda.Map2;

/**
 * Library code split out of MergeAction, as R8 wrote it: kinds 0 and 1 over LiveData's internals
 * (its value field e, the not-set sentinel i0.k, MediatorLiveData h0_2; MergeAction reads the same
 * through the public LiveData API) and the heartbeat storage kind, which nothing of the app builds.
 *
 * Lambda over four captured objects; kind picks the body. Kinds 0 and 1 recombine two sources, and
 * any other kind edits the preferences passed as arg.
 */
public final class MergeActionLibrary implements md.l_2 {
    public final int kind;
    /**
     * For kinds 0 and 1 this is the h0_2 whose j gets the combined value; otherwise the ac.j used
     * as the lock.
     */
    public final Object liveData;
    public final Object source;
    public final Object first;
    public final Object second;

    public MergeActionLibrary(Object liveData, Object source, Object first, Object second, int kind) {
        this.kind = kind;
        this.liveData = liveData;
        this.source = source;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object a(Object arg) {
        switch (kind) {

            case 0: {
                androidx.lifecycle.h0_2 mediator = (androidx.lifecycle.h0_2) liveData;
                Map2 combiner = (Map2) source;
                androidx.lifecycle.i0 firstData = (androidx.lifecycle.i0) first;
                androidx.lifecycle.i0 secondData = (androidx.lifecycle.i0) second;
                Object firstValue = firstData.e;
                Object notSet = androidx.lifecycle.i0.k;
                // The check is by reference, so only the exact i0.k object becomes null and any
                // other value passes through.
                if (firstValue == notSet) {
                    firstValue = null;
                }
                Object secondValue = secondData.e;
                // For example, if first.e is V and second.e is i0.k, h receives (V, null).
                mediator.j(combiner.h(firstValue, secondValue != notSet ? secondValue : null));
                break;
            }

            // Runs the same steps as kind 0.
            case 1: {
                androidx.lifecycle.h0_2 mediator = (androidx.lifecycle.h0_2) liveData;
                Map2 combiner = (Map2) source;
                androidx.lifecycle.i0 firstData = (androidx.lifecycle.i0) first;
                androidx.lifecycle.i0 secondData = (androidx.lifecycle.i0) second;
                Object firstValue = firstData.e;
                Object notSet = androidx.lifecycle.i0.k;
                if (firstValue == notSet) {
                    firstValue = null;
                }
                Object secondValue = secondData.e;
                mediator.j(combiner.h(firstValue, secondValue != notSet ? secondValue : null));
                break;
            }

            default:
                // Stores the value under the given key set; once 30 entries exist the smallest one is dropped.
                ac.j storage = (ac.j) liveData;
                String value = (String) source;
                String keyName = (String) first;
                z0.d_2 setKey = (z0.d_2) second;
                z0.b_2 preferences = (z0.b_2) arg;
                if (((String) z8.a_2.o(preferences, ac.j.d, "")).equals(value)) {
                    z0.d_2 storedKey = storage.c(preferences, value);
                    // A null result from storage.c, or a key whose name a equals keyName, leaves
                    // everything unchanged.
                    if (storedKey != null && !storedKey.a.equals(keyName)) {
                        synchronized (storage) {
                            storage.d(preferences, value);
                            // value is added to a copy, and the copy is passed to preferences.e.
                            HashSet values = new HashSet((Collection) z8.a_2.o(preferences, setKey, new HashSet()));
                            values.add(value);
                            preferences.e(setKey, values);
                        }
                    }
                } else {
                    z0.d_2 countKey = ac.j.c;
                    long count = ((Long) z8.a_2.o(preferences, countKey, 0L)).longValue();
                    // Eviction runs only when count is exactly 29. That count evicts one string
                    // and lowers the count to 28, and the write after the lock sets it back to 29.
                    if (count + 1 == 30) {
                        synchronized (storage) {
                            String oldestKeyName = "";

                            // The count is read again under the lock, and the decrement below
                            // starts from this value.
                            long lockedCount = ((Long) z8.a_2.o(preferences, countKey, 0L)).longValue();
                            String oldest = null;
                            Set oldestSet = new HashSet();

                            for (Map.Entry entry : (Set<Map.Entry>) preferences.a().entrySet()) {
                                if (entry.getValue() instanceof Set) {
                                    Set entryValues = (Set) entry.getValue();

                                    for (String candidate : (Set<String>) entryValues) {
                                        if (oldest != null) {
                                            // Only a strictly smaller string replaces the pick, so
                                            // on ties the first one met stays. For example, sets
                                            // {"b","d"} and {"c"} give "b" and its set.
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

                            HashSet remaining = new HashSet(oldestSet);
                            remaining.remove(oldest);
                            preferences.e(a.a_2.J(oldestKeyName), remaining);
                            z0.d_2 lockedCountKey = ac.j.c;
                            // count becomes lockedCount - 1 so that the count + 1 written later
                            // nets out to lockedCount.
                            count = lockedCount - 1;
                            preferences.d(lockedCountKey, count);
                        }
                    }

                    HashSet values = new HashSet((Collection) z8.a_2.o(preferences, setKey, new HashSet()));
                    values.add(value);
                    preferences.e(setKey, values);
                    preferences.d(ac.j.c, count + 1);
                    preferences.d(ac.j.d, value);
                }

                // The default kind returns null, while kinds 0 and 1 reach kotlin.p_2.a.
                return null;
        }

        return kotlin.p_2.a;
    }
}
