/*
 * A list preference that shows the image for its current value instead of text. The constructor
 * reads a typed-array resource from the first styleable attribute and keeps its drawable IDs in
 * entry order. onBindViewHolder finds the current value's position in the entry values and shows
 * the drawable at that same position.
 */
package com.daldavel.android.sightsinging.widget.preference.imageList;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.daldavel.android.sightsinging.R;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;
import unnamed.Styleables;

public final class ImageListPreference extends ListPreference {
    /**
     * Drawable resource IDs, parallel to the entry values.
     */
    public final ArrayList imageResIds;

    public ImageListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.imageResIds = new ArrayList();
        setLayoutResource(R.layout.preference_image_list);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, Styleables.IMAGE_LIST);
        try {
            try {
                // Reads the ID of a typed array from attribute index 0. Its items are collected in
                // order.
                int resourceId = attributes.getResourceId(0, 0);
                TypedArray images = context.getResources().obtainTypedArray(resourceId);
                int length = images.length();
                for (int index = 0; index < length; index++) {
                    this.imageResIds.add(Integer.valueOf(images.getResourceId(index, 0)));
                }
                images.recycle();
            } catch (Exception e) {
                // Any failure is only printed, which can leave the list empty or partly filled.
                e.printStackTrace();
            }
        } finally {
            // The attribute array is recycled on every path, including failure.
            attributes.recycle();
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View titleView = holder.findViewById(android.R.id.title);
        if (titleView != null) {
            titleView.setAlpha(isEnabled() ? 1.0f : 0.4f);
        }
        View view = holder.findViewById(R.id.image_view);
        ImageView imageView = (ImageView) view;
        // The value must appear in the entry values, and the images array must be at least as
        // long. Otherwise this index does not match an image.
        int index = ArraysKt.indexOf(getEntryValues(), getValue());
        Object obj = this.imageResIds.get(index);
        imageView.setImageDrawable(getContext().getDrawable(((Number) obj).intValue()));
        imageView.setAlpha(1.0f);
        // The image is dimmed to 0.3 while the preference is disabled.
        if (!isEnabled()) {
            imageView.setAlpha(0.3f);
        }
    }
}
