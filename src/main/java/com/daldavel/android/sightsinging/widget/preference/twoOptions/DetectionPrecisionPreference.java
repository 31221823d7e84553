package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.R;

import unnamed.Assertions;
import unnamed.DefaultMarker;
import unnamed.DetectionPrecision;
import unnamed.GroupViewHolder;
import unnamed.HashUtils;
import unnamed.PreferenceHelper;
import unnamed.Utils;

/**
 * Switch for detection precision. On stores the strict key, off stores the normal key.
 */
public final class DetectionPrecisionPreference extends TwoOptionsPreference {
    public /* synthetic */ DetectionPrecisionPreference(Context context, AttributeSet attributeSet, int i, DefaultMarker defaultMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences preferences = PreferenceHelper.getPreferences(this.r);
        DetectionPrecision detectionPrecision = DetectionPrecision.STRICT;
        // With nothing stored, the key is normal, so the switch reads off. A key that byKey does
        // not know also reads as off.
        String string = preferences.getString("detectionPrecision", "detection-precision-normal");
        return ((DetectionPrecision) DetectionPrecision.byKey.get(string)) == detectionPrecision;
    }

    @Override
    public final void l(GroupViewHolder groupViewHolder) {
        super.l(groupViewHolder);
        getSwitch().setContentDescription("Detection Precision Switch");
        getFaqButton().setContentDescription("Detection Precision FAQ");
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences preferences = PreferenceHelper.getPreferences(this.r);
        // Skips the write and the refresh when the switch is already in the requested state.
        // refreshState follows apply, which updates memory immediately, so isOn sees the new key.
        if (isOn() != z) {
            SharedPreferences.Editor edit = preferences.edit();
            String value;
            if (z) {
                value = "detection-precision-strict";
            } else if (z) {
                Assertions.fail();
                return;
            } else {
                value = "detection-precision-normal";
            }
            edit.putString("detectionPrecision", value);
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void showHelp() {
        Context context = this.r;
        Utils.showDialog(context, context.getResources().getString(R.string.about_detection_precision_alert_title), HashUtils.getString(context, R.string.about_detection_precision_alert_content), null, 24);
    }

    public DetectionPrecisionPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DetectionPrecisionPreference(Context context) {
        this(context, null, 2, null);
    }
}
