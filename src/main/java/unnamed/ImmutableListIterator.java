/*
 * Read-only ListIterator over an ImmutableList2 that walks by index. add and set always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ImmutableListIterator extends IteratorBase implements ListIterator {
    /**
     * Captured once at construction, so the iterator's bounds stay fixed for its whole life.
     */
    public final int size;
    /**
     * The cursor sits between elements. next reads at position and then advances; previous steps
     * back and then reads. So nextIndex is position, and previousIndex is position - 1.
     */
    public int position;
    public final ImmutableList2 list;

    public ImmutableListIterator(ImmutableList2 immutableList, int startIndex) {
        super((byte) 0);
        int size = immutableList.size();
        // startIndex is checked against size before any field is assigned.
        Preconditions2.checkPositionIndex(startIndex, size);
        this.size = size;
        this.position = startIndex;
        this.list = immutableList;
    }

    public final Object getItem(int index) {
        return this.list.get(index);
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        // Example: with size 2 and position 1, next returns item 1 and moves to 2, after which
        // hasNext is false.
        if (hasNext()) {
            Object item = getItem(this.position);
            this.position++;
            return item;
        }
        Assertions.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // The cursor is decremented first. From position 2, previous returns item 1 and leaves
            // the cursor at 1, where next would return that same item again.
            this.position--;
            return getItem(this.position);
        }
        Assertions.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
