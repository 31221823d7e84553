/*
 * An animator listener whose id decides what happens when an animation starts, ends or is
 * cancelled, acting on the one target given at construction. Most ids act only at the end. Id 2
 * runs the same steps on cancel, and id 6 acts at start and again at end through the default
 * branch. Any callback with no branch for its id falls through to AnimatorListenerAdapter, whose
 * methods do nothing.
 */
package app.coach;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.daldavel.android.sightsinging.coach.CoachView;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.ArrayList;

import nd.Intrinsics;

import transition.l_2;

/**
 * Library code split out of AnimationListener, lines intact as R8 wrote them: ids 1 to 6 are
 * AppCompat, Material and transition animator listeners that R8 merged into it (nothing of the
 * app builds them). AnimationListener runs id 0, the coach view's fade.
 *
 * One listener class serves several targets. The id picks the branch, and the target must match
 * the type that branch casts to.
 */
public final class AnimationListenerLibrary extends AnimatorListenerAdapter {

    /**
     * Chooses the branch in every callback and never changes.
     */
    public final int id;

    /**
     * The object the chosen branch casts and changes. A target of the wrong type fails with
     * ClassCastException only when a callback runs.
     */
    public final Object target;

    public AnimationListenerLibrary(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        int i = this.id;
        Object obj = this.target;
        // Only id 2 acts on cancel. It clears the same fields as at end, so a cancelled animation
        // leaves the layout as a finished one would.
        switch (i) {
            case 2:  {
                ActionBarOverlayLayout overlayLayout = (ActionBarOverlayLayout) obj;
                overlayLayout.Q = null;
                overlayLayout.D = false;
                return;
            }
            default:  {
                super.onAnimationCancel(animator);
                return;
            }
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.id;
        Object obj = this.target;
        switch (i) {
            case 0:  {
                // Brings the coach view back to full opacity over 100 ms. setListener(null)
                // detaches this listener from the view's shared animator, so the end of this fade
                // does not run the branch again.
                Intrinsics.f(animator, "animation");
                ((CoachView) obj).animate().alpha(1.0f).setDuration(100L).setListener(null);
                return;
            }
            case 1:  {
                ka.k_2 animated = (ka.k_2) obj;
                animated.p();
                animated.r.start();
                return;
            }
            case 2:  {
                ActionBarOverlayLayout overlayLayout = (ActionBarOverlayLayout) obj;
                overlayLayout.Q = null;
                overlayLayout.D = false;
                return;
            }
            // Ids 3 and 4 only clear k on their behaviour.
            case 3:  {
                ((HideBottomViewOnScrollBehavior) obj).k = null;
                return;
            }
            case 4:  {
                ((HideViewOnScrollBehavior) obj).k = null;
                return;
            }
            case 5:  {
                ((l_2) obj).m();
                // Removing itself stops m() from running again if the same animator starts later.
                animator.removeListener(this);
                return;
            }
            default:  {
                // Every id not handled above, including 6, ends up here.
                w4.f_2 drawable = (w4.f_2) obj;
                // y is copied before the loop, so setTintList calls that change y cannot disturb
                // the iteration. When several items have a non-null I, the last one sets the tint.
                ArrayList arrayList = new ArrayList(drawable.y);
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    ColorStateList colorStateList = ((w9.a_2)arrayList.get(i2)).b.I;
                    if (colorStateList != null) {
                        drawable.setTintList(colorStateList);
                    }
                }
                return;
            }
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        int i = this.id;
        Object obj = this.target;
        switch (i) {
            case 6:  {
                w4.f_2 drawable = (w4.f_2) obj;
                ArrayList arrayList = new ArrayList(drawable.y);
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    w9.a_2 item = (w9.a_2)arrayList.get(i2);
                    w9.c_2 state = item.b;
                    ColorStateList colorStateList = state.I;
                    if (colorStateList != null) {
                        drawable.setTint(colorStateList.getColorForState(state.M, colorStateList.getDefaultColor()));
                    }
                }
                return;
            }
            default:  {
                super.onAnimationStart(animation);
                return;
            }
        }
    }
}
