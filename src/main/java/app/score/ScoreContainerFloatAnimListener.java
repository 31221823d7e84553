/*
 * Animator listener that starts score container playback from a y position once an animation
 * stops. On a normal end it starts from endY with true, then scrolls by index bars. On a cancel it
 * starts from cancelY with false, skips the scroll and clears the listeners of the container's
 * start helper animator.
 */
package app.score;

import android.animation.Animator;

import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView;

public final class ScoreContainerFloatAnimListener implements Animator.AnimatorListener {
    public final ScoreContainerView container;
    public final float endY;
    public final int index;
    /**
     * Used only on the cancel path; endY and index are used only on a normal end.
     */
    public final float cancelY;

    public ScoreContainerFloatAnimListener(ScoreContainerView scoreContainerView, float endY, int index, float cancelY) {
        this.container = scoreContainerView;
        this.endY = endY;
        this.index = index;
        this.cancelY = cancelY;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        ScoreContainerView.startPlayback(this.container, this.cancelY, false);
        // Android follows a cancel with onAnimationEnd; dropping startHelperAnimator's listeners
        // keeps that call from also running the end path.
        Animator animator = this.container.startHelperAnimator;
        if (animator != null) {
            animator.removeAllListeners();
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        ScoreContainerView.startPlayback(this.container, this.endY, true);
        // Runs only after a normal end, and only after startPlayback has been called with endY.
        this.container.scrollByBars(this.index);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
    }
}
