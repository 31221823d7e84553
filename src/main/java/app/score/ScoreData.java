/*
 * Holds a parsed score's header values (divisions, key, time, clef, tempo) and its list of
 * NoteData, and turns them into drawing models. convertNotes walks the notes in order and builds
 * Note objects. Each carries a running start position, an accidental resolved against the key from
 * getKeySignature, and a beam point adjusted around tuplets. updateRanges uses noteDataArray and
 * getClef to recompute tempo, the octaves of room left above and below, and whether syllables go
 * on top. divisions, and keyFifths for any pitched note, must be set before convertNotes; clefSign
 * and clefLine must be set before updateRanges.
 */
package app.score;

import app.dispatch.PositionedException;

import app.util.AppHelpers;

import app.music.notation.NoteHelper;

import app.util.HashUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.drill.Accidental;
import app.drill.BeamPoint;
import app.drill.BeamState;
import app.drill.Clef;
import app.drill.Key;
import app.drill.Note;
import app.drill.NoteCreator;
import app.drill.NoteDuration;
import app.drill.NoteHead;
import app.drill.Staff;
import app.drill.StemDirection;

import app.resolver.EnumStringResolver;

import app.parser.ClefParser;

import kotlin.text.StringsKt;

public final class ScoreData {
    public int levelId;
    public int itemId;
    /**
     * Divisor for note durations, kept as a string. convertNotes divides each note's duration by
     * it, so it must parse as a number before that call.
     */
    public String divisions;
    /**
     * Key as a count of fifths in string form, read by getKeySignature, which accepts only "-7" to
     * "7".
     */
    public String keyFifths;
    public String keyMode;
    public String timeBeats;
    public String timeBeatType;
    /**
     * getClef reads clefSign and clefLine together as a pair.
     */
    public String clefSign;
    public String clefLine;
    public String beatUnit;
    public boolean beatUnitDot;
    /**
     * Raw metronome count for beatUnit. updateRanges rederives tempo from this and beatUnit on
     * every call.
     */
    public int perMinute;
    public double tempo;
    public int barsCount;
    /**
     * Octaves of room below and above the note range, 0 to 2, written by updateRanges.
     */
    public int allowedLowerOctave;
    public int allowedHigherOctave;
    public boolean renderSyllableAtTop;
    /**
     * The NoteData list that updateRanges scans. convertNotes works on whatever list it is passed
     * instead.
     */
    public final List noteDataArray = new ArrayList();
    public final List initialNoteIndexesForBars = new ArrayList();

    /**
     * Parsed fields start as empty strings, with a quarter beat at 80 per minute and two octaves
     * of room each way. Divisions, key and clef must be filled before convertNotes, getClef or
     * getKeySignature can succeed.
     */
    public ScoreData() {
        NoteDuration.Companion.getClass();
        this.levelId = 0;
        this.itemId = 0;
        this.divisions = "";
        this.keyFifths = "";
        this.keyMode = "";
        this.timeBeats = "";
        this.timeBeatType = "";
        this.clefSign = "";
        this.clefLine = "";
        this.beatUnit = "quarter";
        this.beatUnitDot = false;
        this.perMinute = 80;
        this.tempo = 80.0;
        this.barsCount = 0;
        this.allowedLowerOctave = 2;
        this.allowedHigherOctave = 2;
        this.renderSyllableAtTop = false;
    }

    // true when the notes open or close a tuplet together, or at least two of them are rests
    public static boolean isSpanningTuplet(NoteData prevNote, NoteData noteData, NoteData nextNote) {
        BeamState.Companion.getClass();
        // First case: the previous note opens a tuplet and this note closes it.
        if (Intrinsics.areEqual(prevNote.tuplet, "start") && Intrinsics.areEqual(noteData.tuplet, "stop")) {
            return true;
        }
        if (Intrinsics.areEqual(noteData.tuplet, "start") && Intrinsics.areEqual(nextNote.tuplet, "stop")) {
            return true;
        }
        // Counts rests in the three-note window. For example, rest, note, rest gives 2 and returns
        // true, while a single rest returns false.
        int restCount = prevNote.isRest ? 1 : 0;
        if (noteData.isRest) {
            restCount++;
        }
        if (nextNote.isRest) {
            restCount++;
        }
        return restCount >= 2;
    }

