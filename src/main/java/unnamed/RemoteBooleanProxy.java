/*
 * Binder client stub for UiStateContract whose single query goes through the base class's transact
 * and turns the int in the reply into a boolean.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteBooleanProxy extends BinderProxyBase implements UiStateContract {

    public RemoteBooleanProxy(IBinder binder, String descriptor, byte kind) {
        super(binder, descriptor, kind);
    }

    // Transaction 7 replies with a single int used as a boolean.
    public final boolean queryEnabled() throws RemoteException {
        Parcel data = obtainData();
        Parcel reply = transact(data, 7);
        int i = ParcelUtils.marker;
        // Any non-zero reply counts as true.
        boolean z = reply.readInt() != 0;
        // The reply parcel is recycled once its value is read.
        reply.recycle();
        return z;
    }
}
