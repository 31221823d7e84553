/*
 * Shows "fixedDoSeventhNoteSyllable" as a switch that is on when the stored key decodes to TI,
 * with a help dialog. When nothing has been stored, the fallback value comes from
 * AppHelpers.usesFixedDo: SI's value when it returns true and TI's when false. setOn compares with
 * isOn, writes the ti or si key only on a change and then calls refreshState.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.drill.FixedDoSeventhNoteSyllable;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.PreferenceManager;
import app.util.AppHelpers;
import app.util.CommonUtils;

public final class FixedDoSeventhNoteSyllablePreference extends TwoOptionsPreference {
    public /* synthetic */ FixedDoSeventhNoteSyllablePreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final boolean isOn() {
        Context context = getContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The default syllable depends on the context
        boolean prefersSi = AppHelpers.usesFixedDo(context);
        FixedDoSeventhNoteSyllable defaultSyllable;
        // usesFixedDo true selects SI as the fallback and false selects TI; this matters only
        // while the preference has never been written.
        if (prefersSi) {
            defaultSyllable = FixedDoSeventhNoteSyllable.SI;
        } else if (prefersSi) {
            throw new IllegalStateException();
        } else {
            defaultSyllable = FixedDoSeventhNoteSyllable.TI;
        }
        // defaultSyllable.value is used only when the key is absent, so the switch's initial state
        // depends on the context.
        String string = preferences.getString("fixedDoSeventhNoteSyllable", defaultSyllable.value);
        // On means TI; SI and any key unknown to byKey read as off.
        return ((FixedDoSeventhNoteSyllable) FixedDoSeventhNoteSyllable.byKey.get(string)) == FixedDoSeventhNoteSyllable.TI;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder groupViewHolder) {
        super.onBindViewHolder(groupViewHolder);
        getSwitch().setContentDescription("Fixed Do Seventh Note Syllable Switch");
        // Accessibility labels for the switch and the FAQ button.
        getFaqButton().setContentDescription("Fixed Do Seventh Note Syllable FAQ");
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // isOn already applies the context-based fallback, so an unwritten preference whose
        // fallback matches z causes no write.
        if (isOn() != z) {
            SharedPreferences.Editor edit = preferences.edit();
            String key;
            if (z) {
                key = "fixed-do-seventh-note-syllable-ti";
            } else if (z) {
                throw new IllegalStateException();
            } else {
                // After any write, the stored key replaces the context-based fallback for good,
                // whichever way usesFixedDo answers later.
                key = "fixed-do-seventh-note-syllable-si";
            }
            edit.putString("fixedDoSeventhNoteSyllable", key);
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void showHelp() {
        Context context = getContext();
        // The dialog text comes from the seventh-note-syllable string resources on each call.
        CommonUtils.showAlertDialog(context, context.getString(R.string.about_seventh_note_syllable_alert_title), context.getString(R.string.about_seventh_note_syllable_alert_content), null, 24);
    }

    public FixedDoSeventhNoteSyllablePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FixedDoSeventhNoteSyllablePreference(Context context) {
        this(context, null, 2, null);
    }
}
