/*
 * Sorted map from long keys to objects with lazy deletion. Keys are kept ascending in keys, with
 * values parallel in values, and lookups binary-search with zo4.f. A negative result is the
 * complement of the insertion point, as put's use of ~index shows. delete only overwrites the
 * value with the ai.j sentinel and sets needsGc. The dead slots are later compacted away by size,
 * indexOfKey, keyAt, valueAt, or by put when the arrays are full. Index-based reads therefore see
 * only live entries.
 */
package unnamed;

import java.util.Arrays;

public final class LazyLongMap implements Cloneable {
   /**
    * True while at least one slot holds the ai.j sentinel, meaning a compaction pass is pending.
    */
   public boolean needsGc = false;
   public long[] keys;
   public int size;
   public Object[] values;


   /**
    * The argument is ignored; the capacity always comes from 10, which rounds to 14 slots.
    */
   public LazyLongMap(Object marker) {
      this(10);
   }

   public LazyLongMap(int initialCapacity) {
      if(initialCapacity == 0) {
         // Zero capacity uses zo4's shared arrays, so the first put must grow before writing.
         this.keys = zo4.s;
         this.values = zo4.t;
      } else {
         // Round the capacity up to an allocation-friendly size
         int byteSize = initialCapacity << 3;
         for(int bits = 4; bits < 32; ++bits) {
            int candidate = (1 << bits) - 12;
            if(byteSize <= candidate) {
               byteSize = candidate;
               break;
            }
         }

         int capacity = byteSize / 8;
         this.keys = new long[capacity];
         this.values = new Object[capacity];
      }
   }

   @Override
   public final Object clone() throws CloneNotSupportedException {
      LazyLongMap copy = (LazyLongMap)super.clone();
      // The key and value arrays are copied, so the clone can change structure independently;
      // stored values themselves are shared.
      copy.keys = (long[])this.keys.clone();
      copy.values = (Object[])this.values.clone();
      return copy;
   }

   public final void clear() {
      int count = this.size;
      Object[] valueArray = this.values;

      int pos;
      for(pos = 0; pos < count; ++pos) {
         // Only values are nulled so their objects can be released. Key slots keep stale numbers
         // but lie beyond size.
         valueArray[pos] = null;
      }

      this.size = 0;
      this.needsGc = false;
   }

   public final Object get(long key) {
      int index = zo4.f(this.keys, this.size, key);
      Object missing = null;
      Object result = missing;
      if(index >= 0) {
         Object stored = this.values[index];
         result = missing;
         // A deleted slot is still found by the search, but the sentinel is reported as absent
         // (null).
         if(stored != ai.j) {
            result = stored;
         }
      }

      return result;
   }

   public final int indexOfKey(long key) {
      // Compaction slides each live entry down over dead ones and nulls the vacated value slots.
      // After it, the first size slots hold only live entries, still in key order.
      if(this.needsGc) {
         int count = this.size;
         long[] keyArray = this.keys;
         Object[] valueArray = this.values;
         int kept = 0;

         int pos;
         for(pos = 0; pos < count; ++pos) {
            Object current = valueArray[pos];
            if(current != ai.j) {
               if(pos != kept) {
                  keyArray[kept] = keyArray[pos];
                  valueArray[kept] = current;
                  valueArray[pos] = null;
               }

               ++kept;
            }
         }

         this.needsGc = false;
         this.size = kept;
      }

      return zo4.f(this.keys, this.size, key);
   }

