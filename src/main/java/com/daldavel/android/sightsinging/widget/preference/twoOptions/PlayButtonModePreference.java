/*
 * Binds a two-option switch to the "playButtonMode" string in the default shared preferences. The
 * switch is on when the stored string maps to PlayButtonMode.AFTER_COUNTING through
 * PlayButtonMode.valueMap. Turning it off writes the "immediately" string. isOn reads the
 * preference on every call and caches nothing, and setOn writes only on a change and then lets the
 * base class restyle the bound views.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.preference.PreferenceViewHolder;
import app.drill.PlayButtonMode;
import androidx.preference.PreferenceManager;

public final class PlayButtonModePreference extends TwoOptionsPreference {

    public PlayButtonModePreference(Context context) {
        // Passes mask 2, so the four-argument constructor replaces the attribute set with null and
        // delegates to the two-argument one.
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    public PlayButtonModePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        PlayButtonMode.Companion.getClass();
        // The default is the same string setOn(true) writes, so an unset key and an explicit on
        // give the same lookup.
        return PlayButtonMode.valueMap.get(sharedPreferences.getString(
                "playButtonMode",
                "play-button-mode-after-counting"
        )) == PlayButtonMode.AFTER_COUNTING;
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Writing only on a change means a repeated setOn with the current state neither touches
        // storage nor calls refreshState.
        if (isOn() != z) {
            sharedPreferences.getClass();
            SharedPreferences.Editor edit = sharedPreferences.edit();
            String str;
            if (z) {
                PlayButtonMode.Companion.getClass();
                str = "play-button-mode-after-counting";
            } else if (z) {
                throw new IllegalStateException();
            } else {
                PlayButtonMode.Companion.getClass();
                str = "play-button-mode-immediately";
            }
            edit.putString("playButtonMode", str);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the isOn call inside refreshState already sees the new string.
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Gives the switch an accessibility label after the parent bind has run.
        getSwitch().setContentDescription("Play Button Mode Switch");
    }

    public PlayButtonModePreference(
        Context context,
        AttributeSet attributeSet,
        int mask,
        DefaultConstructorMarker defaultConstructorMarker
    ) {
        // When bit 2 of mask is set the passed attribute set is ignored and null is used instead.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }
}
