/*
 * Ties the "swipe" preference string to a two-option switch and adds a help dialog. isOn converts
 * the stored string with SwipeSetting.Companion.fromString and compares the result with
 * SwipeSetting.ON. setOn writes "swipe-on" or "swipe-off" only on a change, then refreshState
 * restyles the bound views. Among the classes here it is the only one that overrides showHelp,
 * whose base version does nothing.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.PreferenceManager;
import app.drill.SwipeSetting;
import app.util.CommonUtils;

public final class SwipePreference extends TwoOptionsPreference {

    public SwipePreference(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    public SwipePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void showHelp() {
        Context context = getContext();
        // The dialog title and body come from string resources read through the preference's own
        // context; the last two arguments are passed as they stand.
        CommonUtils.showAlertDialog(
                context,
                context.getString(R.string.about_swipe_alert_title),
                context.getString(R.string.about_swipe_alert_content),
                null,
                24
        );
    }

    @Override
    public final boolean isOn() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SwipeSetting.Companion.getClass();
        // The default "swipe-on" is the on string, so an unset key goes through the same
        // conversion as an explicit on.
        return SwipeSetting.Companion.fromString(sharedPreferences.getString(
                "swipe",
                "swipe-on"
        )) == SwipeSetting.ON;
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // An unchanged state skips the write and the restyle.
        if (isOn() != z) {
            sharedPreferences.getClass();
            SharedPreferences.Editor edit = sharedPreferences.edit();

            String str;
            if (z) {
                SwipeSetting.Companion.getClass();
                str = "swipe-on";
            } else if (z) {
                throw new IllegalStateException();
            } else {
                SwipeSetting.Companion.getClass();
                str = "swipe-off";
            }

            edit.putString("swipe", str);
            // apply updates memory immediately, so the following refreshState reads the new value.
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        getSwitch().setContentDescription("Swipe Switch");
        // Both the switch and the FAQ button get accessibility labels; the base bind shows the
        // button only when the faq attribute was set.
        getFaqButton().setContentDescription("Swipe FAQ");
    }

    public SwipePreference(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }
}
