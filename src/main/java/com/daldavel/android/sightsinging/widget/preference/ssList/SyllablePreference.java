/*
 * An SSListPreference whose showAboutAlert override shows the about-syllable title and content
 * through CommonUtils.showAlertDialog. After the base bind, it gives the FAQ button an
 * accessibility description.
 */
package com.daldavel.android.sightsinging.widget.preference.ssList;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.daldavel.android.sightsinging.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.CommonUtils;

public final class SyllablePreference extends SSListPreference {

    /**
     * When bit 2 of the mask is set, the attribute set is replaced with null.
     */
    public SyllablePreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    public SyllablePreference(Context context) {
        this(context, null, 2, null);
    }

    public SyllablePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void showAboutAlert() {
        Context context = getContext();
        CommonUtils.showAlertDialog(context, context.getString(R.string.about_syllable_alert_title), context.getString(R.string.about_syllable_alert_content), null, 24);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // This must follow super.onBindViewHolder, which assigns the FAQ button that getFaqButton
        // returns.
        getFaqButton().setContentDescription("Syllable FAQ");
    }
}
