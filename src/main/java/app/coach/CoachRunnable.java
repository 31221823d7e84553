/*
 * Deferred step for a CoachFragment's card, chosen by a mode fixed at construction: mode 0 plays
 * the entrance animation and any other mode hides the view and removes the fragment. Each branch
 * first checks the fragment, the entrance needing a live binding and the removal needing the
 * fragment still added, so a run that arrives too late does nothing.
 */
package app.coach;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

public final class CoachRunnable implements Runnable {

    public final int mode;

    public final CoachFragment fragment;

    /**
     * For mode 0 this is the fragment's root view, as posted from onViewCreated.
     */
    public final View view;

    public CoachRunnable(CoachFragment coachFragment, View view, int i) {
        this.mode = i;
        this.fragment = coachFragment;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        CoachFragment coachFragment = this.fragment;
        switch (i) {
            // Fades the parent in and pops the dialog content into place.
            case 0:  {
                View view;
                // binding is null once onDestroyView has run, so a run queued before destruction
                // skips the animation.
                if (coachFragment.binding != null) {
                    // Fades the parent, hidden in onViewCreated, back to full opacity over 250 ms,
                    // speeding up as it goes.
                    ViewParent parent = this.view.getParent();
                    if (parent instanceof View) {
                        view = (View) parent;
                    } else {
                        view = null;
                    }
                    if (view != null) {
                        View rootView = view;
                        ViewPropertyAnimator alpha2 = rootView.animate();
                        if (alpha2 != null) {
                            ViewPropertyAnimator alpha3 = alpha2.alpha(1.0f);
                            if (alpha3 != null) {
                                ViewPropertyAnimator timed = alpha3.setDuration(250L);
                                if (timed != null) {
                                    ViewPropertyAnimator setInterpolator = timed.setInterpolator(new AccelerateInterpolator());
                                    if (setInterpolator != null) {
                                        setInterpolator.start();
                                    }
                                }
                            }
                        }
                    }
                    CoachBinding binding = coachFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((ConstraintLayout) binding.root).animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250L).setInterpolator(new DecelerateInterpolator()).start();
                    return;
                }
                return;
            }
            default: {
                // Hides the view and removes the fragment.
                if (coachFragment.isAdded()) {
                    View view2 = this.view;
                    if (view2 != null) {
                        // 8 is View.GONE.
                        view2.setVisibility(8);
                    }
                    if (view2 != null) {
                        view2.setAlpha(0.0f);
                    }
                    FragmentManager manager = coachFragment.getParentFragmentManager();
                    // commitAllowingStateLoss lets the removal go through even after the host's
                    // state has been saved.
                    manager.beginTransaction().remove(coachFragment).commitAllowingStateLoss();
                    return;
                }
                return;
            }
        }
    }
}
