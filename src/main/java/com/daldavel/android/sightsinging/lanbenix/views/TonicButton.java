/*
 * Plays the tonic of a key, or its tonic triad, through Pure Data, depending on the tonic-button
 * mode setting. A natural note name is taken from AppHelpers.naturalNoteNames() at the given index
 * and turned into a pitch value in the key by NoteHelper. That value is wrapped in a quarter-note
 * Note and sent to Pure Data with a numbered slot string, so triad notes each get a slot of their
 * own.
 */
package com.daldavel.android.sightsinging.lanbenix.views;

import android.content.Context;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.widget.SSButton;
import app.util.AppHelpers;

import java.util.List;

import app.compat.CompatHelpers;
import app.drill.Accidental;
import app.drill.BeamPoint;
import app.drill.BeamState;
import app.drill.Key;
import app.drill.Note;
import app.drill.NoteDuration;
import app.drill.NoteHead;
import app.drill.StemDirection;
import app.music.notation.NoteHelper;
import kotlin.collections.CollectionsKt;

public final class TonicButton extends SSButton {
    public TonicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ind indexes the note names of AppHelpers.naturalNoteNames(). In triad mode ind + 4 must also be a valid index, so ind
     * must be at least five below the list size.
     */
    public static void showTonicNotes(int ind, Key key) {
        // 0: the tonic alone, 1: the tonic triad
        int current = AppHelpers.getSettings().getTonicButtonMode().ordinal();
        switch (current) {
            case 0: {
                String tonicPitchName = (String) AppHelpers.naturalNoteNames().get(ind);
                // The natural letter becomes a pitch value adjusted for the key, and that value is
                // then turned back into a letter name, which becomes this note's name.
                double tonicValue = NoteHelper.toPitchWithKey(tonicPitchName, key);
                String tonicPitchName2 = NoteHelper.toLetterNotation(tonicValue, key, false);
                Note note = new Note(tonicPitchName2, tonicValue, 1.0d, 0.0d, Accidental.NONE, BeamPoint.BLANK,
                        BeamPoint.BLANK, StemDirection.BLANK, NoteDuration.QUARTER, NoteHead.BLANK, BeamState.BLANK, false,
                        false, null, 28672);
                // The single tonic always goes to slot "1".
                CompatHelpers.sendNoteToPd(note, "1", 100.0f);
                break;
            }
            case 1: {
                List letters = AppHelpers.naturalNoteNames();
                // Offsets 0, 2 and 4 take every other natural letter from ind, stacking thirds;
                // for example, ind 0 reads letters 0, 2 and 4 as root, third and fifth.
                List<Integer> scaleDegrees = CollectionsKt.listOf(new Integer[]{0, 2, 4});
                int counter = 0;
                for (int scaleDegree : scaleDegrees) {
                    double pitchVal = NoteHelper.toPitchWithKey((String) letters.get(scaleDegree + ind), key);
                    // Triad notes are sent with an empty name and only the keyed pitch value.
                    Note note = new Note("", pitchVal, 1.0d, 0.0d, Accidental.NONE, BeamPoint.BLANK, BeamPoint.BLANK,
                            StemDirection.BLANK, NoteDuration.QUARTER, NoteHead.BLANK, BeamState.BLANK, false, false, null,
                            28672);
                    // counter runs 0, 1, 2, so the three notes go to slots "1", "2" and "3".
                    CompatHelpers.sendNoteToPd(note, String.valueOf(counter + 1), 100.0f);
                    counter++;
                }
                break;
            }
            // A mode ordinal other than 0 or 1 throws instead of playing anything.
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
