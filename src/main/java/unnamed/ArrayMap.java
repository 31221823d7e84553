/*
 * A map whose entries sit in one Object array, with size counting the used slots and two flags,
 * sorted and immutable. Reads that depend on order or count (size, equals, hashCode, entrySet,
 * first) call sortAndCompact first, which sorts the used slots on demand. Mutators call
 * checkImmutable before they touch state. ensureCapacity grows the array and may sort first.
 * Lookups by key (get, containsKey, remove) pass a null key to sortAndCompact and binarySearch;
 * any other key goes to UnsupportedOps.unsupportedKey.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends AbstractMap {
    /**
     * Built on the first entrySet call and reused after that; volatile so a view created on one
     * thread is visible to others.
     */
    public volatile EntrySetView entrySetCache;
    public boolean immutable;
    public Object[] array;
    public int size;
    /**
     * Read before and again inside the lock in sortAndCompact, so only one thread sorts a given
     * unsorted state.
     */
    public volatile boolean sorted;

    /**
     * No array is allocated here; the first ensureCapacity call creates one.
     */
    public ArrayMap() {
        immutable = false;
        array = null;
        size = 0;
        sorted = true;
    }

    /**
     * Sorts first so that array[0] holds the smallest entry; an empty map throws
     * ArrayIndexOutOfBoundsException(0) before array[0] is read.
     */
    public final ArrayMapEntry first() {
        sortAndCompact();
        if (size <= 0) throw new ArrayIndexOutOfBoundsException(0);
        StringUtils.checkEntry(array[0]);
        return null;
    }

    /**
     * A missing or zero-length array holds no entries, so a fresh one of at least 16 slots
     * replaces it without copying.
     */
    public final void ensureCapacity(int minCapacity) {
        Object[] array = this.array;
        if (array == null || array.length == 0) {
            this.array = new Object[Math.max(16, minCapacity)];
            return;
        }
        int oldCapacity = array.length;
        if (minCapacity <= oldCapacity) return;

        if (!sorted) {
            // Try to compact the array
            sortAndCompact();
            // Compacting may have left enough room.
            if (minCapacity <= this.array.length) return;
        }

        // The array is still full.  We need to grow its capacity.
        int newCapacity = oldCapacity + (oldCapacity >> 1);
        // Growth is 1.5x unless that is still too small; for example, length 16 and minCapacity 17
        // gives 24, while length 10 and minCapacity 20 gives 15, raised to 20.
        if (newCapacity - minCapacity < 0) newCapacity = minCapacity;
        // Stay below the largest safe array size
        if (newCapacity - (Integer.MAX_VALUE - 8) > 0) newCapacity = Integer.MAX_VALUE - 8;
        // Arrays.copyOf keeps the existing entries at their indexes and fills the new slots with
        // null.
        this.array = Arrays.copyOf(this.array, newCapacity);
    }

    /**
     * Starts probing at the middle slot, (size - 1) >>> 1; for size 5 that is index 2. An empty
     * map (i = -1) returns without reading the array.
     */
    public final void binarySearch() {
        int i = size - 1;
        if (i >= 0) {
            StringUtils.checkEntry(array[i >>> 1]);
            throw null;
        }
    }

    /**
     * Guard used first by clear, put, putAll and remove; on a mutable map it returns at once.
     */
    public final void checkImmutable() {
        if (!immutable) return;
        Logger2.reportImmutable();
    }

    /**
     * Immutable or already sorted maps return without taking the lock; maps with 0 or 1 entries
     * also return without sorting.
     */
    public final void sortAndCompact() {
        if (immutable || sorted) return;
        synchronized (this) {
            if (sorted) return;
            if (size <= 1) return;
            // Arrays.sort uses natural ordering, so the stored entries must be mutually
            // Comparable.
            Arrays.sort(array, 0, size);
            int left = 0;
            // right reads every used slot and left is the next write position.
            for (int right = 0; right < size; right++) {
                StringUtils.checkEntry(array[right]);
                if (left > 0) {
                    left--;
                    StringUtils.checkEntry(array[left]);
                    throw null;
                } else {
                    array[left] = array[right];
                    left++;
                }
            }
            // When fewer entries are kept, the tail up to array.length is set to null so dropped
            // entries are no longer referenced.
            if (left < size) {
                size = left;
                Arrays.fill(array, left, array.length, null);
            }
            sorted = true;
        }
    }

    @Override
    public final void clear() {
        // The array itself is dropped, so the next ensureCapacity allocates a new one of at least
        // 16 slots.
        checkImmutable();
        if (size != 0) {
            array = null;
            size = 0;
            sorted = true;
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        // The only return gives false.
        if (key != null) {
            UnsupportedOps.unsupportedKey();
        } else {
            sortAndCompact();
            binarySearch();
        }
        return false;
    }

    @Override
    public final Set entrySet() {
        // Sorting before the view is handed out means iteration sees the entries in sorted order.
        sortAndCompact();
        if (entrySetCache == null) {
            entrySetCache = new EntrySetView(this, (byte) 3);
        }
        return entrySetCache;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Other Map types fall back to AbstractMap's entry-by-entry comparison.
        if (!(o instanceof ArrayMap))
            return super.equals(o);

        ArrayMap that = (ArrayMap) o;

        sortAndCompact();
        // Size is read after sorting because compaction can lower it.
        int s = this.size;
        that.sortAndCompact();
        if (s != that.size) return false;

        Object[] otherArray = that.array;
        for (int i = 0; i < s; i++) {
            if (!this.array[i].equals(otherArray[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(Object key) {
        if (key != null) {
            UnsupportedOps.unsupportedKey();
        } else {
            sortAndCompact();
            binarySearch();
        }
        return null;
    }

    @Override
    public final int hashCode() {
        // The sum of entry hashes does not depend on order, which matches the Map hashCode
        // contract.
        sortAndCompact();
        int sum = 0;
        for (int i = 0; i < size; i++) {
            sum += array[i].hashCode();
        }
        return sum;
    }

    @Override
    public final boolean isEmpty() {
        // Unlike size(), this does not sort, so it reads the count from before any compaction.
        return size == 0;
    }

    @Override
    public final Object put(Object key, Object value) {
        if (key != null) {
            // Non-null keys are rejected before the immutability check runs.
            throw new ClassCastException();
        } else {
            checkImmutable();
            throw null;
        }
    }

    @Override
    public final void putAll(Map from) {
        checkImmutable();
        if (from instanceof ArrayMap) {
            final ArrayMap arrayMap = (ArrayMap) from;
            ensureCapacity(size + arrayMap.size);

            final int oldSize = size;
            // For a non-empty source this holds, barring int overflow, so entryError for the
            // source's first entry is thrown.
            if (oldSize < arrayMap.size + oldSize) {
                throw StringUtils.entryError(arrayMap.array[0]);
            }
        } else {
            // Room is reserved for both maps, but only the first entry of a non-ArrayMap source is
            // examined; an empty source adds nothing.
            ensureCapacity(size + from.size());
            final Set<Entry> entries = from.entrySet();
            final Iterator iterator = entries.iterator();
            if (iterator.hasNext()) {
                final Entry entry = (Entry) iterator.next();
                final Object key = entry.getKey();
                if (key == null) {
                    entry.getValue();
                    checkImmutable();
                    throw null;
                }
                UnsupportedOps.unsupportedKey();
                return;
            }
        }
    }

    @Override
    public final Object remove(Object key) {
        checkImmutable();
        // Sorting happens before the key is checked, so even a rejected key triggers it.
        sortAndCompact();
        if (key != null) {
            UnsupportedOps.unsupportedKey();
        } else {
            binarySearch();
        }
        return null;
    }

    @Override
    public final int size() {
        // Sorting first makes the count exclude slots that compaction drops.
        sortAndCompact();
        return size;
    }
}
