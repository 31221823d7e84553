/*
 * Read-only ListIterator over an ImmutableList. It moves a cursor between 0 and the list size
 * captured at construction, and add and set always throw.
 */
package immutablecollections;

import com.google.android.gms.internal.play_billing.d0_2;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class UnmodifiableListIterator extends d0_2 implements ListIterator {

	public final ImmutableList list;
    public int index;
    /**
     * Captured once; hasNext compares the cursor against it.
     */
    public final int size;
    public UnmodifiableListIterator(ImmutableList list,int index) {
		super(1);
	    int size = list.size();
	    // The start may be 0 to size inclusive, where size means positioned after the last
	    // element.
	    if (index < 0 || index > size) {
	        throw new IndexOutOfBoundsException(checks.IndexChecks.formatPositionIndexMessage("index", index, size));
	    }
		
		this.size = size;
	    this.index = index;
	    this.list = list;
	}
    
	public final Object elementAt(int index) {
	    return list.get(index);
	}
	
	@Override
	public final void add(Object e) {
		throw new UnsupportedOperationException();
	
	}

	@Override
	public final boolean hasNext() {
	   return index < this.size;
	}
	
	@Override
	public final boolean hasPrevious() {
	    return index > 0;
	}
	@Override
	public final Object next() {
	    if (!hasNext()) {
	        throw new NoSuchElementException();
	    }
	    
	    // Returns the element at the cursor, then advances; at index 2 it returns element 2 and
	    // leaves the cursor at 3.
	    return elementAt(index++);
	}
	
	@Override
	public final int nextIndex() {
	    return index;
	}
	
	@Override
	public final Object previous() {
	    if (!hasPrevious()) {
	      throw new NoSuchElementException();
	    }
	    // Steps back first, so previous() right after next() returned element 2 returns element 2
	    // again.
	    return elementAt(--index);
	    
	}
	
	@Override
	public final int previousIndex() {
	    // Returns -1 when the cursor is at the start.
	    return index - 1;
	  }

	@Override
	public final void set(Object e) {
		throw new UnsupportedOperationException();
	}
}
