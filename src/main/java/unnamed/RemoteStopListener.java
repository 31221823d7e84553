/*
 * Binder interface with a single remote callback, onStop, which can fail with RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStopListener extends IInterface {
    void onStop() throws RemoteException;
}
