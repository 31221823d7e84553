/*
 * Static entry points for view operations used by transitions. Calls are routed through an
 * implementation chosen once when the class loads: ViewUtilsApi29 on SDK 29 and above, and
 * ViewUtilsImpl below that.
 */
package transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import common.IndexedProperty;

public abstract class ViewUtils {

    /**
     * Public and not final, so assigning it later replaces the implementation for every caller.
     */
    public static ViewUtilsImpl IMPL;

    public static final IndexedProperty TRANSLATION_ALPHA;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new ViewUtilsApi29();
        } else {
            IMPL = new ViewUtilsImpl();
        }
        TRANSLATION_ALPHA = new IndexedProperty(Float.class, "translationAlpha", 6);
        // the clip-bounds property is created but not kept
        new IndexedProperty(Rect.class, "clipBounds", 7);
    }

    public static void setLeftTopRightBottom(View view, int l, int t, int r, int b) {
        IMPL.setLeftTopRightBottom(view, l, t, r, b);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        IMPL.setTransitionVisibility(view, visibility);
    }
}
