/*
 * Abstract binder base for a remote interface that adds a single constant, TRANSACTION_NONE, set
 * to 0.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub2 extends Binder implements RemoteInterface, IInterface {
   public static final int TRANSACTION_NONE;

   static {
      TRANSACTION_NONE = 0;
   }
}
