/*
 * Copies the picker's new index into the dialog's reportLevel by looking it up in the same level
 * list the dialog used to build the picker.
 */
package app.ui.picker;

import android.widget.NumberPicker;

import java.util.List;

import app.drill.ReportLevel;

public final class ReportLevelListener implements NumberPicker.OnValueChangeListener {
    public final ReportLevelDialog dialog;

    public final List<ReportLevel> levels;

    public ReportLevelListener(ReportLevelDialog dialog, List<ReportLevel> levels) {
        this.dialog = dialog;
        this.levels = levels;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // newVal stays within 0..size-1 because the dialog sets the picker's range from this
        // list's size.
        dialog.reportLevel = levels.get(newVal);
    }
}
