package binding;

import android.widget.Button;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the list picker dialog (layout picker_fragment) that PickerDialogFragment keeps.
 */
public final class PickerBinding {
    public final ConstraintLayout root;
    public final Button okButton;
    public final NumberPicker picker;

    public PickerBinding(ConstraintLayout root, Button okButton, NumberPicker picker) {
        this.root = root;
        this.okButton = okButton;
        this.picker = picker;
    }
}
