package widgets;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the minor scale picker dialog (layout minor_scale_picker_fragment): its root, the
 * toggle group of the three scales and the OK button.
 */
public final class MinorScalePickerBinding {
    public final ConstraintLayout root;
    public final View group;
    public final View okButton;

    public MinorScalePickerBinding(ConstraintLayout root, View group, View okButton) {
        this.root = root;
        this.group = group;
        this.okButton = okButton;
    }
}
