/*
 * Moves a RoundedBackgroundView vertically by translationY over 300 ms with an accelerating curve;
 * translationYBy is relative, so each run adds to the current translation.
 */
package notation;

import android.view.animation.AccelerateInterpolator;

public final class TranslateAnimator implements Runnable {
    public final RoundedBackgroundView view;
    public final float translationY;

    public TranslateAnimator(RoundedBackgroundView view, float translationY) {
        this.view = view;
        this.translationY = translationY;
    }

    @Override
    public final void run() {
        this.view.animate().translationYBy(this.translationY)
                .setDuration(300L)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }
}
