/*
 * Shows the "indicatorDisplay" string preference as a switch, writing "indicator-display-show" for
 * on and "indicator-display-hide" for off, with a help dialog. isOn decodes the stored key through
 * IndicatorDisplay.byKey and compares it with SHOW. setOn writes only when isOn differs from the
 * requested state, then calls refreshState.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.preference.PreferenceViewHolder;
import app.drill.IndicatorDisplay;
import androidx.preference.PreferenceManager;
import app.util.CommonUtils;

public final class IndicatorDisplayPreference extends TwoOptionsPreference {
    public /* synthetic */ IndicatorDisplayPreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        IndicatorDisplay indicatorDisplay = IndicatorDisplay.SHOW;
        // Falls back to "indicator-display-show" when nothing is stored; an unknown key gives null
        // from byKey and reads as off.
        String string = preferences.getString("indicatorDisplay", "indicator-display-show");
        return ((IndicatorDisplay) IndicatorDisplay.byKey.get(string)) == indicatorDisplay;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder groupViewHolder) {
        super.onBindViewHolder(groupViewHolder);
        getSwitch().setContentDescription("Indicator Display Switch");
        // Accessibility labels for the switch and the FAQ button.
        getFaqButton().setContentDescription("Indicator Display FAQ");
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // If the state is already z, there is no write and no refreshState call.
        if (isOn() != z) {
            SharedPreferences.Editor edit = preferences.edit();
            String enumKey;
            if (z) {
                enumKey = "indicator-display-show";
            } else if (z) {
                throw new IllegalStateException();
            } else {
                enumKey = "indicator-display-hide";
            }
            edit.putString("indicatorDisplay", enumKey);
            // apply publishes the new key to the in-memory preferences before returning, so any
            // read after this line sees it.
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void showHelp() {
        Context context = getContext();
        // Builds the alert from the indicator-display title and content resources each time it is
        // called.
        CommonUtils.showAlertDialog(context, context.getString(R.string.about_indicator_display_alert_title), context.getString(R.string.about_indicator_display_alert_content), null, 24);
    }

    public IndicatorDisplayPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public IndicatorDisplayPreference(Context context) {
        this(context, null, 2, null);
    }
}
