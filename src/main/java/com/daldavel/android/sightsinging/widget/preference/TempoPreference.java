/*
 * Seek bar preference that differs from its base class only in using R.layout.preference_tempo for
 * its row.
 */
package com.daldavel.android.sightsinging.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SeekBarPreference;

import com.daldavel.android.sightsinging.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Every constructor ends in the four-argument one, so the layout is always
 * R.layout.preference_tempo.
 */
public final class TempoPreference extends SeekBarPreference {
    public TempoPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.preference_tempo);
    }

    public TempoPreference(Context context, AttributeSet attributeSet, int i, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bits 2, 4 and 8 default attrs to null, defStyleAttr to R.attr.seekBarPreferenceStyle
        // and defStyleRes to 0.
        this(context, (i3 & 2) != 0 ? null : attributeSet, (i3 & 4) != 0 ? R.attr.seekBarPreferenceStyle : i, (i3 & 8) != 0 ? 0 : i2);
    }

    /**
     * Mask 8 keeps the caller's defStyleAttr and sets only defStyleRes to 0.
     */
    public TempoPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0, 8, null);
    }

    /**
     * Mask 12 discards the literal 0 passed here in favour of R.attr.seekBarPreferenceStyle.
     */
    public TempoPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, 12, null);
    }

    /**
     * Mask 14 also nulls attrs, giving super(context, null, R.attr.seekBarPreferenceStyle, 0).
     */
    public TempoPreference(Context context) {
        this(context, null, 0, 0, 14, null);
    }
}
