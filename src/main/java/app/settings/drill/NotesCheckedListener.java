/*
 * Switch handler for the note options of a NotesPreference: kind 0 controls dotted notes, kind 1
 * tuplets, and any other value accidentals. Each branch saves the switch state under its own
 * boolean key in the default SharedPreferences, but only when it differs from the stored value,
 * and then asks the preference to update its controls. Turning dotted notes on also ensures the
 * eighth note is in the selected set, and shows a message dialog when it had to be added.
 */
package app.settings.drill;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.preference.PreferenceManager;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.widget.preference.NotesPreference;

import java.util.HashSet;

import enums.EnumStringResolver;

import app.drill.NoteType;
import app.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NotesCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final NotesPreference preference;
    public final int kind;

    public NotesCheckedListener(NotesPreference preference, int kind) {
        this.kind = kind;
        this.preference = preference;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                // Only checks the framework's non-null contract; the button itself is not used.
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                HashSet<String> selectedNotes = this.preference.selectedNotes;
                NotesPreference notesPreference = this.preference;
                // The preference's own context is used both for the shared preferences and for the
                // message dialog.
                Context context = notesPreference.context;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // Comparing with the stored value (false when absent) skips the write and the
                // control update when nothing changed, such as a repeated event with the same
                // state.
                if (preferences.getBoolean("useDotted", false) != isChecked) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("useDotted", isChecked);
                    // commit is synchronous, so the new value is stored before the controls are
                    // updated below.
                    editor.commit();
                    if (isChecked) {
                        EnumStringResolver enumStringResolver = NoteType.resolver;
                        // selectedNotes is the preference's own set, so add changes it in place.
                        // For example, turning dotting on with only the quarter note selected
                        // shows the alert and leaves the quarter and eighth notes selected.
                        if (!selectedNotes.contains("note-eighth")) {
                            CommonUtils.showMessageDialog(context, R.string.eighth_note_selected_alert_title, R.string.eighth_note_selected_alert_content, null);
                            selectedNotes.add("note-eighth");
                        }
                        // The set is saved and the notes redrawn on every switch-on, even when the
                        // eighth note was already selected.
                        notesPreference.setSelectedNotes(selectedNotes);
                        notesPreference.refreshNotes();
                    }
                    // Reached both when turning on and when turning off; turning dotting off does
                    // not remove the eighth note.
                    notesPreference.updateControls();
                    break;
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                NotesPreference notesPreference = this.preference;
                Context context = notesPreference.context;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // Same compare-then-commit pattern as the dotted branch, with no effect on the
                // selected notes.
                if (preferences.getBoolean("useTuplet", false) != isChecked) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("useTuplet", isChecked);
                    editor.commit();
                    notesPreference.updateControls();
                    break;
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                NotesPreference notesPreference = this.preference;
                Context context = notesPreference.context;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                if (preferences.getBoolean("useAccidental", false) != isChecked) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("useAccidental", isChecked);
                    editor.commit();
                    notesPreference.updateControls();
                    break;
                }
                break;
            }
        }
    }
}
