package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.R;

import unnamed.Assertions;
import unnamed.DefaultMarker;
import unnamed.FixedDoSeventhNoteSyllable;
import unnamed.GroupViewHolder;
import unnamed.HashUtils;
import unnamed.PreferenceHelper;
import unnamed.SightSingingUtils;
import unnamed.Utils;

/**
 * Switch for the fixed-do seventh note syllable. On stores the ti key and off stores the si key,
 * whatever the default is.
 */
public final class FixedDoSeventhNoteSyllablePreference extends TwoOptionsPreference {
    public /* synthetic */ FixedDoSeventhNoteSyllablePreference(Context context, AttributeSet attributeSet, int i, DefaultMarker defaultMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final boolean isOn() {
        Context context = this.r;
        SharedPreferences preferences = PreferenceHelper.getPreferences(context);
        // The default syllable depends on the context
        boolean prefersSi = SightSingingUtils.prefersSiSyllable(context);
        FixedDoSeventhNoteSyllable defaultSyllable;
        // When prefersSiSyllable is true and nothing is stored, the default is SI and the switch
        // reads off. Otherwise the default is TI and it reads on.
        if (prefersSi) {
            defaultSyllable = FixedDoSeventhNoteSyllable.SI;
        } else if (prefersSi) {
            Assertions.fail();
            return false;
        } else {
            defaultSyllable = FixedDoSeventhNoteSyllable.TI;
        }
        // The default is passed as the enum's own key so byKey maps it back. The result is
        // compared with TI, not with the default.
        String string = preferences.getString("fixedDoSeventhNoteSyllable", defaultSyllable.key);
        return ((FixedDoSeventhNoteSyllable) FixedDoSeventhNoteSyllable.byKey.get(string)) == FixedDoSeventhNoteSyllable.TI;
    }

    @Override
    public final void l(GroupViewHolder groupViewHolder) {
        super.l(groupViewHolder);
        getSwitch().setContentDescription("Fixed Do Seventh Note Syllable Switch");
        getFaqButton().setContentDescription("Fixed Do Seventh Note Syllable FAQ");
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences preferences = PreferenceHelper.getPreferences(this.r);
        // Writes and refreshes only on a change. refreshState comes after apply so the new key is
        // already visible in memory.
        if (isOn() != z) {
            SharedPreferences.Editor edit = preferences.edit();
            String key;
            if (z) {
                key = "fixed-do-seventh-note-syllable-ti";
            } else if (z) {
                Assertions.fail();
                return;
            } else {
                key = "fixed-do-seventh-note-syllable-si";
            }
            edit.putString("fixedDoSeventhNoteSyllable", key);
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void showHelp() {
        Context context = this.r;
        Utils.showDialog(context, HashUtils.getString(context, R.string.about_seventh_note_syllable_alert_title), HashUtils.getString(context, R.string.about_seventh_note_syllable_alert_content), null, 24);
    }

    public FixedDoSeventhNoteSyllablePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FixedDoSeventhNoteSyllablePreference(Context context) {
        this(context, null, 2, null);
    }
}
