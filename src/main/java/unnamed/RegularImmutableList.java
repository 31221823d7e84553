/*
 * Immutable list backed by an array in which only the first length slots count; EMPTY uses a
 * zero-length array.
 */
package unnamed;

import java.util.Objects;

public final class RegularImmutableList extends BaseImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);
    public final transient Object[] array;
    public final transient int length;

    public RegularImmutableList(int length, Object[] array) {
        super((byte) 1);
        this.array = array;
        this.length = length;
    }

    public final int size() {
        return this.length;
    }

    public final Object[] internalArray() {
        return this.array;
    }

    public final int internalArrayStart() {
        return 0;
    }

    public final Object get(int index) {
        // The index is checked against length, not against array.length, so slots past length are
        // never returned; a null slot fails requireNonNull.
        Checks.checkElementIndex(index, this.length);
        Object object = this.array[index];
        Objects.requireNonNull(object);
        return object;
    }

    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        Object[] src = this.array;
        int count = this.length;
        System.arraycopy(src, 0, dst, 0, count);
        return count;
    }
}
