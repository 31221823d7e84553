/*
 * Loops an ObjectAnimator by restarting it whenever an animation this listens to ends, invoking a
 * callback just before each restart; cancel, repeat and start events do nothing.
 */
package app.drill;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import kotlin.jvm.functions.Function0;

public final class AnimatorRestartListener implements Animator.AnimatorListener {
    public final Function0 callback;
    public final ObjectAnimator animator;

    public AnimatorRestartListener(Function0 lambda, ObjectAnimator animator) {
        this.callback = lambda;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.callback.invoke();
        // Starts after the callback, so any state the callback changes is in place for the next
        // round.
        this.animator.start();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
