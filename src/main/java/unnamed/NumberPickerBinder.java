/*
 * Writes a NumberPicker's new value into a dialog fragment. Kind 0 sets a
 * ValuePickerDialogFragment's selectedValue, and any other kind sets a TempoPickerDialogFragment's
 * tempo.
 */
package unnamed;

import android.widget.NumberPicker;

public final class NumberPickerBinder implements NumberPicker.OnValueChangeListener {

    public final byte kind;
    public final DialogFragmentBase target;

    public NumberPickerBinder(DialogFragmentBase fragment, byte b) {
        this.kind = b;
        this.target = fragment;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // The fragment is cast by kind alone. If the kind does not match the fragment passed in,
        // the first value change throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((ValuePickerDialogFragment) this.target).selectedValue = newVal;
                break;
            default:
                ((TempoPickerDialogFragment) this.target).tempo = newVal;
                break;
        }
    }
}
