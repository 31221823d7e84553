package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.R;

import unnamed.Assertions;
import unnamed.DefaultMarker;
import unnamed.GroupViewHolder;
import unnamed.HashUtils;
import unnamed.IndicatorDisplay;
import unnamed.PreferenceHelper;
import unnamed.Utils;

/**
 * Switch for the indicator display. On stores the show key, off stores the hide key.
 */
public final class IndicatorDisplayPreference extends TwoOptionsPreference {
    public /* synthetic */ IndicatorDisplayPreference(Context context, AttributeSet attributeSet, int i, DefaultMarker defaultMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences preferences = PreferenceHelper.getPreferences(this.r);
        IndicatorDisplay indicatorDisplay = IndicatorDisplay.SHOW;
        // With nothing stored, the default is show, so the switch reads on. A key that byKey does
        // not map reads as off.
        String string = preferences.getString("indicatorDisplay", "indicator-display-show");
        return ((IndicatorDisplay) IndicatorDisplay.byKey.get(string)) == indicatorDisplay;
    }

    @Override
    public final void l(GroupViewHolder groupViewHolder) {
        super.l(groupViewHolder);
        getSwitch().setContentDescription("Indicator Display Switch");
        getFaqButton().setContentDescription("Indicator Display FAQ");
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences preferences = PreferenceHelper.getPreferences(this.r);
        // Writes and refreshes only when the state differs. apply updates memory at once, so
        // refreshState after it sees the new value.
        if (isOn() != z) {
            SharedPreferences.Editor edit = preferences.edit();
            String enumKey;
            if (z) {
                enumKey = "indicator-display-show";
            } else if (z) {
                Assertions.fail();
                return;
            } else {
                enumKey = "indicator-display-hide";
            }
            edit.putString("indicatorDisplay", enumKey);
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void showHelp() {
        Context context = this.r;
        Utils.showDialog(context, HashUtils.getString(context, R.string.about_indicator_display_alert_title), HashUtils.getString(context, R.string.about_indicator_display_alert_content), null, 24);
    }

    public IndicatorDisplayPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public IndicatorDisplayPreference(Context context) {
        this(context, null, 2, null);
    }
}
