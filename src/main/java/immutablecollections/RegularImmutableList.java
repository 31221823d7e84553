/*
 * Array-backed ImmutableList whose contents are the first length slots of elements. The array is
 * exposed directly, so toArray can copy from it.
 */
package immutablecollections;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableList {
	public final transient Object[] elements;
	public final transient int length;

	public RegularImmutableList(int length, Object[] elements) {
		this.elements = elements;
		// length may be smaller than elements.length; only the first length slots count.
		this.length = length;
	}

	@Override
	public final Object get(int index) {
		checks.IndexChecks.checkElementIndex(index, length);
		// A null slot throws NullPointerException rather than being returned.
		return Objects.requireNonNull(elements[index]);
	}

	@Override
	public final int size() {
		return length;
	}

	@Override
	public final Object[] internalArray() {
		return this.elements;
	}

	@Override
	public final int internalArrayStart() {
		return 0;
	}

	@Override
	public final int internalArrayEnd() {
		return this.length;
	}

	@Override
	public final int copyIntoArray(Object[] objArr) {
		Object[] arr = this.elements;
		int length = this.length;
		// Copies exactly length elements from the front of the array.
		System.arraycopy(arr, 0, objArr, 0, length);
		return length;
	}

	/**
	 * Shared instance with zero length.
	 */
	public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);

}
