/*
 * Android broadcast receiver whose integer type, fixed at construction, picks one of six handling
 * paths and decides how the untyped payload is cast. Type 0 decodes a time signal from a
 * byte-array extra and hands it to a consumer. Type 1 notifies a callback, type 2 routes
 * measurement actions to a service's scheduler, type 3 updates a charging, battery or storage
 * tracker, and type 4 hands work to an executor. Any other value turns the intent into audio
 * capabilities. Each path casts the payload to its own type, so a payload that does not match the
 * type fails with ClassCastException only when a broadcast arrives.
 */
package app.tornebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.audio.Capabilities;
import app.audio.CapabilitiesReceiver;
import app.constraints.BatteryTracker;
import app.constraints.ChargingTracker;
import app.constraints.ConstraintTracker;
import app.constraints.StorageTracker;
import app.gmsclient.ParamChecks;
import app.listener.ReceiverCallback;
import app.measurement.MeasurementFlags;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementService;
import app.measurement.TaskScheduler;
import app.receivers.ReceiveTask;
import app.receivers.ReceiverHost;
import app.view.DispatchRunnable;
import app.work.WorkLogger;

import com.google.android.gms.internal.measurement.s8_2;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

/**
 * A {@link BroadcastReceiver} implementation that can do one of of several different things when it
 * is triggered.
 */
public final class MultiplexedReceiver extends BroadcastReceiver {

    /**
     * Selects the branch in onReceive: values 0 to 4 have dedicated branches and every other value
     * takes the capabilities branch.
     */
    public final int type;
    /**
     * Handler object for the chosen branch; it is kept as Object and cast only when a broadcast
     * arrives.
     */
    public final Object payload;

