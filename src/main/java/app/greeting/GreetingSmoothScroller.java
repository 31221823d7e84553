/*
 * Smooth scroller for GreetingScrollLinearLayoutManager whose duration is proportional to
 * distance, with no final deceleration step.
 */
package app.greeting;

import android.content.Context;
import android.graphics.PointF;

import com.daldavel.android.sightsinging.popups.greeting.GreetingScrollLinearLayoutManager;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class GreetingSmoothScroller extends LinearSmoothScroller {

    public final GreetingScrollLinearLayoutManager layoutManager;
    public final int referenceSize;
    public final int targetSize;

    public GreetingSmoothScroller(GreetingScrollLinearLayoutManager layoutManager, Context context, int referenceSize, int targetSize) {
        super(context);
        this.layoutManager = layoutManager;
        this.referenceSize = referenceSize;
        this.targetSize = targetSize;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public final int calculateTimeForScrolling(int dx) {
        // time grows linearly with the scrolled distance
        float product = targetSize * ((float) dx / referenceSize);
        // For referenceSize 1000 and targetSize 500, scrolling 300 or -300 pixels gives 150 ms;
        // abs makes the direction irrelevant, and dx of 0 gives 0.
        return (int)Math.abs(product);
    }

    @Override
    public final int calculateTimeForDeceleration(int dy) {
        // Returning 0 means LinearSmoothScroller's onTargetFound schedules no extra decelerating
        // move once the target view is laid out.
        return 0;
    }
}
