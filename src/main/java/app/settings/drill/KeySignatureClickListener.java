/*
 * Click handler for one key-signature toggle; the index given at construction is mapped to a Key,
 * which is toggled in the KeySignaturePreference.
 */
package app.settings.drill;

import android.view.View;

import com.daldavel.android.sightsinging.widget.preference.KeySignaturePreference;

import app.drill.Key;

public final class KeySignatureClickListener implements View.OnClickListener {
    public final int index;
    public final KeySignaturePreference preference;

    public KeySignatureClickListener(KeySignaturePreference preference, int index) {
        this.index = index;
        this.preference = preference;
    }

    @Override
    public final void onClick(View v) {
        // Mapping: 0 is NATURAL, 1 to 5 are FLAT_2 to FLAT_6, and 6 to 10 are SHARP_1 to SHARP_5.
        // FLAT_1 has no case of its own and is reached only through the default, for example with
        // index 11. Each control must be built with the index that matches this table.
        switch (this.index) {
            case 0:
                this.preference.toggleKey(Key.NATURAL);
                break;
            case 1:
                this.preference.toggleKey(Key.FLAT_2);
                break;
            case 2:
                this.preference.toggleKey(Key.FLAT_3);
                break;
            case 3:
                this.preference.toggleKey(Key.FLAT_4);
                break;
            case 4:
                this.preference.toggleKey(Key.FLAT_5);
                break;
            case 5:
                this.preference.toggleKey(Key.FLAT_6);
                break;
            case 6:
                this.preference.toggleKey(Key.SHARP_1);
                break;
            case 7:
                this.preference.toggleKey(Key.SHARP_2);
                break;
            case 8:
                this.preference.toggleKey(Key.SHARP_3);
                break;
            case 9:
                this.preference.toggleKey(Key.SHARP_4);
                break;
            case 10:
                this.preference.toggleKey(Key.SHARP_5);
                break;
            // Any index outside 0 to 10, including a negative one, toggles FLAT_1 instead of
            // failing.
            default:
                this.preference.toggleKey(Key.FLAT_1);
                break;
        }
    }
}
