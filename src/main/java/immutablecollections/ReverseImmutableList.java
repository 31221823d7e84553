/*
 * Reversed view of another ImmutableList: index i maps to size - 1 - i in the forward list.
 * Reversing again returns the forward list itself rather than a second wrapper.
 */
package immutablecollections;

public final class ReverseImmutableList extends ImmutableList {
	public final transient ImmutableList forwardList;

	public ReverseImmutableList(ImmutableList backingList) {
		this.forwardList = backingList;
	}

	
	@Override
	public final boolean contains(Object o) {
		return forwardList.contains(o);
	}

	
	@Override
	public final ImmutableList reverse() {
		return forwardList;
	}

	@Override
	public final ImmutableList subList(int fromIndex, int toIndex) {
		ImmutableList forwardList = this.forwardList;
		checks.IndexChecks.checkPositionIndexes(fromIndex, toIndex, forwardList.size());
		// Reversed range [from, to) is the forward range [size - to, size - from); with size 5,
		// subList(1, 3) takes forward 2 to 4 and reverses it.
		return forwardList.subList(forwardList.size() - toIndex, forwardList.size() - fromIndex).reverse();
	}

	@Override
	public final Object get(int index) {
		ImmutableList forwardList = this.forwardList;
		checks.IndexChecks.checkElementIndex(index, forwardList.size());
		// With size 4, index 0 reads forward index 3.
		return forwardList.get(forwardList.size() - 1 - index);
	}
	
	@Override
	public final int indexOf(Object o) {
		ImmutableList forwardList = this.forwardList;
		// The first match going backward is the last match going forward; with size 4, a forward
		// lastIndexOf of 3 gives 0.
		int otherIndex = forwardList.lastIndexOf(o);
		return otherIndex >= 0 ? forwardList.size() - 1 - otherIndex : -1;
	}

	@Override
	public final int lastIndexOf(Object o) {
		ImmutableList forwardList = this.forwardList;
		// Mirror of indexOf: the forward first match becomes the reversed last match.
		int otherIndex = forwardList.indexOf(o);
		return otherIndex >= 0 ? forwardList.size() - 1 - otherIndex : -1;
	}

	@Override
	public final int size() {
		return forwardList.size();
	}
}
