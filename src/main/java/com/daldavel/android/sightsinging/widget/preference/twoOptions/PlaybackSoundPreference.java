package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import unnamed.Assertions;
import unnamed.DefaultArgsMarker;
import unnamed.GroupViewHolder;
import unnamed.PlaybackSound;
import unnamed.Prefs;

/**
 * Switch for "playbackSound", stored as the decimal string of a sound id. On writes "11" and off
 * writes "10".
 */
public final class PlaybackSoundPreference extends TwoOptionsPreference {

    public PlaybackSoundPreference(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultArgsMarker) null);
    }

    public PlaybackSoundPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences sharedPreferences = Prefs.of(this.r);
        // A missing key defaults to "11", the same string setOn(true) writes, so the switch starts
        // on.
        String value = sharedPreferences.getString("playbackSound", String.valueOf(11));
        // A stored string that is not a decimal int makes parseInt throw NumberFormatException.
        Integer soundId = value != null ? Integer.valueOf(Integer.parseInt(value)) : null;
        PlaybackSound.Companion.getClass();
        // Only an id that valueMap maps to PIANO_2 counts as on. Any other id, including one
        // missing from the map, reads off.
        return PlaybackSound.valueMap.get(soundId) == PlaybackSound.PIANO_2;
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences sharedPreferences = Prefs.of(this.r);
        if (isOn() != z) {
            sharedPreferences.getClass();
            SharedPreferences.Editor edit = sharedPreferences.edit();
            String aConverters;
            if (z) {
                PlaybackSound.Companion.getClass();
                aConverters = String.valueOf(11);
            } else if (z) {
                Assertions.unreachable();
                return;
            } else {
                PlaybackSound.Companion.getClass();
                aConverters = String.valueOf(10);
            }

            edit.putString("playbackSound", aConverters);
            edit.apply();
            // Runs after apply, so isOn inside refreshState already sees the new id.
            refreshState();
        }
    }

    @Override
    public final void l(GroupViewHolder holder) {
        super.l(holder);
        getSwitch().setContentDescription("Playback Sound Switch");
    }

    public PlaybackSoundPreference(
        Context context,
        AttributeSet attributeSet,
        int mask,
        DefaultArgsMarker defaultConstructorMarker
    ) {
        // Bit 2 of mask forces a null attribute set. Other bits have no effect.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }
}
