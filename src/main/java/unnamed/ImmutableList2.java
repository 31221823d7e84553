/*
 * Provides a read-only, random-access list base whose queries are built on size() and get(index)
 * from subclasses, while the positional mutators all throw UnsupportedOperationException. Static
 * factories gather elements into an Object array, pass it through Checks.checkElementsNotNull, and
 * hand it to ofArray, which returns the shared EmptyAwareList.EMPTY for length zero. reverseView
 * and subList wrap this list rather than copying it, and copyOf re-copies such partial views into
 * their own array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList2 extends ImmutableCollectionBase implements List, RandomAccess {
   /**
    * Shared iterator over EmptyAwareList.EMPTY that listIterator returns for every empty list
    * instead of making a new one.
    */
   public static final ImmutableListIterator EMPTY = new ImmutableListIterator(EmptyAwareList.EMPTY, 0);

   @Override
   public final ImmutableList2 asImmutableList() {
      return this;
   }

   @Override
   public final void add(int index, Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean addAll(int index, Collection elements) {
      throw new UnsupportedOperationException();
   }

   @Override
   public int copyInto(int offset, Object[] destination) {
      int size = this.size();

      for(int index = 0; index < size; ++index) {
         destination[offset + index] = this.get(index);
      }

      return offset + size;
   }

   @Override
   public boolean contains(Object element) {
      return this.indexOf(element) >= 0;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof List)) {
         return false;
      } else {
         List otherList = (List)other;
         int size = this.size();
         if (size != otherList.size()) {
            return false;
         } else if (otherList instanceof RandomAccess) {
            for(int index = 0; index < size; ++index) {
               if (!DictationUtils.objectsEqual(this.get(index), otherList.get(index))) {
                  return false;
               }
            }

            return true;
         } else {
            // Returns true only if both iterators run out together. It returns false at the first
            // unequal pair or when the other list ends first.
            Iterator ownIterator = this.iterator();
            Iterator otherIterator = otherList.iterator();

            Object element;
            do {
               if (!ownIterator.hasNext()) {
                  return !otherIterator.hasNext();
               }

               element = ownIterator.next();
            } while(otherIterator.hasNext() && DictationUtils.objectsEqual(element, otherIterator.next()));

            return false;
         }
      }
   }

   @Override
   public final int hashCode() {
      int size = this.size();
      int hash = 1;

      for(int index = 0; index < size; ++index) {
         hash = ~~(this.get(index).hashCode() + hash * 31);
      }

      return hash;
   }

   @Override
   public int indexOf(Object element) {
      if (element == null) {
         return -1;
      } else {
         int size = this.size();

         for(int index = 0; index < size; ++index) {
            if (element.equals(this.get(index))) {
               return index;
            }
         }

         return -1;
      }
   }

   @Override
   public Iterator iterator() {
      return this.listIterator(0);
   }

   @Override
   public int lastIndexOf(Object element) {
      if (element == null) {
         return -1;
      } else {
         for(int index = this.size() - 1; index >= 0; --index) {
            if (element.equals(this.get(index))) {
               return index;
            }
         }

         return -1;
      }
   }

   @Override
   public ListIterator listIterator() {
      return this.listIterator(0);
   }

   @Override
   public final ImmutableListIterator listIterator(int index) {
      // checkPositionIndex accepts 0 through size() inclusive, so index == size() yields an
      // iterator placed after the last element.
      Preconditions2.checkPositionIndex(index, this.size());
      return this.isEmpty() ? EMPTY : new ImmutableListIterator(this, index);
   }

   @Override
   public final Object remove(int index) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Object set(int index, Object element) {
      throw new UnsupportedOperationException();
   }

   public ImmutableList2 reverseView() {
      // Lists of zero or one element read the same when reversed, so they are returned as they
      // are.
      return (ImmutableList2)(this.size() <= 1 ? this : new ReverseList(this));
   }

   @Override
   public ImmutableList2 subList(int fromIndex, int toIndex) {
      // A full-length range returns this, and an empty range returns the shared empty list. For
      // size 5, subList(1, 4) gives a SubList of length 3 starting at index 1.
      Preconditions2.checkPositionIndexes(fromIndex, toIndex, this.size());
      int length = toIndex - fromIndex;
      if (length == this.size()) {
         return this;
      } else {
         return (ImmutableList2)(length == 0 ? EmptyAwareList.EMPTY : new SubList(this, fromIndex, length));
      }
   }

   public static ImmutableListBuilder builder() {
      return new ImmutableListBuilder(4);
   }

   public static EmptyAwareList copyOfArray(Object[] elements) {
      if (elements.length == 0) {
         return EmptyAwareList.EMPTY;
      } else {
         // The array is cloned first, so later writes to the caller's array do not reach the list.
         Object[] copy = (Object[])elements.clone();
         Checks.checkElementsNotNull(copy.length, copy);
         return ofArray(copy.length, copy);
      }
   }

   public static EmptyAwareList ofOne(Object element) {
      Object[] elements = new Object[]{element};
      Checks.checkElementsNotNull(1, elements);
      return ofArray(1, elements);
   }

   public static EmptyAwareList ofTwo(Object first, Object second) {
      Object[] elements = new Object[]{first, second};
      Checks.checkElementsNotNull(2, elements);
      return ofArray(2, elements);
   }

   public static EmptyAwareList ofLongs(Long first, Long second, Long third, Long fourth, Long fifth) {
      Object[] elements = new Object[]{first, second, third, fourth, fifth};
      Checks.checkElementsNotNull(5, elements);
      return ofArray(5, elements);
   }

   public static EmptyAwareList ofStringsAndRest(String s0, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, Object... others) {
      // The twelve fixed strings are added to others.length, so this limit keeps count at most
      // 2147483635 + 12 = Integer.MAX_VALUE.
      Preconditions2.checkArgument("the total number of elements must fit in an int", others.length <= 2147483635);
      int count = others.length + 12;
      Object[] elements = new Object[count];
      elements[0] = s0;
      elements[1] = s1;
      elements[2] = s2;
      elements[3] = s3;
      elements[4] = s4;
      elements[5] = s5;
      elements[6] = s6;
      elements[7] = s7;
      elements[8] = s8;
      elements[9] = s9;
      elements[10] = s10;
      elements[11] = s11;
      System.arraycopy(others, 0, elements, 12, others.length);
      Checks.checkElementsNotNull(count, elements);
      return ofArray(count, elements);
   }

   public static ImmutableListBuilder builderWithExpectedSize(int expectedSize) {
      ByteTagBase.checkNonnegative(expectedSize, "expectedSize");
      return new ImmutableListBuilder(expectedSize);
   }

   public static EmptyAwareList ofArray(int length, Object[] elements) {
      // Length zero yields EmptyAwareList.EMPTY whatever the array holds.
      return length == 0 ? EmptyAwareList.EMPTY : new EmptyAwareList(length, elements);
   }

   public static EmptyAwareList sortedCopy(ElementComparator comparator, List list) {
      comparator.getClass();
      if (list == null) {
         Iterator iterator = list.iterator();
         list = new ArrayList();
         iterator.getClass();

         while(iterator.hasNext()) {
            list.add(iterator.next());
         }
      }

      Object[] elements = list.toArray();
      Checks.checkElementsNotNull(elements.length, elements);
      // Arrays.sort on objects is stable, so elements the comparator ranks equal keep their list
      // order.
      Arrays.sort(elements, comparator);
      return ofArray(elements.length, elements);
   }

   public static ImmutableList2 copyOf(Collection collection) {
      // An immutable collection is turned into a list through asImmutableList. That list is
      // returned without copying unless it is a partial view.
      if (collection instanceof ImmutableCollectionBase) {
         ImmutableList2 list = ((ImmutableCollectionBase)collection).asImmutableList();
         if (list.isPartialView()) {
            Object[] elements = list.toArray(ImmutableCollectionBase.EMPTY_ARRAY);
            list = ofArray(elements.length, elements);
         }
         return list;
      } else {
         // Any other collection is snapshotted with toArray and checked before it is wrapped, so
         // later changes to it do not affect the result.
         Object[] elements = collection.toArray();
         Checks.checkElementsNotNull(elements.length, elements);
         return ofArray(elements.length, elements);
      }
   }

   @Override
   public final TypedListIterator typedListIterator() {
      return this.listIterator(0);
   }
}
