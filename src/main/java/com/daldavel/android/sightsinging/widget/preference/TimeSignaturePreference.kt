/*
 * Shows six time signature buttons as a multi-select preference, where tapping a button toggles
 * that signature in the stored set of values. onBindViewHolder finds the buttons in the row
 * layout, attaches a click listener to each and paints them. toggleTimeSignature checks whether
 * the tapped signature can be used with the note types stored under "notes", edits a copy of the
 * selected set and writes it back. The buttons are lateinit, so toggleTimeSignature and
 * updateButtons work only after a bind has happened. The shared preference
 * "randomTimeSignatureSelector" is kept below the number of selected signatures.
 */
package com.daldavel.android.sightsinging.widget.preference

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageButton
import androidx.preference.MultiSelectListPreference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import com.daldavel.android.sightsinging.R
import app.util.CommonUtils
import app.drill.TimeSignature
import app.settings.drill.TimeSignatureClickListener

class TimeSignaturePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MultiSelectListPreference(context, attrs) {

    /**
     * These six are assigned on every bind; reading any of them before the first onBindViewHolder
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var twoFourButton: ImageButton
    private lateinit var threeFourButton: ImageButton
    private lateinit var fourFourButton: ImageButton
    private lateinit var threeEightButton: ImageButton
    private lateinit var sixEightButton: ImageButton
    private lateinit var nineEightButton: ImageButton

    init {
        // The row layout must contain the six ImageButton ids looked up in onBindViewHolder.
        layoutResource = R.layout.preference_time_signature
    }

    /**
     * Toggles one signature in the selected set. A signature that can't be used with the current
     * note types gives a null key: a dialog is shown and the set is written back unchanged. A
     * selected signature is removed only while at least one other stays selected, so this method
     * never empties the set.
     */
    fun toggleTimeSignature(timeSignature: TimeSignature) {
        // Check for unusable time signatures
        val alertTitleResId = R.string.unusable_time_signature_alert_title
        val alertContext = context
        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(alertContext)
        // These are the note types the user picked; with an empty set, both the 3/4 case and the
        // eighth-beat case below refuse.
        val noteTypes = sharedPreferences.getStringSet("notes", emptySet())
        // Ordinal 4 is 3/4; ordinals 6 to 8 have an eighth-note beat type
        val toggleTimeSignatureKey: String? = when (timeSignature.ordinal) {
            // This case is usable when either eighth or quarter notes are selected.
            4 -> {
                if (noteTypes != null) {
                    if (noteTypes.contains("note-eighth") ||
                        noteTypes.contains("note-quarter")) {

                        timeSignature.value
                    } else {
                        CommonUtils.showMessageDialog(
                            alertContext,
                            alertTitleResId,
                            R.string.unusable_time_signature_for_3_4_alert_content,
                            null
                        )
                        null
                    }
                } else {
                    // A null set is treated like a set without the needed notes.
                    CommonUtils.showMessageDialog(
                        alertContext,
                        alertTitleResId,
                        R.string.unusable_time_signature_for_3_4_alert_content,
                        null
                    )
                    null
                }
            }

            // These cases need eighth notes specifically; quarter notes alone are refused.
            6, 7, 8 -> {
                if (noteTypes != null) {
                    if (noteTypes.contains("note-eighth")) {
                        timeSignature.value
                    } else {
                        CommonUtils.showMessageDialog(
                            alertContext,
                            alertTitleResId,
                            R.string.unusable_time_signature_for_8_beat_type_alert_content,
                            null
                        )
                        null
                    }
                } else {
                    CommonUtils.showMessageDialog(
                        alertContext,
                        alertTitleResId,
                        R.string.unusable_time_signature_for_8_beat_type_alert_content,
                        null
                    )
                    null
                }
            }

            else -> timeSignature.value
        }

        // A copy: setValues clears the preference's own set before it adds the given one.
        val editableTimeSignatures = HashSet(getValues())
        if (toggleTimeSignatureKey != null) {
            if (editableTimeSignatures.contains(toggleTimeSignatureKey)) {
                // With only one signature left the tap is ignored, so at least one stays selected.
                if (editableTimeSignatures.size > 1) {
                    editableTimeSignatures.remove(toggleTimeSignatureKey)
                    val randomTimeSignatureSelector = sharedPreferences.getInt(
                        "randomTimeSignatureSelector",
                        0
                    )
                    // Example: with three selected and the selector at 2, removing one leaves size
                    // 2, so the selector is stored as 1. A selector already below the new size is
                    // left as it is, and it only ever moves down by one.
                    if (randomTimeSignatureSelector >= editableTimeSignatures.size) {
                        // Keep the random selector within the remaining selections
                        val randomTimeSignatureSelectorEditor = sharedPreferences.edit()
                        randomTimeSignatureSelectorEditor.putInt(
                            "randomTimeSignatureSelector",
                            randomTimeSignatureSelector - 1
                        )
                        randomTimeSignatureSelectorEditor.apply()
                    }
                }
            } else {
                // Adding needs no selector change because the valid range only grows.
                editableTimeSignatures.add(toggleTimeSignatureKey)
            }
        }
        updateButtons()
        setValues(editableTimeSignatures)
        // notifyChanged makes the preference list re-bind this row, and that bind repaints the
        // buttons from the values just set.
        notifyChanged()
    }

