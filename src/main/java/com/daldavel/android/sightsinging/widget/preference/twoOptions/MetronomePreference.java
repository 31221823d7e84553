/*
 * Shows the "metronome" string preference as a switch between "metronome-play-always" (on) and
 * "metronome-play-except-sightsinging" (off), plus a help dialog. isOn decodes the stored key
 * through Metronome.byKey and compares it with PLAY_ALWAYS. setOn writes only when isOn differs
 * from the request, then calls refreshState.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.preference.PreferenceViewHolder;
import app.drill.Metronome;
import androidx.preference.PreferenceManager;
import app.util.CommonUtils;

public final class MetronomePreference extends TwoOptionsPreference {
    public /* synthetic */ MetronomePreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        Metronome metronome = Metronome.PLAY_ALWAYS;
        // With nothing stored, the key read is the one setOn(false) writes; unknown keys give null
        // from byKey and also read as off.
        String string = preferences.getString("metronome", "metronome-play-except-sightsinging");
        return ((Metronome) Metronome.byKey.get(string)) == metronome;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder groupViewHolder) {
        super.onBindViewHolder(groupViewHolder);
        getSwitch().setContentDescription("Metronome Switch");
        // Accessibility labels for the switch and the FAQ button.
        getFaqButton().setContentDescription("Metronome FAQ");
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A request equal to the current state skips the write and the refresh.
        if (isOn() != z) {
            SharedPreferences.Editor edit = preferences.edit();
            String key;
            if (z) {
                key = "metronome-play-always";
            } else if (z) {
                throw new IllegalStateException();
            } else {
                key = "metronome-play-except-sightsinging";
            }
            edit.putString("metronome", key);
            edit.apply();
            // refreshState runs after apply, so reads made from it see the new key.
            refreshState();
        }
    }

    @Override
    public final void showHelp() {
        Context context = getContext();
        // The alert text is taken from the metronome title and content resources each time help is
        // requested.
        CommonUtils.showAlertDialog(context, context.getString(R.string.about_metronome_alert_title), context.getString(R.string.about_metronome_alert_content), null, 24);
    }

    public MetronomePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MetronomePreference(Context context) {
        this(context, null, 2, null);
    }
}
