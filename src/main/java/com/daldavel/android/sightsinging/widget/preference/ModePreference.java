/*
 * A list preference that sets preference_mode as its dialog layout; the one-argument constructor
 * delegates to the two-argument one, so the layout is set whichever constructor builds it.
 */
package com.daldavel.android.sightsinging.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.widget.preference.ssList.SSListPreference;

/**
 * List preference whose dialog is the drill mode dialog (preference_mode, DrillModeDialogFragment).
 */
public final class ModePreference extends SSListPreference {

    public ModePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.preference_mode);
    }

    public ModePreference(Context context) {
        this(context, null);
    }

}
