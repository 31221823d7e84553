/*
 * Runs one of several small tasks chosen by kind, casting target and argument to the types that
 * branch expects, so a mismatched pair fails with ClassCastException. The branches deliver a
 * loaded typeface, record a result and launch follow-up work, swap a video surface, forward player
 * events and analytics, run a command and then signal, release a wake lock, settle futures, and
 * register a lifecycle observer. Kind 8 creates a kind 9 instance and starts it on a new thread,
 * so instances can chain. Any kind outside 0 to 11 falls to the default branch.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.PowerManager;
import android.view.Surface;

import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

// Generic Runnable wrapper around an object instance and a single argument,
// with the work to perform selected by an immutable opcode byte.
public final class TaskRunnable implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((TypefaceCallback) target).onTypefaceLoaded((Typeface) argument);
                return;
            case 1: {
                LanbeNixActivity activity = (LanbeNixActivity) target;
                TrainingSession session = (TrainingSession) argument;
                LanbeNixViewModel viewModel = activity.lanbeNixViewModel;
                if (viewModel == null) {
                    // This call always throws, so the throw null after it only ends the branch for
                    // flow analysis.
                    Intrinsics.throwUninitializedPropertyAccessException("lanbeNixViewModel");
                    throw null;
                }
                int sheetId = viewModel.sheetId;
                DifficultyLevel difficulty = session.getDifficulty();
                Context appContext = activity.getApplicationContext();
                // getClass() throws NullPointerException for a null application context before
                // anything is recorded.
                appContext.getClass();
                ReportRecorder.recordResult(sheetId, difficulty, appContext);
                // The result for the view model's sheet and the session's difficulty is recorded
                // before the follow-up task is launched in the activity's scope.
                CoroutineLauncher.launch(CoroutineLauncher.scopeOf(activity), null, new LanbeNixLaunchTask(activity, null, (byte) 1), 3);
                return;
            }
            case 2: {
                VideoSurfaceView playerView = (VideoSurfaceView) target;
                SurfaceTexture newSurface = (SurfaceTexture) argument;
                int i = VideoSurfaceView.DEFAULT_MODE;
                SurfaceTexture oldSurface = playerView.surfaceTexture;
                Surface oldSurfaceObj = playerView.surface;
                Surface newSurfaceObj = new Surface(newSurface);
                // The new texture and surface are installed and handed to every listener's player
                // before the old ones are released, so players are switched away before the old
                // surface is freed.
                playerView.surfaceTexture = newSurface;
                playerView.surface = newSurfaceObj;
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // concurrently do not disturb the loop.
                for (PlayerComponentListener listener : (CopyOnWriteArrayList<PlayerComponentListener>) playerView.surfaceListeners) {
                    listener.player.setVideoOutput(newSurfaceObj);
                }
                // Each old object is null when no surface was set before, so each is released only
                // if present.
                if (oldSurface != null) {
                    oldSurface.release();
                }
                if (oldSurfaceObj != null) {
                    oldSurfaceObj.release();
                }
                return;
            }
            case 3: {
                SightSingingRepository repository = (SightSingingRepository) target;
                DispatchPayload payload = (DispatchPayload) argument;
                ((FormatHolder) repository.holder).dispatch(payload, 3);
                return;
            }
            case 4: {
                Runnable command = (Runnable) target;
                CompletionSignal releaseCallback = (CompletionSignal) argument;
                // The finally block signals even when command throws; the exception then still
                // propagates out of run.
                try {
                    command.run();
                } finally {
                    releaseCallback.signal();
                }
                return;
            }
            case 5: {
                EventDispatcher entry = (EventDispatcher) target;
                VideoSize videoSize = (VideoSize) argument;
                PlayerComponentListener mycom = (PlayerComponentListener) entry.listener;
                String deviceInfo = Util.DEVICE_INFO;
                // The new video size is wrapped in a VideoSizeEvent and sent to the player's
                // listeners.
                mycom.player.listeners.sendEvent(25, new VideoSizeEvent(videoSize));
                return;
            }
            case 6: {
                EventDispatcher entry = (EventDispatcher) target;
                DecoderCounters decoderCounters = (DecoderCounters) argument;
                synchronized (decoderCounters) {
                }
                PlayerComponentListener mycomponent = (PlayerComponentListener) entry.listener;
                String deviceInfo = Util.DEVICE_INFO;
                AnalyticsCollector collector = mycomponent.player.analyticsCollector;
                // The event time is computed for the period the player is currently reading.
                EventTime eventTime = collector.eventTimeFor((MediaPeriodId) collector.periodTracker.readingPeriod);
                collector.sendEvent(eventTime, 1020, new AnalyticsEventTask(eventTime, decoderCounters, (byte) 12));
                return;
            }
            case 7: {
                EventDispatcher handler = (EventDispatcher) target;
                ComponentEvent message = (ComponentEvent) argument;
                PlayerComponentListener myComponent = (PlayerComponentListener) handler.listener;
                String deviceInfo = Util.DEVICE_INFO;
                myComponent.player.eventHandler.handle(message);
                return;
            }
            case 8: {
                WakeLockScheduler owner = (WakeLockScheduler) target;
                AtomicBoolean active = (AtomicBoolean) argument;
                WakeLockManager wakeLockImpl = (WakeLockManager) owner.manager;
                // The release work goes to a new thread as a kind 9 task only while active is
                // true; the same AtomicBoolean is passed on, so the later check sees any change.
                if (active.get()) {
                    new Thread(new TaskRunnable(wakeLockImpl, active, (byte) 9), "ExoPlayer:WakeLockManager").start();
                    return;
                }
                return;
            }
            case 9: {
                WakeLockManager wakeLockWrapper = (WakeLockManager) target;
                AtomicBoolean active = (AtomicBoolean) argument;
                synchronized (wakeLockWrapper) {
                    // The flag is checked again under the manager's lock because it may have
                    // changed since the kind 8 check; the wake lock is released only if still
                    // active and non-null.
                    if (active.get()) {
                        PowerManager.WakeLock wl = (PowerManager.WakeLock) wakeLockWrapper.wakeLock;
                        if (wl != null) {
                            wl.release();
                        }
                    }
                }
                return;
            }
            case 10: {
                FutureWorker wrapper = (FutureWorker) target;
                SettableResult voidFuture = (SettableResult) argument;
                // A cancelled wrapped future cancels voidFuture instead of running task; otherwise
                // the result of task.call() completes it, and an exception from call propagates
                // out of run without settling voidFuture.
                if (!(wrapper.future.value instanceof CancellationState)) {
                    voidFuture.set(wrapper.task.call());
                    return;
                } else {
                    voidFuture.cancel(true);
                    return;
                }
            }
            case 11: {
                CancellableWorker wrapper = (CancellableWorker) target;
                AbstractResult voidFuture = (SettableResult) argument;
                // This branch only passes cancellation on; a future that is not cancelled leaves
                // voidFuture untouched.
                if (wrapper.future.value instanceof CancellationState) {
                    voidFuture.cancel(true);
                }
                return;
            }
            default: {
                LifecycleBinding callback = (LifecycleBinding) target;
                ObserverRegistry registry = (ObserverRegistry) argument;
                // A released binding is skipped; otherwise the registry is stored on the binding
                // before it is added as an observer.
                if (!callback.released) {
                    callback.registry = registry;
                    registry.addObserver(callback);
                    return;
                }
                return;
            }
        }
    }
}