    private fun updateButtons() {
        updateButton(twoFourButton, TimeSignature.TIME_SIGNATURE_2_4)
        updateButton(threeFourButton, TimeSignature.TIME_SIGNATURE_3_4)
        updateButton(fourFourButton, TimeSignature.TIME_SIGNATURE_4_4)
        updateButton(threeEightButton, TimeSignature.TIME_SIGNATURE_3_8)
        updateButton(sixEightButton, TimeSignature.TIME_SIGNATURE_6_8)
        updateButton(nineEightButton, TimeSignature.TIME_SIGNATURE_9_8)
    }

    /**
     * Shows the selected background when the signature's value is in the stored set, and no
     * background otherwise. Alpha is reset to 1.0 each time before it is lowered for a disabled
     * preference, because the same button is repainted on every bind.
     */
    private fun updateButton(button: ImageButton, timeSignature: TimeSignature) {
        val selectedBackground = context.getDrawable(R.drawable.button_selected)
        val selected = getValues().contains(timeSignature.value)
        val background: Drawable? = if (selected) {
            selectedBackground
        } else {
            null
        }
        button.background = background
        // TODO: If enabled then no need to set alpha
        button.alpha = 1.0f
        if (!isEnabled) {
            button.alpha = 0.3f
        }
    }

    public override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The title may be missing from the layout, so it is dimmed only when found.
        val title = holder.findViewById(android.R.id.title)
        if (title != null) {
            title.alpha = if (isEnabled) 1.0f else 0.4f
        }
        // A missing id, or a view of another type, fails this cast and throws.
        twoFourButton = holder.findViewById(R.id.time_2_4) as ImageButton
        threeFourButton = holder.findViewById(R.id.time_3_4) as ImageButton
        fourFourButton = holder.findViewById(R.id.time_4_4) as ImageButton
        threeEightButton = holder.findViewById(R.id.time_3_8) as ImageButton
        sixEightButton = holder.findViewById(R.id.time_6_8) as ImageButton
        nineEightButton = holder.findViewById(R.id.time_9_8) as ImageButton
        // Each listener gets this preference and a button index from 0 to 5, in button order.
        twoFourButton.setOnClickListener(TimeSignatureClickListener(this, 0))
        threeFourButton.setOnClickListener(TimeSignatureClickListener(this, 1))
        fourFourButton.setOnClickListener(TimeSignatureClickListener(this, 2))
        threeEightButton.setOnClickListener(TimeSignatureClickListener(this, 3))
        sixEightButton.setOnClickListener(TimeSignatureClickListener(this, 4))
        nineEightButton.setOnClickListener(TimeSignatureClickListener(this, 5))
        updateButtons()
    }
}
