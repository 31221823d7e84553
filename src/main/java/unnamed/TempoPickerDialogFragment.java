/*
 * Shows a dialog with a tempo NumberPicker, a beat-unit icon and an OK button. onCreate reads the
 * tempo, the optional tempo info and the bounds from saved state or arguments, using defaults
 * where keys are absent. onCreateDialog builds the views from these values, and
 * onSaveInstanceState writes the same keys so recreation restores them. The binding exists only
 * between onCreateDialog and onDestroyView.
 */
package unnamed;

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

public final class TempoPickerDialogFragment extends DialogFragmentBase {
    public TempoPickerBinding binding;

    public static final String ARG_TEMPO = "tempo";
    public static final String ARG_TEMPO_INFO_UNIT = "tempoInfoBeatUnit";
    public static final String ARG_TEMPO_INFO_DOT = "tempoInfoDot";
    public static final String ARG_TEMPO_INFO_PER_MINUTE = "tempoInfoPerMinute";
    public static final String ARG_TEMPO_MAX = "tempoMax";
    public static final String ARG_TEMPO_MIN = "tempoMin";

    /**
     * Value the picker shows at creation; it is also saved when the fragment is recreated.
     */
    public int tempo;
    public TempoInfo tempoInfo;
    public int tempoMax;
    public int tempoMin;

    public TempoPickerDialogFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_TEMPO, tempo);
        // Tempo info is optional. Without it none of its three keys are written, and onCreate then
        // rebuilds it as null.
        if (tempoInfo != null) {
            outState.putString(ARG_TEMPO_INFO_UNIT, tempoInfo.beatUnit.name);
            outState.putBoolean(ARG_TEMPO_INFO_DOT, tempoInfo.dot);
            outState.putInt(ARG_TEMPO_INFO_PER_MINUTE, tempoInfo.perMinute);
        }
        outState.putInt(ARG_TEMPO_MAX, tempoMax);
        outState.putInt(ARG_TEMPO_MIN, tempoMin);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.tempo_picker_fragment, null, false);
        Button okButton = (Button) ViewFinder.findChildById(view, R.id.ok_button);
        if (okButton == null) {
            return missingView(view, R.id.ok_button);
        }
        ImageView tempoNoteImage = (ImageView) ViewFinder.findChildById(view, R.id.tempo_note_image);
        if (tempoNoteImage == null) {
            return missingView(view, R.id.tempo_note_image);
        }
        NumberPicker tempoPicker = (NumberPicker) ViewFinder.findChildById(view, R.id.tempo_picker);
        if (tempoPicker == null) {
            return missingView(view, R.id.tempo_picker);
        }
        ConstraintLayout layout = (ConstraintLayout) view;
        // The binding holds the root and its three required views. The note image is then set from
        // tempoInfo, which is null when no beat unit was supplied.
        binding = new TempoPickerBinding(layout, okButton, tempoNoteImage, tempoPicker, (byte) 16);
        ((ImageView) binding.tempoNoteImage).setImageResource(NoteUtils.getTempoIconRes(tempoInfo));
        NumberPicker picker = (NumberPicker) binding.tempoPicker;
        picker.setMaxValue(tempoMax);
        picker.setMinValue(tempoMin);
        // The value is applied after both bounds, so it is judged against the final range.
        picker.setValue(tempo);
        // Wrapping is off, so scrolling stops at tempoMin and tempoMax instead of cycling.
        picker.setWrapSelectorWheel(false);
        // Value changes go to a NumberPickerBinder, and the OK button's listener also receives the
        // picker itself.
        picker.setOnValueChangedListener(new NumberPickerBinder(this, (byte) 1));
        ((Button) binding.okButton).setOnClickListener(new ButtonClickListener(this, picker, (byte) 3));
        alertDialogBuilder.setView(layout);
        Dialog dialog = alertDialogBuilder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.background_with_border);
        }
        // Touching outside does not dismiss this dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static Dialog missingView(View view, int id) {
        Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        // Each key has its own default: an absent tempo is 80, max 130 and min 30. Arguments
        // holding only tempo 100 yield the range 30..130, starting at 100.
        tempo = args.getInt(ARG_TEMPO, 80);
        BeatUnit beatUnit = EnumLookup.findSecondaryByName(args.getString(ARG_TEMPO_INFO_UNIT));
        // tempoInfo exists only when the unit name resolves; dot and per-minute are read only in
        // that case.
        tempoInfo = beatUnit == null ? null : new TempoInfo(beatUnit, args.getBoolean(ARG_TEMPO_INFO_DOT), args.getInt(ARG_TEMPO_INFO_PER_MINUTE));
        tempoMax = args.getInt(ARG_TEMPO_MAX, 130);
        tempoMin = args.getInt(ARG_TEMPO_MIN, 30);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references once the view is gone.
        binding = null;
    }
}