    /**
     * Lengths are each note's duration over divisions, and positions are running sums of those
     * lengths. With divisions "4", durations "4", "2", "2" give lengths 1.0, 0.5, 0.5 and
     * positions 0.0, 1.0, 1.5. An empty input gives an empty list.
     */
    public final ArrayList convertNotes(List notes) {
        ArrayList arrayList = new ArrayList();
        Iterator it = notes.iterator();
        double position = 0.0;
        int index = 0;
        while (it.hasNext()) {
            int nextIndex = index + 1;
            NoteData note = (NoteData) it.next();
            // Rests keep NONE and the label "rest"; pitched notes replace both below.
            Accidental accidental = Accidental.NONE;
            boolean isRest = note.isRest;
            String beamStr;
            if (isRest) {
                beamStr = "rest";
            } else {
                if (isRest) {
                    throw new PositionedException(false);
                }
                // The label begins with step and octave, such as "F4".
                String pitchName = note.pitchStep + note.pitchOctave;
                int hasAlter;
                // The alteration counts only when it parses as a number; otherwise it is 0.
                if (!StringsKt.isBlank(note.pitchAlter) && StringsKt.toDoubleOrNull(note.pitchAlter) != null) {
                    hasAlter = 1;
                } else {
                    hasAlter = 0;
                }
                double alter;
                if (hasAlter == 1) {
                    alter = Double.parseDouble(note.pitchAlter);
                } else {
                    if (hasAlter != 0) {
                        throw new PositionedException(false);
                    }
                    alter = 0.0;
                }
                String accidentalName = note.accidental;
                // Appends a symbol after a colon, taking the first match in the order natural,
                // sharp, flat, double sharp, double flat. Each matches on its accidental name or
                // on an alteration of 1, -1, 2 or -2 respectively. Example: "F4" with alter "1"
                // and no accidental name gives "F4:♯". An explicit "natural" wins over any
                // alteration. An alteration such as 0.5 with no name leaves the symbol empty.
                beamStr = HashUtils.concatThree(pitchName, ":", Intrinsics.areEqual(accidentalName, "natural") ? "♮" : (!Intrinsics.areEqual(note.accidental, "sharp") && alter != 1.0) ? (!Intrinsics.areEqual(note.accidental, "flat") && alter != -1.0) ? (!Intrinsics.areEqual(note.accidental, "double-sharp") && alter != 2.0) ? (!Intrinsics.areEqual(note.accidental, "flat-flat") && alter != -2.0) ? "" : "𝄫" : "𝄪" : "♭" : "♯");
                // The label is resolved against the key from getKeySignature, which throws unless
                // keyFifths is "-7" to "7".
                accidental = NoteHelper.parseAccidental(beamStr, getKeySignature(), false);
            }
            // The beam starts from the stored value and is overridden around tuplets below.
            // beamSecond is used as stored.
            String beamValue = note.beam;
            String tuplet = note.tuplet;
            BeamState.Companion.getClass();
            boolean isSpanningTuplet;
            // A tuplet start forces "begin" and tests this note with the next two. With fewer than
            // two notes after it, the test is skipped. Example: in a three-note list, index 0
            // passes because 0 + 2 < 3.
            if (Intrinsics.areEqual(tuplet, "start")) {
                BeamPoint.Companion.getClass();
                if (index + 2 < notes.size()) {
                    NoteData noteData = (NoteData) notes.get(nextIndex);
                    NoteData noteData2 = (NoteData) notes.get(index + 2);
                    beamValue = "begin";
                    isSpanningTuplet = isSpanningTuplet(note, noteData, noteData2);
                } else {
                    beamValue = "begin";
                    isSpanningTuplet = false;
                }
            } else if (Intrinsics.areEqual(tuplet, "stop")) {
                BeamPoint.Companion.getClass();
                if (index >= 2) {
                    isSpanningTuplet = isSpanningTuplet((NoteData) notes.get(index - 2), (NoteData) notes.get(index - 1), note);
                } else {
                    isSpanningTuplet = false;
                }
                beamValue = "end";
            } else if (index > 0 && Intrinsics.areEqual(((NoteData) notes.get(index - 1)).tuplet, "start")) {
                BeamPoint.Companion.getClass();
                if (nextIndex < notes.size()) {
                    isSpanningTuplet = isSpanningTuplet((NoteData) notes.get(index - 1), note, (NoteData) notes.get(nextIndex));
                    beamValue = "continue";
                } else {
                    beamValue = "continue";
                    isSpanningTuplet = false;
                }
            } else {
                // a rest between a beam's begin and end keeps the beam going
                if (note.isRest && index > 0) {
                    String prevBeam = ((NoteData) notes.get(index - 1)).beam;
                    BeamPoint.Companion.getClass();
                    // Both neighbours are read from their stored beams, not from values adjusted
                    // earlier in this loop. The last note can never qualify.
                    if (Intrinsics.areEqual(prevBeam, "begin") && nextIndex < notes.size() && Intrinsics.areEqual(((NoteData) notes.get(nextIndex)).beam, "end")) {
                        beamValue = "continue";
                    }
                }
                isSpanningTuplet = false;
            }
            // Both strings go through Double.parseDouble, which throws NumberFormatException on
            // text that is not a number.
            double length = Double.parseDouble(note.duration) / Double.parseDouble(this.divisions);
            double pitchValue = note.pitchValue;
            Note.CREATOR.getClass();
            // Only the start handed to Note is rounded. The running position keeps the exact sum,
            // so rounding does not build up across notes.
            double roundToCents = NoteCreator.roundToCents(position);
            BeamPoint.Companion.getClass();
            // Each lookup below maps a string to an enum and must find one. An unknown beam,
            // beamSecond, stem, type, tie or tuplet value fails the whole conversion.
            BeamPoint beam = EnumStringResolver.beamPointFor(beamValue);
            Intrinsics.checkNotNull(beam);
            BeamPoint beamSecond = EnumStringResolver.beamPointFor(note.beamSecond);
            Intrinsics.checkNotNull(beamSecond);
            StemDirection.Companion.getClass();
            StemDirection stemDirection = (StemDirection) StemDirection.byValue.get(note.stem);
            Intrinsics.checkNotNull(stemDirection);
            NoteDuration.Companion.getClass();
            NoteDuration noteDuration = ClefParser.durationFor(note.type);
            Intrinsics.checkNotNull(noteDuration);
            NoteHead.Companion.getClass();
            NoteHead noteHead = (NoteHead) NoteHead.byValue.get(note.tie);
            Intrinsics.checkNotNull(noteHead);
            BeamState.Companion.getClass();
            BeamState beamState = (BeamState) BeamState.byValue.get(note.tuplet);
            Intrinsics.checkNotNull(beamState);
            boolean hasDot = note.hasDot;
            Staff.Companion.getClass();
            // voice is the only lookup with a fallback: a value not found in Staff.byValue becomes
            // Staff.ONE.
            Staff staff = (Staff) Staff.byValue.get(note.voice);
            if (staff == null) {
                staff = Staff.ONE;
            }
            // the last argument is the default-arguments mask
            arrayList.add(new Note(beamStr, pitchValue, length, roundToCents, accidental, beam, beamSecond, stemDirection, noteDuration, noteHead, beamState, hasDot, isSpanningTuplet, staff, 16384));
            // The position advances by the unrounded length, so the next note starts where this
            // one ends.
            position += length;
            index = nextIndex;
        }
        return arrayList;
    }

