package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import unnamed.Assertions;
import unnamed.DefaultArgsMarker;
import unnamed.GroupViewHolder;
import unnamed.MeasureType;
import unnamed.Prefs;

/**
 * Switch for "range". On stores "range-beyond-octave" and off stores "range-within-octave", both
 * looked up in MeasureType.valueMap.
 */
public final class RangePreference extends TwoOptionsPreference {

    public RangePreference(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultArgsMarker) null);
    }

    public RangePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean isOn() {
        SharedPreferences sharedPreferences = Prefs.of(this.r);
        MeasureType.Companion.getClass();
        // The default is the within-octave string, so the switch reads off until turned on. An
        // unmapped stored string also reads off.
        return MeasureType.valueMap.get(sharedPreferences.getString(
                "range",
                "range-within-octave"
        )) == MeasureType.BEYOND_OCTAVE;
    }

    @Override
    public final void setOn(boolean z) {
        SharedPreferences sharedPreferences = Prefs.of(this.r);
        // Writing only on a real change avoids a redundant apply and refresh.
        if (isOn() != z) {
            sharedPreferences.getClass();
            SharedPreferences.Editor edit = sharedPreferences.edit();

            String str;
            if (z) {
                MeasureType.Companion.getClass();
                str = "range-beyond-octave";
            } else if (z) {
                Assertions.unreachable();
                return;
            } else {
                MeasureType.Companion.getClass();
                str = "range-within-octave";
            }

            edit.putString("range", str);
            edit.apply();
            refreshState();
        }
    }

    @Override
    public final void l(GroupViewHolder holder) {
        super.l(holder);
        // getSwitch returns the field assigned in super.l, so this line must follow that call.
        getSwitch().setContentDescription("Range Switch");
    }

    public RangePreference(Context context, AttributeSet attributeSet, int mask, DefaultArgsMarker defaultConstructorMarker) {
        // Bit 2 of mask forces a null attribute set.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }
}
