/*
 * Immutable pair of an index and a value; equality and hash cover both fields, and value may be
 * null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a value with its index in a collection.
 */

public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IndexedValue)) return false;

        IndexedValue that = (IndexedValue) o;

        if (this.index != that.index) return false;
        // Intrinsics.areEqual is null-safe, so two null values count as equal.
        if (!Intrinsics.areEqual(this.value, that.value)) return false;

        return true;
    }


    @Override
    public final int hashCode() {
        // Multiplier 31 over index and value; for example index 2 with a null value gives 2 * 31 +
        // 0 = 62.
        int result = Integer.hashCode(index);
        result = result * 31 + (value == null ? 0 : value.hashCode());
        return result;
    }


    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder("IndexedValue(index=");
        s.append(index);
        s.append(", value=");
        s.append(value);
        s.append(")");
        return s.toString();
    }
}
