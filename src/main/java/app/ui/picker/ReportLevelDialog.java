/*
 * Shows a dialog with a wheel picker over eight fixed report levels and keeps the chosen one in
 * reportLevel. onCreate picks the starting level from the saved state or the fragment arguments.
 * onCreateDialog inflates the layout, fills the picker with one label per level in list order, and
 * attaches ReportLevelListener, which writes each new selection back into reportLevel; it also
 * sets a click handler on the OK button. onSaveInstanceState stores reportLevel.value under the
 * key onCreate reads, so a recreated dialog resumes the current choice.
 */
package app.ui.picker;

import kotlin.collections.CollectionsKt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import androidx.viewbinding.ViewBindings;
import app.util.AppHelpers;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.drill.ReportLevel;

import app.score.CellClickListener;

import binding.PickerBinding;


public final class ReportLevelDialog extends DialogFragment {
    /**
     * Set in onCreateDialog and cleared in onDestroyView, so it is non-null only while the
     * dialog's views exist.
     */
    public PickerBinding binding;

    /**
     * The current choice: onCreate sets it, ReportLevelListener overwrites it on every picker
     * move, and onSaveInstanceState persists it.
     */
    public ReportLevel reportLevel;

    // Saves the selected level.
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads reportLevel.value, so reportLevel must not be null when state is saved.
        outState.putString("reportLevel", reportLevel.value);
    }

    // Builds the picker dialog; throws if the layout lacks a required view.
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View inflate = getLayoutInflater().inflate(R.layout.report_level_picker_fragment, null, false);
        // viewId tracks the lookup in progress so the exception names the first missing view; if
        // the button is found but the picker is not, it names report_level_picker.
        int viewId = R.id.ok_button;
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.ok_button);
        if (button != null) {
            viewId = R.id.report_level_picker;
            NumberPicker numberPicker = (NumberPicker) ViewBindings.findChildViewById(inflate, R.id.report_level_picker);
            if (numberPicker != null) {
                ConstraintLayout layout = (ConstraintLayout) inflate;
                binding = new PickerBinding(layout, button, numberPicker);
                // This list's order fixes each level's picker index: index 0 is ALL and 7 is
                // CUSTOM. ReportLevelListener maps an index back through this same list.
                List levels = CollectionsKt.listOf(new ReportLevel[]{ReportLevel.ALL, ReportLevel.SCALE, ReportLevel.INTRODUCTORY, ReportLevel.INTRODUCTORY_II, ReportLevel.EASY, ReportLevel.MODERATE, ReportLevel.DIFFICULT, ReportLevel.CUSTOM});
                // collectionSizeOrDefault returns the list's size here, so the label list is
                // presized to 8.
                ArrayList labelList = new ArrayList(CollectionsKt.collectionSizeOrDefault(levels, 10));
                Iterator it = levels.iterator();
                while (it.hasNext()) {
                    labelList.add(AppHelpers.getLevelLabel((ReportLevel) it.next(), requireContext()));
                }
                String[] labels = (String[]) labelList.toArray(new String[0]);
                PickerBinding pickerBinding = binding;
                NumberPicker numberPicker2 = pickerBinding.picker;
                numberPicker2.setMinValue(0);
                // The range 0..7 matches the eight labels, and setDisplayedValues needs at least
                // maxValue - minValue + 1 entries.
                numberPicker2.setMaxValue(levels.size() - 1);
                numberPicker2.setDisplayedValues(labels);
                ReportLevel reportLevel = this.reportLevel;
                // indexOf turns the level into its picker position; for example, EASY gives 4.
                numberPicker2.setValue(levels.indexOf(reportLevel));
                numberPicker2.setWrapSelectorWheel(false);
                numberPicker2.setOnValueChangedListener(new ReportLevelListener(this, levels));
                PickerBinding pickerBinding2 = binding;
                pickerBinding2.okButton.setOnClickListener(new CellClickListener(this, levels, numberPicker2, 3));
                builder.setView(layout);
                Dialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.background_with_border);
                }
                // Tapping outside the dialog does not dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }
        }
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Restores the level from the saved state or the arguments, defaulting to ALL.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments, so a recreated dialog keeps the latest choice
        // instead of reverting to the initial one.
        Bundle bundle = savedInstanceState == null ? this.requireArguments() : savedInstanceState;
        String key = bundle.getString("reportLevel");
        ReportLevel reportLevel;
        reportLevel = ReportLevel.byKey.get(key);
        // A bundle without the key, or with a key that byKey does not map, reaches this branch.
        if (reportLevel == null) {
            reportLevel = ReportLevel.ALL;
        }
        this.reportLevel = reportLevel;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone; onCreateDialog builds a fresh binding
        // next time.
        binding = null;
    }
}
