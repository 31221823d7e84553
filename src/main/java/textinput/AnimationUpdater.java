/*
 * Animator update listener that copies each animated float onto the owner's view d. Kind 0 applies
 * it as alpha, and any other kind applies it to both x and y scale. ClearTextEndIconDelegate.setUp
 * uses kind 1 for its 0.8 to 1.0 scale animator and kind 0 for both fade animators.
 */
package textinput;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final ClearTextEndIconDelegate owner;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        switch (kind) {
            case 0: {
                EndIconDelegate _this = owner;

                // The cast assumes the animator was built with ofFloat; an int-valued animator
                // would fail here.
                float floatValue = (Float) animation.getAnimatedValue();

                _this.d.setAlpha(floatValue);
                return;
            }

            default: {
                EndIconDelegate _this2 = owner;

                float floatValue2 = (Float) animation.getAnimatedValue();
                View view = _this2.d;

                // Scaling both axes by the same value keeps the icon's proportions, for example
                // 0.9 on both axes at mid-animation.
                view.setScaleX(floatValue2);
                view.setScaleY(floatValue2);
            }
        }
    }

    public AnimationUpdater(ClearTextEndIconDelegate recv, int arity) {
        super();
        this.kind = arity;
        this.owner = recv;
    }
}
