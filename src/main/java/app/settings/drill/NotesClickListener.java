/*
 * Click handler for one note or rest toggle in a NotesPreference. Indices 0 to 4 pick the half,
 * quarter and eighth note and then the half and quarter rest, and any other index toggles the
 * eighth rest.
 */
package app.settings.drill;

import android.view.View;

import com.daldavel.android.sightsinging.widget.preference.NotesPreference;

import app.drill.NoteType;

public final class NotesClickListener implements View.OnClickListener {
    public final NotesPreference preference;
    public final int index;

    public NotesClickListener(NotesPreference preference, int index) {
        this.index = index;
        this.preference = preference;
    }

    @Override
    public final void onClick(View v) {
        // Controls must be built with indices in this order; an index beyond 4, or a negative one,
        // always means REST_EIGHTH.
        switch (this.index) {
            case 0:
                this.preference.toggleNote(NoteType.NOTE_HALF);
                break;
            case 1:
                this.preference.toggleNote(NoteType.NOTE_QUARTER);
                break;
            case 2:
                this.preference.toggleNote(NoteType.NOTE_EIGHTH);
                break;
            case 3:
                this.preference.toggleNote(NoteType.REST_HALF);
                break;
            case 4:
                this.preference.toggleNote(NoteType.REST_QUARTER);
                break;
            default:
                this.preference.toggleNote(NoteType.REST_EIGHTH);
                break;
        }
    }
}
