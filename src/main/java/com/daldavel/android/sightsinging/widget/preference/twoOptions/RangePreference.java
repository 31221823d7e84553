/*
 * Keeps the "range" string in the default shared preferences in step with a two-option switch,
 * reading it fresh on each isOn call. An unset key falls back to "range-within-octave", the same
 * string that turning the switch off writes. Only a lookup that yields RangeType.BEYOND_OCTAVE
 * counts as on. setOn writes and restyles only when the requested state differs from the stored
 * one, and the views it restyles come from the base class bind.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.preference.PreferenceViewHolder;
import app.drill.RangeType;
import androidx.preference.PreferenceManager;

/**
 * Switch for "range". On stores "range-beyond-octave" and off stores "range-within-octave", both
 * looked up in RangeType.map.
 */
public final class RangePreference extends TwoOptionsPreference {

    public RangePreference(Context context) {
        // Mask 2 makes the delegating constructor pass a null attribute set.
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    public RangePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        RangeType.Companion.getClass();
        // Any stored string whose lookup is not BEYOND_OCTAVE reads as off.
        return RangeType.map.get(sharedPreferences.getString(
                "range",
                "range-within-octave"
        )) == RangeType.BEYOND_OCTAVE;
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // When the state is already as requested, there is no write and no restyle.
        if (isOn() != z) {
            sharedPreferences.getClass();
            SharedPreferences.Editor edit = sharedPreferences.edit();

            String str;
            if (z) {
                RangeType.Companion.getClass();
                str = "range-beyond-octave";
            } else if (z) {
                throw new IllegalStateException();
            } else {
                RangeType.Companion.getClass();
                str = "range-within-octave";
            }

            edit.putString("range", str);
            // apply updates memory at once, so the isOn call inside refreshState sees the new
            // string.
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Gives the switch an accessibility label once the parent bind is done.
        getSwitch().setContentDescription("Range Switch");
    }

    public RangePreference(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 2 of mask is set, null replaces the passed attribute set.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }
}
