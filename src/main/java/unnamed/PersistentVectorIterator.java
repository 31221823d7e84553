/*
 * List iterator over a persistent vector whose elements are split between a trie of 32-element
 * leaves and a tail array. A TrieCursor walks the trie part, and indices past it read the tail
 * directly.
 */
package unnamed;

public final class PersistentVectorIterator extends BaseListIterator {
    public final Object[] tail;
    public final TrieCursor trieIterator;

    public PersistentVectorIterator(int index, int size, int root, Object[] trie, Object[] tail) {
        super(index, size);
        this.tail = tail;
        // i is the number of elements in the trie: size - 1 rounded down to a multiple of 32. For
        // size 70, i is 64, so the tail holds elements 64 to 69 and the cursor's start is limited
        // to 64.
        int i = size - 1 & -32;
        trieIterator = new TrieCursor(trie, index >= i ? i : index, i, root);
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            TrieCursor treeIterator = this.trieIterator;
            if (treeIterator.hasNext()) {
                index++;
                return treeIterator.next();
            }
            Object[] curIns = this.tail;
            // Once the trie cursor is used up, subtracting the trie size from the index gives the
            // tail offset.
            int offset = index++ - this.trieIterator.size;
            return curIns[offset];
        }
        Assertions.noSuchElement();
        return null;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int localBi = this.index;
            TrieCursor trieIterator = this.trieIterator;
            int start = trieIterator.size;
            // Moving backwards, an index above the trie size steps within the tail; otherwise the
            // step is taken by the trie cursor.
            if (localBi > start) {
                this.index = localBi - 1;
                return this.tail[this.index - start];
            }
            this.index = localBi - 1;
            return trieIterator.previous();
        }
        Assertions.noSuchElement();
        return null;
    }
}
