/*
 * Turns a list of measures into one flat list of notes in which every measure is padded with rests
 * up to the length of the current time signature. For each measure it copies each note, sets its
 * accidental from the notes before it in that measure, and tracks the space left and the running
 * position. It then adds rests until less than 0.01 remains: rests covering the measure for an
 * empty measure on a measure boundary, beat rests on beat boundaries, and 1, 0.5 or 0.25 rests
 * otherwise. Time signature and tie groups come from the inherited MusicStaffSettings getters.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RestFiller extends MusicStaffSettings {
    public ArrayList readySegments;
    public ArrayList pendingSegments;
    public Integer measureIndex;

    /**
     * Copies the notes of every measure, recomputes their accidentals and fills the
     * remaining space of each measure with rests based on the time signature
     *
     * @param input List of measures (each represented as List<Note>)
     * @return List of Notes with rests added as needed
     */
    public final ArrayList fillWithRests(List input) {
        // Final result container
        ArrayList<Note> result = new ArrayList<>();

        // Loop through each measure by index
        int lastMeasure = input.size() - 1;
        // An empty input skips the loop and the method returns an empty list.
        if (lastMeasure >= 0) {
            int measureNum = 0;

            while (true) {
                // curMea is the zero-based index of this measure; measureNum already holds the
                // next one.
                int curMea = measureNum++;
                ArrayList<Note> curList = new ArrayList<>();

                // Calculate remaining space in current measure
                double remain = NoteUtils.getNoteLength(getTimeSignature());
                // The start assumes every earlier measure is exactly one measure long; e.g. index
                // 2 with a measure length of 4.0 starts at 8.0.
                double startPos = curMea * remain;

                // Process existing notes in current measure
                int notesInMeasure = ((Collection) input.get(curMea)).size();
                for (int i = 0; i < notesInMeasure; i++) {
                    // Get copy of current note and adjust measurements
                    Note original = (Note) ((List) input.get(curMea)).get(i);
                    // Each note shrinks the space left and moves the position to where the next
                    // note or rest begins.
                    remain -= original.duration;
                    startPos += original.duration;
                    Note curNote = Note.copy(original);

                    // Calculate accidental status
                    List<Note> prevNotes = ((List) input.get(curMea)).subList(0, i);
                    Accidental accidental = AccidentalUtils.resolveAccidental(curNote, prevNotes);
                    curNote.accidental = accidental;

                    curList.add(curNote);
                }

                // Round values to 2 decimal places
                double remaining = Math.rint(remain * 100.0) / 100.0;
                // If the notes overrun the measure, remaining is negative and the rest loop is
                // skipped.
                double position = Math.rint(startPos * 100.0) / 100.0;

                // Articulation taken over from the input when tie groups exist
                Articulation baseArticulation = null;
                // Without tie groups baseArticulation stays null and rests later fall back to
                // Articulation.ONE; with them it comes from q00.Y of the input and then of that
                // list, any null along the way giving ONE.
                if (getTieGroups() != null) {
                    List<Note> firstMeasure = (List<Note>) q00.Y(input);
                    if (firstMeasure != null) {
                        Note firstNote = (Note) q00.Y(firstMeasure);
                        baseArticulation = (firstNote != null)
                                ? (firstNote.articulation != null ? firstNote.articulation : Articulation.ONE)
                                : Articulation.ONE;
                    } else {
                        baseArticulation = Articulation.ONE;
                    }
                }

                // Generate rests while remaining space > threshold
                while (remaining > 0.01) {
                    // Get time signature and beat unit
                    TimeSignature timeSig = this.getTimeSignature();
                    int beamCount = NoteUtils.getBeamCount(this.getTimeSignature());

                    // Select beat units based on beam count
                    double beatUnit;
                    // E.g. a beam count of 3 takes the default 1.5; beatUnit is the grid used for
                    // the alignment tests below.
                    switch (beamCount) {
                        case 4: beatUnit = 1.0; break;
                        case 2: beatUnit = 2.0; break;
                        default: beatUnit = 1.5;
                    }

                    String timeSigName = timeSig.label;
                    ArrayList<Note> restList = new ArrayList<>();
                    Articulation articulation = (baseArticulation != null) ? baseArticulation : Articulation.ONE;

                    // Check if current measure is empty
                    double measureLength = NoteUtils.getNoteLength(timeSig);
                    // The whole measure must still be free and the position must sit on a multiple
                    // of its length, which holds when the measure had no notes; e.g. length 4.0 at
                    // 8.0 qualifies.
                    if (remaining >= measureLength && position % measureLength == 0.0) {
                        // Create rest for whole measure
                        NoteType blankType = NoteType.BLANK;
                        BeatUnit quarter = BeatUnit.QUARTER;
                        // Position stays 0.0 here; the loop below assigns it to each copy.
                        Note rest = new Note(
                                "rest",
                                Double.NaN,
                                0.0,
                                0.0,
                                Accidental.NONE,
                                blankType,
                                blankType,
                                NoteAccidental.BLANK,
                                quarter,
                                NoteStyle.BLANK,
                                NoteRest.BLANK,
                                false,
                                false,
                                articulation,
                                118784
                        );

                        // Configure rest duration based on time signature
                        switch (timeSig.ordinal()) {
                            // Ordinals 0-2 give half rests of 2.0, 3-4 quarter rests of 1.0, 5 a
                            // whole rest of 4.0 and 7-9 dotted quarters of 1.5; any other ordinal
                            // is logged and one rest spans the measure.
                            case 0:
                            case 1:
                            case 2:
                                rest.beatUnit = BeatUnit.HALF;
                                rest.duration = 2.0;
                                break;

                            case 3:
                            case 4:
                                rest.beatUnit = quarter;
                                rest.duration = 1.0;
                                break;

                            case 5:
                                rest.beatUnit = BeatUnit.WHOLE;
                                rest.duration = 4.0;
                                break;

                            case 7:
                            case 8:
                            case 9:
                                rest.beatUnit = quarter;
                                rest.duration = 1.5;
                                rest.dotted = true;
                                break;

                            default:
                                Log.e("EditorLib", "[Error] time, " + timeSigName + ", is not supported here.");
                                rest.duration = measureLength;
                                break;
                        }

                        // Repeat the rest until the whole measure is covered
                        double currentLength = measureLength;
                        double restPos = position;
                        // E.g. measure length 4.0 with half rests at 8.0 adds rests at 8.0 and
                        // 10.0, then stops with 0.0 left.
                        while (currentLength > 0.0) {
                            rest.position = restPos;
                            restList.add(rest);
                            double restDuration = rest.duration;
                            currentLength -= restDuration;
                            restPos += restDuration;
                            // Copying after each add keeps the stored note's position from being
                            // overwritten on the next pass.
                            rest = Note.copy(rest);
                        }

                    } else {
                        Accidental noAccidental = Accidental.NONE;
                        NoteType blankType = NoteType.BLANK;
                        NoteAccidental blankAccidental = NoteAccidental.BLANK;
                        BeatUnit beatEnum = BeatUnit.QUARTER;
                        NoteStyle blankStyle = NoteStyle.BLANK;
                        NoteRest blankRest = NoteRest.BLANK;
                        if ((0x1d000 & 0x2000) != 0) {
                            articulation = Articulation.ONE;
                        }
                        NoteMarking blankMarking = NoteMarking.BLANK;
                        NoteOrnament noOrnament = NoteOrnament.NONE;
                        NoteDecoration noDecoration = NoteDecoration.NONE;
                        Note rest;
                        // A whole-beat rest needs at least one beat left and a position on a beat
                        // boundary. Its duration then comes from the time signature, or from
                        // beatUnit when the signature is not supported.
                        if (remaining >= beatUnit && position % beatUnit == 0.0) {
                            // Create rest for a whole beat
                            rest = new Note("rest", Double.NaN, 0.0, position, noAccidental, blankType, blankType,
                                    blankAccidental, beatEnum, blankStyle, blankRest, false, false, articulation,
                                    blankMarking, noOrnament, noDecoration);
                            // Same mapping as the whole-measure case except that ordinal 5 gives a
                            // 1.0 quarter rest instead of a whole rest, and the default falls back
                            // to beatUnit.
                            switch (timeSig.ordinal()) {
                                case 0:
                                case 1:
                                case 2:
                                    rest.beatUnit = BeatUnit.HALF;
                                    rest.duration = 2.0;
                                    break;

                                case 3:
                                case 4:
                                case 5:
                                    rest.beatUnit = beatEnum;
                                    rest.duration = 1.0;
                                    break;

                                case 7:
                                case 8:
                                case 9:
                                    rest.beatUnit = beatEnum;
                                    rest.duration = 1.5;
                                    rest.dotted = true;
                                    break;

                                default:
                                    Log.e("EditorLib", "[Error] time, " + timeSigName + ", is not supported here.");
                                    rest.duration = beatUnit;
                                    break;
                            }
                        } else {
                            // The rest may not cross the next beat boundary or exceed the space
                            // left; e.g. beatUnit 1.0, position 8.5, remaining 1.5 gives remainder
                            // 0.5, minGap 0.5 and a 0.5 rest.
                            double remainder = position % beatUnit;
                            double minGap = Math.min(remaining, beatUnit - remainder);

                            // Round rest unit to 1, 0.5 or 0.25 beats
                            double restUnit;
                            // Off a half-beat only 0.25 rests are used until the position
                            // realigns; e.g. 8.25 takes a 0.25 rest, then 8.5 can take 0.5.
                            if (remainder % 0.5 == 0.0) {
                                restUnit = (minGap >= 1.0) ? 1.0 : (minGap >= 0.5 ? 0.5 : 0.25);
                            } else {
                                restUnit = 0.25;
                            }

                            // Select appropriate beat enum based on rest unit
                            double restValue;
                            if (restUnit >= 1.0) {
                                restValue = 1.0;
                            } else if (restUnit >= 0.5) {
                                beatEnum = BeatUnit.EIGHTH;
                                restValue = 0.5;
                            } else {
                                beatEnum = BeatUnit.SIXTEENTH;
                                restValue = 0.25;
                            }

                            // restValue is passed to the constructor and no duration is assigned
                            // afterwards as in the branches above; this rest gets a null
                            // articulation.
                            rest = new Note("rest", Double.NaN, restValue, position, noAccidental, blankType, blankType,
                                    blankAccidental, beatEnum, blankStyle, blankRest, false, false, null, 126976);
                        }

                        restList.add(rest);
                    }

                    // Add generated rests to current list
                    for (Note note : restList) {
                        curList.add(note);
                        // Update measurement trackers
                        remaining -= note.duration;
                        position += note.duration;
                    }
                }

                // Add processed measure to result
                result.addAll(curList);

                // Exit loop after last measure
                if (curMea == lastMeasure) {
                    // The last index returns here, so the final return is reached only for empty
                    // input.
                    return result;
                }
            }
        }
        return result;
    }
}
