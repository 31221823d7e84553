/*
 * Iterator with three modes, each fixed by its constructor. Mode 0 walks a generated sequence: a
 * seed function gives the first value, a next function derives each following one, and the first
 * null ends it. Mode 1 forwards to an inner iterator built over an IterableView, and it can remove
 * from the backing list at the index kept in state. Mode 2 follows a chain of linked entries in a
 * map from a starting key and counts the returned elements in state against the map size.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;

public final class SequenceIterator implements Iterator, MappedMarker {
    public final Object source;
    /**
     * In mode 0, -2 means the seed is not yet computed, -1 means the next value must be computed,
     * 0 means the end and 1 means value holds an element; mode 2 counts the elements returned.
     */
    public int state;
    /**
     * Holds the current element in modes 0 and 2 and the inner iterator in mode 1.
     */
    public Object value;
    public final byte mode;

    public SequenceIterator(GeneratedSequence sequence) {
        mode = 0;
        source = sequence;
        this.state = -2;
    }

    @Override
    public final boolean hasNext() {
        boolean more = false;
        switch (mode) {
            case 0:
                // Computing ahead is cached in state, so repeated hasNext calls do not advance the
                // sequence.
                if (this.state < 0) {
                    computeNext();
                }
                return this.state == 1;
            case 1:
                return ((FlowCollector2) value).hasNext();
            default:
                if (this.state < ((Map) source).size()) {
                    more = true;
                }
                return more;
        }
    }

    @Override
    public final Object next() {
        byte currentMode = mode;
        switch (currentMode) {
            case 0:
                if (this.state < 0) {
                    computeNext();
                }
                if (this.state == 0) {
                    Assertions.noSuchElement();
                    return null;
                }
                Object result = this.value;
                // Setting -1 makes the next call derive its element from this returned value.
                this.state = -1;
                return result;
            case 1:
                return ((FlowCollector2) value).next();
            default:
                if (hasNext()) {
                    Object element = this.value;
                    this.state = this.state + 1;
                    // The map entry stored for the element gives the key of the element after it.
                    Object entry = ((Map) source).get(element);
                    if (entry == null) {
                        throw new ConcurrentModificationException("Hash code of an element (" + element + ") has changed after it was added to the persistent set.");
                    }
                    this.value = ((LinkedEntry) entry).next;
                    return element;
                }
                Assertions.noSuchElement();
                return null;
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                int index = this.state;
                // Removes only while an index is recorded, and resetting to -1 blocks a second
                // remove of the same element.
                if (index != -1) {
                    ((IterableView) source).backing.removeAt(index);
                    this.state = -1;
                    return;
                }
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public final void computeNext() {
        GeneratedSequence sequence = (GeneratedSequence) source;
        if (this.state == -2) {
            this.value = ((NoArgFunction) sequence.seedFunction).invoke();
        } else {
            Object previous = this.value;
            // getClass() throws if the previous value is null, before the next function sees it.
            previous.getClass();
            this.value = ((OneArgFunction) sequence.nextFunction).invoke(previous);
        }
        // A null value ends the sequence, so a generated sequence never yields null.
        this.state = this.value == null ? 0 : 1;
    }

    public SequenceIterator(Object first, Map map) {
        mode = 2;
        value = first;
        source = map;
    }

    public SequenceIterator(IterableView view) {
        mode = 1;
        source = view;
        this.state = -1;
        this.value = SequenceBuilders.buildIterator(new IteratorBlock(view, this, null));
    }
}
