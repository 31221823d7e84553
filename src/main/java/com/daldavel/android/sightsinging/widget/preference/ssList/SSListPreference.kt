/*
 * A list preference whose row shows the chosen entry's text and an optional FAQ button. The init
 * block reads from the styled attributes whether that button is shown, and it is hidden by
 * default. onBindViewHolder fills in the text, dims the views while disabled and wires the button
 * to an ActionClickListener that holds this preference. Subclasses supply the button's content by
 * overriding showAboutAlert, which showOptions forwards to, and they may also override refresh.
 */
package com.daldavel.android.sightsinging.widget.preference.ssList

import app.dialog.ActionClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.PreferenceViewHolder
import com.daldavel.android.sightsinging.R
import app.drill.StyleableAttrs

open class SSListPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ListPreference(context, attrs) {

    /**
     * This is set on each bind, so it can be read only after the row has been bound once.
     */
    lateinit var faqButton: Button
    private var showFaqButton: Boolean = false

    init {
        this.layoutResource = R.layout.preference_list

        context.obtainStyledAttributes(attrs, StyleableAttrs.SS_LIST_PREFERENCE)
            .apply {
                try {
                    // This reads the attribute at index 0; an absent attribute or a failed read
                    // leaves the button hidden.
                    showFaqButton = getBoolean(0, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    recycle()
                }
            }
    }

    /**
     * Does nothing here; each subclass decides what refreshing means.
     */
    open fun refresh() {}

    /**
     * The help the FAQ button shows; subclasses with a FAQ button override it.
     */
    open fun showAboutAlert() {}

    fun showOptions() = showAboutAlert()

    public override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val title = holder.findViewById(android.R.id.title)
        if (title != null) {
            title.alpha = if (isEnabled) 1.0f else 0.4f
        }
        val textView = holder.findViewById(R.id.text_view) as TextView
        // The current value must be in entryValues: its position picks the label from entries, and
        // an index of -1 would throw.
        val index = entryValues.indexOf(getValue())
        textView.text = entries[index]
        textView.setTextColor(context.getColor(R.color.noteColor))
        textView.alpha = if (isEnabled) 1.0f else 0.3f

        faqButton = holder.findViewById(R.id.faq_button) as Button
        faqButton.setOnClickListener(ActionClickListener(14, this))
        // While disabled, the FAQ button dims less (0.5) than the label (0.3).
        var alpha = 1.0f
        if (!isEnabled) {
            alpha = 0.5f
        }
        faqButton.alpha = alpha
        // GONE, not INVISIBLE, is used so that a hidden button takes no room in the row.
        faqButton.visibility = if (showFaqButton) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
