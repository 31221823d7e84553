/*
 * Shows a toggle group of natural, harmonic and melodic minor-scale buttons and an OK button, with
 * the current scale checked at the start. onCreate restores selectedScale from saved state or
 * arguments. onCreateDialog binds the views, checks the matching button and attaches a
 * ScaleToggleListener, which writes later checks back into selectedScale. The OK button's click
 * goes to an ActionClickListener given this dialog, and onSaveInstanceState stores the scale
 * again.
 */
package app.ui.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.fragment.app.DialogFragment;

import widgets.MinorScalePickerBinding;

import app.dialog.ActionClickListener;
import app.dispatch.PositionedException;
import app.drill.MinorScale;

/**
 * Dialog for selecting a minor scale (natural, harmonic, and melodic).
 */
public final class MinorScalePickerDialog extends DialogFragment {

    /**
     * The constructor sets HARMONIC, onCreate replaces it, and ScaleToggleListener writes to it
     * directly.
     */
    public MinorScale selectedScale;

    /**
     * Non-null only between onCreateDialog and onDestroyView.
     */
    public MinorScalePickerBinding binding;

    public MinorScalePickerDialog() {
        selectedScale = MinorScale.HARMONIC;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        View rootView = getLayoutInflater().inflate(R.layout.minor_scale_picker_fragment, null, false);

        // Holds the id of the button to check, or of the view that is missing.
        int viewId = R.id.harmonic_button;
        // Views are checked in the order harmonic, melodic, toggle group, natural, OK. After any
        // failure, viewId holds the id of the view that was not found, so the exception names it.
        // If harmonic is missing, viewId is still harmonic_button.
        if ((MaterialButton) ViewBindings.findChildViewById(rootView, R.id.harmonic_button) != null) {
            if ((MaterialButton) ViewBindings.findChildViewById(rootView, R.id.melodic_button) != null) {
                int missingId = R.id.minor_scale_toggle;
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(rootView,
                        R.id.minor_scale_toggle);
                if (group != null) {
                    missingId = R.id.natural_button;
                    if ((MaterialButton) ViewBindings.findChildViewById(rootView, R.id.natural_button) != null) {
                        Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.ok_button);
                        if (button != null) {
                            ConstraintLayout root = (ConstraintLayout) rootView;
                            // Only the root, the toggle group and the OK button are kept in the
                            // binding; the three scale buttons are only checked for presence.
                            binding = new MinorScalePickerBinding(root, group, button);

                            // Picks the button by ordinal: 0 selects natural_button, 1 keeps
                            // harmonic_button, and 2 selects melodic_button. Any other ordinal
                            // throws.
                            int ordinal = selectedScale.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        throw new PositionedException(false);
                                    }
                                    viewId = R.id.melodic_button;
                                }
                            } else {
                                viewId = R.id.natural_button;
                            }

                            MinorScalePickerBinding bind = binding;
                            ((MaterialButtonToggleGroup) bind.group).check(viewId);
                            bind = binding;
                            MaterialButtonToggleGroup scaleToggle = (MaterialButtonToggleGroup) bind.group;

                            // The listener is added after the initial check, so checking the
                            // starting button does not pass through it.
                            ScaleToggleListener listener = new ScaleToggleListener(this);

                            scaleToggle.addOnButtonCheckedListener(listener);

                            bind = binding;
                            Button okButton = (Button) bind.okButton;
                            okButton.setOnClickListener(new ActionClickListener(
                                    16, this
                            ));
                            builder.setView(root);
                            Dialog dialog = builder.create();
                            Window window = dialog.getWindow();
                            if (window != null) {
                                window.setBackgroundDrawableResource(R.drawable.background_with_border);
                            }

                            // Touches outside do not close this dialog.
                            dialog.setCanceledOnTouchOutside(false);

                            return dialog;
                        }
                        // Reached when the OK button is missing.
                        viewId = R.id.ok_button;
                    } else {
                        viewId = missingId;
                    }
                } else {
                    viewId = missingId;
                }
            } else {
                viewId = R.id.melodic_button;
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is preferred over arguments; requireArguments throws IllegalStateException
        // when no arguments were set.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : this.requireArguments();
        MinorScale scale = MinorScale.HARMONIC;
        // An absent entry reads as minor-scale-harmonic, and a string not found in byValue falls
        // back to HARMONIC, so selectedScale is not left null here.
        String name = bundle.getString("minorScale", "minor-scale-harmonic");
        MinorScale parsed = (MinorScale) MinorScale.byValue.get(name);

        this.selectedScale = parsed != null ? parsed : scale;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the scale's value string under minorScale, the same string onCreate looks up in
        // byValue.
        outState.putString("minorScale", selectedScale.value);
    }
}
