/*
 * A client that sends a telemetry request through the BaseApiClient machinery. A shared API holder
 * is built once when the class loads, and requestTelemetry packs the request into execution
 * parameters, runs them and returns the resulting TaskSource.
 */
package unnamed;

import android.content.Context;

public final class TelemetryClient extends BaseApiClient {

    /**
     * Built once in the static initializer from a name string, a TelemetryParser and a
     * DefaultProvider; the constructor still receives its own holder as a separate argument.
     */
    public static final GenericHolder API;

    static {
        GenericHolder generic = new GenericHolder(
                "ClientTelemetry.API",
                new TelemetryParser((byte)2),
                new DefaultProvider((byte)1)
        );
        API = generic;
    }

    public final TaskSource requestTelemetry(TelemetryRequest tRequest) {
        ExecuteParams params = ExecuteParams.create();
        params.steps = new ApiFeature[]{ByteTagBase.TELEMETRY_FEATURE};
        params.enabled = false;
        params.parameter = new TaskHost(tRequest);
        // All fields are set on params before derive() is called, and the derived object, not
        // params itself, goes to execute with 2 as the first argument.
        return execute(2, params.derive());
    }

    public TelemetryClient(Context context, GenericHolder holder, ClientOptions options,
            ApiSettings settings) {
        super(context, holder, options, settings);
    }
}
