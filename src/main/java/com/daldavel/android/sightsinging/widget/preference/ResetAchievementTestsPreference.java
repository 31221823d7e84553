/*
 * Preference row with its own layout whose only behaviour is attaching an ActionClickListener,
 * built from 13 and this preference, to the reset button each time the row is bound.
 */
package com.daldavel.android.sightsinging.widget.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;

import com.daldavel.android.sightsinging.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.preference.PreferenceViewHolder;
import app.dialog.ActionClickListener;

public final class ResetAchievementTestsPreference extends Preference {
    public ResetAchievementTestsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_reset_achievement_tests);
    }

    /**
     * Bit 2 of the mask swaps attributeSet for null, and the one-argument constructor passes 2, so
     * it ends with null attributes.
     */
    public ResetAchievementTestsPreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    public ResetAchievementTestsPreference(Context context) {
        this(context, null, 2, null);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.findViewById(R.id.reset_achievement_tests_button);
        // When the layout lacks the button, no listener is attached and binding continues without
        // error.
        if (view != null) {
            view.setOnClickListener(new ActionClickListener(13, this));
        }
    }
}
