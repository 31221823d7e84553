/*
 * Shows a list preference's current choice as an image instead of text. The constructor reads an
 * array resource from the styled attributes and keeps each item's drawable id, in order, in
 * imageResIds. onBindViewHolder shows the image at the position the current value has in
 * entryValues, so both arrays must line up item for item.
 */
package com.daldavel.android.sightsinging.widget.preference.imageList

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.ImageView
import androidx.preference.ListPreference
import androidx.preference.PreferenceViewHolder
import com.daldavel.android.sightsinging.R
import app.drill.StyleableAttrs

class ImageListPreference : ListPreference {

    val imageResIds = ArrayList<Int>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.layoutResource = R.layout.preference_image_list
        val a: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.IMAGE_LIST_PREFERENCE)
        try {
            // If the attribute is missing, the id is 0, so obtainTypedArray throws and the catch
            // leaves imageResIds empty.
            val arrayResourceId = a.getResourceId(0, 0)
            val imageIds = context.resources.obtainTypedArray(arrayResourceId)
            val size = imageIds.length()
            for (i in 0 until size) {
                // An item without a resource id is stored as 0.
                imageResIds.add(imageIds.getResourceId(i, 0))
            }
            imageIds.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            a.recycle()
        }
    }

    public override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val title = holder.findViewById(android.R.id.title)
        if (title != null) {
            title.alpha = if (isEnabled) 1.0f else 0.4f
        }
        val imageView = holder.findViewById(R.id.image_view) as ImageView
        // Example: with entryValues [a, b, c] and value b, the index is 1 and the second image is
        // shown; a value not in entryValues gives -1 and the lookup below throws.
        val index = entryValues.indexOf(getValue())
        val resId = imageResIds[index]
        imageView.setImageDrawable(context.getDrawable(resId))
        imageView.alpha = 1.0f
        if (!isEnabled) {
            imageView.alpha = 0.3f
        }
    }
}
