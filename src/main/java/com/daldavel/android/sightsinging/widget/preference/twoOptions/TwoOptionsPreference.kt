/*
 * Renders a two-state preference as a switch between an on label and an off label, with an
 * optional FAQ button that calls the showHelp hook. The constructor reads both label strings and
 * the FAQ flag from styled attributes. Each bind wires up the switch, labels and button and then
 * calls updateViews. Toggling the switch writes through setOn, and refreshState lets subclasses
 * restyle after storing a value themselves.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.ListPreference
import androidx.preference.PreferenceViewHolder
import app.drill.StyleableAttrs
import app.util.CommonUtils
import com.daldavel.android.sightsinging.R

/**
 * Subclasses own the stored value through setOn/isOn; this class shows it with a switch, two
 * text labels and an optional FAQ button.
 */
abstract class TwoOptionsPreference(context: Context, attrs: AttributeSet?) : ListPreference(context, attrs) {

    private lateinit var onLabelText: String
    private lateinit var offLabelText: String
    private var showFaq: Boolean = false

    lateinit var switch: SwitchCompat
    lateinit var onLabel: TextView
    lateinit var offLabel: TextView
    lateinit var faqButton: Button

    init {
        layoutResource = R.layout.preference_two_options

        // Label ids default to 0, and any exception while reading is printed and swallowed; one
        // thrown before the flag is read leaves showFaq false.
        val attributes = context.obtainStyledAttributes(attrs,
            StyleableAttrs.styleableFifth
        )
        try {
            val onLabelId = attributes.getResourceId(
                2,
                0)
            val offLabelId = attributes.getResourceId(
                1,
                0)
            onLabelText = context.resources.getString(onLabelId)
            offLabelText = context.resources.getString(offLabelId)
            showFaq = attributes.getBoolean(0, false)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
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
        // Attached before updateViews, so its isChecked assignment can call setOn back with the
        // value just read from isOn.
        switch.setOnCheckedChangeListener(::onOptionsToggled)

        // Configure the labels

        onLabel = holder.findViewById(R.id.on_label) as TextView
        onLabel.text = onLabelText
        // Without the FAQ button, both labels get a fixed width of CommonUtils.dpToPx(90f) instead
        // of the layout's own.
        if (!showFaq) {
            onLabel.layoutParams.width = CommonUtils.dpToPx(90f).toInt()
        }

        offLabel = holder.findViewById(R.id.off_label) as TextView
        offLabel.text = offLabelText
        if (!showFaq) {
            offLabel.layoutParams.width = CommonUtils.dpToPx(90f).toInt()
        }

        // Configure the faq button

        faqButton = holder.findViewById(R.id.faq_button) as Button
        faqButton.setOnClickListener(::onFaqClicked)
        faqButton.alpha = when (isEnabled) {
            false -> 0.5f
            true -> 1.0f
        }
        // Hidden with GONE so it takes no space when showFaq is false.
        faqButton.visibility = when (showFaq) {
            false -> View.GONE
            true -> View.VISIBLE
        }

        updateViews()
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    open fun onReset() {

    }

    /**
     * Needs a prior bind, since the switch and labels are lateinit. Enabled and on gives the on
     * label 1.0 and the off label 0.4; disabled sets the switch to 0.5 and both labels to 0.3.
     */
    private fun updateViews() {
        val enabledAlpha = 1.0f
        val disabledAlpha = 0.5f
        val selectedLabelAlpha = 1.0f
        val unselectedLabelAlpha = 0.4f
        val disabledLabelAlpha = 0.3f
        val switch = switch
        switch.isChecked = isOn()
        when (isEnabled) {
            true -> {
                switch.alpha = enabledAlpha
                when (isOn()) {
                    true -> {
                        onLabel.alpha = selectedLabelAlpha
                        offLabel.alpha = unselectedLabelAlpha
                    }
                    false -> {
                        onLabel.alpha = unselectedLabelAlpha
                        offLabel.alpha = selectedLabelAlpha
                    }
                }
            }
            false -> {
                switch.alpha = disabledAlpha
                onLabel.alpha = disabledLabelAlpha
                offLabel.alpha = disabledLabelAlpha
            }
        }
    }

    private fun onFaqClicked(view: View?) {
        showHelp()
    }

    /**
     * The help the FAQ button shows; subclasses with a FAQ button override it.
     */
    open fun showHelp() {
    }

    /**
     * Another entry to showHelp, the same action as tapping the FAQ button.
     */
    fun showOptions() = showHelp()

    /**
     * Restyles the switch and labels after a subclass stored a new value.
     */
    fun refreshState() = updateViews()

    abstract fun setOn(isOn: Boolean)

    abstract fun isOn(): Boolean

    /**
     * Stores the new state first so updateViews reads it back through isOn.
     */
    private fun onOptionsToggled(switchView: CompoundButton, isChecked: Boolean) {
        setOn(isChecked)
        updateViews()
    }
}
