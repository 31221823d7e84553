/*
 * Shows a two-state preference as a switch flanked by two images, and subclasses store its value
 * through setIsOn and getIsOn. The constructor loads both drawables from styled attributes once.
 * Each bind looks up the views, attaches the toggle listener and calls updateViews, which sets the
 * switch and fades the images to match the state. Toggling writes through setIsOn and then
 * restyles, so the views must be bound before any restyle.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.ListPreference
import androidx.preference.PreferenceViewHolder
import app.drill.StyleableAttrs
import com.daldavel.android.sightsinging.R

abstract class TwoImageOptionsPreference(context: Context, attrs: AttributeSet?) : ListPreference(context, attrs) {

    private var onDrawable: Drawable? = null
    private var offDrawable: Drawable? = null
    lateinit var switch: SwitchCompat
    lateinit var onImageView: ImageView
    lateinit var offImageView: ImageView

    init {
        layoutResource = R.layout.preference_two_image_options

        // A missing attribute gives id 0, and any exception while loading is printed and
        // swallowed, so a failure on the first drawable leaves both null and the image views
        // blank.
        val attributes = context.obtainStyledAttributes(attrs,
            StyleableAttrs.styleableFourth
        )
        try {
            val onImageId = attributes.getResourceId(
                1,
                0)
            val offImageId = attributes.getResourceId(
                0,
                0)
            onDrawable = context.getDrawable(onImageId)
            offDrawable = context.getDrawable(offImageId)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycled in finally so the typed array is released on both the success and the
            // failure path.
            attributes.recycle()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val titleView = holder.findViewById(android.R.id.title)
        if (titleView != null) {
            titleView.alpha = if (isEnabled) 1.0f else 0.4f
        }

        switch = holder.findViewById(R.id.two_options_switch) as SwitchCompat
        // Attached before updateViews, so assigning isChecked there can call back into setIsOn
        // with the value just read from getIsOn.
        switch.setOnCheckedChangeListener(::onOptionsToggled)

        // Configure the image views with the drawables from the attributes

        onImageView = holder.findViewById(R.id.on_image_view) as ImageView
        onImageView.setImageDrawable(onDrawable)

        offImageView = holder.findViewById(R.id.off_image_view) as ImageView
        offImageView.setImageDrawable(offDrawable)

        updateViews()
    }

    private fun updateViews() {
        switch.isChecked = getIsOn()
        val enabledAlpha = 1.0f
        val disabledAlpha = 0.5f
        val selectedImageAlpha = 1.0f
        val unselectedImageAlpha = 0.3f
        val disabledImageAlpha = 0.2f
        // Enabled and on gives the on image 1.0 and the off image 0.3; disabled dims both images
        // to 0.2 and the switch to 0.5.
        when (isEnabled) {
            true -> {
                switch.alpha = enabledAlpha
                when (getIsOn()) {
                    true -> {
                        onImageView.alpha = selectedImageAlpha
                        offImageView.alpha = unselectedImageAlpha
                    }
                    false -> {
                        onImageView.alpha = unselectedImageAlpha
                        offImageView.alpha = selectedImageAlpha
                    }
                }
            }
            false -> {
                switch.alpha = disabledAlpha
                onImageView.alpha = disabledImageAlpha
                offImageView.alpha = disabledImageAlpha
            }
        }
    }

    abstract fun setIsOn(isOn: Boolean)

    abstract fun getIsOn(): Boolean

    private fun onOptionsToggled(switchView: CompoundButton, isChecked: Boolean) {
        setIsOn(isChecked)
        updateViews()
    }
}
