/*
 * Turns horizontal flings into item navigation on the activity while the swipe setting is on. A
 * fling to the right goes to the previous item. A fling to the left goes to the next item or,
 * failing that, runs the next button's action. A button counts only if it is visible and enabled,
 * and the activity field must be set before any fling arrives.
 */
package app.drill;

import kotlin.jvm.internal.Intrinsics;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import app.util.AppHelpers;

public final class SwipeNavigationListener extends GestureDetector.SimpleOnGestureListener {
    public SightSingingActivity activity;

    public SwipeNavigationListener() {
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // If the activity field was never set, the first call on it below throws.
        SightSingingActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(motionEvent2, "e2");
        if (velocityX > 0.0f) {
            activity.getClass();
            if (AppHelpers.getSettings().getSwipe() == SwipeSetting.ON) {
                View view = activity.prevItemButton;
                if (view == null) {
                    // A button that was never bound throws here instead of being skipped.
                    Intrinsics.throwUninitializedPropertyAccessException("prevItemButton");
                    throw null;
                }
                // Visibility 0 is View.VISIBLE.
                if (view.getVisibility() == 0) {
                    View view2 = activity.prevItemButton;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prevItemButton");
                        throw null;
                    }
                    if (view2.isEnabled()) {
                        activity.navigateLevel(-1);
                        return true;
                    }
                    // Any rightward fling is reported as handled, even when the setting is off or
                    // the button blocks navigation.
                    return true;
                }
                return true;
            }
            return true;
        }
        // Only a horizontal velocity of zero, or NaN, reaches this false return.
        if (!(velocityX < 0.0f)) {
            return false;
        }
        activity.getClass();
        if (AppHelpers.getSettings().getSwipe() == SwipeSetting.ON) {
            View view3 = activity.nextItemButton;
            if (view3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nextItemButton");
                throw null;
            }
            if (view3.getVisibility() == 0) {
                View view4 = activity.nextItemButton;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextItemButton");
                    throw null;
                }
                if (view4.isEnabled()) {
                    activity.navigateLevel(1);
                    return true;
                }
            }
            // Reached when the next-item button is hidden or disabled; the next button is then
            // tried as a second choice.
            View view5 = activity.nextButton;
            if (view5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nextButton");
                throw null;
            }
            if (view5.getVisibility() == 0) {
                View view6 = activity.nextButton;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextButton");
                    throw null;
                }
                if (view6.isEnabled()) {
                    activity.onNextClicked();
                    return true;
                }
            }
            return true;
        }
        return true;
    }
}
