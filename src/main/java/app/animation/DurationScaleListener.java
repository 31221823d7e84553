/*
 * Stores each system animator duration scale change on the AnimationScheduler held as the holder's
 * owner, where the spring step divides elapsed time by it.
 */
package app.animation;

import android.animation.ValueAnimator;

import refs.ClockOwner;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener
{
    public final ClockOwner holder;
    
    public DurationScaleListener(final ClockOwner holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onChanged(final float durationScale) {
        ((AnimationScheduler)holder.owner).durationScale = durationScale;
    }
}
