/*
 * Lets the user pick one NotesHiddenMode from four buttons. onCreate restores the current mode.
 * onCreateDialog inflates the layout, maps each mode to its button, gives each button a listener
 * that carries its mode, and marks the current one. onSaveInstanceState writes the mode back under
 * the key onCreate reads.
 */
package app.ui.hidden

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.drill.NotesHiddenMode
import app.practice.ActionClickListener
import com.daldavel.android.sightsinging.R

/**
 * Picks which notes the ear-training singing score hides. A tap on an option selects it, reports
 * it under "requestKeyNotesHiddenMode" and closes the dialog (ActionClickListener type 2).
 */
class NotesHiddenDialog : DialogFragment() {
    var notesHiddenMode: NotesHiddenMode = NotesHiddenMode.SHOW_ALL
    /**
     * Insertion order is kept, so both loops visit the buttons in the order they were put.
     */
    private val optionButtons = LinkedHashMap<NotesHiddenMode, Button>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments, so a recreated dialog keeps the last selection;
        // with neither bundle, or no stored value, the mode falls back to SHOW_ALL.
        val state = savedInstanceState ?: arguments
        @Suppress("DEPRECATION")
        notesHiddenMode = state?.getSerializable("notesHiddenMode") as NotesHiddenMode? ?: NotesHiddenMode.SHOW_ALL
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.notes_hidden_dialog, null, false)
        optionButtons.clear()
        // The !! throws if the layout lacks this button.
        optionButtons[NotesHiddenMode.SHOW_ALL] = view.findViewById<Button>(R.id.notes_hidden_show_all)!!
        optionButtons[NotesHiddenMode.HIDE_ONE] = view.findViewById<Button>(R.id.notes_hidden_hide_one)!!
        optionButtons[NotesHiddenMode.HIDE_MANY] = view.findViewById<Button>(R.id.notes_hidden_hide_many)!!
        optionButtons[NotesHiddenMode.HIDE_ALL_NOTES] = view.findViewById<Button>(R.id.notes_hidden_hide_all)!!
        for ((mode, button) in optionButtons) {
            button.setOnClickListener(ActionClickListener(this, 2, mode))
        }
        updateUi()
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("notesHiddenMode", notesHiddenMode)
    }

    /** Marks the selected option. */
    fun updateUi() {
        for ((mode, button) in optionButtons) {
            // For example, with HIDE_ONE current, that button is selected at full opacity and the
            // other three are unselected at 0.6.
            button.isSelected = mode == notesHiddenMode
            button.alpha = if (mode == notesHiddenMode) 1.0f else 0.6f
        }
    }
}
