/*
 * Shared NumberPicker listener whose kind chooses the target field: kind 0 stores the new value in
 * a PickerDialogFragment's pickerValue, and any other kind stores it in a TempoDialog's tempo. If
 * the fragment is not of the matching class, the cast throws ClassCastException.
 */
package app.picker;

import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import app.ui.picker.TempoDialog;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final DialogFragment fragment;
    public final int kind;

    public PickerValueListener(DialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        switch (this.kind) {
            case 0:
                ((PickerDialogFragment) this.fragment).pickerValue = i2;
                return;
            default:
                ((TempoDialog) this.fragment).tempo = i2;
                return;
        }
    }
}
