/*
 * yr1 wrapper that also implements RandomAccess, so callers may treat the wrapped list as
 * indexable.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class UnmodifiableRandomAccessList extends yr1 implements RandomAccess {
   public UnmodifiableRandomAccessList(List list) {
      super(list);
   }
}
