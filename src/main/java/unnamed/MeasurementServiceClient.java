/*
 * Client for the measurement service in Google Play services, built on the nq base class. It
 * supplies the service's interface descriptor and the "START" intent action. When a binder
 * connects, it is converted to an interface. A binder from the same process that already exposes
 * an as4 implementation is used directly. Any other binder is wrapped in an xr4 proxy, and a null
 * binder yields null.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class MeasurementServiceClient extends nq {
   @Override
   public final int f() {
      return 12451000;
   }

   @Override
   public final IInterface o(IBinder binder) {
      if(binder == null) {
         return null;
      }

      // The descriptor passed here must match the one returned by v.
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
      if(localInterface instanceof as4) {
         return (as4)localInterface;
      }

      return new xr4(binder);
   }

   @Override
   public final String v() {
      return "com.google.android.gms.measurement.internal.IMeasurementService";
   }

   @Override
   public final String w() {
      return "com.google.android.gms.measurement.START";
   }

   public MeasurementServiceClient(Context context, Looper looper, j35 clientHelper, x81 availability, int serviceId, kq connectionCallbacks, lq failureListener, String clientName) {
      super(context, looper, clientHelper, availability, serviceId, connectionCallbacks, failureListener, clientName);
   }
}
