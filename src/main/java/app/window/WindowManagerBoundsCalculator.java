/*
 * Singleton that reads bounds from WindowManager.getCurrentWindowMetrics, a platform call
 * available from API level 30. The factory hands it out only at that level or higher.
 */
package app.window;

import android.app.Activity;
import android.graphics.Rect;
import android.view.WindowManager;
import android.view.WindowMetrics;

public final class WindowManagerBoundsCalculator implements WindowBoundsCalculator {
    public static final WindowManagerBoundsCalculator INSTANCE = new WindowManagerBoundsCalculator();

    @Override
    public final Rect computeBounds(Activity activity) {
        // The metrics are fetched again on every call, so the result follows resizes and rotation.
        final WindowMetrics windowMetrics = activity
            .getSystemService(WindowManager.class)
            .getCurrentWindowMetrics();
        return windowMetrics.getBounds();
    }
}