    public MultiplexedReceiver(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /** Creates a MultiplexedReceiver instance that handles measurement broadcasts. */
    public MultiplexedReceiver(MeasurementService payload) {
        // Type 2 is the measurement branch, so the payload given here always matches the cast made
        // there.
        this(2, payload);
    }

    /**
     * Dispatches the received broadcast according to this receiver's type.
     *
     * @param context The Context in which the receiver is running.
     * @param intent  The Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0: {
                AtomicInteger counter = TimeSignalResultReceiver.instanceCounter;
                TimeSignalData timeSignal = null;

                Parcelable.Creator<TimeSignalData> creator = TimeSignalData.CREATOR;
                // Without this extra the array is null, nothing is decoded, and the null-signal
                // warning below is logged.
                byte[] bytes = intent.getByteArrayExtra("om.google.android.gms.time.TIME_SIGNAL_RESULT");
                if (bytes != null) {
                    ParamChecks.checkNotNull(creator);
                    Parcel obtain = Parcel.obtain();
                    obtain.unmarshall(bytes, 0, bytes.length);
                    // unmarshall leaves the read position at the end of the copied data, so it
                    // must be reset to zero before the creator can read the fields from the start.
                    obtain.setDataPosition(0);
                    timeSignal = creator.createFromParcel(obtain);
                    // Recycled only after createFromParcel has finished reading, since a recycled
                    // parcel must not be used again.
                    obtain.recycle();
                }

                if (timeSignal == null) {
                    FluentLogger logger = TorneBexLogging.LOGGER;
                    logger.at(Level.WARNING).log("Intent received=%s contains unexpectedly null time signal", intent);
                } else {
                    TimeSignalConsumer timeSignalReceiver = (TimeSignalConsumer) this.payload;
                    FluentLogger logger = TorneBexLogging.LOGGER;
                    logger.at(Level.FINE).log("Intent received=%s containing time signal=%s", intent, timeSignal);
                    // The consumer runs on the thread that called onReceive, after the signal has
                    // been logged.
                    timeSignalReceiver.accept(timeSignal);
                }
                break;
            }
            // This branch ignores the context and intent; the callback learns only that a
            // broadcast arrived.
            case 1:
                ((ReceiverCallback) this.payload).onReceived();
                break;
            case 2: {
                MeasurementService service = (MeasurementService) this.payload;
                // A null intent here, like a null action below, is logged as a warning and ends
                // handling without posting any work.
                if (intent == null) {
                    MeasurementLogger logger = service.logger;
                    MeasurementService.checkInitialized(logger);
                    logger.warning.log("App receiver called with null intent");
                    return;
                }

                String action = intent.getAction();
                if (action == null) {
                    MeasurementLogger logger = service.logger;
                    MeasurementService.checkInitialized(logger);
                    logger.warning.log("App receiver called with null action");
                    return;
                }

                // Switching on hashCode and then checking equals matches the action exactly; an
                // action that shares a hash but differs in text breaks out and is reported as
                // unknown below.
                switch (action.hashCode()) {
                    case -1928239649:
                        if (!action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                            break;
                        }

                        s8_2.a();
                        // When this flag is off the action is dropped silently, without the
                        // unknown-action warning.
                        if (!service.config.isEnabled((String) null, MeasurementFlags.TRIGGER_NOTIFICATIONS)) {
                            return;
                        }

                        MeasurementLogger triggerLogger = service.logger;
                        MeasurementService.checkInitialized(triggerLogger);
                        triggerLogger.verbose.log("App receiver notified triggers are available");
                        TaskScheduler triggerScheduler = service.scheduler;
                        MeasurementService.checkInitialized(triggerScheduler);
                        // Work is posted to the service scheduler instead of running here, so
                        // onReceive returns quickly; this task is given the service.
                        triggerScheduler.post(new DispatchRunnable(16, service));
                        return;
                    case 1279883384:
                        if (action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                            MeasurementLogger logger = service.logger;
                            MeasurementService.checkInitialized(logger);
                            logger.verbose.log("[sgtm] App Receiver notified batches are available");
                            TaskScheduler scheduler = service.scheduler;
                            MeasurementService.checkInitialized(scheduler);
                            // Unlike the trigger path, the batch task is given this receiver
                            // rather than the service.
                            scheduler.post(new DispatchRunnable(15, this));
                            return;
                        }
                        break;
                    default:
                        break;
                }

                // Reached only when the action matched neither known string.
                MeasurementLogger logger = service.logger;
                MeasurementService.checkInitialized(logger);
                logger.warning.log("App receiver called with unknown action");
                break;
            }
            case 3: {
                nd.j.f(context, "context");
                nd.j.f(intent, "intent");
                ConstraintTracker tracker = (ConstraintTracker) this.payload;
                // Kind 0 is charging, 1 is battery, and any other value is handled as storage;
                // each logs the action under its own tag before acting.
                switch (tracker.kind) {
                    case 0:
                        String action = intent.getAction();
                        if (action == null) {
                            break;
                        }
                        WorkLogger chargingLog = WorkLogger.get();

                        chargingLog.debug(ChargingTracker.TAG, "Received ".concat(action));
                        // Connected and charging set the tracker true, disconnected and
                        // discharging set it false; any other action is only logged and leaves the
                        // state unchanged.
                        switch (action) {
                            case "android.intent.action.ACTION_POWER_CONNECTED":
                            case "android.os.action.CHARGING":
                                tracker.setState(Boolean.TRUE);
                                break;
                            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                            case "android.os.action.DISCHARGING":
                                tracker.setState(Boolean.FALSE);
                                break;
                        }
                        break;
                    case 1:
                        // A null action ends this branch before anything is logged, so only named
                        // actions appear in the log.
                        if (intent.getAction() == null) {
                            break;
                        }
                        WorkLogger batteryLog = WorkLogger.get();

                        batteryLog.debug(BatteryTracker.TAG, "Received " + intent.getAction());
                        String batteryAction = intent.getAction();
                        if (batteryAction != null) {
                            // Battery okay maps to true and battery low to false; any other action
                            // is logged but changes nothing.
                            switch (batteryAction.hashCode()) {
                                case -1980154005:
                                    if (batteryAction.equals("android.intent.action.BATTERY_OKAY")) {
                                        tracker.setState(Boolean.TRUE);
                                    }
                                    break;
                                case 490310653:
                                    if (batteryAction.equals("android.intent.action.BATTERY_LOW")) {
                                        tracker.setState(Boolean.FALSE);
                                    }
                                    break;
                            }
                        }
                        break;
                    default:
                        if (intent.getAction() == null) {
                            break;
                        }
                        WorkLogger storageLog = WorkLogger.get();

                        storageLog.debug(StorageTracker.TAG, "Received " + intent.getAction());
                        String storageAction = intent.getAction();
                        if (storageAction != null) {
                            // Storage low maps to false and storage ok to true, so a low condition
                            // sets false here just as in the battery case.
                            switch (storageAction.hashCode()) {
                                case -1181163412:
                                    if (storageAction.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                                        tracker.setState(Boolean.FALSE);
                                    }
                                    break;
                                case -730838620:
                                    if (storageAction.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                                        tracker.setState(Boolean.TRUE);
                                    }
                                    break;
                            }
                        }
                        break;
                }
                break;
            }
            case 4: {
                ReceiverHost host = (ReceiverHost) this.payload;

                Executor executor = host.executor;
                // Handling moves to the host's executor; onReceive returns before the task runs,
                // and the task gets this receiver and the context.
                executor.execute(new ReceiveTask(this, 1, context));
                break;
            }
            default:
                // isInitialStickyBroadcast is true while the receiver handles the current value of
                // a sticky broadcast delivered at registration; that value is skipped, so only
                // later broadcasts update capabilities.
                if (!this.isInitialStickyBroadcast()) {
                    CapabilitiesReceiver receiver = (CapabilitiesReceiver) this.payload;
                    // Capabilities are built from the intent together with the receiver's own
                    // attributes and routed device, then passed straight back to that receiver.
                    receiver.onCapabilities(Capabilities.fromIntent(context, intent, receiver.attributes, receiver.routedDevice));
                }
        }
    }
}
