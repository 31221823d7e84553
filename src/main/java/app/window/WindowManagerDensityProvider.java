/*
 * Singleton density provider that reads the density from the activity's current WindowManager
 * window metrics. Nothing is cached, so each call asks the system service again.
 */
package app.window;

import android.app.Activity;
import android.view.WindowManager;
import android.view.WindowMetrics;

public final class WindowManagerDensityProvider implements WindowDensityProvider {
    public static final WindowManagerDensityProvider INSTANCE = new WindowManagerDensityProvider();

    @Override
    public final float getDensity(Activity activity) {
        final WindowMetrics windowMetrics = activity
            .getSystemService(WindowManager.class)
            .getCurrentWindowMetrics();
        return windowMetrics.getDensity();
    }
}
