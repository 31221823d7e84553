/*
 * Category header that keeps the base class title but restyles it on every bind. The row gets a
 * systemGray5 background, and the title gets a bold-italic sans-serif face at 15 sp. Its text
 * colour is computed by Utils.applyAlpha from iosColorPrimary and 0.8.
 */
package com.daldavel.android.sightsinging.widget.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.daldavel.android.sightsinging.R;

import unnamed.DefaultConstructorMarker;
import unnamed.Utils;

public final class SSPreferenceCategoryWithTitle extends PreferenceCategory {
    public SSPreferenceCategoryWithTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SSPreferenceCategoryWithTitle(Context context, AttributeSet attributeSet, int i, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 2 nulls attrs, bit 4 substitutes R.attr.dialogPreferenceStyle and bit 8 sets
        // defStyleRes to 0. The constructors below pass 8, 12 and 14.
        this(context, (i3 & 2) != 0 ? null : attributeSet, (i3 & 4) != 0 ? R.attr.dialogPreferenceStyle : i, (i3 & 8) != 0 ? 0 : i2);
    }

    public SSPreferenceCategoryWithTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0, 8, null);
    }

    public SSPreferenceCategoryWithTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, 12, null);
    }

    public SSPreferenceCategoryWithTitle(Context context) {
        this(context, null, 0, 0, 14, null);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        Context context = getContext();
        holder.itemView.setBackgroundColor(context.getColor(R.color.systemGray5));
        // This cast has no null check, so the bound layout must contain android.R.id.title as a
        // TextView, or setTypeface throws.
        View view = holder.findViewById(android.R.id.title);
        TextView titleView = (TextView) view;
        titleView.setTypeface(Typeface.create("sans-serif", 3));
        titleView.setTextSize(15.0f);
        titleView.setTextColor(Utils.applyAlpha(context, R.color.iosColorPrimary, 0.8d));
    }
}
