/*
 * When touch exploration is turned on or off, adjusts whether the dropdown delegate's view d is
 * exposed to accessibility services. This applies only while the text view h exists and has input
 * type 0, meaning non-editable.
 */
package textinput;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final DropdownEndIconDelegate owner;

    @Override
    public final void onTouchExplorationStateChanged(boolean isTouchExplorationEnabled) {

        DropdownEndIconDelegate _this =
                this.owner;

        TextView textView = _this.h;
        if (textView != null) {
            int inputType = textView.getInputType();

            // A non-zero input type, such as an editable field, leaves the importance unchanged.
            if (inputType != 0) {
                return;
            }

            // 1 is View.IMPORTANT_FOR_ACCESSIBILITY_YES and 2 is IMPORTANT_FOR_ACCESSIBILITY_NO.
            // With exploration enabled, view d is hidden from accessibility services; with it
            // disabled, d is exposed.
            int i = 1;

            if (isTouchExplorationEnabled) {
                i = 2;
            }

            _this.d.setImportantForAccessibility(i);
        }
    }

    public TouchExplorationListener(DropdownEndIconDelegate recv) {
        this.owner = recv;
    }
}
