/*
 * Chooses a bounds calculator by API level. 30 and above use the WindowManager metrics class; 29
 * gets the API_29 entry. For example, SDK 28 falls through both checks and gets LEGACY.
 */
package app.window;

import android.os.Build;

public final class WindowCalculatorFactory {
    public static final WindowCalculatorFactory INSTANCE = new WindowCalculatorFactory();
    public static final String TAG = WindowBoundsCalculator.class.getSimpleName();

    public static WindowBoundsCalculator getCalculator() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 30) {
            return WindowManagerBoundsCalculator.INSTANCE;
        }
        if (sdkVersion >= 29) {
            return WindowBoundsCalculators.API_29;
        }
        return WindowBoundsCalculators.LEGACY;
    }
}
