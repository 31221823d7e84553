/*
 * Immutable pairing of a SuspendFunction2 with a byte index.
 */
package unnamed;

public final class IndexedEntry {
    public final byte index;
    public final SuspendFunction2 entry;

    public IndexedEntry(SuspendFunction2 entry, byte index) {
        this.index = index;
        this.entry = entry;
    }
}
