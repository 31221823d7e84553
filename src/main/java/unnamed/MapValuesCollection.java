/*
 * Exposes a MapBase's values as a live Collection: lookups, removals and size go straight to the
 * map through indexOfValue, valueAt, removeAt and size, so changes on one side show through the
 * other. Adding is unsupported, and clear empties the whole map.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection implements Collection {
   public final MapBase map;

   public MapValuesCollection(MapBase map) {
      this.map = map;
   }

   @Override
   public final boolean add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean addAll(Collection elements) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void clear() {
      this.map.clear();
   }

   @Override
   public final boolean contains(Object element) {
      return this.map.indexOfValue(element) >= 0;
   }

   @Override
   public final boolean containsAll(Collection elements) {
      // Returns true for an empty argument, and false at the first element not found among the
      // values.
      Iterator iterator = elements.iterator();

      do {
         if (!iterator.hasNext()) {
            return true;
         }
      } while(this.contains(iterator.next()));

      return false;
   }

   @Override
   public final boolean isEmpty() {
      return this.map.isEmpty();
   }

   @Override
   public final Iterator iterator() {
      return new MapValuesIterator(this.map, (byte)1);
   }

   @Override
   public final boolean remove(Object element) {
      IndexedMap values = this.map;
      // Removes only the entry at the first matching index.
      int index = values.indexOfValue(element);
      if (index >= 0) {
         values.removeAt(index);
         return true;
      }
      return false;
   }

   @Override
   public final boolean removeAll(Collection elements) {
      IndexedMap values = this.map;
      boolean changed = false;
      int index = 0;

      // After each removal, index and count are both decremented so that the same slot is checked
      // again against the value that now sits there.
      for(int count = values.size; index < count; ++index) {
         if (elements.contains(values.valueAt(index))) {
            values.removeAt(index);
            --index;
            --count;
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final boolean retainAll(Collection elements) {
      IndexedMap values = this.map;
      boolean changed = false;
      int index = 0;

      // Makes the same walk as removeAll, but removes the values the argument does not contain.
      for(int count = values.size; index < count; ++index) {
         if (!elements.contains(values.valueAt(index))) {
            values.removeAt(index);
            --index;
            --count;
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final int size() {
      return this.map.size;
   }

   @Override
   public final Object[] toArray() {
      IndexedMap values = this.map;
      int count = values.size;
      Object[] result = new Object[count];
      for(int index = 0; index < count; ++index) {
         result[index] = values.valueAt(index);
      }
      return result;
   }

   @Override
   public final Object[] toArray(Object[] target) {
      IndexedMap values = this.map;
      int count = values.size;
      if (target.length < count) {
         target = (Object[])Array.newInstance(target.getClass().getComponentType(), count);
      }

      for(int index = 0; index < count; ++index) {
         target[index] = values.valueAt(index);
      }

      if (target.length > count) {
         target[count] = null;
      }

      return target;
   }
}
