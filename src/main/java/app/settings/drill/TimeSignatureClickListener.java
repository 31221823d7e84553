/*
 * Click handler for one time-signature toggle. The construction index picks 2/4, 3/4, 4/4, 3/8 or
 * 6/8 for 0 to 4, and 9/8 for any other index, and toggles it in the TimeSignaturePreference.
 */
package app.settings.drill;

import android.view.View;

import com.daldavel.android.sightsinging.widget.preference.TimeSignaturePreference;

import app.drill.TimeSignature;

public final class TimeSignatureClickListener implements View.OnClickListener {
    public final TimeSignaturePreference preference;
    public final int index;

    public TimeSignatureClickListener(TimeSignaturePreference preference, int index) {
        this.index = index;
        this.preference = preference;
    }

    @Override
    public final void onClick(View v) {
        // Indices must match this order; an out-of-range index toggles 9/8 instead of failing.
        switch (this.index) {
            case 0:
                this.preference.toggleTimeSignature(TimeSignature.TIME_SIGNATURE_2_4);
                break;
            case 1:
                this.preference.toggleTimeSignature(TimeSignature.TIME_SIGNATURE_3_4);
                break;
            case 2:
                this.preference.toggleTimeSignature(TimeSignature.TIME_SIGNATURE_4_4);
                break;
            case 3:
                this.preference.toggleTimeSignature(TimeSignature.TIME_SIGNATURE_3_8);
                break;
            case 4:
                this.preference.toggleTimeSignature(TimeSignature.TIME_SIGNATURE_6_8);
                break;
            default:
                this.preference.toggleTimeSignature(TimeSignature.TIME_SIGNATURE_9_8);
                break;
        }
    }
}
