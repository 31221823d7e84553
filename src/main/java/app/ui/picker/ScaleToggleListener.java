/*
 * Keeps MinorScalePickerDialog.selectedScale in step with the toggle group by mapping each checked
 * button id to its scale.
 */
package app.ui.picker;

import com.daldavel.android.sightsinging.R;

import app.drill.MinorScale;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ScaleToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    /**
     * The dialog whose field this listener writes; no result is sent from here.
     */
    public final MinorScalePickerDialog owner;

    public ScaleToggleListener(MinorScalePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        MinorScale scale;

        // Uncheck events are ignored, so only a newly checked button sets the scale. Ids other
        // than the three scale buttons leave the selection unchanged.
        if (isChecked) {
            if (checkedId == R.id.natural_button) {
                scale = MinorScale.NATURAL;
                owner.selectedScale = scale;
            } else if (checkedId == R.id.harmonic_button) {
                scale = MinorScale.HARMONIC;
                owner.selectedScale = scale;
            } else if (checkedId == R.id.melodic_button) {
                scale = MinorScale.MELODIC;
                owner.selectedScale = scale;
            }
        }
    }
}
