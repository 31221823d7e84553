/*
 * Seek-bar preference that uses its own row layout; every constructor leads into the four-argument
 * one, which calls the superclass and sets that layout.
 */
package com.daldavel.android.sightsinging.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SeekBarPreference;

import com.daldavel.android.sightsinging.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HeartbeatPreference extends SeekBarPreference {
    public HeartbeatPreference(Context context) {
        // Mask 14 sets bits 2, 4 and 8, so the attribute set is null, the style attribute is the
        // seek-bar preference style and the style resource is 0.
        this(context, null, 0, 0, 14, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public HeartbeatPreference(Context context, AttributeSet attributeSet) {
        // Mask 12 keeps the given attribute set and defaults only the style attribute and the
        // style resource.
        this(context, attributeSet, 0, 0, 12, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public HeartbeatPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Mask 8 defaults only the style resource, to 0.
        this(context, attributeSet, defStyleAttr, 0, 8, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public HeartbeatPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        setLayoutResource(R.layout.preference_heartbeat);
    }

    /**
     * Mask bits mark omitted arguments: 2 gives a null attributeSet, 4 gives
     * R.attr.seekBarPreferenceStyle, and 8 gives defStyleRes 0. For example, 14 omits all three.
     */
    public HeartbeatPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet,
                (mask & 4) != 0 ? R.attr.seekBarPreferenceStyle : defStyleAttr,
                (mask & 8) != 0 ? 0 : defStyleRes);
    }
}
