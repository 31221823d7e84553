/*
 * Static pass-throughs to ViewGroup.suppressLayout and ViewGroup.getChildDrawingOrder.
 */
package transition;

import android.view.ViewGroup;

public abstract class ViewGroupUtils {
    public static void suppressLayout(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }

    public static int getChildDrawingOrder(ViewGroup group, int i) {
        return group.getChildDrawingOrder(i);
    }
}
