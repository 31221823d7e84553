/*
 * Shows the "keySignatureTextDisplay" string preference as a switch that is on when the stored key
 * decodes to KeySignatureTextDisplay.SHOW; setOn writes the show key or the hide key. setOn
 * consults isOn first so it writes only on a change, then calls refreshState. This class labels
 * only the switch and adds no help dialog.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.preference.PreferenceViewHolder;
import app.drill.KeySignatureTextDisplay;
import androidx.preference.PreferenceManager;

public final class KeySignatureTextDisplayPreference extends TwoOptionsPreference {
    public /* synthetic */ KeySignatureTextDisplayPreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        KeySignatureTextDisplay keySignatureTextDisplay = KeySignatureTextDisplay.SHOW;
        // Falls back to "key-signature-text-display-show" when the preference is absent; a key
        // unknown to byKey yields null and reads as off.
        String string = preferences.getString("keySignatureTextDisplay", "key-signature-text-display-show");
        return ((KeySignatureTextDisplay) KeySignatureTextDisplay.byKey.get(string)) == keySignatureTextDisplay;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder groupViewHolder) {
        super.onBindViewHolder(groupViewHolder);
        // Only the switch is labelled here.
        getSwitch().setContentDescription("Key Signature Text Display Switch");
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Requests that match the current state are ignored, avoiding a redundant write and
        // refresh.
        if (isOn() != z) {
            SharedPreferences.Editor edit = preferences.edit();
            String enumKey;
            if (z) {
                enumKey = "key-signature-text-display-show";
            } else if (z) {
                throw new IllegalStateException();
            } else {
                enumKey = "key-signature-text-display-hide";
            }
            edit.putString("keySignatureTextDisplay", enumKey);
            // apply updates memory at once and disk later, so the following refreshState and any
            // isOn call read the new key.
            edit.apply();
            refreshState();
        }
    }

    public KeySignatureTextDisplayPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public KeySignatureTextDisplayPreference(Context context) {
        this(context, null, 2, null);
    }
}
