/*
 * Draws a settings row where the user picks which half, quarter and eighth notes and rests a drill
 * may use, plus three switches for dotted notes, tuplets and accidentals. The chosen notes are
 * stored in the MultiSelectListPreference value set. The switch flags and the chosen time
 * signatures are read from and written to the default SharedPreferences directly. onBindViewHolder
 * must run first: it stores every button and switch in lateinit fields, attaches the listeners and
 * calls updateControls to paint them. toggleNote applies the add and remove rules to one key,
 * stores the new set and calls notifyChanged.
 */
package com.daldavel.android.sightsinging.widget.preference

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.preference.MultiSelectListPreference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder

import app.drill.NoteType
import app.settings.drill.NotesClickListener
import app.util.CommonUtils

import com.daldavel.android.sightsinging.R
import app.util.AppHelpers

class NotesPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MultiSelectListPreference(context, attrs) {
    /**
     * These are assigned in onBindViewHolder. toggleNote, updateControls and updateNoteButton read
     * them, so calling any of those before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var noteHalf: ImageButton
    lateinit var noteQuarter: ImageButton
    lateinit var noteEighth: ImageButton
    lateinit var restHalf: ImageButton
    lateinit var restQuarter: ImageButton
    lateinit var restEighth: ImageButton
    lateinit var dottedSwitch: SwitchCompat
    lateinit var dottedLabel: TextView
    lateinit var tupletSwitch: SwitchCompat
    lateinit var tupletLabel: TextView
    lateinit var accidentalSwitch: SwitchCompat
    lateinit var accidentalLabel: TextView
    var defaultMinHeight: Int? = null
    init {
        // Swaps in the custom row layout that holds the note buttons and switches.
        layoutResource = R.layout.preference_notes
    }

    /**
     * Adds noteKey if it is absent. If it is present, the key is removed only when the rules below
     * allow it; otherwise a dialog is shown and the set is stored unchanged. A half, quarter or
     * eighth note is removed only while another of those three stays selected, so the last one
     * silently stays. Removing a note also drops its matching rest, while rests are removed with
     * no checks.
     */
    fun toggleNote(noteType: NoteType) {
        val context = context
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val timeSignatures = prefs.getStringSet("timeSignatures", setOf())!!
        val useDotted = prefs.getBoolean("useDotted", false)
        val noteKey = noteType.value
        // Works on a copy, so the stored set changes only through the values setter, which also
        // persists it.
        val newValues = HashSet(values)
        if (newValues.contains(noteKey)) {
            when (noteType) {
                NoteType.NOTE_EIGHTH -> {
                    // Example: {note-quarter, note-eighth, rest-eighth} with time signatures {2-4}
                    // and dotted off passes all three checks and becomes {note-quarter}.
                    if (newValues.contains("note-half")
                        || newValues.contains("note-quarter")) {
                        // With 3-4 chosen, a quarter or an eighth must remain. From {note-half,
                        // note-eighth}, removing the eighth would leave only the half, so it is
                        // refused.
                        if (!newValues.contains("note-quarter") && "3-4" in timeSignatures) {
                            CommonUtils.showMessageDialog(context,
                                R.string.unremovable_note_alert_title,
                                R.string.unremovable_note_for_3_4_alert_content, null)
                            updateControls()
                            values = newValues
                            notifyChanged()
                            return
                        }
                        // Any of these eighth-beat time signatures keeps the eighth note selected.
                        if ("3-8" in timeSignatures
                            || "9-8" in timeSignatures
                            || "6-8" in timeSignatures) {
                            CommonUtils.showMessageDialog(context,
                                R.string.unremovable_note_alert_title,
                                R.string.unremovable_note_for_8_beat_type_alert_content, null)
                            updateControls()
                            values = newValues
                            notifyChanged()
                            return
                        }
                        // While dotted mode is on, the eighth note also cannot be removed.
                        if (useDotted) {
                            CommonUtils.showMessageDialog(context,
                                R.string.unremovable_note_alert_title,
                                R.string.unremovable_note_for_dotted_alert_content, null)
                            updateControls()
                            values = newValues
                            notifyChanged()
                            return
                        } else {
                            newValues.remove(noteKey)
                            // A rest is only offered while its note is selected
                            if (newValues.contains("rest-eighth")) {
                                newValues.remove("rest-eighth")
                            }
                        }
                    }
                }
                NoteType.NOTE_QUARTER -> {
                    if (newValues.contains("note-half")
                        || newValues.contains("note-eighth")) {
                        // This mirrors the 3-4 check for the eighth: the quarter stays when no
                        // eighth would remain.
                        if (!newValues.contains("note-eighth") && "3-4" in timeSignatures) {
                                CommonUtils.showMessageDialog(context,
                                    R.string.unremovable_note_alert_title,
                                    R.string.unremovable_note_for_3_4_alert_content, null)
                            updateControls()
                            values = newValues
                            notifyChanged()
                            return
                        }
                        newValues.remove(noteKey)
                        if (newValues.contains("rest-quarter")) {
                            newValues.remove("rest-quarter")
                        }
                    }
                }
                NoteType.NOTE_HALF -> {
                    // The half note has no time-signature or dotted check; it only needs a quarter
                    // or eighth to remain.
                    if (newValues.contains("note-quarter")
                        || newValues.contains("note-eighth")) {
                        newValues.remove(noteKey)
                        if (newValues.contains("rest-half")) {
                            newValues.remove("rest-half")
                        }
                    }
                }
                else -> {
                    newValues.remove(noteKey)
                }
            }
        } else {
            // Adding is never checked; the matching rest button becomes usable once updateControls
            // sees the note in values.
            newValues.add(noteKey)
        }
        updateControls()
        values = newValues
        // notifyChanged lets the preference list rebind this row, which runs onBindViewHolder and
        // its updateControls call again.
        notifyChanged()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val iconView = holder.itemView
        val titleView = holder.findViewById(android.R.id.title)
        if (titleView != null) {
            // Fades the title to 0.4 while the preference is disabled.
            titleView.alpha = if (isEnabled) 1.0f else 0.4f
        }
        // Keep the original height so rebinding does not keep growing it
        if (defaultMinHeight == null) {
            defaultMinHeight = iconView.minimumHeight
        }
        // Sets the height to twice the first-seen height plus 8 pixels, so 48 becomes 104 on every
        // bind.
        iconView.minimumHeight = defaultMinHeight!! * 2 + 8
        noteHalf = holder.findViewById(R.id.note_half) as ImageButton
        noteQuarter = holder.findViewById(R.id.note_quarter) as ImageButton
        noteEighth = holder.findViewById(R.id.note_eighth) as ImageButton
        restHalf = holder.findViewById(R.id.rest_half) as ImageButton
        restQuarter = holder.findViewById(R.id.rest_quarter) as ImageButton
        restEighth = holder.findViewById(R.id.rest_eighth) as ImageButton
        // The indices 0 to 5 follow the order half, quarter and eighth note, then half, quarter
        // and eighth rest.
        noteHalf.setOnClickListener(NotesClickListener(this, 0))
        noteQuarter.setOnClickListener(NotesClickListener(this, 1))
        noteEighth.setOnClickListener(NotesClickListener(this, 2))
        restHalf.setOnClickListener(NotesClickListener(this, 3))
        restQuarter.setOnClickListener(NotesClickListener(this, 4))
        restEighth.setOnClickListener(NotesClickListener(this, 5))
        dottedSwitch = holder.findViewById(R.id.dotted_switch) as SwitchCompat
        // Each switch writes its own flag straight to SharedPreferences and repaints.
        // updateControls sets isChecked from those same flags, so this listener fires there only
        // when the view and the stored value differ, and it then writes back the same value.
        dottedSwitch.setOnCheckedChangeListener { _, _ ->
            run {
                val context = context
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                val editor = prefs.edit()
                editor.putBoolean("useDotted", dottedSwitch.isChecked)
                editor.apply()
                updateControls()
            }
        }
        dottedLabel = holder.findViewById(R.id.dotted_label) as TextView
        tupletSwitch = holder.findViewById(R.id.tuplet_switch) as SwitchCompat
        tupletSwitch.setOnCheckedChangeListener { _, _ ->
            run {
                val context = context
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                val editor = prefs.edit()
                editor.putBoolean("useTuplet", tupletSwitch.isChecked)
                editor.apply()
                updateControls()
            }
        }
        tupletLabel = holder.findViewById(R.id.tuplet_label) as TextView
        accidentalSwitch = holder.findViewById(R.id.accidental_switch) as SwitchCompat
        accidentalSwitch.setOnCheckedChangeListener { _, _ ->
            run {
                val context = context
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                val editor = prefs.edit()
                editor.putBoolean("useAccidental", accidentalSwitch.isChecked)
                editor.apply()
                updateControls()
            }
        }
        accidentalLabel = holder.findViewById(R.id.accidental_label) as TextView
        // For these language codes the three switch labels get a smaller, condensed font.
        if (AppHelpers.languageCode(context) in listOf("de", "es", "fr", "it", "pt")) {
            dottedLabel.textSize = 11.5f
            tupletLabel.textSize = 11.5f
            accidentalLabel.textSize = 11.5f
            dottedLabel.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
            tupletLabel.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
            accidentalLabel.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
        }
        // This last paint runs only after every lateinit field has been assigned.
        updateControls()
    }

