/*
 * Handles a new clef selection: an empty set is refused with a short toast, and any other set
 * first pulls the stored "randomClefSelector" integer down below the set's size before going on to
 * the parent class's B.
 */
package com.daldavel.android.sightsinging.widget.preference.ssMultiSelectList;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.Toast;

import com.daldavel.android.sightsinging.R;

import java.util.Set;

import unnamed.DefaultMarker;
import unnamed.ListUtils;
import unnamed.PreferenceHelper;

public final class ClefsPreference extends SSMultiSelectListPreference {
    public /* synthetic */ ClefsPreference(Context context, AttributeSet attributeSet, int i, DefaultMarker defaultMarker) {
        // Bit 2 of i replaces attributeSet with null, which is how the one-argument constructor,
        // passing 2, ends up with no attributes.
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final void B(Set set) {
        // An empty set returns here without calling super.B, so nothing is handed on and the user
        // only sees the message; a Toast duration of 0 is LENGTH_SHORT.
        if (set.isEmpty()) {
            Context context = this.r;
            Toast.makeText(context, context.getResources().getString(R.string.at_least_one_clef_needed_message), 0).show();
            return;
        }
        SharedPreferences preferences = PreferenceHelper.getPreferences(this.r);
        // Clamped before super.B runs: a stored value of 3 with a new set of 2 clefs gives 3 >= 2,
        // so 1 is written. Only the upper end is checked.
        if (preferences.getInt("randomClefSelector", 0) >= set.size()) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("randomClefSelector", set.size() - 1);
            edit.apply();
        }
        super.B(set);
    }

    public ClefsPreference(Context context) {
        this(context, null, 2, null);
    }

    public ClefsPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
