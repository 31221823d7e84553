/*
 * Presents a window of another ImmutableList without copying: indices are checked against length,
 * then shifted by offset before reaching the backing list.
 */
package immutablecollections;

public final class ImmutableSubList extends ImmutableList {
	public final ImmutableList list;
	public final transient int offset;
	public final transient int length;

	public ImmutableSubList(ImmutableList li, int offset_arg, int end) {
		this.list = li;
		this.offset = offset_arg;
		// The third constructor argument is stored as the window's length.
		this.length = end;
	}

	@Override
	public final ImmutableList subList(int fromIndex_arg, int toIndex_arg) {
		// The range is checked against this window; with offset 3, subList(1, 2) asks the backing
		// list for 4 to 5.
		checks.IndexChecks.checkPositionIndexes(fromIndex_arg, toIndex_arg, this.length);
		int offset = this.offset;
		return this.list.subList(fromIndex_arg + offset, toIndex_arg + offset);
	}

	@Override
	public final Object get(int index) {
		checks.IndexChecks.checkElementIndex(index, this.length);
		int elementIndex = index + this.offset;
		return this.list.get(elementIndex);
	}

	@Override
	public final int size() {
		return this.length;
	}

	@Override
	public final Object[] internalArray() {
		// Shares the backing array, so toArray can copy the window straight from it.
		return this.list.internalArray();
	}

	@Override
	public final int internalArrayStart() {
		return this.list.internalArrayStart() + this.offset;
	}

	@Override
	public final int internalArrayEnd() {
		// End of the window in the shared array: the backing start plus offset plus length.
		return this.list.internalArrayStart() + this.offset + this.length;
	}
}
