/*
 * Cleanup action that unregisters a network callback from the connectivity manager. It acts only
 * while the shared boolean holder's value is true; otherwise it does nothing and still returns
 * Unit.
 */
package constraints;

import android.net.ConnectivityManager;

import functions.LambdaHandler;

import kotlin.Unit;

import runtime.BooleanHolder;

import work.Logger;

public final class UnregisterNetworkCallback implements LambdaHandler {
    public final BooleanHolder state;
    public final ConnectivityManager connectivityManager;
    public final NetworkCallbackImpl callback;

    public UnregisterNetworkCallback(BooleanHolder state, ConnectivityManager connectivityManager, NetworkCallbackImpl callback) {
        this.state = state;
        this.connectivityManager = connectivityManager;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // The holder is shared with other code, so its value is read when this runs, not when the
        // action is built.
        if (this.state.value) {
            // Logs under the tracker's tag before unregistering.
            Logger.get().debug(WorkConstraintsTracker.TAG, "NetworkRequestConstraintController unregister callback");
            this.connectivityManager.unregisterNetworkCallback(this.callback);
        }
        return Unit.INSTANCE;
    }
}
