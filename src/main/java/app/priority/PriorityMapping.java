/*
 * Maps Priority values to int codes and back: DEFAULT is 0, VERY_LOW is 1 and HIGHEST is 2. The
 * static block fills the forward HashMap first and then builds the reverse SparseArray from it, so
 * both directions hold the same three pairs.
 */
package app.priority;

import android.util.SparseArray;

import app.util.HashUtils;

import java.util.HashMap;
import java.util.Set;

import app.transport.Priority;

public abstract class PriorityMapping {
    public static final SparseArray a;
    public static final HashMap b;

    static {
        HashMap hashMap = new HashMap();
        b = hashMap;
        a = new SparseArray();
        hashMap.put(Priority.DEFAULT, 0);
        hashMap.put(Priority.VERY_LOW, 1);
        hashMap.put(Priority.HIGHEST, 2);
        for (Priority priority : (Set<Priority>) hashMap.keySet()) {
            a.append(((Integer) b.get(priority)).intValue(), priority);
        }
    }

    /**
     * For example, b(2) returns HIGHEST, while b(5) has no entry and throws
     * IllegalArgumentException.
     */
    public static Priority b(final int value) {
        Priority priority = (Priority) a.get(value);
        if (priority != null) {
            return priority;
        }
        throw new IllegalArgumentException(HashUtils.concat(value, "Unknown Priority for value "));
    }

    /**
     * A Priority missing from the map, including null, throws IllegalStateException instead of
     * returning a default.
     */
    public static int a(final Priority priority) {
        Integer num = (Integer) b.get(priority);
        if (num != null) {
            return num.intValue();
        }
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }
}
