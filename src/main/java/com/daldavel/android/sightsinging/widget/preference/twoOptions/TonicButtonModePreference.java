/*
 * Binds a two-option switch to the "tonicButtonMode" preference string. The switch is on when
 * TonicButtonMode.Companion.fromString yields TRIAD and off for the "note" string. Each isOn call
 * reads the default shared preferences afresh. setOn writes only when the state changes and then
 * asks the base class to restyle the switch and labels.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.PreferenceManager;
import com.daldavel.android.sightsinging.TonicButtonMode;

public final class TonicButtonModePreference extends TwoOptionsPreference {

    public TonicButtonModePreference(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    public TonicButtonModePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        TonicButtonMode.Companion.getClass();
        // The default "tonic-button-mode-triad" is also the string setOn(true) writes.
        return TonicButtonMode.Companion.fromString(sharedPreferences.getString(
                "tonicButtonMode",
                "tonic-button-mode-triad"
        )) == TonicButtonMode.TRIAD;
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Requesting the current state is a no-op, with no write and no restyle.
        if (isOn() != z) {
            sharedPreferences.getClass();
            SharedPreferences.Editor edit = sharedPreferences.edit();

            String str;
            if (z) {
                TonicButtonMode.Companion.getClass();
                str = "tonic-button-mode-triad";
            } else if (z) {
                throw new IllegalStateException();
            } else {
                TonicButtonMode.Companion.getClass();
                str = "tonic-button-mode-note";
            }

            edit.putString("tonicButtonMode", str);
            // apply updates the in-memory preferences before returning, so refreshState sees the
            // new string.
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Gives the switch an accessibility label after the parent bind.
        getSwitch().setContentDescription("Tonic Button Mode Switch");
    }

    public TonicButtonModePreference(
        Context context,
        AttributeSet attributeSet,
        int mask,
        DefaultConstructorMarker defaultConstructorMarker
    ) {
        // Bit 2 of mask drops the passed attribute set in favour of null.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }
}
