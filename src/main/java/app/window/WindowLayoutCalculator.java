/*
 * Contract for building window metrics for an activity using a density provider.
 */
package app.window;

import android.app.Activity;

import app.platform.WindowMetrics;

public interface WindowLayoutCalculator {
    WindowMetrics computeWindowLayout(Activity activity, WindowDensityProvider windowDensityProvider);
}
