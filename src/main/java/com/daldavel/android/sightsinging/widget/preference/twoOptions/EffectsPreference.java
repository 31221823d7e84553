package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.R;

import unnamed.Assertions;
import unnamed.DefaultMarker;
import unnamed.Effects;
import unnamed.GroupViewHolder;
import unnamed.HashUtils;
import unnamed.PreferenceHelper;
import unnamed.Utils;

/**
 * Switch for the "effects" setting. On stores "effects-on", off stores "effects-off".
 */
public final class EffectsPreference extends TwoOptionsPreference {
    public /* synthetic */ EffectsPreference(Context context, AttributeSet attributeSet, int i, DefaultMarker defaultMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences preferences = PreferenceHelper.getPreferences(this.r);
        Effects effects = Effects.ON;
        // With nothing stored, the default is "effects-on", so the switch reads on. A key that
        // byKey does not map reads as off.
        String string = preferences.getString("effects", "effects-on");
        return ((Effects) Effects.byKey.get(string)) == effects;
    }

    @Override
    public final void l(GroupViewHolder groupViewHolder) {
        super.l(groupViewHolder);
        getSwitch().setContentDescription("Effects Switch");
        getFaqButton().setContentDescription("Effects FAQ");
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences preferences = PreferenceHelper.getPreferences(this.r);
        // Writes and refreshes only when the state changes. refreshState runs after apply so that
        // isOn already sees the new key.
        if (isOn() != z) {
            SharedPreferences.Editor edit = preferences.edit();
            String value;
            if (z) {
                value = "effects-on";
            } else if (z) {
                Assertions.fail();
                return;
            } else {
                value = "effects-off";
            }
            edit.putString("effects", value);
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void showHelp() {
        Context context = this.r;
        Utils.showDialog(context, HashUtils.getString(context, R.string.about_effects_alert_title), HashUtils.getString(context, R.string.about_effects_alert_content), null, 24);
    }

    public EffectsPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EffectsPreference(Context context) {
        this(context, null, 2, null);
    }
}
