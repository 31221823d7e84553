/*
 * Holds the state of one spring animation loop: the registered springs, their start-delay times,
 * the system duration scale and the kind 0 frame task that steps the springs on each Choreographer
 * frame.
 */
package app.animation;

import frames.SchedulerRef;

import refs.ClockOwner;

import timing.TimestampMap;

import java.util.ArrayList;

public final class AnimationScheduler
{
    public static final ThreadLocal currentScheduler;
    public ClockOwner scaleListenerHolder;
    /**
     * Starts at 1, which means real time; DurationScaleListener overwrites it, and the frame step
     * divides elapsed time by it.
     */
    public float durationScale;
    public final SchedulerRef frameLoop;
    public final DeferredTask frameTask;
    public final ArrayList callbacks;
    public final TimestampMap startTimes;
    public boolean hasPendingRemoval;
    public final ClockOwner choreographerHolder;
    
    static {
        currentScheduler = new ThreadLocal();
    }
    
    public AnimationScheduler(final ClockOwner choreographerHolder) {
        this.startTimes = new TimestampMap(0);
        this.callbacks = new ArrayList();
        this.frameLoop = new SchedulerRef(this);
        this.frameTask = new DeferredTask(0, this);
        this.hasPendingRemoval = false;
        this.durationScale = 1.0f;
        this.choreographerHolder = choreographerHolder;
    }
}
