/*
 * A category header whose row, on every bind, gets a systemGray5 background and a bold italic
 * sans-serif title at 15sp, colored with iosColorPrimary passed to CommonUtils.getColorWithAlpha
 * with 0.8.
 */
package com.daldavel.android.sightsinging.widget.preference

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder

import app.util.CommonUtils

import com.daldavel.android.sightsinging.R

class SSPreferenceCategoryWithTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.dialogPreferenceStyle,
    defStyleRes: Int = 0
) : PreferenceCategory(context, attrs, defStyle, defStyleRes) {
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val context = context
        val iconView = holder.itemView
        iconView.setBackgroundColor(context.getColor(R.color.systemGray5))
        // The cast assumes the bound layout has a TextView with the id android.R.id.title; if it
        // is missing, the bind fails.
        val textView = holder.findViewById(android.R.id.title) as TextView
        textView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD_ITALIC))
        textView.textSize = 15.0f
        textView.setTextColor(CommonUtils.getColorWithAlpha(context, R.color.iosColorPrimary, 0.8))
    }
}
