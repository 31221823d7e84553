/*
 * Service client for a bound time service. It supplies the descriptor, start action, feature list
 * and minimum version that the ServiceClient base works with, and turns the service binder into a
 * TorneBexServiceProxy.
 */
package app.tornebex;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.api.ApiFeature;
import app.billing.DependencyContainer;
import app.connection.ConnectedListener;
import app.connection.ConnectionFailedListener;
import app.gmsclient.ServiceClient;
import app.timeapi.TimeApiFeatures;

/**
 * Client that binds to the trusted time service.
 */
public final class TorneBexClient extends ServiceClient {

    public TorneBexClient(Context c, Looper l, int id, DependencyContainer dc, ConnectedListener connectedListener, ConnectionFailedListener connectionFailedListener) {
        super(c, l, id, dc, connectedListener, connectionFailedListener);
    }

    @Override
    public ApiFeature[] getFeatures() {
        // Returns the same shared array instance on every call.
        return TimeApiFeatures.ALL;
    }

    @Override
    public int getMinimumVersion() {
        return 240600000;
    }

    @Override
    public String getDescriptor() {
        // Must stay identical to the descriptor passed to queryLocalInterface in createInterface,
        // so that an in-process binder is matched by the same name.
        return "com.google.android.gms.time.tornebex.internal.ITorneBexService";
    }

    @Override
    public String getStartAction() {
        return "com.google.android.gms.time.tornebex.service.START";
    }

    @Override
    public IInterface createInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy wrapping null.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.time.tornebex.internal.ITorneBexService");
        // An in-process binder that already holds a TorneBexServiceProxy is reused; any other
        // binder is wrapped in a new proxy.
        return localInterface instanceof TorneBexServiceProxy ? (TorneBexServiceProxy) localInterface : new TorneBexServiceProxy(iBinder);
    }

    @Override
    public boolean requiresService() {
        // Returns true unconditionally, for every instance of this client.
        return true;
    }
}
