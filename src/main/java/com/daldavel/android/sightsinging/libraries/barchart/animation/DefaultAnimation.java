/*
 * Animates every bar's screenPositionY from the shared barBottom to its own position over one
 * second with the decelerate interpolator. Alongside them, a 0 to 1 ValueAnimator with the same
 * duration and interpolator feeds onFinish through an UpdateListener, keeping that callback in
 * step with the bars.
 */
package com.daldavel.android.sightsinging.libraries.barchart.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

import unnamed.Provider2;
import unnamed.UpdateListener;
import unnamed.Bar;
import unnamed.BaseAnimation;

public final class DefaultAnimation extends BaseAnimation {

    @Override
    public BaseAnimation animateFrom(float barBottom, List<Bar> bars, Provider2 onFinish) {
        DecelerateInterpolator interpolator = this.interpolator;

        for (Bar bar : bars) {
            // ObjectAnimator finds the screenPositionY setter on Bar by its property name; all
            // bars start in the same frame, so they land together.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bar, "screenPositionY", barBottom, bar.position);
            objectAnimator.setDuration(1000L);
            objectAnimator.setInterpolator(interpolator);
            objectAnimator.start();
        }

        // The update listener is called on every frame of this animator, not only when it
        // finishes.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.addUpdateListener(new UpdateListener(onFinish));
        valueAnimator.setDuration(1000L);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();

        return this;
    }
}
