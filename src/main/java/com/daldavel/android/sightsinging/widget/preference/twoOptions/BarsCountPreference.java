/*
 * Shows the "barsCount" string preference as a switch. isOn parses the stored number and looks it
 * up in BarsCount.map, reading as on only for BarsCount.EIGHT; setOn writes "8" for on and "4" for
 * off. setOn calls isOn first, so it writes only when the state changes, then calls refreshState.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import app.drill.BarsCount;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.PreferenceManager;

public final class BarsCountPreference extends TwoOptionsPreference {
    public /* synthetic */ BarsCountPreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        BarsCount beatCount = BarsCount.EIGHT;
        // A missing preference reads as "4"; a stored string that is not a whole number makes
        // parseInt throw NumberFormatException.
        String string = preferences.getString("barsCount", String.valueOf(4));
        Integer valueOf = string != null ? Integer.valueOf(Integer.parseInt(string)) : null;
        // A number that maps to anything other than EIGHT, or is absent from the map, reads as
        // off.
        return BarsCount.map.get(valueOf) == beatCount;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder groupViewHolder) {
        super.onBindViewHolder(groupViewHolder);
        // Gives the switch a fixed accessibility label; this class sets none on the FAQ button.
        getSwitch().setContentDescription("Bars Count Switch");
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Equal states skip both the write and the refresh.
        if (isOn() != z) {
            SharedPreferences.Editor edit = preferences.edit();
            String num;
            if (z) {
                num = String.valueOf(8);
            } else if (z) {
                throw new IllegalStateException();
            } else {
                num = String.valueOf(4);
            }
            edit.putString("barsCount", num);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so an isOn call straight after already reads the new string.
            edit.apply();
            refreshState();
        }
    }

    public BarsCountPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BarsCountPreference(Context context) {
        this(context, null, 2, null);
    }
}
