/*
 * Contract for reading the display density that applies to an activity.
 */
package app.window;

import android.app.Activity;

public interface WindowDensityProvider {
    float getDensity(Activity activity);
}
