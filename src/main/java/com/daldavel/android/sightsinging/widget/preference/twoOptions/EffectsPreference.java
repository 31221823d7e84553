/*
 * Shows the "effects" string preference as a switch, writing "effects-on" for on and "effects-off"
 * for off, with a help dialog. isOn decodes the stored key through Effects.byKey and compares it
 * with Effects.ON. setOn uses isOn so that it writes only on a change, then calls refreshState.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.drill.Effects;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.PreferenceManager;
import app.util.CommonUtils;

public final class EffectsPreference extends TwoOptionsPreference {
    public /* synthetic */ EffectsPreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        Effects effects = Effects.ON;
        // With nothing stored the key read is "effects-on"; a stored key unknown to byKey gives
        // null and reads as off.
        String string = preferences.getString("effects", "effects-on");
        return ((Effects) Effects.byKey.get(string)) == effects;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder groupViewHolder) {
        super.onBindViewHolder(groupViewHolder);
        getSwitch().setContentDescription("Effects Switch");
        // Accessibility labels for the switch and for the FAQ button.
        getFaqButton().setContentDescription("Effects FAQ");
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // An unchanged state leads to no write and no refresh.
        if (isOn() != z) {
            SharedPreferences.Editor edit = preferences.edit();
            String value;
            if (z) {
                value = "effects-on";
            } else if (z) {
                throw new IllegalStateException();
            } else {
                value = "effects-off";
            }
            edit.putString("effects", value);
            // apply updates the in-memory copy before returning, so the next isOn reads the key
            // just written.
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void showHelp() {
        Context context = getContext();
        // Alert title and body are loaded from string resources each time help is requested.
        CommonUtils.showAlertDialog(context, context.getString(R.string.about_effects_alert_title), context.getString(R.string.about_effects_alert_content), null, 24);
    }

    public EffectsPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EffectsPreference(Context context) {
        this(context, null, 2, null);
    }
}
