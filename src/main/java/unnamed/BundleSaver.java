/*
 * Callback by which an implementer writes its state into an Android Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleSaver {
    void saveState(Bundle bundle);
}
