/*
 * Contract for computing an activity's window bounds as a Rect.
 */
package app.window;

import android.app.Activity;
import android.graphics.Rect;

public interface WindowBoundsCalculator {

    WindowCalculatorFactory factory = WindowCalculatorFactory.INSTANCE;

    Rect computeBounds(Activity activity);
}
