/*
 * Shows the "detectionPrecision" string preference as a switch, on for the strict key and off for
 * the normal key, together with a help dialog. isOn decodes the stored key through
 * DetectionPrecision.byKey and compares it with STRICT. setOn checks isOn first, writes only on a
 * change and then calls refreshState, while showHelp builds an alert from two string resources.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.drill.DetectionPrecision;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.PreferenceManager;
import app.util.CommonUtils;

public final class DetectionPrecisionPreference extends TwoOptionsPreference {
    public /* synthetic */ DetectionPrecisionPreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        DetectionPrecision detectionPrecision = DetectionPrecision.STRICT;
        // Falls back to "detection-precision-normal" when nothing is stored; a key that byKey does
        // not know gives null, which reads as off.
        String string = preferences.getString("detectionPrecision", "detection-precision-normal");
        return ((DetectionPrecision) DetectionPrecision.byKey.get(string)) == detectionPrecision;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder groupViewHolder) {
        super.onBindViewHolder(groupViewHolder);
        getSwitch().setContentDescription("Detection Precision Switch");
        // Labels both the switch and the FAQ button for accessibility services.
        getFaqButton().setContentDescription("Detection Precision FAQ");
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // When the current state already equals z, nothing is written and refreshState is not
        // called.
        if (isOn() != z) {
            SharedPreferences.Editor edit = preferences.edit();
            String value;
            if (z) {
                value = "detection-precision-strict";
            } else if (z) {
                throw new IllegalStateException();
            } else {
                value = "detection-precision-normal";
            }
            edit.putString("detectionPrecision", value);
            // apply makes the new key visible to later reads in this process at once, before the
            // disk write finishes.
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void showHelp() {
        Context context = getContext();
        // Title and body are read from resources on every call, so they follow the current locale.
        CommonUtils.showAlertDialog(context, context.getResources().getString(R.string.about_detection_precision_alert_title), context.getString(R.string.about_detection_precision_alert_content), null, 24);
    }

    public DetectionPrecisionPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DetectionPrecisionPreference(Context context) {
        this(context, null, 2, null);
    }
}
