/*
 * Supplies an ns2 remote service, and fetching it may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public abstract class RemoteServiceAccessor {
   public abstract ns2 getRemoteService() throws RemoteException;
}
