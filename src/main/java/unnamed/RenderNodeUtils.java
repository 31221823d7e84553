/*
 * Static helper that discards a RenderNode's recorded display list, releasing its drawing
 * resources.
 */
package unnamed;

import android.graphics.RenderNode;

public abstract class RenderNodeUtils {

    public static void discardDisplayList(RenderNode renderNode) {
        renderNode.discardDisplayList();
    }
}
