/*
 * Restores the practice screen when an animation ends. It rebuilds the beginning of the score,
 * refreshes the screen, and sets the score container, level label and tempo container back to full
 * opacity. Only onAnimationEnd does work; start, repeat and cancel do nothing.
 */
package app.lanbenix;

import android.animation.Animator;
import android.view.View;

import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ResetViewsAnimatorListener implements Animator.AnimatorListener {
    public final SightSingingActivity activity;

    public ResetViewsAnimatorListener(SightSingingActivity sightSingingActivity) {
        this.activity = sightSingingActivity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(final Animator animator) {
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so the reset runs for canceled animations
     * too.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(final Animator animator) {
        SightSingingActivity sightSingingActivity = this.activity;
        ScoreContainerView scoreContainerView = sightSingingActivity.scoreContainerView;
        if (scoreContainerView == null) {
            // A null field means the activity never set this view; the Kotlin
            // uninitialized-property exception is thrown instead of skipping the reset.
            Intrinsics.throwUninitializedPropertyAccessException("scoreContainerView");
            throw null;
        }
        scoreContainerView.rebuildScoreBeginning();
        // Opacity is restored only after the rebuild and refresh, so the views reappear once those
        // steps have run.
        sightSingingActivity.updateScreen(true, false, false);
        View view = sightSingingActivity.scoreContainerView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scoreContainerView");
            throw null;
        }
        view.setAlpha(1.0f);
        View view2 = sightSingingActivity.levelLabel;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelLabel");
            throw null;
        }
        view2.setAlpha(1.0f);
        View view3 = sightSingingActivity.tempoContainerView;
        if (view3 != null) {
            view3.setAlpha(1.0f);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tempoContainerView");
            throw null;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(final Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(final Animator animator) {
    }
}
