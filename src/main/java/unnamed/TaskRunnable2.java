/*
 * Runnable that forwards one analytics event to the player's AnalyticsCollector, reached through
 * an AudioEventDispatcher's listener. Which event is sent depends only on taskType. The overloaded
 * constructors fix types 1, 2, 4 and 8 through their parameter shapes, and the byte constructor
 * lets the caller pick any type. Only the target is stored, so no other constructor argument
 * reaches the event.
 */
package unnamed;

public final class TaskRunnable2 implements Runnable {
    /**
     * Values 0 to 8 select a matching case in run, and any other value goes to the default case.
     */
    public final byte taskType;
    public final AudioEventDispatcher target;

    /**
     * Fixes type 2, which sends event 1010 in run.
     */
    public TaskRunnable2(AudioEventDispatcher target, long l) {
        this.taskType = 2;
        this.target = target;
    }

    /**
     * Fixes type 1, which sends event 1011 in run.
     */
    public TaskRunnable2(AudioEventDispatcher target, int i, long l, long l1) {
        this.taskType = 1;
        this.target = target;
    }

    /**
     * The type is chosen by the caller. This is the only way to reach types 0, 3, 5, 6 and 7 and
     * the default case.
     */
    public TaskRunnable2(AudioEventDispatcher v, Object o, byte b) {
        this.taskType = b;
        this.target = v;
    }

    /**
     * Fixes type 4, which sends event 1008 in run.
     */
    public TaskRunnable2(AudioEventDispatcher target, String s, long l, long l1) {
        this.taskType = 4;
        this.target = target;
    }

    /**
     * Fixes type 8, which sends event 1009 in run.
     */
    public TaskRunnable2(AudioEventDispatcher target, TrackFormat format, DecoderReuseResult reuseResult) {
        this.taskType = 8;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            // Types 0, 3 and 4 build an EventInvoker, and every other type builds a
            // ListenerInvoker.
            case 0: {
                // Every case follows the same path. It casts the target's listener to
                // ComponentListener, takes its player's collector, and sends the event with a
                // fresh invoker built from a type byte.
                ComponentListener listener = (ComponentListener) this.target.listener;
                String info = PlatformUtil.DEVICE_INFO;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                // The event time is taken just before sending, so it reflects when run executes
                // rather than when the task was created.
                collector.sendEvent(collector.generateEventTime(), 1029, new EventInvoker((byte) 26));
                return;
            }
            case 1: {
                ComponentListener listener = (ComponentListener) this.target.listener;
                String info = PlatformUtil.DEVICE_INFO;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                collector.sendEvent(collector.generateEventTime(), 1011, new ListenerInvoker((byte) 20));
                return;
            }
            case 2: {
                ComponentListener listener = (ComponentListener) this.target.listener;
                String info = PlatformUtil.DEVICE_INFO;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                collector.sendEvent(collector.generateEventTime(), 1010, new ListenerInvoker((byte) 21));
                return;
            }
            case 3: {
                ComponentListener listener = (ComponentListener) this.target.listener;
                String info = PlatformUtil.DEVICE_INFO;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                collector.sendEvent(collector.generateEventTime(), 1032, new EventInvoker((byte) 11));
                return;
            }
            case 4: {
                ComponentListener listener = (ComponentListener) this.target.listener;
                String info = PlatformUtil.DEVICE_INFO;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                collector.sendEvent(collector.generateEventTime(), 1008, new EventInvoker((byte) 16));
                return;
            }
            case 5: {
                ComponentListener listener = (ComponentListener) this.target.listener;
                String info = PlatformUtil.DEVICE_INFO;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                collector.sendEvent(collector.generateEventTime(), 1012, new ListenerInvoker((byte) 23));
                return;
            }
            case 6: {
                ComponentListener listener = (ComponentListener) this.target.listener;
                String info = PlatformUtil.DEVICE_INFO;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                collector.sendEvent(collector.generateEventTime(), 1007, new ListenerInvoker((byte) 1));
                return;
            }
            case 7: {
                ComponentListener listener = (ComponentListener) this.target.listener;
                String info = PlatformUtil.DEVICE_INFO;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                collector.sendEvent(collector.generateEventTime(), 1014, new ListenerInvoker((byte) 15));
                return;
            }
            case 8: {
                ComponentListener listener = (ComponentListener) this.target.listener;
                String info = PlatformUtil.DEVICE_INFO;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                collector.sendEvent(collector.generateEventTime(), 1009, new ListenerInvoker((byte) 12));
                return;
            }
            default: {
                // Reached for any taskType outside 0 to 8.
                ComponentListener listener = (ComponentListener) this.target.listener;
                String info = PlatformUtil.DEVICE_INFO;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                collector.sendEvent(collector.generateEventTime(), 1031, new ListenerInvoker((byte) 16));
                return;
            }
        }
    }
}
