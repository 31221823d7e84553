/*
 * Routes animator callbacks by kind. Kind 0 runs a ViewRestoreState on end and cancel, and on
 * cancel also resets the view's scale to 1. Kind 1 forwards start, end and cancel to an
 * AnimationCallback. Any other kind treats target as an AnimationProgress: on end it pins the
 * fraction to 1 and dispatches the end for the view, while cancel and start fall through to the
 * adapter's empty handlers.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final Object target;
    public final View view;

    public ViewAnimatorListener(byte kind, View view, Object target) {
        super();
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel for kind 0 also resets the scale, because the end path does not.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ViewRestoreState) obj).invoke();
                this.view.setScaleX(1.0f);
                this.view.setScaleY(1.0f);
                return;
            case 1:
                ((AnimationCallback) obj).onCancel();
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ViewRestoreState) obj).invoke();
                return;
            case 1:
                ((AnimationCallback) obj).onEnd();
                return;
            default:
                // The fraction is set to 1 before dispatch so listeners see the completed state.
                AnimationProgress animationProgress = (AnimationProgress) obj;
                animationProgress.tracker.setFraction(1.0f);
                AnimationDispatcher.dispatchEnd(this.view, animationProgress);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 1:
                ((AnimationCallback) this.target).onStart();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
