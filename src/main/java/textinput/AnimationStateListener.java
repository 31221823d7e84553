/*
 * Animator listener that reports animation start or end to owner.b.h, depending on kind. Kind 0
 * calls h(true) when an animation starts, and kind 1 calls h(false) when one ends.
 * ClearTextEndIconDelegate.setUp attaches kind 0 to its show set and kind 1 to its hide animator.
 * Every other callback, and any other kind, falls through to the adapter's empty methods.
 */
package textinput;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationStateListener extends AnimatorListenerAdapter {

    public final int kind;

    public final ClearTextEndIconDelegate owner;

    @Override
    public void onAnimationEnd(Animator animation) {

        switch (kind) {
            case 1: {
                owner.b.h(false);
                return;
            }

            default: super.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

        switch (kind) {
            case 0: {
                owner.b.h(true);
                return;
            }

            default: super.onAnimationStart(animation);
        }
    }

    public AnimationStateListener(ClearTextEndIconDelegate recv, int arity) {
        super();
        this.kind = arity;
        this.owner = recv;
    }
}
