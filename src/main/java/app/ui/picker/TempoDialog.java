/*
 * Shows a dialog with a numeric tempo picker bounded by tempoMin and tempoMax, plus an image for
 * the beat unit. onCreate loads the tempo, the bounds and an optional TempoInfo from the saved
 * state or the arguments, using 80, 30 and 130 when a key is absent. onCreateDialog inflates the
 * layout, configures the picker from those fields, and attaches a PickerValueListener to the
 * picker and an ActionClickListener to the OK button. onSaveInstanceState writes the same keys
 * back, storing TempoInfo as Gson JSON that onCreate parses again.
 */
package app.ui.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import androidx.viewbinding.ViewBindings;
import app.util.AppHelpers;

import androidx.fragment.app.DialogFragment;

import app.music.TempoInfo;

import app.practice.ActionClickListener;

import app.picker.PickerValueListener;

import app.binding.FragmentIntroBinding;


public final class TempoDialog extends DialogFragment {
    /**
     * Set in onCreateDialog and cleared in onDestroyView, so it is non-null only while the
     * dialog's views exist.
     */
    public FragmentIntroBinding binding;

    public int tempo;

    /**
     * Optional. It travels through the bundle as JSON, and in this class it only chooses the
     * beat-unit image.
     */
    public TempoInfo tempoInfo;

    public int tempoMax;

    public int tempoMin;

    // Saves the tempo range and the serialized tempo info.
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tempo", tempo);
        TempoInfo tempoInfo = this.tempoInfo;
        if (tempoInfo != null) {
            // tempoInfo is stored as JSON. The restore step parses it back the same way.
            outState.putString("tempoInfo", AppHelpers.defaultGson().toJson(tempoInfo));
        } else {
            // An empty string marks a missing TempoInfo; the length check in onCreate turns it
            // back into null.
            outState.putString("tempoInfo", "");
        }
        outState.putInt("tempoMax", tempoMax);
        outState.putInt("tempoMin", tempoMin);
    }

    // Builds the picker dialog; throws if the layout lacks a required view.
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View inflate = getLayoutInflater().inflate(R.layout.tempo_picker_fragment, null, false);
        // viewId follows the three lookups in order (ok_button, tempo_note_image, tempo_picker),
        // so the exception names the first one that failed.
        int viewId = R.id.ok_button;
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.ok_button);
        if (button != null) {
            viewId = R.id.tempo_note_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.tempo_note_image);
            if (imageView != null) {
                viewId = R.id.tempo_picker;
                NumberPicker numberPicker = (NumberPicker) ViewBindings.findChildViewById(inflate, R.id.tempo_picker);
                if (numberPicker != null) {
                    ConstraintLayout layout = (ConstraintLayout) inflate;
                    binding = new FragmentIntroBinding(layout, button, imageView, numberPicker, 20);
                    FragmentIntroBinding fragmentIntroBinding = binding;
                    // Without tempo info (nothing played yet) the beat unit is a quarter note.
                    ((ImageView) fragmentIntroBinding.secondaryView).setImageResource(
                            tempoInfo != null ? AppHelpers.beatUnitImage(tempoInfo) : R.drawable.note_quarter);
                    FragmentIntroBinding fragmentIntroBinding2 = binding;
                    NumberPicker numberPicker2 = (NumberPicker) fragmentIntroBinding2.tertiaryView;
                    // The bounds come from onCreate; with the defaults the picker offers 30..130
                    // and starts at 80.
                    numberPicker2.setMaxValue(tempoMax);
                    numberPicker2.setMinValue(tempoMin);
                    numberPicker2.setValue(tempo);
                    // With wrapping off, scrolling stops at tempoMin and tempoMax instead of
                    // cycling around.
                    numberPicker2.setWrapSelectorWheel(false);
                    numberPicker2.setOnValueChangedListener(new PickerValueListener(this, 1));
                    FragmentIntroBinding fragmentIntroBinding3 = binding;
                    ((Button) fragmentIntroBinding3.primaryView).setOnClickListener(new ActionClickListener(this, 4, numberPicker2));
                    builder.setView(layout);
                    Dialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.drawable.background_with_border);
                    }
                    dialog.setCanceledOnTouchOutside(false);
                    return dialog;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Restores the state from the saved bundle or the arguments.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            savedInstanceState = requireArguments();
        }
        // Each default applies only to its own missing key. For example, arguments that carry only
        // tempoInfo give a tempo of 80 over 30..130.
        tempo = savedInstanceState.getInt("tempo", 80);
        String tempoInfoJson = savedInstanceState.getString("tempoInfo", "");
        TempoInfo tempoInfo = null;
        // A missing key yields the supplied default, so tempoInfo stays null unless stored JSON is
        // present.
        if (tempoInfoJson.length() > 0) {
            tempoInfo = AppHelpers.defaultGson().fromJson(tempoInfoJson, TempoInfo.class);
        }
        this.tempoInfo = tempoInfo;
        tempoMax = savedInstanceState.getInt("tempoMax", 130);
        tempoMin = savedInstanceState.getInt("tempoMin", 30);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the views after destruction; a later onCreateDialog makes a new binding.
        binding = null;
    }
}
