/*
 * Implementation of view setters used by transitions, where each call goes to a helper that calls
 * the platform method. The first NoSuchMethodError from a helper clears that method's static flag,
 * so later calls skip it silently. On SDK 28, transition visibility is handled by the base class
 * instead.
 */
package transition;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;

import com.google.android.gms.internal.measurement.ViewUtilsBase;

public class ViewUtilsImpl extends ViewUtilsBase {

    /**
     * Static, so one failure disables the method for every instance in the process.
     */
    public static boolean leftTopRightBottomAvailable = true;

    public void setLeftTopRightBottom(View view, int l, int t, int r, int b) {
        if (leftTopRightBottomAvailable) {
            try {
                ViewLeftTopRightBottomHelper.setLeftTopRightBottom(view, l, t, r, b);
            } catch (NoSuchMethodError e) {
                // From now on setLeftTopRightBottom does nothing for any view, and no error is
                // reported.
                leftTopRightBottomAvailable = false;
            }
        }
    }

    public static boolean animationMatrixAvailable = true;

    public void setAnimationMatrix(View view, Matrix matrix) {
        if (animationMatrixAvailable) {
            try {
                ViewMatrixHelper.setAnimationMatrix(view, matrix);
            } catch (NoSuchMethodError e) {
                animationMatrixAvailable = false;
            }
        }
    }

    public static boolean inverseMatrixAvailable = true;

    public void setInverseMatrix(View view, Matrix matrix) {
        if (inverseMatrixAvailable) {
            try {
                ViewMatrixHelper.setInverseMatrix(view, matrix);
            } catch (NoSuchMethodError e) {
                inverseMatrixAvailable = false;
            }
        }
    }

    public static boolean transitionVisibilityAvailable = true;

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        // SDK 28 always takes the base-class path and never reads or clears the flag.
        if (Build.VERSION.SDK_INT == 28) {
            super.setTransitionVisibility(view, visibility);
        } else if (transitionVisibilityAvailable) {
            try {
                // Only reached off SDK 28 while the flag is still true; after one failure
                // visibility changes are ignored here.
                ViewTransitionVisibilityHelper.setTransitionVisibility(view, visibility);
            } catch (NoSuchMethodError e) {
                transitionVisibilityAvailable = false;
            }
        }
    }
}
