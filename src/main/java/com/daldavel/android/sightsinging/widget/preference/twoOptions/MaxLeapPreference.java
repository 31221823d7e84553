/*
 * Shows "maxLeap", stored as a decimal string, as a switch that is on when the parsed number maps
 * to LeapSize.LONG. setOn writes "11" for on and "6" for off, only when isOn differs from the
 * request, then calls refreshState.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.preference.PreferenceViewHolder;
import app.drill.LeapSize;
import androidx.preference.PreferenceManager;

public final class MaxLeapPreference extends TwoOptionsPreference {
    public /* synthetic */ MaxLeapPreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        LeapSize intervalSettings = LeapSize.LONG;
        // A missing preference reads as "6"; a stored string that is not a whole number makes
        // parseInt throw NumberFormatException.
        String string = preferences.getString("maxLeap", String.valueOf(6));
        Integer valueOf = string != null ? Integer.valueOf(Integer.parseInt(string)) : null;
        // A number absent from LeapSize.map yields null and reads as off, so only numbers that map
        // to LONG count as on.
        return ((LeapSize) LeapSize.map.get(valueOf)) == intervalSettings;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder groupViewHolder) {
        super.onBindViewHolder(groupViewHolder);
        getSwitch().setContentDescription("Max Leap Switch");
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // If the state already matches z, nothing is written and no refresh happens.
        if (isOn() != z) {
            SharedPreferences.Editor edit = preferences.edit();
            String valueOf;
            if (z) {
                valueOf = String.valueOf(11);
            } else if (z) {
                throw new IllegalStateException();
            } else {
                valueOf = String.valueOf(6);
            }
            // Written as a string, and isOn parses it back with Integer.parseInt.
            edit.putString("maxLeap", valueOf);
            edit.apply();
            refreshState();
        }
    }

    public MaxLeapPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MaxLeapPreference(Context context) {
        this(context, null, 2, null);
    }
}
