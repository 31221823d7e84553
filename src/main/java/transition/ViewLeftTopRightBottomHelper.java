/*
 * Calls View.setLeftTopRightBottom directly; ViewUtilsImpl catches a NoSuchMethodError thrown from
 * here.
 */
package transition;

import android.view.View;

public abstract class ViewLeftTopRightBottomHelper {

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
