/*
 * Animator end listener whose action depends on an id fixed at construction, applied to an untyped
 * target. With id 0 the target must be a CoachView, which is faded to full opacity over 100 ms
 * once an animation ends; any other id keeps the adapter's default behaviour.
 */
package app.coach;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.daldavel.android.sightsinging.coach.CoachView;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationListener extends AnimatorListenerAdapter {

    public final int id;

    public final Object target;

    public AnimationListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.id;
        Object obj = this.target;
        switch (i) {
            case 0:  {
                Intrinsics.checkNotNullParameter(animator, "animation");
                ((CoachView) obj).animate().alpha(1.0f).setDuration(100L).setListener(null);
                return;
            }
            default:  {
                super.onAnimationEnd(animator);
                return;
            }
        }
    }
}
