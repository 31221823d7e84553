/*
 * Lazily populated int-keyed table of vr2 entries. Repeated getOrCreate calls for the same key
 * return the same instance.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Set;

public final class EntryTable {
   public SparseArray entries;
   public int version;
   public Set dirtyKeys;


   public final vr2 getOrCreate(int key) {
      // The entries table must already be assigned, because this method never creates it.
      SparseArray table = this.entries;
      vr2 entry = (vr2)table.get(key);
      vr2 result = entry;
      if(entry == null) {
         result = new vr2();
         table.put(key, result);
      }

      return result;
   }
}
