/*
 * Builds a kk3 on first use through a lazy InitializerLambda over this object, and closes that kk3
 * when this object is closed.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyCloseable implements AutoCloseable {
   public final TaskHost config;
   public final String path;
   public final SuspendFunction2 options;
   public final Lazy lazyHolder;

   public LazyCloseable(TaskHost config, String path, SuspendFunction2 options) {
      this.config = config;
      this.path = path;
      this.options = options;
      this.lazyHolder = LazyKt.lazy(new InitializerLambda(this, (byte)11));
   }

   @Override
   public final void close() throws Exception {
      Lazy holder = this.lazyHolder;
      // Skipping an uncreated value keeps close from constructing a kk3 only to close it.
      if (holder.isInitialized()) {
         ((kk3)holder.getValue()).close();
      }

   }
}
