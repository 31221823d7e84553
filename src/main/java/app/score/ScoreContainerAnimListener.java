/*
 * Animator listener that closes score container playback when an animation stops. A normal end
 * passes endValue with true, while a cancel passes cancelValue with false and then strips the
 * container's scroll animator of its listeners. Start and repeat do nothing.
 */
package app.score;

import android.animation.Animator;

import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView;

public final class ScoreContainerAnimListener implements Animator.AnimatorListener {
    public final ScoreContainerView container;
    public final int endValue;
    public final int cancelValue;

    public ScoreContainerAnimListener(ScoreContainerView scoreContainerView, int endValue, int cancelValue) {
        this.container = scoreContainerView;
        this.endValue = endValue;
        this.cancelValue = cancelValue;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        ScoreContainerView.finishPlayback(this.container, this.cancelValue, false);
        // When scrollAnimator is the animator being cancelled, clearing its listeners keeps the
        // end callback that follows a cancel from calling finishPlayback again with endValue.
        Animator animator = this.container.scrollAnimator;
        if (animator != null) {
            animator.removeAllListeners();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ScoreContainerView.finishPlayback(this.container, this.endValue, true);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