   public final boolean isEmpty() {
      boolean empty;
      if(this.size() == 0) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   public final long keyAt(int index) {
      int count = this.size;
      long result = 0L;
      boolean inRange;
      if(index >= 0 && index < count) {
         inRange = true;
      } else {
         inRange = false;
      }

      // Compaction must run before indexing, because positions count live entries only. For
      // example, with keys [1,2,3] and 2 deleted, index 1 means key 3 after compaction.
      if(inRange) {
         if(this.needsGc) {
            long[] keyArray = this.keys;
            Object[] valueArray = this.values;
            int kept = 0;

            for(int pos = 0; pos < count; ++pos) {
               Object current = valueArray[pos];
               if(current != ai.j) {
                  if(pos != kept) {
                     keyArray[kept] = keyArray[pos];
                     valueArray[kept] = current;
                     valueArray[pos] = null;
                  }

                  ++kept;
               }
            }

            this.needsGc = false;
            this.size = kept;
         }

         result = this.keys[index];
      } else {
         // An index outside 0..size-1 is reported through eq0.e. If that returns, the result stays
         // 0.
         eq0.e(y33.m(index, "Expected index to be within 0..size()-1, but was "));
      }

      return result;
   }

   public final void put(long key, Object value) {
      Object deleted = ai.j;
      int index = zo4.f(this.keys, this.size, key);
      if(index >= 0) {
         // An existing key is overwritten in place, which also revives a slot holding the
         // sentinel.
         this.values[index] = value;
      } else {
         int insertAt = ~index;
         // If the insertion point holds a deleted sentinel, the new entry reuses it directly
         // without shifting. Otherwise a real insertion is needed, including the append case where
         // insertAt equals size.
         if(insertAt >= this.size || this.values[insertAt] != deleted) {
            if(this.needsGc) {
               long[] keyArray = this.keys;
               int capacity = keyArray.length;
               int count = this.size;
               // Compaction runs only when the arrays are full, and the insertion point is then
               // searched again because positions moved.
               if(count >= capacity) {
                  Object[] valueArray = this.values;
                  int kept = 0;

                  int pos;
                  for(pos = 0; pos < count; ++pos) {
                     Object current = valueArray[pos];
                     if(current != deleted) {
                        if(pos != kept) {
                           keyArray[kept] = keyArray[pos];
                           valueArray[kept] = current;
                           valueArray[pos] = null;
                        }

                        ++kept;
                     }
                  }

                  this.needsGc = false;
                  this.size = kept;
                  index = zo4.f(this.keys, kept, key);
                  insertAt = ~index;
               }
            }

            int currentSize = this.size;
            if(currentSize >= this.keys.length) {
               // Grow to the next allocation-friendly size
               int byteSize = currentSize + 1 << 3;
               for(int bits = 4; bits < 32; ++bits) {
                  int candidate = (1 << bits) - 12;
                  if(byteSize <= candidate) {
                     byteSize = candidate;
                     break;
                  }
               }

               int newCapacity = byteSize / 8;
               this.keys = Arrays.copyOf(this.keys, newCapacity);
               this.values = Arrays.copyOf(this.values, newCapacity);
            }

            currentSize = this.size;
            // When not appending, the entries from insertAt to the old size move up one slot to
            // open the gap, keeping keys sorted.
            if(currentSize - insertAt != 0) {
               long[] keyArray = this.keys;
               int shifted = insertAt + 1;
               vf.U(keyArray, keyArray, shifted, insertAt, currentSize);
               Object[] valueArray = this.values;
               vf.T(shifted, insertAt, this.size, valueArray, valueArray);
            }

            this.keys[insertAt] = key;
            this.values[insertAt] = value;
            ++this.size;
         } else {
            this.keys[insertAt] = key;
            this.values[insertAt] = value;
         }
      }
   }

   public final void delete(long key) {
      int index = zo4.f(this.keys, this.size, key);
      if(index >= 0) {
         Object[] valueArray = this.values;
         Object stored = valueArray[index];
         Object deleted = ai.j;
         // Deleting a missing key or an already-deleted one changes nothing. Arrays never shrink.
         if(stored != deleted) {
            valueArray[index] = deleted;
            this.needsGc = true;
         }
      }

   }

   public final int size() {
      int count;
      // Example: keys [1,2,3] with 2 deleted hold values [a, sentinel, c] at size 3. This pass
      // leaves keys [1,3] and values [a,c], and returns 2.
      if(this.needsGc) {
         count = this.size;
         long[] keyArray = this.keys;
         Object[] valueArray = this.values;
         int kept = 0;

         int pos;
         for(pos = 0; pos < count; ++pos) {
            Object current = valueArray[pos];
            if(current != ai.j) {
               if(pos != kept) {
                  keyArray[kept] = keyArray[pos];
                  valueArray[kept] = current;
                  valueArray[pos] = null;
               }

               ++kept;
            }
         }

         this.needsGc = false;
         this.size = kept;
         count = kept;
      } else {
         count = this.size;
      }

      return count;
   }

   public final Object valueAt(int index) {
      int count = this.size;
      boolean nonNegative = false;
      Object result;
      if(index >= 0) {
         nonNegative = true;
      }

      // Range is checked against the count before compaction, then the value is read after
      // compaction.
      if(nonNegative && index < count) {
         if(this.needsGc) {
            long[] keyArray = this.keys;
            Object[] valueArray = this.values;
            int kept = 0;

            int pos;
            Object current;
            for(pos = 0; pos < count; ++pos) {
               current = valueArray[pos];
               if(current != ai.j) {
                  if(pos != kept) {
                     keyArray[kept] = keyArray[pos];
                     valueArray[kept] = current;
                     valueArray[pos] = null;
                  }

                  ++kept;
               }
            }

            this.needsGc = false;
            this.size = kept;
         }

         result = this.values[index];
      } else {
         eq0.e(y33.m(index, "Expected index to be within 0..size()-1, but was "));
         result = null;
      }

      return result;
   }

   @Override
   public final String toString() {
      // Calling size() first compacts, so the loop below sees only live entries.
      if(this.size() <= 0) {
         return "{}";
      } else {
         // The builder is presized at 28 characters per entry.
         StringBuilder builder = new StringBuilder(this.size * 28);
         builder.append('{');
         int count = this.size;

         for(int pos = 0; pos < count; ++pos) {
            if(pos > 0) {
               builder.append(", ");
            }

            builder.append(this.keyAt(pos));
            builder.append('=');
            Object value = this.valueAt(pos);
            // A map stored as its own value prints as "(this Map)" instead of recursing into
            // toString.
            if(value != this) {
               builder.append(value);
            } else {
               builder.append("(this Map)");
            }
         }

         builder.append('}');
         return builder.toString();
      }
   }
}
