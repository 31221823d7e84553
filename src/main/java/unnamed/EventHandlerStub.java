/*
 * Binder stub for the event handler proxy interface. It decodes incoming transactions and forwards
 * events to a MeasurementEventListener, whose identity hash serves as the handler id.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public final class EventHandlerStub extends BinderStub implements EventHandlerApi {

    public final MeasurementEventListener eventHandler;

    public EventHandlerStub(MeasurementEventListener eventHandler) {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
        this.eventHandler = eventHandler;
    }

    /**
     * Code 1 reads two strings, a Bundle and a long, in that order, checks that no data is left,
     * and forwards them with the timestamp first. Code 2 replies with the handler id. Any other
     * code returns false, which leaves the transaction unhandled.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            int identityHashCode = System.identityHashCode(this.eventHandler);
            reply.writeNoException();
            reply.writeInt(identityHashCode);
            return true;
        }
        String readString = data.readString();
        String readString2 = data.readString();
        Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
        long readLong = data.readLong();
        ParcelHelper.enforceNoDataAvail(data);
        logEvent(readLong, bundle, readString, readString2);
        reply.writeNoException();
        return true;
    }

    @Override
    public final int handlerId() {
        return System.identityHashCode(this.eventHandler);
    }

    @Override
    public final void logEvent(long timestamp, Bundle bundle, String origin, String name) {
        this.eventHandler.onEvent(timestamp, bundle, origin, name);
    }
}
