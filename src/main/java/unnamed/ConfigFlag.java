/*
 * Acts as one implementation of several callback interfaces, with instances told apart only by the
 * byte in kind. getFlagValue switches on that byte, reads one feature or measurement flag and
 * returns its value boxed. accept writes a time request into a parcel and hands it to a client's
 * service proxy. unwrapTask turns a finished task into a result task or a failure task, and
 * getComponents passes a container to the analytics registrar. The only field is the final kind,
 * set once by a constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class ConfigFlag implements NameResolver, FlagSupplier, ClientCall, Continuation2, ComponentCreator {

    /**
     * Shared instances, one per kind value; kinds 3 and 18 come only from the FlagOwner and
     * Context constructors.
     */
    public static final ConfigFlag kindTwo = new ConfigFlag((byte) 2);
    public static final ConfigFlag kindFive = new ConfigFlag((byte) 5);
    public static final ConfigFlag kindSix = new ConfigFlag((byte) 6);
    public static final ConfigFlag kindNine = new ConfigFlag((byte) 9);
    public static final ConfigFlag kindTen = new ConfigFlag((byte) 10);
    public static final ConfigFlag kindEleven = new ConfigFlag((byte) 11);
    public static final ConfigFlag kindTwelve = new ConfigFlag((byte) 12);
    public static final ConfigFlag kindThirteen = new ConfigFlag((byte) 13);
    public static final ConfigFlag kindFourteen = new ConfigFlag((byte) 14);
    public static final ConfigFlag kindFifteen = new ConfigFlag((byte) 15);
    public static final ConfigFlag kindSixteen = new ConfigFlag((byte) 16);
    public static final ConfigFlag kindSeventeen = new ConfigFlag((byte) 17);
    public static final ConfigFlag kindNineteen = new ConfigFlag((byte) 19);
    public static final ConfigFlag kindTwenty = new ConfigFlag((byte) 20);
    public static final ConfigFlag kindTwentyOne = new ConfigFlag((byte) 21);
    public static final ConfigFlag kindTwentyTwo = new ConfigFlag((byte) 22);
    public static final ConfigFlag kindTwentyThree = new ConfigFlag((byte) 23);
    public static final ConfigFlag kindTwentyFour = new ConfigFlag((byte) 24);
    public static final ConfigFlag kindTwentyFive = new ConfigFlag((byte) 25);
    public static final ConfigFlag kindTwentySix = new ConfigFlag((byte) 26);
    public static final ConfigFlag kindTwentySeven = new ConfigFlag((byte) 27);
    public static final ConfigFlag kindTwentyEight = new ConfigFlag((byte) 28);
    public static final ConfigFlag kindTwentyNine = new ConfigFlag((byte) 29);

    /**
     * Chooses which flag getFlagValue reads.
     */
    public final byte kind;

    /**
     * Takes any byte; a kind with no case in getFlagValue, such as 2 or 29, goes to the default
     * branch.
     */
    public ConfigFlag(byte kind) {

        this.kind = kind;
    }

    public ConfigFlag(FlagOwner owner){

        // Kind is fixed at 3 whatever owner is passed; getFlagValue has no case 3, so it reads the
        // default string flag.
        this.kind = 3;
    }

    public ConfigFlag(Context context) {

        // Fixed kind 18, which getFlagValue also sends to its default branch.
        this.kind = 18;

        AtomicLong counter = new AtomicLong(-1);
        NamedApiOptions options = new NamedApiOptions("trusted_time");
        TorneBexApiClient client = new TorneBexApiClient(context, TorneBexApiClient.API, options, ApiSettings.DEFAULT);
    }

    public static final boolean isMainThread() {

        // myLooper is null on a thread without a looper, so this is true only on the thread that
        // runs the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public final String resolveName(String name, String prefix) {

        // Returns null for every name and prefix.
        return null;
    }

    @Override
    public final void accept(Object object0, Object object1) {

        // object0 must be a TorneBexClient and object1 a CompletionSource; any other type throws
        // ClassCastException here.
        TorneBexClient client = (TorneBexClient) object0;
        CompletionSource completionSource = (CompletionSource) object1;

        // Wraps completionSource in a callback object that is written into the parcel as a binder
        // below.
        TimeResultCallback callback = new TimeResultCallback(completionSource, (byte) 1);

        Context context = client.context;

        RequestOptions options = new RequestOptions(-1, -1, 0, true);

        TorneBexServiceProxy service = (TorneBexServiceProxy) client.getService();

        TimeRequest request = new TimeRequest(options, false);

        // Cleared after construction, so the request is written with enabled false.
        request.enabled = false;

        Parcel parcel = Parcel.obtain();
        // The token must match the descriptor the remote side checks, and the writes after it must
        // keep the order the service reads them in: token, callback binder, presence int, then the
        // request body.
        parcel.writeInterfaceToken("com.google.android.gms.time.tornebex.internal.ITorneBexService");

        int codecTag = ParcelCodec.TAG;
        int present = 1;
        parcel.writeStrongBinder(callback);
        // 1 marks that a non-null request follows
        parcel.writeInt(present);
        request.writeToParcel(parcel, 0);

        service.transact(parcel, 4);
    }

    @Override
    public final Object unwrapTask(AsyncResult task) {

        ResultExecutor tasksExecutor = ResultExecutor.DEFAULT;

        Object returnValue;

        // On success the result must be a TorneBexResult and becomes a result task; otherwise the
        // failed task itself goes to FailureTasks.fromFailure.
        if (task.isSuccessful()) {

            TorneBexResult result = (TorneBexResult) task.getResult();

            Object completer = ResultTasks.fromResult(result);

            returnValue = completer;
        } else {

            Object failure = FailureTasks.fromFailure(task);

            returnValue = failure;
        }

        return returnValue;
    }

    @Override
    public final Object getComponents(ContextHolder container) {

        // Passes the container on unchanged and returns whatever AnalyticsConnectorRegistrar.zza
        // produces.
        Object returnValue = AnalyticsConnectorRegistrar.zza(container);
        return returnValue;
    }

    // Each instance reads the one flag selected by its kind.
    @Override
    public final Object getFlagValue() {

        // Boolean cases return a Boolean, kind 21 a Long, kinds 25 to 27 an Integer, and kind 28
        // and the default a String. Example: kindTwentySix reads the long flag whose default is
        // 50000, narrows it to int and returns Integer 50000.
        switch (kind) {

            case 9: {

                // Reading INSTANCE.supplier.instance forces the holder class to initialise; the
                // value itself comes from the static StaticFlags.FLAG.
                StaticFlags flags = (StaticFlags) StaticFlagHolder.INSTANCE.supplier.instance;

                boolean returnValue = (Boolean) StaticFlags.FLAG.get();
                return Boolean.valueOf(returnValue);
            }

            case 10: {

                // The holder is called before the factory is used, the same order every experiment
                // case keeps; only the key, the default and the third argument differ across cases
                // 10 to 19.
                ExperimentFlagsHolder.INSTANCE.get();

                boolean returnValue = (Boolean) ExperimentFlags.FACTORY.booleanFlag("45770616", true, 9).get();
                return Boolean.valueOf(returnValue);
            }

            case 11: {

                ExperimentFlagsHolder.INSTANCE.get();

                boolean returnValue = (Boolean) ExperimentFlags.FACTORY.booleanFlag("45784434", false, 6).get();
                return Boolean.valueOf(returnValue);
            }

            case 12: {

                ExperimentFlagsHolder.INSTANCE.get();

                boolean returnValue = (Boolean) ExperimentFlags.FACTORY.booleanFlag("45817380", false, 5).get();
                return Boolean.valueOf(returnValue);
            }

            case 13: {

                ExperimentFlagsHolder.INSTANCE.get();

                boolean returnValue = (Boolean) ExperimentFlags.FACTORY.booleanFlag("45817640", false, 2).get();
                return Boolean.valueOf(returnValue);
            }

            case 14: {

                ExperimentFlagsHolder.INSTANCE.get();

                boolean returnValue = (Boolean) ExperimentFlags.FACTORY.booleanFlag("45834224", false, 0).get();
                return Boolean.valueOf(returnValue);
            }

            case 15: {

                ExperimentFlagsHolder.INSTANCE.get();

                boolean returnValue = (Boolean) ExperimentFlags.FACTORY.booleanFlag("45770412", true, 11).get();
                return Boolean.valueOf(returnValue);
            }

            case 16: {

                ExperimentFlagsHolder.INSTANCE.get();

                boolean returnValue = (Boolean) ExperimentFlags.FACTORY.booleanFlag("45770773", true, 17).get();
                return Boolean.valueOf(returnValue);
            }

            case 17: {

                ExperimentFlagsHolder.INSTANCE.get();

                boolean returnValue = (Boolean) ExperimentFlags.FACTORY.booleanFlag("45770415", true, 18).get();
                return Boolean.valueOf(returnValue);
            }

            case 19: {

                ExperimentFlagsHolder.INSTANCE.get();

                boolean returnValue = (Boolean) ExperimentFlags.FACTORY.booleanFlag("45770417", true, 14).get();
                return Boolean.valueOf(returnValue);
            }

            case 20: {

                // Same pattern as case 9, with the toggle holder and ToggleFlags.FLAG.
                ToggleFlags flags = (ToggleFlags) ToggleFlagHolder.INSTANCE.supplier.instance;

                boolean returnValue = (Boolean) ToggleFlags.FLAG.get();
                return Boolean.valueOf(returnValue);
            }

            case 21: {

                // Reading the static FlagRegistry.FLAGS forces that class to initialise before the
                // flag is read, as every case from 21 on does.
                List list = FlagRegistry.FLAGS;
                MeasurementFlagsHolder.INSTANCE.get();

                Long returnValue = (Long) MeasurementFlags.FACTORY.longFlag(1, "measurement.app_uninstalled_additional_ad_id_cache_time", 3600000L).get();
                return returnValue;
            }

            case 22: {

                List list = FlagRegistry.FLAGS;
                AttributionFlagsHolder.INSTANCE.get();

                // Unlike cases 9 to 20, the Boolean is returned as is, without unboxing and boxing
                // again.
                return (Boolean) AttributionFlags.FACTORY.booleanFlag("measurement.rb.attribution.uuid_generation", true, 6).get();
            }

            case 23: {

                List list = FlagRegistry.FLAGS;
                AttributionFlagsHolder.INSTANCE.get();

                return (Boolean) AttributionFlags.FACTORY.booleanFlag("measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", true, 2).get();
            }

            case 24: {

                List list = FlagRegistry.FLAGS;
                AttributionFlagsHolder.INSTANCE.get();

                return (Boolean) AttributionFlags.FACTORY.booleanFlag("measurement.rb.attribution.service.trigger_uris_high_priority", true, 1).get();
            }

            case 25: {

                List list = FlagRegistry.FLAGS;
                MeasurementFlagsHolder.INSTANCE.get();

                long value = (Long) MeasurementFlags.FACTORY.longFlag(12, "45776281", 10L).get();

                // The cast keeps only the low 32 bits: the default 10 passes unchanged, but a
                // stored value above 2147483647 would wrap.
                int returnValue = (int) value;
                return returnValue;
            }

            case 26: {

                List list = FlagRegistry.FLAGS;
                MeasurementFlagsHolder.INSTANCE.get();

                long value = (Long) MeasurementFlags.FACTORY.longFlag(77, "measurement.upload.max_public_events_per_day", 50000L).get();

                int returnValue = (int) value;
                return returnValue;
            }

            case 27: {

                List list = FlagRegistry.FLAGS;
                MeasurementFlagsHolder.INSTANCE.get();

                long value = (Long) MeasurementFlags.FACTORY.longFlag(79, "measurement.upload.max_realtime_events_per_day", 10L).get();

                int returnValue = (int) value;
                return returnValue;
            }

            case 28: {

                List list = FlagRegistry.FLAGS;
                MeasurementFlagsHolder.INSTANCE.get();

                String returnValue = (String) MeasurementFlags.FACTORY.stringFlag("measurement.upload.url", 83, "https://app-measurement.com/a").get();

                return returnValue;
            }

            // Reached by kind 29 and every kind without its own case, including 2, 3, 5, 6 and 18.
            default: {

                List list = FlagRegistry.FLAGS;
                MeasurementFlagsHolder.INSTANCE.get();

                String returnValue = (String) MeasurementFlags.FACTORY.stringFlag("measurement.sgtm.service_upload_apps_list", 48,
                        "com.example.shopping").get();

                return returnValue;
            }
        }
    }
}
