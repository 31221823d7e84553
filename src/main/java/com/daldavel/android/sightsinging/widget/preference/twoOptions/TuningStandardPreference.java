/*
 * Binds a two-option switch to the "tuningStandard" preference string. On stores
 * "tuning-standard-442Hz" and counts only when TuningStandard.valueMap returns HZ_442. Off stores
 * the 440Hz string, which is also the default. isOn rereads the preference on every call, and
 * setOn writes and restyles only when the requested state differs.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.PreferenceManager;
import app.drill.TuningStandard;

public final class TuningStandardPreference extends TwoOptionsPreference {

    public TuningStandardPreference(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    public TuningStandardPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        TuningStandard.Companion.getClass();
        // An unset key falls back to the 440Hz string, the same value that turning the switch off
        // writes.
        return TuningStandard.valueMap.get(sharedPreferences.getString(
                "tuningStandard",
                "tuning-standard-440Hz"
        )) == TuningStandard.HZ_442;
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // When the state is already as requested, there is no write and no refreshState.
        if (isOn() != z) {
            sharedPreferences.getClass();
            SharedPreferences.Editor edit = sharedPreferences.edit();

            String str;
            if (z) {
                TuningStandard.Companion.getClass();
                str = "tuning-standard-442Hz";
            } else if (z) {
                throw new IllegalStateException();
            } else {
                TuningStandard.Companion.getClass();
                str = "tuning-standard-440Hz";
            }

            edit.putString("tuningStandard", str);
            // apply changes the in-memory copy at once, so refreshState reads the new standard.
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Gives the switch an accessibility label after the parent bind.
        getSwitch().setContentDescription("Tuning Standard Switch");
    }

    public TuningStandardPreference(
        Context context,
        AttributeSet attributeSet,
        int mask,
        DefaultConstructorMarker defaultConstructorMarker
    ) {
        // When bit 2 of mask is set, null is used instead of the given attribute set.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }
}