    /**
     * Repaints every control. Switch positions come from SharedPreferences, button highlights come
     * from values, and everything is faded while the preference is disabled.
     */
    fun updateControls() {
        val context = context
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val useDotted = prefs.getBoolean("useDotted", false)
        val useTuplet = prefs.getBoolean("useTuplet", false)
        val useAccidental = prefs.getBoolean("useAccidental", false)
        dottedSwitch.isChecked = useDotted
        tupletSwitch.isChecked = useTuplet
        accidentalSwitch.isChecked = useAccidental
        updateNoteButton(noteHalf, NoteType.NOTE_HALF)
        updateNoteButton(noteQuarter, NoteType.NOTE_QUARTER)
        updateNoteButton(noteEighth, NoteType.NOTE_EIGHTH)
        updateNoteButton(restHalf, NoteType.REST_HALF)
        updateNoteButton(restQuarter, NoteType.REST_QUARTER)
        updateNoteButton(restEighth, NoteType.REST_EIGHTH)
        // Each rest button is usable only while the preference is enabled and its note is
        // selected; otherwise it is disabled and faded to 0.3.
        val newValues = values
        if (isEnabled && newValues.contains("note-half")) {
            restHalf.isEnabled = true
            restHalf.alpha = 1.0f
        } else {
            restHalf.isEnabled = false
            restHalf.alpha = 0.3f
        }
        if (isEnabled && newValues.contains("note-quarter")) {
            restQuarter.isEnabled = true
            restQuarter.alpha = 1.0f
        } else {
            restQuarter.isEnabled = false
            restQuarter.alpha = 0.3f
        }
        if (isEnabled && newValues.contains("note-eighth")) {
            restEighth.isEnabled = true
            restEighth.alpha = 1.0f
        } else {
            restEighth.isEnabled = false
            restEighth.alpha = 0.3f
        }
        // A switch that is on is fully opaque. An off switch fades to 0.6 with its label at 0.7. A
        // disabled preference fades all switches to 0.5 and all labels to 0.3.
        if (isEnabled) {
            if (useDotted) {
                dottedSwitch.alpha = 1.0f
                dottedLabel.alpha = 1.0f
            } else {
                dottedSwitch.alpha = 0.6f
                dottedLabel.alpha = 0.7f
            }
            if (useTuplet) {
                tupletSwitch.alpha = 1.0f
                tupletLabel.alpha = 1.0f
            } else {
                tupletSwitch.alpha = 0.6f
                tupletLabel.alpha = 0.7f
            }
            if (useAccidental) {
                accidentalSwitch.alpha = 1.0f
                accidentalLabel.alpha = 1.0f
            } else {
                accidentalSwitch.alpha = 0.6f
                accidentalLabel.alpha = 0.7f
            }
        } else {
            dottedSwitch.alpha = 0.5f
            tupletSwitch.alpha = 0.5f
            accidentalSwitch.alpha = 0.5f
            dottedLabel.alpha = 0.3f
            tupletLabel.alpha = 0.3f
            accidentalLabel.alpha = 0.3f
        }
    }

    /**
     * Highlights the button with the button_selected drawable when its key is in values and clears
     * the background to null otherwise. Alpha is reset to 1.0 before the disabled check, so an
     * earlier 0.3 does not stay once the preference is enabled again.
     */
    fun updateNoteButton(button: ImageButton, noteType: NoteType) {
        val context = context
        val selectedNoteBackground: Drawable? = if (noteType.value in values) {
            context.getDrawable(R.drawable.button_selected)
        } else {
            null
        }
        button.background = selectedNoteBackground
        button.alpha = 1.0f
        if (!isEnabled) {
            button.alpha = 0.3f
        }
    }
}
