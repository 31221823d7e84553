/*
 * Binds a two-option switch to the "playbackSound" preference, which holds an integer id stored as
 * a decimal string: "11" when on and "10" when off. isOn parses the stored string, looks the
 * Integer up in PlaybackSound.valueMap and compares the result with PIANO_2. setOn writes the
 * matching string only when the state changes, then restyles the views through refreshState.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.preference.PreferenceViewHolder;
import app.drill.PlaybackSound;
import androidx.preference.PreferenceManager;

public final class PlaybackSoundPreference extends TwoOptionsPreference {

    public PlaybackSoundPreference(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    public PlaybackSoundPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The default "11" equals the string setOn(true) writes.
        String value = sharedPreferences.getString("playbackSound", String.valueOf(11));
        // The map is keyed by Integer, so the string is parsed first; a stored value that is not a
        // decimal integer makes parseInt throw NumberFormatException.
        Integer soundId = value != null ? Integer.valueOf(Integer.parseInt(value)) : null;
        PlaybackSound.Companion.getClass();
        return PlaybackSound.valueMap.get(soundId) == PlaybackSound.PIANO_2;
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // When the requested state equals the stored one, nothing is written and nothing is
        // restyled.
        if (isOn() != z) {
            sharedPreferences.getClass();
            SharedPreferences.Editor edit = sharedPreferences.edit();
            String aConverters;
            if (z) {
                PlaybackSound.Companion.getClass();
                aConverters = String.valueOf(11);
            } else if (z) {
                throw new IllegalStateException();
            } else {
                PlaybackSound.Companion.getClass();
                aConverters = String.valueOf(10);
            }

            edit.putString("playbackSound", aConverters);
            // apply changes the in-memory copy immediately, so the refreshState call that follows
            // reads the new id.
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Gives the switch an accessibility label after the parent bind.
        getSwitch().setContentDescription("Playback Sound Switch");
    }

    public PlaybackSoundPreference(
        Context context,
        AttributeSet attributeSet,
        int mask,
        DefaultConstructorMarker defaultConstructorMarker
    ) {
        // Bit 2 of mask selects a null attribute set in place of the passed one.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }
}
