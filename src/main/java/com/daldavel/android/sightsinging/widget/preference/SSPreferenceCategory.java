/*
 * Category preference drawn as a thin gray divider. On each bind, the item gets a systemGray5
 * background, a minimum height of 10 pixels and a fixed content description. The title and any
 * other content come from the base class.
 */
package com.daldavel.android.sightsinging.widget.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceCategory;

import com.daldavel.android.sightsinging.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.preference.PreferenceViewHolder;

public final class SSPreferenceCategory extends PreferenceCategory {
    public SSPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The two-argument constructor passes mask 12, so attrs are kept, its 0 is replaced by
     * R.attr.dialogPreferenceStyle and defStyleRes becomes 0. The one-argument form passes 14,
     * which also nulls attrs.
     */
    public SSPreferenceCategory(Context context, AttributeSet attributeSet, int i, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i3 & 2) != 0 ? null : attributeSet, (i3 & 4) != 0 ? R.attr.dialogPreferenceStyle : i, (i3 & 8) != 0 ? 0 : i2);
    }

    /**
     * Mask 8 keeps the caller's defStyleAttr and sets only defStyleRes to 0.
     */
    public SSPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0, 8, null);
    }

    public SSPreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, 12, null);
    }

    public SSPreferenceCategory(Context context) {
        this(context, null, 0, 0, 14, null);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        int gray5Color = getContext().getColor(R.color.systemGray5);
        View itemView = holder.itemView;
        itemView.setBackgroundColor(gray5Color);
        itemView.setMinimumHeight(10);
        itemView.setContentDescription("Category Divider");
    }
}
