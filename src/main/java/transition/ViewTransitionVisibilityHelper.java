/*
 * Calls View.setTransitionVisibility directly; ViewUtilsImpl catches a NoSuchMethodError from it.
 */
package transition;

import android.view.View;

public abstract class ViewTransitionVisibilityHelper {

    public static void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
