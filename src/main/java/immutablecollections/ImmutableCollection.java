/*
 * Base for read-only collections: each mutator throws UnsupportedOperationException, and toArray
 * fills arrays from a subclass's backing array or through copyIntoArray. Array-backed subclasses
 * expose their array through internalArray, with internalArrayStart and internalArrayEnd marking
 * the used range. Others keep the null from internalArray and rely on copyIntoArray alone.
 */
package immutablecollections;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Writes the elements into dst starting at index 0; toArray sizes dst to at least size()
     * before calling it.
     */
    public abstract int copyIntoArray(Object[] dst);

    @Override
    public final 	boolean add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final 	boolean addAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final 	void 	clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Spliterator spliterator() {
        // Built from this collection's iterator and size, and reports the elements as immutable,
        // non-null and ordered.
        return Spliterators.spliterator(this,
                Spliterator.IMMUTABLE | Spliterator.NONNULL | Spliterator.ORDERED);
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final Object[] toArray(Object[] other) {
        // Throws NullPointerException when other is null, before anything else runs.
        other.getClass();
        int size = size();
        // Too small: either copy the backing range directly or allocate a new array with the same
        // component type.
        if (other.length < size) {
            Object[] internal = internalArray();
            if (internal != null) {
                // Copies only the used range; a backing range of 2 to 5, for example, gives a
                // 3-element array typed like other.
                return Arrays.copyOfRange(internal, internalArrayStart(), internalArrayEnd(), other.getClass());
            }
            else if (other.length != 0) {
                other = Arrays.copyOf(other, 0);
            }
            
            // Going through a zero-length copy leaves the new array with only nulls until
            // copyIntoArray fills it.
            other = Arrays.copyOf(other, size);
        }
        else if (other.length > size) {
            // The slot just past the last element is nulled, as Collection.toArray requires, so
            // callers can find the end.
            other[size] = null;
        }
        
        copyIntoArray(other);
        return other;
    }

    /**
     * Null means there is no backing array, and toArray then never calls the two range methods.
     */
    public Object[] internalArray() {
        return null;
    }
    
    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

}
