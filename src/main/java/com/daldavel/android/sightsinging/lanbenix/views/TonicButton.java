package com.daldavel.android.sightsinging.lanbenix.views;

import android.content.Context;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.widget.SSButton;

import java.util.List;

import unnamed.Accidental;
import unnamed.Assertions;
import unnamed.BeatUnit;
import unnamed.CommonUtils;
import unnamed.KeySignature;
import unnamed.ListFactory;
import unnamed.Note;
import unnamed.NoteAccidental;
import unnamed.NoteRest;
import unnamed.NoteStyle;
import unnamed.NoteType;
import unnamed.NoteUtils;
import unnamed.NoteUtils2;
import unnamed.SightSingingUtilsKt;

public final class TonicButton extends SSButton {
    public TonicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ind indexes NoteUtils.PITCH_NAMES. In triad mode ind + 4 must also be a valid index, so ind
     * must be at least five below the list size.
     */
    public static void addTonicItems(int ind, KeySignature key) {
        // 0: the tonic alone, 1: the tonic triad
        int current = SightSingingUtilsKt.getSettings().tonicMode.ordinal();
        switch (current) {
            case 0: {
                String tonicPitchName = (String) NoteUtils.PITCH_NAMES.get(ind);
                double tonicValue = NoteUtils2.pitchValueOf(tonicPitchName, key);
                // The name is rebuilt from the pitch value so that it reflects the key signature.
                String tonicPitchName2 = NoteUtils2.pitchNameOf(tonicValue, key, false);
                Note note = new Note(tonicPitchName2, tonicValue, 1.0d, 0.0d, Accidental.NONE, NoteStyle.BLANK,
                        NoteStyle.BLANK, NoteAccidental.BLANK, NoteType.QUARTER, NoteRest.BLANK, BeatUnit.BLANK, false,
                        false, null, 126976);
                CommonUtils.sendNoteToPd(note, "1", 100.0f);
                break;
            }
            case 1: {
                List letters = NoteUtils.PITCH_NAMES;
                // Degrees 0, 2 and 4 above ind give the root, third and fifth letters. For
                // example, ind 0 uses indices 0, 2 and 4.
                List<Integer> scaleDegrees = ListFactory.listOf(new Integer[]{0, 2, 4});
                int counter = 0;
                for (int scaleDegree : scaleDegrees) {
                    double pitchVal = NoteUtils2.pitchValueOf((String) letters.get(scaleDegree + ind), key);
                    Note note = new Note("", pitchVal, 1.0d, 0.0d, Accidental.NONE, NoteStyle.BLANK, NoteStyle.BLANK,
                            NoteAccidental.BLANK, NoteType.QUARTER, NoteRest.BLANK, BeatUnit.BLANK, false, false, null,
                            126976);
                    // Each triad note gets its own id, "1" to "3". The single tonic in mode 0 uses
                    // "1".
                    CommonUtils.sendNoteToPd(note, String.valueOf(counter + 1), 100.0f);
                    counter++;
                }
                break;
            }
            default:
                Assertions.noWhenBranchMatched();
                break;
        }
    }
}
