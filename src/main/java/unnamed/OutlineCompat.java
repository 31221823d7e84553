/*
 * Static helper that sets the given path as the outline's convex path.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineCompat {
   public static void applyConvexPath(Outline outline, Path path) {
      outline.setConvexPath(path);
   }
}
