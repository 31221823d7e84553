/*
 * Read-only set view of one slice of the owner's sorted array s. The offsets stored in owner.t
 * give the slice bounds. Membership is tested by binary search within the slice, and size is the
 * slice length.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;

public final class IndexedSetView extends AbstractSet {
   public final cb4 owner;
   public final int index;


   public IndexedSetView(cb4 owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   public final int endIndex() {
      return this.owner.t[this.index + 1];
   }

   /**
    * Index -1 denotes the leading slice that starts at 0. For example, with t = [3, 7], index -1
    * covers s[0..3) and index 0 covers s[3..7), size 4.
    */
   public final int startIndex() {
      int current = this.index;
      return current == -1?0:this.owner.t[current];
   }

   @Override
   public final boolean contains(Object element) {
      // The leading slice is searched with comparator cb4.y and every other slice with cs4.b. This
      // assumes each slice is sorted by its comparator.
      return Arrays.binarySearch(this.owner.s, this.startIndex(), this.endIndex(), element, this.index == -1 ? cb4.y : cs4.b) >= 0;
   }

   @Override
   public final Iterator iterator() {
      return new z94(this, (byte)3);
   }

   @Override
   public final int size() {
      return this.endIndex() - this.startIndex();
   }
}
