/*
 * Binds to the install referrer service for one of two owners, chosen by which constructor ran and
 * recorded in kind. For kind 0, connecting turns the binder into a referrer API object, stores it
 * on the hg1 owner with state 2 and reports setup result 0 to the listener; disconnecting clears
 * both and notifies the listener. For kind 1, connecting wraps the binder, logs through the qu4
 * owner's services and posts a dl4 task to their scheduler, while disconnecting only logs.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.adapty.internal.data.cloud.ReferrerManager$getDataSync$2$1;

import java.util.Objects;

public final class InstallReferrerConnection implements ServiceConnection {
    // 0: install referrer client connection, 1: measurement connection
    public final byte kind;
    /**
     * Holds an hg1 for kind 0 and a qu4 for kind 1; the callbacks cast it to match.
     */
    public final Object owner;
    public final Object callback;

    public InstallReferrerConnection(hg1 owner, ReferrerManager$getDataSync$2$1 callback) {
        this.kind = 0;
        this.owner = owner;
        this.callback = callback;
    }

    public InstallReferrerConnection(qu4 owner, String callback) {
        this.kind = 1;
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        switch (this.kind) {
            case 0:
                ex2.A("Install Referrer service connected.");
                hg1 installer = (hg1) this.owner;
                int clientStubConstant = lc1.d;
                mc1 referrerApi;
                if (service == null) {
                    referrerApi = null;
                } else {
                    // queryLocalInterface yields the implementation directly when the service runs
                    // in this process; otherwise kc1 wraps the raw binder.
                    IInterface localInterface = service.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                    if (localInterface instanceof mc1) {
                        referrerApi = (mc1) localInterface;
                    } else {
                        referrerApi = new kc1(service);
                    }
                }

                // The API and state 2 are set before the listener is told, and the disconnect path
                // resets them to null and 0.
                installer.c = referrerApi;
                installer.a = 2;
                ReferrerManager$getDataSync$2$1 callback = (ReferrerManager$getDataSync$2$1) this.callback;
                callback.onInstallReferrerSetupFinished(0);
                return;
            case 1:
                qu4 owner = (qu4) this.owner;
                if (service != null) {
                    try {
                        int serviceStubConstant = zi4.d;
                        IInterface localInterface = service.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                        bj4 referrerService;
                        if (localInterface instanceof bj4) {
                            referrerService = (bj4) localInterface;
                        } else {
                            referrerService = new wi4(service, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService", (byte) 3);
                        }

                        jv4 services = owner.r;
                        mt4 logger = services.w;
                        jv4.m(logger);
                        logger.F.a("Install Referrer Service connected");
                        er4 scheduler = services.x;
                        jv4.m(scheduler);
                        // The service is used on the scheduler rather than inside this binder
                        // callback; dl4 receives this connection and the wrapped service.
                        scheduler.T(new dl4(this, referrerService, this));
                    } catch (RuntimeException e) {
                        mt4 logger = owner.r.w;
                        jv4.m(logger);
                        logger.A.b("Exception occurred while calling Install Referrer API", e);
                    }
                } else {
                    mt4 logger = owner.r.w;
                    jv4.m(logger);
                    logger.A.a("Install Referrer connection returned with null binder");
                }
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        switch (this.kind) {
            case 0:
                ex2.B("Install Referrer service disconnected.");
                hg1 installer = (hg1) this.owner;
                installer.c = null;
                installer.a = 0;
                ReferrerManager$getDataSync$2$1 callback = (ReferrerManager$getDataSync$2$1) this.callback;
                callback.onInstallReferrerServiceDisconnected();
                return;
            // Kind 1 keeps no connection state here, so a disconnect is only logged.
            case 1:
                qu4 owner = (qu4) this.owner;
                mt4 logger = owner.r.w;
                jv4.m(logger);
                logger.F.a("Install Referrer Service disconnected");
        }

    }
}
