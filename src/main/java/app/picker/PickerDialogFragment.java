/*
 * Base for dialogs that let the user pick one entry from a list on a NumberPicker. Subclasses fill
 * displayedValues in populateOptions and report the chosen entry in sendSelection. onCreateDialog
 * restores the saved index, inflates and binds the layout, asks the subclass for its options, sets
 * up the picker's range and labels, and wires the value listener and the OK button.
 * PickerValueListener kind 0 writes each new wheel position into pickerValue, which
 * onSaveInstanceState saves across recreation. The binding lives only from onCreateDialog until
 * onDestroyView.
 */
package app.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import androidx.viewbinding.ViewBindings;

import binding.PickerBinding;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import app.dialog.ActionClickListener;

import kotlin.jvm.internal.Intrinsics;

public abstract class PickerDialogFragment extends DialogFragment {

    /**
     * Non-null only between onCreateDialog and onDestroyView.
     */
    public PickerBinding binding;

    public abstract void populateOptions();
    public abstract void sendSelection();

    /**
     * Must hold Strings only: onCreateDialog copies it into a String array, which throws
     * ArrayStoreException for any other element type.
     */
    public final ArrayList displayedValues;
    /**
     * The selected index, 0 unless it is restored or moved on the wheel.
     */
    public int pickerValue;

    public PickerDialogFragment() {
        this.displayedValues = new ArrayList();
    }

    /**
     * The OK button's action: sends the selection (ActionClickListener kind 5 dismisses after).
     */
    public final void commitSelection() {
        sendSelection();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the selected index across recreation. onCreateDialog restores it before the picker
        // is built.
        outState.putInt("bundleKeyPickerValue", this.pickerValue);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder;

        // On first creation there is no saved state, so the index stays 0.
        if (savedInstanceState != null) {
            this.pickerValue = savedInstanceState.getInt("bundleKeyPickerValue");
        }

        builder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = getLayoutInflater();

        View content = inflater.inflate(R.layout.picker_fragment, null, false);
        // id follows whichever view is being looked up, so the exception at the end names the one
        // that is missing.
        int id = R.id.ok_button;
        Button ok = (Button) ViewBindings.findChildViewById(content, R.id.ok_button);
        if (ok != null) {
            id = R.id.picker;
            NumberPicker picker = (NumberPicker) ViewBindings.findChildViewById(content, R.id.picker);
            if (picker != null) {
               this.binding = new PickerBinding((ConstraintLayout) content, ok, picker);
               ConstraintLayout root = (ConstraintLayout) content;
               Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
               PickerBinding binding = this.binding;
                Intrinsics.checkNotNull(binding);
                NumberPicker picker1 = binding.picker;

                // Must run before the picker is set up, because the picker's range and labels come
                // from displayedValues.
                populateOptions();
                ArrayList<String> options = this.displayedValues;
                // With no options the picker still needs one label for its single value 0, so an
                // empty placeholder keeps the range 0..0 valid.
                if (options.isEmpty()) {
                    Log.e("PickerFragment", "displayedValues is empty.");
                    picker1.setMinValue(0);
                    picker1.setMaxValue(0);
                    picker1.setDisplayedValues(new String[]{""}); // Add a placeholder.
                } else {
                    picker1.setMinValue(0);
                    // Seven options give a range of 0 to 6.
                    picker1.setMaxValue(options.size() - 1);
                    picker1.setDisplayedValues(options.toArray(new String[0]));
                }

                // A restored index past the end is clamped, e.g. 10 with seven options becomes 6.
                if (this.pickerValue > picker1.getMaxValue()) {
                    this.pickerValue = picker1.getMaxValue();
                }
                picker1.setValue(pickerValue);
                // Without wrapping, scrolling stops at the first and last entries.
                picker1.setWrapSelectorWheel(false);
                // Kind 0 makes the listener store each new value in pickerValue.
                picker1.setOnValueChangedListener(new PickerValueListener(this, 0));

                PickerBinding b2 = this.binding;
                Intrinsics.checkNotNull(b2);
                b2.okButton.
                        setOnClickListener(new ActionClickListener(5, this));

                builder.setView(root);
                Dialog dialog = builder.create();
                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.background_with_border);
                }
                // Touches outside the dialog do not close it.
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }
        }
        // Reached when either the OK button or the picker is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding keeps it from holding the destroyed view hierarchy.
        this.binding = null;
    }
}