    /**
     * Matches sign and line together: G on 2, F on 4, and C on 1, 3, 4 or 5. Any other pair, such
     * as G on 1, throws IllegalStateException naming both values.
     */
    public final Clef getClef() {
        String sign = this.clefSign;
        Clef clef = (Intrinsics.areEqual(sign, "G") && Intrinsics.areEqual(this.clefLine, "2")) ? Clef.TREBLE : (Intrinsics.areEqual(sign, "F") && Intrinsics.areEqual(this.clefLine, "4")) ? Clef.BASS : (Intrinsics.areEqual(sign, "C") && Intrinsics.areEqual(this.clefLine, "1")) ? Clef.SOPRANO : (Intrinsics.areEqual(sign, "C") && Intrinsics.areEqual(this.clefLine, "3")) ? Clef.ALTO : (Intrinsics.areEqual(sign, "C") && Intrinsics.areEqual(this.clefLine, "4")) ? Clef.TENOR : (Intrinsics.areEqual(sign, "C") && Intrinsics.areEqual(this.clefLine, "5")) ? Clef.BARITONE : null;
        if (clef != null) {
            return clef;
        }
        throw new IllegalStateException(("[Error] Failed to determine the clef for (clefSign:" + sign + ", clefLine:" + this.clefLine + ")").toString());
    }

