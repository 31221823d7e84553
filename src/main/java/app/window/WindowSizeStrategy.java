/*
 * Picks a density provider by platform level: API 34 and above gets WindowManagerDensityProvider's
 * shared instance, anything lower gets LegacyDensityProvider's.
 */
package app.window;

import android.os.Build;

import java.util.ArrayList;

public final class WindowSizeStrategy implements SdkFeatureSupport {

    /**
     * Chosen once in the constructor and fixed for the instance's lifetime.
     */
    public final WindowDensityProvider densityProvider;

    public WindowSizeStrategy() {
        WindowDensityProvider provider = Build.VERSION.SDK_INT >= 34 ? WindowManagerDensityProvider.instance : LegacyDensityProvider.instance;
        densityProvider = provider;
        Integer[] masks = {1, 2, 4, 8, 16, 32, 64, 128};
        // The copied list is built but not kept.
        new ArrayList<>(new yc.f_2(masks, true));
    }
}
