/*
 * Holds one score's settings as text, such as divisions, key fifths, clef sign and line, and beat
 * unit, along with raw notes and bar start indexes, and derives playback and layout data from
 * them. buildNotes turns a list of RawNote into Note objects, using parseKeySignature for each
 * pitched note and neighbouring notes to choose beam and slur-span values. computeDerivedFields
 * reads noteDataArray and calls determineClef for every pitched note to set tempo, the allowed
 * octave shifts and renderSyllableAtTop. The clef, beat and note fields must therefore be filled
 * before it runs. equals, hashCode and toString cover every field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ScoreData {
    public int levelId;
    public int itemId;
    /**
     * Parsed as a number by buildNotes to divide each duration; the empty default makes
     * Double.parseDouble throw NumberFormatException.
     */
    public String divisions;
    /**
     * Must be a whole number from -7 to 7 as text for parseKeySignature, or it throws.
     */
    public String keyFifths;
    public String keyMode;
    public String timeBeats;
    public String timeBeatType;
    public String clefSign;
    public String clefLine;
    public String beatUnit;
    public boolean beatUnitDot;
    public int perMinute;
    /**
     * Starts equal to perMinute; computeDerivedFields replaces it with a value scaled by beatUnit
     * and beatUnitDot.
     */
    public double tempo;
    public int barsCount;
    /**
     * Octave shifts from 0 to 2 allowed below and above the notes' range; both stay 2 until
     * computeDerivedFields sets them.
     */
    public byte allowedLowerOctave;
    public byte allowedHigherOctave;
    /**
     * Set by computeDerivedFields to true only when more pitched notes lie low than high for the
     * clef.
     */
    public boolean renderSyllableAtTop;
    /**
     * computeDerivedFields reads this list; buildNotes works on the list passed to it instead. The
     * reference is fixed, but the contents may change.
     */
    public final List noteDataArray;
    public final List initialNoteIndexesForBars;
    public final String currentPartId;

    public ScoreData() {
        ArrayList noteList = new ArrayList();
        ArrayList barIndexList = new ArrayList();
        currentPartId = "";
        levelId = 0;
        itemId = 0;
        divisions = "";
        keyFifths = "";
        keyMode = "";
        timeBeats = "";
        timeBeatType = "";
        clefSign = "";
        clefLine = "";
        beatUnit = "quarter";
        beatUnitDot = false;
        perMinute = 80;
        tempo = 80.0d;
        barsCount = 0;
        allowedLowerOctave = (byte) 2;
        allowedHigherOctave = (byte) 2;
        renderSyllableAtTop = false;
        noteDataArray = noteList;
        initialNoteIndexesForBars = barIndexList;
    }

    /**
     * True when before and now, or now and next, form a slur start and stop pair, or when at least
     * two of the three are rests; e.g. rest, note, rest counts two rests and returns true.
     */
    public static boolean isSlurSpan(RawNote before, RawNote now, RawNote next) {
        if (kh1.d(before.slur, "start") && kh1.d(now.slur, "stop")) {
            return true;
        }
        if (kh1.d(now.slur, "start") && kh1.d(next.slur, "stop")) {
            return true;
        }
        return (before.rest ? 1 : 0) + (now.rest ? 1 : 0) + (next.rest ? 1 : 0) >= 2;
    }

    /**
     * Walks notesData once with an iterator while i tracks the same position, so neighbours are
     * fetched by index. Each Note gets its length in wts, its start offset from the running total
     * and a beam value that may replace the raw one.
     */
    public final ArrayList buildNotes(List notesData) {
        ArrayList notes = new ArrayList();
        Iterator it = notesData.iterator();
        int i = 0;
        // Sum of the lengths of earlier notes, giving each note's start.
        double totalWts = 0.0d;
        while (it.hasNext()) {
            int nextIndex = i + 1;
            RawNote rawNote = (RawNote) it.next();
            double pitch = 0.0d;
            NoteAlter nAlter = NoteAlter.NONE;
            String noteName;
            // Rests keep pitch 0 and NoteAlter.NONE and skip the key-signature lookup, so they
            // never need a valid keyFifths.
            if (rawNote.rest) {
                noteName = "rest";
            } else {
                // 1 when the alter text holds a number
                int alterState = 1;
                // A missing or non-numeric alter leaves pitch at 0, so only the named accidental
                // can then pick a symbol.
                if (!StringSplitter.hasText(rawNote.alter) || TextUtils2.parseNumber(rawNote.alter) == null) {
                    alterState = 0;
                }
                if (alterState == 1) {
                    pitch = Double.parseDouble(rawNote.alter);
                } else if (alterState != 0) {
                    aa1.g();
                    return null;
                }
                // The first test that matches picks the symbol, in the order natural, sharp, flat,
                // double-sharp, flat-flat. A numeric alter of 1, -1, 2 or -2 matches like its
                // named accidental, so alter -1 with no accidental gives ♭, while an explicit
                // natural beats any alter.
                noteName = wd3.p(rawNote.step + rawNote.octave, ":", kh1.d(rawNote.accidental, "natural") ? "♮" : (kh1.d(rawNote.accidental, "sharp") || pitch == 1.0d) ? "♯" : (kh1.d(rawNote.accidental, "flat") || pitch == -1.0d) ? "♭" : (kh1.d(rawNote.accidental, "double-sharp") || pitch == 2.0d) ? "𝄪" : (kh1.d(rawNote.accidental, "flat-flat") || pitch == -2.0d) ? "𝄫" : "");
                // Throws IllegalStateException through parseKeySignature when keyFifths is outside
                // -7 to 7.
                nAlter = NoteUtils2.resolvePitch(noteName, parseKeySignature(), false);
            }
            String beam = rawNote.beam;
            String slur = rawNote.slur;
            boolean slurSpan;
            // A slur start forces beam begin; slurSpan is checked against the next two notes and
            // stays false when fewer than two follow.
            if (kh1.d(slur, "start")) {
                int afterNextIndex = i + 2;
                if (afterNextIndex < notesData.size()) {
                    slurSpan = isSlurSpan(rawNote, (RawNote) notesData.get(nextIndex), (RawNote) notesData.get(afterNextIndex));
                    beam = "begin";
                } else {
                    beam = "begin";
                    slurSpan = false;
                }
            } else if (kh1.d(slur, "stop")) {
                if (i >= 2) {
                    int twoBackIndex = i - 2;
                    slurSpan = isSlurSpan((RawNote) notesData.get(twoBackIndex), (RawNote) notesData.get(i - 1), rawNote);
                } else {
                    slurSpan = false;
                }
                beam = "end";
            } else if (i > 0 && kh1.d(((RawNote) notesData.get(i - 1)).slur, "start")) {
                if (nextIndex < notesData.size()) {
                    slurSpan = isSlurSpan((RawNote) notesData.get(i - 1), rawNote, (RawNote) notesData.get(nextIndex));
                    beam = "continue";
                } else {
                    beam = "continue";
                    slurSpan = false;
                }
            } else if (!rawNote.rest || i <= 0) {
                slurSpan = false;
            } else {
                if (kh1.d(((RawNote) notesData.get(i - 1)).beam, "begin") && nextIndex < notesData.size() && kh1.d(((RawNote) notesData.get(nextIndex)).beam, "end")) {
                    beam = "continue";
                }
                slurSpan = false;
            }
            // Length in score units over divisions; e.g. duration 2 with divisions 4 gives 0.5.
            double wts = Double.parseDouble(rawNote.duration) / Double.parseDouble(divisions);
            double midiPitch = rawNote.midiPitch;
            // Start offset rounded to two decimals before this note's length is added; e.g. a
            // running total of 1.3333 gives 1.33.
            double position = Math.rint(totalWts * 100.0d) / 100.0d;
            // Each lookup from a raw name must succeed, or requireNonNull throws
            // NullPointerException and no list is returned.
            NoteType lookupByName = DefaultProvider.lookupByName(beam);
            Objects.requireNonNull(lookupByName);
            NoteType lookupByName2 = DefaultProvider.lookupByName(rawNote.secondaryBeam);
            Objects.requireNonNull(lookupByName2);
            String name = rawNote.noteAccidental;
            NoteAccidental noteAccidental = (NoteAccidental) NoteAccidental.BY_NAME.get(name);
            Objects.requireNonNull(noteAccidental);
            String unitName = rawNote.beatUnit;
            BeatUnit secondaryByName = ListPreferenceSummaryProvider.findSecondaryByName(unitName);
            Objects.requireNonNull(secondaryByName);
            String name2 = rawNote.noteStyle;
            NoteStyle noteStyle = (NoteStyle) NoteStyle.BY_NAME.get(name2);
            Objects.requireNonNull(noteStyle);
            String name3 = rawNote.slur;
            // The rest kind is looked up from the slur text, not from the rest flag.
            NoteRest noteRest = (NoteRest) NoteRest.BY_NAME.get(name3);
            Objects.requireNonNull(noteRest);
            boolean dotted = rawNote.dotted;
            String name4 = rawNote.articulation;
            Articulation articulation = (Articulation) Articulation.BY_NAME.get(name4);
            // Only articulation falls back, to Articulation.ONE, when its name is unknown.
            if (articulation == null) {
                articulation = Articulation.ONE;
            }
            Articulation articulation2 = articulation;
            Note note = new Note(noteName, midiPitch, wts, position, nAlter, lookupByName, lookupByName2, noteAccidental, secondaryByName, noteStyle, noteRest, dotted, slurSpan, articulation2, 114688);
            notes.add(note);
            totalWts += wts;
            i = nextIndex;
        }
        return notes;
    }

    /**
     * Recognises six sign and line pairs. Any other pair is logged and yields null, which makes
     * computeDerivedFields throw NullPointerException when it reads the ordinal.
     */
    public final Clef determineClef() {
        if (kh1.d(clefSign, "G") && kh1.d(clefLine, "2")) {
            return Clef.TREBLE;
        }
        if (kh1.d(clefSign, "F") && kh1.d(clefLine, "4")) {
            return Clef.BASS;
        }
        if (kh1.d(clefSign, "C") && kh1.d(clefLine, "1")) {
            return Clef.SOPRANO;
        }
        if (kh1.d(clefSign, "C") && kh1.d(clefLine, "3")) {
            return Clef.ALTO;
        }
        if (kh1.d(clefSign, "C") && kh1.d(clefLine, "4")) {
            return Clef.TENOR;
        }
        if (kh1.d(clefSign, "C") && kh1.d(clefLine, "5")) {
            return Clef.BARITONE;
        }
        Logger3.logError("[Error] Failed to determine the clef for (clefSign:", clefSign, ", clefLine:", clefLine, ")");
        return null;
    }

    public final KeySignature parseKeySignature() {
        String keyFifths = this.keyFifths;
        // Switches on the string hash, then confirms with equals so that colliding strings cannot
        // match; e.g. "-1" hashes to 45·31 + 49 = 1444. Any text other than "-7" to "7" falls
        // through and throws.
        switch (keyFifths.hashCode()) {
            case 1444:
                if (keyFifths.equals("-1")) {
                    return KeySignature.FLAT_1;
                }
                break;
            case 1445:
                if (keyFifths.equals("-2")) {
                    return KeySignature.FLAT_2;
                }
                break;
            case 1446:
                if (keyFifths.equals("-3")) {
                    return KeySignature.FLAT_3;
                }
                break;
            case 1447:
                if (keyFifths.equals("-4")) {
                    return KeySignature.FLAT_4;
                }
                break;
            case 1448:
                if (keyFifths.equals("-5")) {
                    return KeySignature.FLAT_5;
                }
                break;
            case 1449:
                if (keyFifths.equals("-6")) {
                    return KeySignature.FLAT_6;
                }
                break;
            case 1450:
                if (keyFifths.equals("-7")) {
                    return KeySignature.FLAT_7;
                }
                break;
            case 48:
                if (keyFifths.equals("0")) {
                    return KeySignature.NATURAL;
                }
                break;
            case 49:
                if (keyFifths.equals("1")) {
                    return KeySignature.SHARP_1;
                }
                break;
            case 50:
                if (keyFifths.equals("2")) {
                    return KeySignature.SHARP_2;
                }
                break;
            case 51:
                if (keyFifths.equals("3")) {
                    return KeySignature.SHARP_3;
                }
                break;
            case 52:
                if (keyFifths.equals("4")) {
                    return KeySignature.SHARP_4;
                }
                break;
            case 53:
                if (keyFifths.equals("5")) {
                    return KeySignature.SHARP_5;
                }
                break;
            case 54:
                if (keyFifths.equals("6")) {
                    return KeySignature.SHARP_6;
                }
                break;
            case 55:
                if (keyFifths.equals("7")) {
                    return KeySignature.SHARP_7;
                }
                break;
        }
        throw new IllegalStateException(("[Error] Failed to determine the keySignature for (keyFifths:" + this.keyFifths + ")").toString());
    }

    public final void computeDerivedFields() {
        String beatUnit = this.beatUnit;
        BeatUnit secondaryByName = ListPreferenceSummaryProvider.findSecondaryByName(beatUnit);
        // An unknown beatUnit name throws NullPointerException here, before any field changes.
        Objects.requireNonNull(secondaryByName);
        this.tempo = NoteUtils.scaleBeatLength(secondaryByName, this.beatUnitDot, this.perMinute);
        // Scans the pitched notes for the highest and lowest midiPitch and counts the high and low
        // notes, using limits chosen by clef ordinal.
        Iterator it = this.noteDataArray.iterator();
        Double maxPitch = null;
        Double minPitch = null;
        int highCount = 0;
        int lowCount = 0;
        // Counts the notes lying high and low for the clef's staff
        while (it.hasNext()) {
            RawNote rawNote = (RawNote) it.next();
            if (!rawNote.rest) {
                if (maxPitch == null || rawNote.midiPitch > maxPitch.doubleValue()) {
                    maxPitch = Double.valueOf(rawNote.midiPitch);
                }
                if (minPitch == null || rawNote.midiPitch < minPitch.doubleValue()) {
                    minPitch = Double.valueOf(rawNote.midiPitch);
                }
                // determineClef runs once per pitched note; an unrecognised clef returns null and
                // throws on this call.
                int ordinal = determineClef().ordinal();
                if (ordinal == 0) {
                    double pitch = rawNote.midiPitch;
                    if (pitch >= 82.0d) {
                        highCount++;
                    } else if (pitch <= 61.0d) {
                        lowCount++;
                    }
                } else if (ordinal != 1) {
                    if (ordinal == 2) {
                        double pitch = rawNote.midiPitch;
                        if (pitch >= 75.0d) {
                            highCount++;
                        } else if (pitch <= 56.0d) {
                            lowCount++;
                        }
                    } else if (ordinal == 3) {
                        double pitch = rawNote.midiPitch;
                        if (pitch >= 68.0d) {
                            highCount++;
                        } else if (pitch <= 49.0d) {
                            lowCount++;
                        }
                    } else if (ordinal == 4) {
                        double pitch = rawNote.midiPitch;
                        if (pitch >= 64.0d) {
                            highCount++;
                        } else if (pitch <= 46.0d) {
                            lowCount++;
                        }
                    } else if (ordinal != 5) {
                        // An ordinal outside 0 to 5 calls aa1.g() and returns with tempo already
                        // updated but the octave fields and renderSyllableAtTop unchanged.
                        aa1.g();
                        return;
                    } else {
                        double pitch = rawNote.midiPitch;
                        if (pitch >= 60.0d) {
                            highCount++;
                        } else if (pitch <= 42.0d) {
                            lowCount++;
                        }
                    }
                } else {
                    double pitch = rawNote.midiPitch;
                    if (pitch >= 61.0d) {
                        highCount++;
                    } else if (pitch <= 39.0d) {
                        lowCount++;
                    }
                }
            }
        }
        // Throws NullPointerException when the list is empty or every note is a rest.
        Objects.requireNonNull(maxPitch);
        // 2 when two octaves up stay at or below pitch 90, else 1 for one octave, else 0; e.g. max
        // 70 gives 94 and then 82, so 1.
        this.allowedHigherOctave = maxPitch.doubleValue() + 24.0d <= 90.0d ? (byte) 2 : maxPitch.doubleValue() + 12.0d <= 90.0d ? (byte) 1 : (byte) 0;
        Objects.requireNonNull(minPitch);
        // Same rule downward with floor 40: 2 when min - 24 is at least 40, 1 when min - 12 is,
        // else 0; e.g. min 60 gives 36 and then 48, so 1.
        this.allowedLowerOctave = !(minPitch.doubleValue() - 24.0d >= 40.0d) ? minPitch.doubleValue() - 12.0d >= 40.0d ? (byte) 1 : (byte) 0 : (byte) 2;
        // Ties, including no high or low notes at all, give false; e.g. 3 low and 1 high give
        // true.
        this.renderSyllableAtTop = highCount < lowCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScoreData)) {
            return false;
        }
        ScoreData scoreData = (ScoreData) other;
        // tempo goes through Double.compare, so NaN matches NaN while 0.0 and -0.0 differ; object
        // fields go through kh1.d.
        return this.levelId == scoreData.levelId && this.itemId == scoreData.itemId && kh1.d(this.divisions, scoreData.divisions) && kh1.d(this.keyFifths, scoreData.keyFifths) && kh1.d(this.keyMode, scoreData.keyMode) && kh1.d(this.timeBeats, scoreData.timeBeats) && kh1.d(this.timeBeatType, scoreData.timeBeatType) && kh1.d(this.clefSign, scoreData.clefSign) && kh1.d(this.clefLine, scoreData.clefLine) && kh1.d(this.beatUnit, scoreData.beatUnit) && this.beatUnitDot == scoreData.beatUnitDot && this.perMinute == scoreData.perMinute && Double.compare(this.tempo, scoreData.tempo) == 0 && this.barsCount == scoreData.barsCount && this.allowedLowerOctave == scoreData.allowedLowerOctave && this.allowedHigherOctave == scoreData.allowedHigherOctave && this.renderSyllableAtTop == scoreData.renderSyllableAtTop && kh1.d(this.noteDataArray, scoreData.noteDataArray) && kh1.d(this.initialNoteIndexesForBars, scoreData.initialNoteIndexesForBars) && kh1.d(this.currentPartId, scoreData.currentPartId);
    }

    @Override
    public final int hashCode() {
        // Folds the same fields as equals, in declaration order, with multiplier 31; a field added
        // to equals needs adding here too.
        int levelHash = Integer.hashCode(this.levelId) * 31;
        int combineBoolean = HashUtilKt.combineBoolean(HashUtilKt.combineObject(HashUtilKt.combineObject(HashUtilKt.combineObject(HashUtilKt.combineObject(HashUtilKt.combineObject(HashUtilKt.combineObject(HashUtilKt.combineObject(HashUtilKt.combineObject(HashUtilKt.combineInt(this.itemId, levelHash, 31), 31, this.divisions), 31, this.keyFifths), 31, this.keyMode), 31, this.timeBeats), 31, this.timeBeatType), 31, this.clefSign), 31, this.clefLine), 31, this.beatUnit), 31, this.beatUnitDot);
        int perMinuteHash = HashUtilKt.combineInt(this.perMinute, combineBoolean, 31);
        int tempoHash = (Double.hashCode(this.tempo) + perMinuteHash) * 31;
        int combineInt = HashUtilKt.combineInt(this.allowedLowerOctave, HashUtilKt.combineInt(this.barsCount, tempoHash, 31), 31);
        int flagsHash = HashUtilKt.combineBoolean(HashUtilKt.combineInt(this.allowedHigherOctave, combineInt, 31), 31, this.renderSyllableAtTop);
        return this.currentPartId.hashCode() + ((this.initialNoteIndexesForBars.hashCode() + ((this.noteDataArray.hashCode() + flagsHash) * 31)) * 31);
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
        byte allowedLowerOctave = this.allowedLowerOctave;
        byte allowedHigherOctave = this.allowedHigherOctave;
        boolean renderSyllableAtTop = this.renderSyllableAtTop;
        List noteDataArray = this.noteDataArray;
        List initialNoteIndexesForBars = this.initialNoteIndexesForBars;
        String currentPartId = this.currentPartId;
        // Prints every field in declaration order as name=value, with the octave bytes appended as
        // ints so they print as numbers.
        StringBuilder createBuilder = HashUtils.createBuilder(levelId, itemId, "ScoreData(levelId=", ", itemId=", ", divisions=");
        wd3.C(createBuilder, divisions, ", keyFifths=", keyFifths, ", keyMode=");
        wd3.C(createBuilder, keyMode, ", timeBeats=", timeBeats, ", timeBeatType=");
        wd3.C(createBuilder, timeBeatType, ", clefSign=", clefSign, ", clefLine=");
        wd3.C(createBuilder, clefLine, ", beatUnit=", beatUnit, ", beatUnitDot=");
        createBuilder.append(beatUnitDot);
        createBuilder.append(", perMinute=");
        createBuilder.append(perMinute);
        createBuilder.append(", tempo=");
        createBuilder.append(tempo);
        createBuilder.append(", barsCount=");
        createBuilder.append(barsCount);
        createBuilder.append(", allowedLowerOctave=");
        createBuilder.append((int) allowedLowerOctave);
        createBuilder.append(", allowedHigherOctave=");
        createBuilder.append((int) allowedHigherOctave);
        createBuilder.append(", renderSyllableAtTop=");
        createBuilder.append(renderSyllableAtTop);
        createBuilder.append(", noteDataArray=");
        createBuilder.append(noteDataArray);
        createBuilder.append(", initialNoteIndexesForBars=");
        createBuilder.append(initialNoteIndexesForBars);
        createBuilder.append(", currentPartId=");
        createBuilder.append(currentPartId);
        createBuilder.append(")");
        return createBuilder.toString();
    }
}