    /**
     * Exact string match on the fifths count: negative for flats, positive for sharps and "0" for
     * natural. Forms such as "+1" or " 1" fall to the default and throw IllegalStateException.
     */
    public final Key getKeySignature() {
        switch (this.keyFifths) {
            case "-7":
                return Key.FLAT_7;
            case "-6":
                return Key.FLAT_6;
            case "-5":
                return Key.FLAT_5;
            case "-4":
                return Key.FLAT_4;
            case "-3":
                return Key.FLAT_3;
            case "-2":
                return Key.FLAT_2;
            case "-1":
                return Key.FLAT_1;
            case "0":
                return Key.NATURAL;
            case "1":
                return Key.SHARP_1;
            case "2":
                return Key.SHARP_2;
            case "3":
                return Key.SHARP_3;
            case "4":
                return Key.SHARP_4;
            case "5":
                return Key.SHARP_5;
            case "6":
                return Key.SHARP_6;
            case "7":
                return Key.SHARP_7;
            default:
                throw new IllegalStateException(("[Error] Failed to determine the keySignature for (keyFifths:" + this.keyFifths + ")").toString());
        }
    }

    /**
     * Needs beatUnit to name a known duration, the clef fields to be set, and at least one pitched
     * note in noteDataArray.
     */
    public final void updateRanges() {
        NoteDuration.Companion.getClass();
        NoteDuration noteDuration = ClefParser.durationFor(this.beatUnit);
        Intrinsics.checkNotNull(noteDuration);
        // AppHelpers.quartersPerMinute rederives tempo on each call from beatUnit, its dot and
        // perMinute.
        this.tempo = AppHelpers.quartersPerMinute(noteDuration, this.beatUnitDot, this.perMinute);
        Iterator it = this.noteDataArray.iterator();
        Double highest = null;
        Double lowest = null;
        int highCount = 0;
        int lowCount = 0;
        while (it.hasNext()) {
            NoteData noteData = (NoteData) it.next();
            // Rests are skipped entirely, so their NaN pitch values never reach the highest and
            // lowest.
            if (!noteData.isRest) {
                if (highest == null || noteData.pitchValue > highest.doubleValue()) {
                    highest = Double.valueOf(noteData.pitchValue);
                }
                if (lowest == null || noteData.pitchValue < lowest.doubleValue()) {
                    lowest = Double.valueOf(noteData.pitchValue);
                }
                // count notes above and below the comfortable range of the clef
                switch (getClef().ordinal()) {
                    // getClef runs for every pitched note, so an unsupported clef throws on the
                    // first one. Each case has its own limits; the high test runs first and both
                    // tests are inclusive, so a note counts at most once. Example for case 0: 82
                    // counts high, 61 counts low, and 70 counts neither.
                    case 0:
                        if (noteData.pitchValue >= 82.0d) {
                            highCount++;
                        } else if (noteData.pitchValue <= 61.0d) {
                            lowCount++;
                        }
                        break;
                    case 1:
                        if (noteData.pitchValue >= 61.0d) {
                            highCount++;
                        } else if (noteData.pitchValue <= 39.0d) {
                            lowCount++;
                        }
                        break;
                    case 2:
                        if (noteData.pitchValue >= 75.0d) {
                            highCount++;
                        } else if (noteData.pitchValue <= 56.0d) {
                            lowCount++;
                        }
                        break;
                    case 3:
                        if (noteData.pitchValue >= 68.0d) {
                            highCount++;
                        } else if (noteData.pitchValue <= 49.0d) {
                            lowCount++;
                        }
                        break;
                    case 4:
                        if (noteData.pitchValue >= 64.0d) {
                            highCount++;
                        } else if (noteData.pitchValue <= 46.0d) {
                            lowCount++;
                        }
                        break;
                    case 5:
                        if (noteData.pitchValue >= 60.0d) {
                            highCount++;
                        } else if (noteData.pitchValue <= 42.0d) {
                            lowCount++;
                        }
                        break;
                    default:
                        throw new PositionedException(false);
                }
            }
        }
        // Throws when the list has no pitched notes, since highest and lowest then stay null.
        Intrinsics.checkNotNull(highest);
        // Counts whole octaves that can be added while staying at or under 90. Example: highest 60
        // gives 84, so 2. Highest 70 gives 94, then 82, so 1. Highest 80 gives 0.
        this.allowedHigherOctave = highest.doubleValue() + 24.0d <= 90.0d ? 2 : highest.doubleValue() + 12.0d <= 90.0d ? 1 : 0;
        Intrinsics.checkNotNull(lowest);
        // Same scheme against a floor of 40. Example: lowest 64 gives 40, so 2. Lowest 55 fails at
        // 31 but passes at 43, so 1.
        this.allowedLowerOctave = lowest.doubleValue() - 24.0d >= 40.0d ? 2 : lowest.doubleValue() - 12.0d >= 40.0d ? 1 : 0;
        // True only when strictly more notes fall low than high; a tie leaves it false.
        this.renderSyllableAtTop = highCount < lowCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScoreData)) {
            return false;
        }
        ScoreData scoreData = (ScoreData) obj;
        // Scalar fields are compared first, and tempo uses Double.compare. The two lists are
        // compared only when everything else matches.
        if (this.levelId != scoreData.levelId || this.itemId != scoreData.itemId || !Intrinsics.areEqual(this.divisions, scoreData.divisions) || !Intrinsics.areEqual(this.keyFifths, scoreData.keyFifths) || !Intrinsics.areEqual(this.keyMode, scoreData.keyMode) || !Intrinsics.areEqual(this.timeBeats, scoreData.timeBeats) || !Intrinsics.areEqual(this.timeBeatType, scoreData.timeBeatType) || !Intrinsics.areEqual(this.clefSign, scoreData.clefSign) || !Intrinsics.areEqual(this.clefLine, scoreData.clefLine) || !Intrinsics.areEqual(this.beatUnit, scoreData.beatUnit) || this.beatUnitDot != scoreData.beatUnitDot || this.perMinute != scoreData.perMinute || Double.compare(this.tempo, scoreData.tempo) != 0 || this.barsCount != scoreData.barsCount || this.allowedLowerOctave != scoreData.allowedLowerOctave || this.allowedHigherOctave != scoreData.allowedHigherOctave || this.renderSyllableAtTop != scoreData.renderSyllableAtTop) {
            return false;
        }
        return Intrinsics.areEqual(this.noteDataArray, scoreData.noteDataArray) && Intrinsics.areEqual(this.initialNoteIndexesForBars, scoreData.initialNoteIndexesForBars);
    }

    @Override
    public final int hashCode() {
        // Combines fields with multiplier 31 in the same order equals checks them, ending with
        // both lists, so equal objects hash alike.
        int hash = HashUtils.hashInt(this.itemId, Integer.hashCode(this.levelId) * 31, 31);
        hash = HashUtils.hashString(this.divisions, hash, 31);
        hash = HashUtils.hashString(this.keyFifths, hash, 31);
        hash = HashUtils.hashString(this.keyMode, hash, 31);
        hash = HashUtils.hashString(this.timeBeats, hash, 31);
        hash = HashUtils.hashString(this.timeBeatType, hash, 31);
        hash = HashUtils.hashString(this.clefSign, hash, 31);
        hash = HashUtils.hashString(this.clefLine, hash, 31);
        hash = HashUtils.hashBoolean(HashUtils.hashString(this.beatUnit, hash, 31), 31, this.beatUnitDot);
        hash = HashUtils.hashInt(this.perMinute, hash, 31);
        hash = (Double.hashCode(this.tempo) + hash) * 31;
        hash = HashUtils.hashInt(this.barsCount, hash, 31);
        hash = HashUtils.hashInt(this.allowedLowerOctave, hash, 31);
        hash = HashUtils.hashBoolean(HashUtils.hashInt(this.allowedHigherOctave, hash, 31), 31, this.renderSyllableAtTop);
        hash = (this.noteDataArray.hashCode() + hash) * 31;
        return this.initialNoteIndexesForBars.hashCode() + hash;
    }

    @Override
    public final String toString() {
        int levelId = this.levelId;
        int itemId = this.itemId;
        String divisions = this.divisions;
        String keyFifths = this.keyFifths;
        String keyMode = this.keyMode;
        String timeBeats = this.timeBeats;
        String timeBeatType = this.timeBeatType;
        String clefSign = this.clefSign;
        String clefLine = this.clefLine;
        String beatUnit = this.beatUnit;
        boolean beatUnitDot = this.beatUnitDot;
        int perMinute = this.perMinute;
        double tempo = this.tempo;
        int barsCount = this.barsCount;
        int allowedLowerOctave = this.allowedLowerOctave;
        int allowedHigherOctave = this.allowedHigherOctave;
        boolean renderSyllableAtTop = this.renderSyllableAtTop;
        List list = this.noteDataArray;
        List list2 = this.initialNoteIndexesForBars;
        // Output reads ScoreData(levelId=…, …, initialNoteIndexesForBars=…) in declaration order.
        // The HashUtils calls receive values and labels in output order.
        StringBuilder builder = HashUtils.startBuilderWithInts(levelId, itemId, "ScoreData(levelId=", ", itemId=", ", divisions=");
        HashUtils.appendFour(builder, divisions, ", keyFifths=", keyFifths, ", keyMode=");
        HashUtils.appendFour(builder, keyMode, ", timeBeats=", timeBeats, ", timeBeatType=");
        HashUtils.appendFour(builder, timeBeatType, ", clefSign=", clefSign, ", clefLine=");
        HashUtils.appendFour(builder, clefLine, ", beatUnit=", beatUnit, ", beatUnitDot=");
        builder.append(beatUnitDot);
        builder.append(", perMinute=");
        builder.append(perMinute);
        builder.append(", tempo=");
        builder.append(tempo);
        builder.append(", barsCount=");
        builder.append(barsCount);
        builder.append(", allowedLowerOctave=");
        builder.append(allowedLowerOctave);
        builder.append(", allowedHigherOctave=");
        builder.append(allowedHigherOctave);
        builder.append(", renderSyllableAtTop=");
        builder.append(renderSyllableAtTop);
        builder.append(", noteDataArray=");
        builder.append(list);
        builder.append(", initialNoteIndexesForBars=");
        builder.append(list2);
        builder.append(")");
        return builder.toString();
    }
}
