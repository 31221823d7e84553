/*
 * Builds the list of Note objects for one random singing exercise, with positions and lengths in
 * quarter-note units. The constructor captures the settings once and derives the bar length, the
 * tonic's index into the natural note names, and the tonic's pitch and spelled name. generate()
 * then takes one of three paths: a fixed scale that goes up an octave and back down; a stepwise
 * melody for the two introductory levels in standard mode; or a melody built on a random chord
 * progression, or on drill letters, with weighted rhythms, rests, ties, dotted notes and triplets.
 * The two melody paths draw at random with retries capped at 10000, and return an empty list once
 * a cap runs out. Finished melodies go through NoteHelper for per-bar accidentals, and the chord
 * path also gets stem directions.
 */
package melody;

import app.dispatch.PositionedException;
import app.drill.Accidental;
import app.drill.BeamPoint;
import app.drill.BeamState;
import app.drill.Clef;
import app.drill.Course;
import app.drill.DrillLetterNotationInfo;
import app.drill.Key;
import app.drill.Level;
import app.drill.MinorScale;
import app.drill.ModeType;
import app.drill.Note;
import app.drill.DrillLetterNotation;
import app.drill.NoteCreator;
import app.drill.NoteDuration;
import app.drill.NoteHead;
import app.drill.NoteType;
import app.drill.StemDirection;
import app.drill.TieLevel;
import app.drill.TimeSignature;

import app.music.notation.NoteHelper;

import com.daldavel.android.sightsinging.setting.Setting;
import app.util.AppHelpers;
import app.drill.DrillNotes;


import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

/**
 * All fields are set once in the constructor and are only read afterwards; generate copies
 * barLength into a local that it temporarily overwrites while filling compound-meter bars.
 */
public final class NoteSequenceGenerator {
    public final Key key;
    public final boolean isHarmonicMinor;
    public final Level level;
    public final Course course;
    public final Setting setting;
    public final Clef clef;
    public final MinorScale minorScale;
    /**
     * Length of one bar in quarter notes, taken from the time signature. Every note position and
     * length below uses the same unit, so a quarter note is 1.0 and an eighth is 0.5.
     */
    public final double barLength;
    /**
     * Natural note names, indexed by step. generate reaches notes by adding step offsets to
     * startIndex, and uses startIndex + 7 as the octave above the tonic.
     */
    public final List<String> noteNames;
    public final int startIndex;
    public final double rootPitch;
    public final String rootName;
    /**
     * Holds AppHelpers.beatNoteValue for the time signature. generate fills a bar as one span when
     * this equals 4, and otherwise splits the bar into 1.5-quarter beats.
     */
    public final int beatsPerBar;

    /**
     * Rejects a null key, level or course before reading the settings. The level and course stored
     * here decide only which chord pattern is drawn; most other choices in generate read the level
     * from the settings again.
     */
    public NoteSequenceGenerator(Key key, boolean isHarmonicMinor, Level level, Course course) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(course, "course");
        this.key = key;
        this.isHarmonicMinor = isHarmonicMinor;
        this.level = level;
        this.course = course;
        // Clef, time signature, minor scale and bar length are fixed here for the object's
        // lifetime, while generate still queries the setting object for mode, bar count, note
        // types, ties and similar options when it runs.
        setting = AppHelpers.getSettings();
        clef = setting.actualClef();
        TimeSignature timeSignature = setting.actualTimeSignature();
        minorScale = setting.actualMinorScale();
        barLength = AppHelpers.barLengthInQuarters(timeSignature);
        noteNames = AppHelpers.naturalNoteNames();
        // Index of the tonic within noteNames for this clef, key and minor flag. Every melody
        // index chosen in generate is an offset from it, so for example startIndex + 4 is the
        // fifth step above the tonic.
        startIndex = AppHelpers.tonicIndex(clef, key, isHarmonicMinor);
        // The tonic's pitch is later written into the first or last note of a melody, either as
        // rootPitch or as rootPitch + 12, whichever octave suits the neighbouring note.
        rootPitch = NoteHelper.toPitchWithKey(noteNames.get(startIndex), key);
        rootName = NoteHelper.toLetterNotation(rootPitch, key, false);
        beatsPerBar = AppHelpers.beatNoteValue(timeSignature);
    }

    /** Generates the notes of one exercise; returns an empty list when no valid note can be placed. */
    public final List generate() {
        // Boxed duration constants in quarter units. Duration checks further down compare boxed
        // values with Intrinsics.areEqual, so 2.0 means a half note and 0.5 an eighth wherever it
        // appears.
        Double eighth = 0.5;
        Integer minus3 = -3;
        Double quarter = 1.0;
        Double half = 2.0;
        Setting setting = this.setting;
        boolean scaleMode = setting.isScaleMode();
        double barLength = this.barLength;
        List noteNames = this.noteNames;
        int startIndex = this.startIndex;
        Key key = this.key;
        // Scale mode needs no random draws: it lays one quarter note on each whole beat, and the
        // result skips the per-bar accidental pass.
        if (scaleMode) {
            ArrayList result = new ArrayList<>();
            int barCount = setting.actualBarsCount();
            for (int bar = 0; bar < barCount; bar++) {
                // The bar length is truncated to whole beats, so a 4.0 bar gives four notes and a
                // 3.0 bar gives three.
                int notesPerBar = (int) barLength;
                for (int beat = 0; beat < notesPerBar; beat++) {
                    int noteIdx;
                    // The first two bars climb from the tonic. With 4 quarters per bar, bar 0 beat
                    // 0 gives startIndex and bar 1 beat 3 gives startIndex + 7, so bars 0 and 1
                    // cover one octave. The modulo wraps only if an index passes the end of
                    // noteNames.
                    if (bar < 2) {
                        noteIdx = (bar * notesPerBar + startIndex + beat) % noteNames.size();
                    } else {
                        // Later bars descend from the octave. With 4 quarters per bar, bar 2 beat
                        // 0 gives startIndex + 7 and bar 3 beat 3 gives startIndex. floorMod keeps
                        // the index non-negative if more bars push it below zero.
                        noteIdx = Math.floorMod(startIndex + 7 - ((bar - 2) * notesPerBar + beat), noteNames.size());
                    }
                    double pitch = NoteHelper.toPitchWithKey((String) noteNames.get(noteIdx), key);
                    String letter = NoteHelper.toLetterNotation(pitch, key, false);
                    double pos = bar * barLength + beat;
                    // Passed to getAccidental as true for the ascending bars and false for the
                    // descending ones, so the accidental can depend on the direction of travel.
                    Boolean upper = bar < 2;
                    Accidental acc = AppHelpers.getAccidental(noteIdx, this.startIndex, this.isHarmonicMinor, this.key, true, minorScale, upper);
                    // Any accidental returned for this scale step raises the sounding pitch by one
                    // semitone, while the letter spelling computed above stays as it was.
                    if (acc != Accidental.NONE) {
                        pitch += 1.0;
                    }
                    BeamPoint beam = BeamPoint.BLANK;
                    StemDirection stem = StemDirection.BLANK;
                    NoteDuration duration = NoteDuration.QUARTER;
                    NoteHead blankHead = NoteHead.BLANK;
                    BeamState beamState = BeamState.BLANK;
                    // Each scale note is 1.0 long at position bar * barLength + beat, with blank
                    // beams, stem and tie markers, so later layout code decides them.
                    result.add(new Note(letter, pitch, 1.0, pos, acc, beam, beam, stem, duration, blankHead, beamState, false, false, null, 28672));
                }
            }
            return result;
        }
        Level level = setting.actualLevel();
        Level introductory = Level.INTRODUCTORY;
        double rootPitch = this.rootPitch;
        String rootName = this.rootName;
        // This path handles only the two introductory levels in standard mode. The level is read
        // from the settings here, not from the constructor's level.
        if ((level == introductory || setting.actualLevel() == Level.INTRODUCTORY_II)
                && setting.actualMode() == ModeType.STANDARD) {
            List collected = new ArrayList<>();
            List<NoteType> noteTypes = setting.actualNotes();
            int barCount = setting.actualBarsCount();
            int bar = 0;
            // direction 0 keeps the melody within steps 0 to 4 above the tonic, and 1 keeps it
            // within steps 4 to 7. The direction is chosen once, with the first note, and never
            // changes afterwards.
            int direction = 0;
            Integer prevIndex = null;
            // Step between the last two accepted indices. INTRODUCTORY_II uses it to stop two
            // skips of two steps in the same direction in a row.
            Integer prevStep = null;
            // Despite its name, firstNote ends up holding the most recently placed sounding note,
            // and prevNote holds the one placed before it.
            Note firstNote = null;
            Note prevNote = null;
            barLoop:
            while (true) {
                // Once all bars are filled, INTRODUCTORY_II moves the last note onto the tonic in
                // whichever octave lies nearer the note before it; equal distances pick rootPitch.
                // The accidental is cleared because the tonic needs none.
                if (bar >= barCount) {
                    if (setting.actualLevel() == Level.INTRODUCTORY_II && firstNote != null && prevNote != null) {
                        double abs = Math.abs(prevNote.pitch - rootPitch);
                        double prevPitchV = prevNote.pitch;
                        double pos = rootPitch + 12.0;
                        // Example: if the second-to-last note sits at rootPitch + 9, it is 9
                        // semitones from the root but 3 from the octave, so the last note becomes
                        // rootPitch + 12.
                        if (abs > Math.abs(prevPitchV - pos)) {
                            firstNote.letterNotation = NoteHelper.toLetterNotation(pos, key, false);
                            firstNote.pitch = pos;
                            firstNote.accidental = Accidental.NONE;
                        } else {
                            firstNote.setLetterNotation(rootName);
                            firstNote.pitch = rootPitch;
                            firstNote.accidental = Accidental.NONE;
                        }
                    }
                    // Accidentals are resolved per bar only after the final note is rewritten, so
                    // the tonic substitution is included in that pass.
                    return NoteHelper.assignAccidentalsPerBar(collected, barLength);
                }
                double pos = 0.0;
                // Marks that this bar already holds a half note, which limits each bar to at most
                // one.
                boolean twoUsed = false;
                noteLoop:
                while (pos < barLength) {
                    Double dur = null;
                    int attempt = 0;
                    NoteDuration noteType = null;
                    // The first pass always fails the test below because dur is still null; the
                    // draw at the bottom then supplies a duration, and each later pass tests it.
                    do {
                        // A drawn duration is accepted only if it fits in what is left of the bar,
                        // is not a second half note in the bar, is not a half note starting at
                        // beat 1.0, and, in the second bar, is not a half note starting at 2.0.
                        if (dur != null && noteType != null && !(barLength - pos < dur)
                                && (!twoUsed || !Intrinsics.areEqual(dur, 2.0))
                                && (!Intrinsics.areEqual(dur, 2.0) || pos != 1.0)
                                && (bar != 1 || !Intrinsics.areEqual(dur, 2.0) || pos != 2.0)) {
                            if (Intrinsics.areEqual(dur, 2.0)) {
                                twoUsed = true;
                            }
                            // pos is advanced before the pitch is chosen, so below pos - dur is
                            // the note's start within the bar.
                            pos += dur;
                            int index = -1;
                            int attempt2 = 0;
                            do {
                                // The first pass fails because index -1 lies below both windows. A
                                // later candidate must lie in the window for the chosen direction,
                                // and in the second bar a note starting at 2.0 may not sit three
                                // or four steps above the tonic.
                                if ((direction != 0 || index >= startIndex && index <= startIndex + 4)
                                        && (direction == 0 || index >= startIndex + 4 && index <= startIndex + 7)
                                        && (bar != 1 || pos - dur.doubleValue() != 2.0
                                        || index != startIndex + 3 && index != startIndex + 4)) {
                                    double pitch = NoteHelper.toPitchWithKey((String) noteNames.get(index), key);
                                    if (prevIndex != null) {
                                        // The step is recorded only once an earlier note exists,
                                        // so prevStep stays null until the second note.
                                        prevStep = index - prevIndex;
                                    }
                                    prevIndex = index;
                                    String letter = NoteHelper.toLetterNotation(pitch, key, false);
                                    // Harmonic minor skips the accidental lookup entirely;
                                    // otherwise any accidental returned raises the pitch by one
                                    // semitone below.
                                    Accidental acc = isHarmonicMinor ? Accidental.NONE : AppHelpers.getAccidental(index, this.startIndex, isHarmonicMinor, this.key, false, minorScale, null);
                                    if (acc != Accidental.NONE) {
                                        pitch += 1.0;
                                    }
                                    double barStart = bar * barLength;
                                    // Absolute position in quarters. Example: a 1.0 note that just
                                    // advanced pos to 3.0 in bar 2 of a 4.0 bar starts at 3.0 -
                                    // 1.0 + 8.0 = 10.0.
                                    double notePos = pos - dur + barStart;
                                    double noteDuration = dur;
                                    BeamPoint beam = BeamPoint.BLANK;
                                    StemDirection stem = StemDirection.BLANK;
                                    NoteHead head = NoteHead.BLANK;
                                    BeamState beamState = BeamState.BLANK;
                                    Note note = new Note(letter, pitch, noteDuration, notePos, acc, beam, beam, stem, noteType, head, beamState, false, false, null, 28672);
                                    // Only sounding notes move into the firstNote and prevNote
                                    // pair, so the final tonic rewrite skips any note spelled
                                    // "rest".
                                    if (!letter.equals("rest")) {
                                        prevNote = firstNote;
                                        firstNote = note;
                                    }
                                    collected.add(note);
                                    // Continuing the outer note loop starts a fresh duration draw
                                    // at the new pos, or ends the bar once pos reaches barLength.
                                    continue noteLoop;
                                }
                                // The first note is the tonic either way: a coin flip starts it at
                                // startIndex with the lower window, or at startIndex + 7 with the
                                // upper window.
                                if (prevIndex == null) {
                                    if (ThreadLocalRandom.current().nextInt(0, 2) == 0) {
                                        direction = 0;
                                        index = startIndex;
                                    } else {
                                        index = startIndex + 7;
                                        direction = 1;
                                    }
                                } else if (setting.actualLevel() == Level.INTRODUCTORY) {
                                    int r = ThreadLocalRandom.current().nextInt(0, 2);
                                    int pick;
                                    if (r == 0) {
                                        pick = 1;
                                    } else {
                                        pick = 0;
                                    }
                                    if (pick == 1) {
                                        index = prevIndex + 1;
                                    } else if (pick == 0) {
                                        index = prevIndex - 1;
                                    } else {
                                        throw new PositionedException(false);
                                    }
                                } else {
                                    // INTRODUCTORY_II draws one of four moves: two up, one up, one
                                    // down, two down. A second skip in the same direction is
                                    // turned into a single step, so a prevStep of 2 followed by r
                                    // == 0 yields prevIndex + 1.
                                    int r = ThreadLocalRandom.current().nextInt(0, 4);
                                    if (r == 0) {
                                        int pick;
                                        if (prevStep != null && prevStep == 2) {
                                            pick = 0;
                                        } else {
                                            pick = 1;
                                        }
                                        if (pick == 1) {
                                            index = prevIndex + 2;
                                        } else if (pick == 0) {
                                            index = prevIndex + 1;
                                        } else {
                                            throw new PositionedException(false);
                                        }
                                    } else if (r == 1) {
                                        index = prevIndex + 1;
                                    } else if (r == 2) {
                                        index = prevIndex - 1;
                                    } else {
                                        int pick;
                                        if (prevStep != null && prevStep == -2) {
                                            pick = 0;
                                        } else {
                                            pick = 1;
                                        }
                                        if (pick == 1) {
                                            index = prevIndex - 2;
                                        } else if (pick == 0) {
                                            index = prevIndex - 1;
                                        } else {
                                            throw new PositionedException(false);
                                        }
                                    }
                                }
                            } while (++attempt2 <= 10000);
                            // Running out of 10000 pitch draws, or of 10000 duration draws below,
                            // leaves this loop with the bars unfinished, and generate then returns
                            // an empty list.
                            break barLoop;
                        }
                        Random.Default aCompanion = Random.Default;
                        // Ordinal 0 maps to an eighth, 1 to a quarter and 2 to a half. Any other
                        // selected type leaves dur and noteType as they were, so on the first pass
                        // the loop simply draws again.
                        int ordinal = ((NoteType) CollectionsKt.random(noteTypes, aCompanion)).ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                noteType = NoteDuration.QUARTER;
                                dur = quarter;
                            } else if (ordinal == 2) {
                                noteType = NoteDuration.HALF;
                                dur = half;
                            }
                        } else {
                            noteType = NoteDuration.EIGHTH;
                            dur = eighth;
                        }
                        attempt++;
                    } while (attempt <= 10000);
                    break barLoop;
                }
                bar++;
            }
        } else {
            // This path covers every level and mode except scale mode and the introductory
            // standard case. Chord-tone step offsets are kept in boxed constants so they can be
            // reused when the offset list is rebuilt.
            Integer minus5 = -5;
            Double dottedQuarter = 1.5;
            Integer plus7 = 7;
            Integer plus4 = 4;
            Integer plus2 = 2;
            ArrayList result = new ArrayList<>();
            // The chord pattern is chosen from the level and course passed to the constructor, not
            // from the level in the settings.
            Level levelField = this.level;
            Intrinsics.checkNotNullParameter(levelField, "level");
            Course courseField = this.course;
            Intrinsics.checkNotNullParameter(courseField, "course");
            // Six eight-chord progressions, each starting and ending on I. The local aliases below
            // refer to the same enum constants, so, for example, dominantAlt is V and subdominantB
            // is IV.
            DiagnosticButtonState[] chords1 = new DiagnosticButtonState[8];
            DiagnosticButtonState[] chords2 = new DiagnosticButtonState[8];
            DiagnosticButtonState[] chords3 = new DiagnosticButtonState[8];
            DiagnosticButtonState[] chords4 = new DiagnosticButtonState[8];
            DiagnosticButtonState[] chords5 = new DiagnosticButtonState[8];
            DiagnosticButtonState[] chords6 = new DiagnosticButtonState[8];
            DiagnosticButtonState tonic = DiagnosticButtonState.I;
            DiagnosticButtonState subdominant = DiagnosticButtonState.IV;
            DiagnosticButtonState dominant = DiagnosticButtonState.V;
            chords1[0] = tonic;
            chords1[1] = tonic;
            chords1[2] = subdominant;
            chords1[3] = subdominant;
            chords1[4] = dominant;
            chords1[5] = dominant;
            chords1[6] = tonic;
            chords1[7] = tonic;
            List pattern1 = CollectionsKt.listOf(chords1);
            DiagnosticButtonState leadingTone = DiagnosticButtonState.VII;
            DiagnosticButtonState submediant = DiagnosticButtonState.VI;
            DiagnosticButtonState supertonic = DiagnosticButtonState.II;
            DiagnosticButtonState tonicAlt = tonic;
            chords2[0] = tonic;
            chords2[1] = subdominant;
            chords2[2] = leadingTone;
            chords2[3] = tonicAlt;
            chords2[4] = submediant;
            chords2[5] = supertonic;
            chords2[6] = dominant;
            chords2[7] = tonic;
            List pattern2 = CollectionsKt.listOf(chords2);
            // V7 entries are resolved when the notes are built: the offset list gains the seventh,
            // and the chord is then handled as V.
            DiagnosticButtonState secondaryDominant = DiagnosticButtonState.V7;
            chords3[0] = tonic;
            DiagnosticButtonState dominantAlt = chords3[1] = dominant;
            chords3[2] = submediant;
            chords3[3] = tonicAlt;
            DiagnosticButtonState subdominantAlt = chords3[4] = subdominant;
            chords3[5] = tonic;
            chords3[6] = secondaryDominant;
            chords3[7] = tonic;
            List pattern3 = CollectionsKt.listOf(chords3);
            DiagnosticButtonState mediant = DiagnosticButtonState.III;
            DiagnosticButtonState tonicAlt2 = tonic;
            chords4[0] = tonic;
            chords4[1] = submediant;
            chords4[2] = mediant;
            chords4[3] = subdominantAlt;
            chords4[4] = tonicAlt2;
            chords4[5] = subdominantAlt;
            chords4[6] = secondaryDominant;
            chords4[7] = tonic;
            chords5[0] = tonic;
            List pattern4 = CollectionsKt.listOf(chords4);
            DiagnosticButtonState subdominantB = chords5[1] = subdominantAlt;
            DiagnosticButtonState supertonicB = chords5[2] = supertonic;
            chords5[3] = dominantAlt;
            chords5[4] = tonicAlt2;
            chords5[5] = supertonic;
            chords5[6] = dominantAlt;
            chords5[7] = tonic;
            List pattern5 = CollectionsKt.listOf(chords5);
            chords6[0] = tonic;
            chords6[1] = submediant;
            chords6[2] = subdominantB;
            chords6[3] = tonic;
            chords6[4] = subdominantB;
            chords6[5] = supertonicB;
            chords6[6] = dominantAlt;
            chords6[7] = tonic;
            List allPatterns = CollectionsKt.listOf(new List[]{pattern1, pattern2, pattern3, pattern4, pattern5, CollectionsKt.listOf(chords6)});
            List chosenPattern;
            // EASY sight-singing and any non-EASY sight-singing draw from all six progressions.
            // EASY in other courses uses one of two four-chord progressions: I I IV IV, or I IV V
            // I.
            if (levelField == Level.EASY) {
                if (courseField == Course.SIGHT_SINGING) {
                    Random.Default aCompanion = Random.Default;
                    chosenPattern = (List) CollectionsKt.random(allPatterns, aCompanion);
                } else {
                    List easyPatterns = CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new DiagnosticButtonState[]{tonic, tonic, subdominantB, subdominantB}), CollectionsKt.listOf(new DiagnosticButtonState[]{tonic, subdominantB, dominantAlt, tonic})});
                    Random.Default aCompanion = Random.Default;
                    chosenPattern = (List) CollectionsKt.random(easyPatterns, aCompanion);
                }
            } else if (courseField == Course.SIGHT_SINGING) {
                Random.Default aCompanion = Random.Default;
                chosenPattern = (List) CollectionsKt.random(allPatterns, aCompanion);
            } else {
                // For non-EASY levels outside sight-singing, each progression is cut to its last
                // four chords; pattern1, for example, becomes V V I I.
                int t0 = CollectionsKt.collectionSizeOrDefault(allPatterns, 10);
                ArrayList trimmed = new ArrayList<>(t0);
                for (List patternItem : (List<List>) allPatterns) {
                    trimmed.add(patternItem.subList(4, patternItem.size()));
                }
                Random.Default aCompanion = Random.Default;
                chosenPattern = (List) CollectionsKt.random(trimmed, aCompanion);
            }
            Integer zeroOffset = 0;
            // 1 only for a non-CUSTOM level in standard mode. It turns on the limit of four eighth
            // notes in a row.
            int standardMode = setting.actualLevel() != Level.CUSTOM && setting.actualMode() == ModeType.STANDARD ? 1 : 0;
            // Coin flip for an EASY melody: it decides whether the opening tonic is written at
            // rootPitch or at rootPitch + 12.
            boolean octaveUp = ThreadLocalRandom.current().nextInt(0, 2) != 0;
            List noteTypes = setting.actualNotes();
            List weighted = new ArrayList<>();
            LinkedHashMap weights = new LinkedHashMap<>();
            double weightSum = 0.0;
            int otherCount = 0;
            // The three sounding note types, ordinals 0 to 2, get weight 1.0, except NOTE_HALF,
            // which gets 0.5. All other types are only counted.
            for (NoteType nt : (List<NoteType>) noteTypes) {
                int ordinal = nt.ordinal();
                if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                    double weight = nt == NoteType.NOTE_HALF ? 0.5 : 1.0;
                    weights.put(nt, weight);
                    weightSum += weight;
                } else {
                    otherCount++;
                }
            }
            // Builds a 100-slot draw table. The sounding types share 80 slots by weight, and the
            // other types split 20. Example: eighth, quarter and half notes plus one rest type
            // give a weightSum of 2.5, so 32, 32 and 16 slots, plus 20 for the rest.
            for (NoteType nt : (List<NoteType>) noteTypes) {
                int ordinal2 = nt.ordinal();
                if (ordinal2 != 0 && ordinal2 != 1 && ordinal2 != 2) {
                    // 20 / otherCount is evaluated only for a type counted in otherCount, so the
                    // divisor is at least 1 here.
                    for (int k = 0; k < 20 / otherCount; k++) {
                        weighted.add(nt);
                    }
                } else {
                    Object weightObj = weights.get(nt);
                    Intrinsics.checkNotNull(weightObj);
                    int count = (int) (80.0 * (((Number) weightObj).doubleValue() / weightSum));
                    for (int k = 0; k < count; k++) {
                        weighted.add(nt);
                    }
                }
            }
            // Step offsets from the chord root: root, third, fifth and octave above, plus the
            // fifth and third in the octave below; a step of -3 equals +4 minus seven.
            List offsetList = CollectionsKt.listOf(new Integer[]{minus5, minus3, zeroOffset, plus2, plus4, plus7});
            List drillLetters = CollectionsKt.toList(setting.getLetterNotation());
            int rangeSteps;
            // The first range option keeps candidates from the tonic to the octave above. The
            // second widens that window by two steps at each end. Any other range throws.
            int ordinal3 = setting.actualRange().ordinal();
            if (ordinal3 == 0) {
                rangeSteps = 0;
            } else if (ordinal3 == 1) {
                rangeSteps = 2;
            } else {
                throw new PositionedException(false);
            }
            int barCount = setting.actualBarsCount();
            DiagnosticButtonState chord = DiagnosticButtonState.NONE;
            Note firstNote = null;
            Note prevNote = null;
            Note prevPrevNote = null;
            int barIdx = 0;
            // sameRun counts repeats of the last sounding pitch, restRun counts rests in a row,
            // and eighthRun counts sounding eighths in a row.
            int sameRun = 0;
            int restRun = 0;
            int eighthRun = 0;
            int tupletDone = 0;
            // Direction flag for ordered drill mode: 1 walks up the letter list and 0 walks down
            // it.
            int ascending = 1;
            // Set by the second sounding regular note. Ties are not considered before it exists.
            Note secondNote = null;
            Double prevPitch = null;
            // Last sounding pitch, used for repeat checks and ties. A rest clears it, so nothing
            // ties across a rest.
            Double repeatPitch = null;
            Integer prevDrillIndex = null;
            outerLoop:
            while (true) {
                Clef clef = this.clef;
                int beatsPerBar = this.beatsPerBar;
                if (barIdx < barCount) {
                    double barTotal;
                    int beatCount;
                    if (beatsPerBar == 4) {
                        barTotal = barLength;
                        beatCount = 1;
                    } else {
                        barTotal = barLength;
                        // Compound meter: example, a 3.0 bar gives beatCount 2. barLength is
                        // overwritten with 1.5 so that each beat is filled as its own span, and it
                        // is restored after the bar. Code reading barLength inside the bar
                        // therefore sees the beat length.
                        beatCount = (int) (barTotal / 1.5);
                        barLength = 1.5;
                    }
                    for (int beatIdx = 0; beatIdx < beatCount; beatIdx++) {
                        double pos = 0.0;
                        posLoop:
                        while (pos < barLength) {
                            NoteDuration noteType = null;
                            Double dur = null;
                            int isRest = 0;
                            int attempts = 0;
                            boolean dotted = false;
                            pickLoop:
                            do {
                                // A drawn duration must fit in the span. It also may not be a rest
                                // right after a rest; may not be a fifth eighth note in a row
                                // while standardMode is 1; may not make a rest the very first
                                // event; and outside 1.5 spans, must be an eighth if it starts
                                // halfway through a beat.
                                if (dur != null && noteType != null && !(barLength - pos < dur)
                                        && ((restRun != 1 || isRest == 0)
                                        && (standardMode == 0 || eighthRun != 4 || noteType != NoteDuration.EIGHTH || isRest != 0)
                                        && (barIdx != 0 || beatIdx != 0 || pos != 0.0 || isRest == 0))
                                        && (barLength == 1.5 || (pos - (int) pos != 0.5 || Intrinsics.areEqual(dur, 0.5)))) {
                                    // Only sounding eighths extend the run. A rest or any longer
                                    // value resets it to 0.
                                    eighthRun = noteType == NoteDuration.EIGHTH && isRest == 0 ? eighthRun + 1 : 0;
                                    pos += dur;
                                    Accidental acc = Accidental.NONE;
                                    double drillTripletPitch = -1.0;
                                    double pitch;
                                    String letter;
                                    // A rest gets pitch -1.0 and breaks both the repeat count and
                                    // the tie chain by clearing repeatPitch.
                                    if (isRest != 0) {
                                        restRun++;
                                        pitch = -1.0;
                                        repeatPitch = null;
                                        sameRun = 0;
                                        letter = "rest";
                                    } else {
                                        pitchBlock:
                                        {
                                            // Outside drill mode, pitches come from the current
                                            // chord. The offset list is rebuilt for every note, so
                                            // V7 additions do not carry over to the next note.
                                            if (setting.getMode() != ModeType.DRILL) {
                                                offsetList = CollectionsKt.listOf(new Integer[]{minus5, minus3, zeroOffset, plus2, plus4, plus7});
                                                int patternIdx;
                                                // Eight bars take one chord per bar. Any other count
                                                // takes two chords per bar, switching at mid-bar.
                                                // Example: in a 4.0 bar, bar 1, a note starting at
                                                // 2.0 uses chord index 3.
                                                if (setting.actualBarsCount() == 8) {
                                                    patternIdx = barIdx;
                                                } else {
                                                    patternIdx = barIdx * 2;
                                                    if (beatIdx * barLength + pos - dur >= barTotal / 2.0) {
                                                        patternIdx++;
                                                    }
                                                }
                                                chord = (DiagnosticButtonState) chosenPattern.get(patternIdx);
                                                if (chord == secondaryDominant) {
                                                    Integer minusOne = -1;
                                                    Integer plus6 = 6;
                                                    offsetList = CollectionsKt.listOf(new Integer[]{minus5, minus3, minusOne, zeroOffset, plus2, plus4, plus6, plus7});
                                                    chord = dominantAlt;
                                                }
                                                Note lastNote;
                                                // The comparison note is whatever result ended with,
                                                // which may be a rest or a triplet note, and it
                                                // exists only after the first sounding note.
                                                if (firstNote != null) {
                                                    lastNote = (Note) CollectionsKt.last(result);
                                                } else {
                                                    lastNote = null;
                                                }
                                                int tries = 0;
                                                int triedIdx = -1;
                                                pitch = -1.0;
                                                do {
                                                    // A candidate is kept when all of these hold. It
                                                    // passes the AppHelpers.isInClefRange check for the clef. It lies
                                                    // inside the range window. It leaps no more than the
                                                    // maximum leap from the previous pitch. It is not a
                                                    // third equal pitch in a row. It does not jump more
                                                    // than 11 semitones between two adjacent sounding
                                                    // eighth notes. The first pass tests the
                                                    // placeholders pitch -1.0 and index -1.
                                                    if (AppHelpers.isInClefRange(pitch, setting.actualClef())
                                                            && triedIdx >= startIndex - rangeSteps && triedIdx <= startIndex + 7 + rangeSteps
                                                            && ((firstNote == null || !(pitch > 0.0) || prevPitch == null
                                                            || !(Math.abs(pitch - prevPitch.doubleValue()) > setting.actualMaxLeap().value))
                                                            && ((sameRun != 1 || repeatPitch == null || pitch != repeatPitch.doubleValue())
                                                            && (firstNote == null || !Intrinsics.areEqual(dur, 0.5) || lastNote == null
                                                            || lastNote.length != 0.5 || Intrinsics.areEqual(lastNote.letterNotation, "rest") || !(pitch > 0.0)
                                                            || !(Math.abs(pitch - lastNote.pitch) > 11.0))))) {
                                                        // Counts how often the accepted pitch equals the
                                                        // last sounding pitch. When the count is 1, the test
                                                        // above blocks a third equal pitch.
                                                        if (repeatPitch != null && pitch == repeatPitch.doubleValue()) {
                                                            sameRun++;
                                                        } else {
                                                            sameRun = 0;
                                                        }
                                                        String pitchName = NoteHelper.toLetterNotation(pitch, key, false);
                                                        // With accidentals on, a draw of three raises the
                                                        // pitch a semitone, lowers it a semitone and spells
                                                        // it with flats, or keeps it. The accidental is then
                                                        // parsed from the spelled name. The shifted pitch is
                                                        // not rechecked against range or leap limits.
                                                        if (setting.actualUseAccidental()) {
                                                            int variant = ThreadLocalRandom.current().nextInt(0, 3);
                                                            boolean byFlat;
                                                            if (variant == 0) {
                                                                pitch += 1.0;
                                                                byFlat = false;
                                                            } else if (variant == 1) {
                                                                pitch -= 1.0;
                                                                byFlat = true;
                                                            } else {
                                                                byFlat = false;
                                                            }
                                                            pitchName = NoteHelper.toLetterNotation(pitch, key, byFlat);
                                                            acc = NoteHelper.parseAccidental(pitchName, key, false);
                                                        } else {
                                                            // Without random accidentals, only V chords consult
                                                            // getAccidental for the step. A returned accidental
                                                            // raises the pitch by one semitone, as in the scale
                                                            // path.
                                                            switch (chord) {
                                                                case V: {
                                                                    acc = AppHelpers.getAccidental(triedIdx, this.startIndex, this.isHarmonicMinor, this.key, false, minorScale, null);
                                                                    break;
                                                                }
                                                                default: {
                                                                    acc = Accidental.NONE;
                                                                    break;
                                                                }
                                                            }
                                                            if (!(acc == Accidental.NONE)) {
                                                                pitch += 1.0;
                                                            }
                                                        }
                                                        letter = pitchName;
                                                        break pitchBlock;
                                                    }
                                                    // Draws a chord tone. Java's remainder keeps the
                                                    // sign, so a negative sum stays negative and the
                                                    // empty loop adds the list size. Example: chordBase
                                                    // 1 with offset -5 gives -4, which becomes size - 4.
                                                    int chordBase = chord.offset + startIndex;
                                                    Random.Default aCompanion = Random.Default;
                                                    for (triedIdx = (((Number) CollectionsKt.random(offsetList, aCompanion)).intValue() + chordBase) % noteNames.size(); triedIdx < 0; triedIdx = noteNames.size() + triedIdx) {
                                                    }
                                                    pitch = NoteHelper.toPitchWithKey((String) noteNames.get(triedIdx), key);
                                                    tries++;
                                                } while (tries <= 10000);
                                                // No acceptable chord tone in 10000 draws ends the
                                                // draw for this slot, and generate then returns an
                                                // empty list.
                                                break pickLoop;
                                            }
                                            Integer index;
                                            // Unordered drill draws letters at random. With more
                                            // than one letter, it rejects the previous index and
                                            // any leap larger than the drill limit from the last
                                            // sounding pitch.
                                            if (!setting.getDrillIsOrdered()) {
                                                double threshold = setting.getDrillMaxLeap();
                                                Double pitchForDrill = null;
                                                index = null;
                                                int attempts2 = 0;
                                                // avoids repeating the previous letter and leaps above the drill limit
                                                while (index == null || drillLetters.size() > 1 && prevDrillIndex != null
                                                        && (index.equals(prevDrillIndex) || firstNote != null && pitchForDrill != null
                                                        && pitchForDrill > 0.0 && prevPitch != null
                                                        && Math.abs(pitchForDrill.doubleValue() - prevPitch.doubleValue()) > threshold)) {
                                                    int pickedIdx = ThreadLocalRandom.current().nextInt(0, drillLetters.size());
                                                    index = pickedIdx;
                                                    pitchForDrill = DrillNotes.letterNotationInfo((DrillLetterNotation) drillLetters.get(pickedIdx), key).pitch;
                                                    // After 10000 rejections the leap limit is lifted
                                                    // and counting restarts. If it fails again with no
                                                    // limit, the slot gives up, so only the no-repeat
                                                    // rule can exhaust it.
                                                    if (++attempts2 > 10000) {
                                                        if (!(threshold < Double.MAX_VALUE)) {
                                                            break pickLoop;
                                                        }
                                                        threshold = Double.MAX_VALUE;
                                                        attempts2 = 0;
                                                    }
                                                }
                                            } else if (drillLetters.size() > 1) {
                                                if (prevDrillIndex != null) {
                                                    if (ascending != 0) {
                                                        int lastIdx = drillLetters.size() - 1;
                                                        if (prevDrillIndex.intValue() == lastIdx) {
                                                            index = prevDrillIndex - 1;
                                                            ascending = 0;
                                                        } else {
                                                            index = prevDrillIndex + 1;
                                                        }
                                                    } else if (prevDrillIndex.intValue() == 0) {
                                                        index = prevDrillIndex + 1;
                                                        ascending = 1;
                                                    } else {
                                                        index = prevDrillIndex - 1;
                                                    }
                                                } else {
                                                    ascending = 1;
                                                    index = zeroOffset;
                                                }
                                            } else {
                                                // A single drill letter is repeated at index 0 for
                                                // every note.
                                                index = zeroOffset;
                                            }
                                            DrillLetterNotationInfo info2 = DrillNotes.letterNotationInfo((DrillLetterNotation) drillLetters.get(index), key);
                                            // Drill letters with a second part are joined as
                                            // first:second for the note's name.
                                            letter = info2.letterNotationSecondPart == null ? info2.letterNotationFirstPart : info2.letterNotationFirstPart + ":" + info2.letterNotationSecondPart;
                                            pitch = info2.pitch;
                                            prevDrillIndex = index;
                                        }
                                        // Rests skip this block, so prevPitch keeps the last
                                        // sounding pitch across a rest, while repeatPitch and
                                        // restRun reset.
                                        prevPitch = pitch;
                                        repeatPitch = pitch;
                                        restRun = 0;
                                    }
                                    NoteHead blankHead = NoteHead.BLANK;
                                    double posInBar = pos - dur;
                                    // With a beat value of 4, any whole-quarter position counts as
                                    // a beat. In compound meter, only the start of a 1.5 beat
                                    // counts.
                                    boolean onBeat = beatsPerBar == 4 ? posInBar - ((int) posInBar) == 0.0 : posInBar == 0.0;
                                    NoteHead head = NoteHead.BLANK;
                                    if (setting.actualTie() != TieLevel.NONE && onBeat
                                            && secondNote != null) {
                                        // A tie is never placed on the last slot of the piece, at
                                        // the start of bars 0, 4, 8 and so on, or after a rest.
                                        // HARD ties pass a 3-in-10 draw and EASY ties a 4-in-5
                                        // draw.
                                        if ((barIdx != setting.actualBarsCount() - 1 || beatIdx != beatCount - 1 || pos != barLength)
                                                && (barIdx % 4 != 0 || beatIdx != 0 || posInBar != 0.0) && repeatPitch != null &&
                                                ((setting.actualTie() == TieLevel.HARD && ThreadLocalRandom.current().nextInt(0, 10) >= 7) ||
                                                        (setting.actualTie() == TieLevel.EASY && ThreadLocalRandom.current().nextInt(0, 5) >= 1))) {
                                            Note note = (Note) CollectionsKt.last(result);
                                            // Both notes must be eighths or quarters, and the
                                            // earlier note must not already end a tie. Off the
                                            // start of a span, only HARD ties apply, and only when
                                            // one of the notes is an eighth.
                                            if (!Intrinsics.areEqual(note.letterNotation, "rest") && note.tie != NoteHead.STOP && (note.type == NoteDuration.EIGHTH || note.type == NoteDuration.QUARTER) &&
                                                    (noteType == NoteDuration.EIGHTH || noteType == NoteDuration.QUARTER) &&
                                                    (posInBar == 0.0 || (setting.actualTie() == TieLevel.HARD && (note.length == 0.5 || Intrinsics.areEqual(dur, 0.5))))) {
                                                // The earlier note starts the tie, and the new note
                                                // takes over its letter, pitch and accidental, so
                                                // the two sound as one.
                                                note.tie = NoteHead.START;
                                                letter = note.letterNotation;
                                                pitch = note.pitch;
                                                acc = note.accidental;
                                                head = NoteHead.STOP;
                                            }
                                        }
                                    }
                                    // Absolute position in quarters. Example: in a 3.0 compound
                                    // bar at bar 2, beat 1, a note starting 0.5 into the beat sits
                                    // at 0.5 + 1.5 + 6.0 = 8.0.
                                    double pitchPos = pos - dur + (beatIdx * barLength + barIdx * barTotal);
                                    // A plain quarter note may become an eighth-note triplet only
                                    // if no triplet came just before, it is not tied, sounding,
                                    // without accidental, on a whole beat, in neither the first
                                    // nor the last bar, with a beat value of 4, and it wins a coin
                                    // flip.
                                    boolean tupletCondition = tupletDone == 0 && head == blankHead && setting.actualUseTuplet() && beatsPerBar == 4 &&
                                            Intrinsics.areEqual(dur, 1.0) && !Intrinsics.areEqual(letter, "rest") && acc == Accidental.NONE &&
                                            barIdx != 0 && barIdx != setting.actualBarsCount() - 1 &&
                                            posInBar - ((int) posInBar) == 0.0 && ThreadLocalRandom.current().nextInt(0, 2) == 0;
                                    if (tupletCondition) {
                                        // The chosen pitch becomes the first of three notes, each
                                        // one third of a quarter long, and it opens the beam.
                                        Note first = new Note(letter, pitch, 0.3333333333333333, pitchPos, acc, BeamPoint.BEGIN, BeamPoint.BLANK, StemDirection.BLANK, NoteDuration.EIGHTH, blankHead, BeamState.START, false, false, null, 28672);
                                        double tripletPos = pitchPos + 0.3333333333333333;
                                        Note second = null;
                                        Note third = null;
                                        int tripletIdx = 0;
                                        tripletLoop:
                                        while (tripletIdx < 2) {
                                            if (setting.actualMode() == ModeType.DRILL) {
                                                int tries = 0;
                                                DrillLetterNotationInfo tripletInfo = null;
                                                do {
                                                    // The first pass has no candidate yet. A drill
                                                    // candidate is accepted only within 5 semitones of
                                                    // the first triplet note: a leap of exactly 5
                                                    // passes, and 6 does not.
                                                    if (tripletInfo != null && drillTripletPitch > 0.0) {
                                                        double leap = Math.abs(drillTripletPitch - pitch);
                                                        int leapCompare = leap > 5.0 ? 1 : leap == 5.0 ? 0 : -1;
                                                        if (leapCompare <= 0) {
                                                            String tripletName = tripletInfo.letterNotationSecondPart == null ? tripletInfo.letterNotationFirstPart : tripletInfo.letterNotationFirstPart + ":" + tripletInfo.letterNotationSecondPart;
                                                            if (tripletIdx == 0) {
                                                                second = new Note(tripletName, drillTripletPitch, 0.3333333333333333, tripletPos, Accidental.NONE, BeamPoint.CONTINUE,
                                                                        BeamPoint.BLANK, StemDirection.BLANK, NoteDuration.EIGHTH, NoteHead.BLANK, BeamState.BLANK, false, false, null, 28672);
                                                            } else {
                                                                third = new Note(tripletName, drillTripletPitch, 0.3333333333333333, tripletPos, Accidental.NONE, BeamPoint.END,
                                                                        BeamPoint.BLANK, StemDirection.BLANK, NoteDuration.EIGHTH, NoteHead.BLANK, BeamState.STOP, false, false, null, 28672);
                                                            }
                                                            tripletPos += 0.3333333333333333;
                                                            tripletIdx++;
                                                            continue tripletLoop;
                                                        }
                                                    }
                                                    // Ordered drill repeats the letter at
                                                    // prevDrillIndex, the letter just used for the first
                                                    // triplet note. Unordered drill draws any letter.
                                                    boolean drillIsOrdered = setting.getDrillIsOrdered();
                                                    DrillLetterNotation tripletLetter;
                                                    if (drillIsOrdered) {
                                                        Intrinsics.checkNotNull(prevDrillIndex);
                                                        tripletLetter = (DrillLetterNotation) drillLetters.get(prevDrillIndex);
                                                    } else {
                                                        Random.Default aCompanion = Random.Default;
                                                        tripletLetter = (DrillLetterNotation) CollectionsKt.random(drillLetters, aCompanion);
                                                    }
                                                    tripletInfo = DrillNotes.letterNotationInfo(tripletLetter, key);
                                                    drillTripletPitch = tripletInfo.pitch;
                                                } while (++tries <= 10000);
                                                break pickLoop;
                                            }
                                            String nextLetter = "";
                                            int nextIndex = -1;
                                            double nextPitch = -1.0;
                                            Accidental nextAcc = null;
                                            int tries = 0;
                                            do {
                                                // Outside drill mode, the second and third notes
                                                // must be tones of the current chord, within clef
                                                // range and the step window, within 5 semitones of
                                                // the first note, and have no accidental. The first
                                                // pass fails because nextAcc is still null.
                                                if (AppHelpers.isInClefRange(nextPitch, setting.actualClef())
                                                        && nextIndex >= startIndex - rangeSteps && nextIndex <= startIndex + 7 + rangeSteps
                                                        && (!(nextPitch > 0.0) || !(Math.abs(nextPitch - pitch) > 5.0))
                                                        && nextAcc != null && nextAcc == Accidental.NONE) {
                                                    if (tripletIdx == 0) {
                                                        second = new Note(nextLetter, nextPitch, 0.3333333333333333, tripletPos, nextAcc, BeamPoint.CONTINUE,
                                                                BeamPoint.BLANK, StemDirection.BLANK, NoteDuration.EIGHTH, NoteHead.BLANK, BeamState.BLANK, false, false, null, 28672);
                                                    } else {
                                                        third = new Note(nextLetter, nextPitch, 0.3333333333333333, tripletPos, nextAcc, BeamPoint.END,
                                                                BeamPoint.BLANK, StemDirection.BLANK, NoteDuration.EIGHTH, NoteHead.BLANK, BeamState.STOP, false, false, null, 28672);
                                                    }
                                                    tripletPos += 0.3333333333333333;
                                                    tripletIdx++;
                                                    continue tripletLoop;
                                                }
                                                int chordBase = startIndex + chord.offset;
                                                Random.Default aCompanion = Random.Default;
                                                for (nextIndex = (((Number) CollectionsKt.random(offsetList, aCompanion)).intValue() + chordBase) % noteNames.size(); nextIndex < 0; nextIndex += noteNames.size()) {
                                                }
                                                nextPitch = NoteHelper.toPitchWithKey((String) noteNames.get(nextIndex), key);
                                                nextLetter = NoteHelper.toLetterNotation(nextPitch, key, false);
                                                nextAcc = AppHelpers.getAccidental(nextIndex, this.startIndex, this.isHarmonicMinor, this.key, false, minorScale, null);
                                                tries++;
                                            } while (tries <= 10000);
                                            // Failing to find a triplet note in 10000 draws also
                                            // ends the draw for this slot, and generate returns an
                                            // empty list.
                                            break pickLoop;
                                        }
                                        double firstPitch = first.pitch;
                                        Intrinsics.checkNotNull(second);
                                        double totalPitch = firstPitch + second.pitch;
                                        Intrinsics.checkNotNull(third);
                                        // All three stems point the same way, chosen by whether
                                        // the mean pitch of the triplet, snapped to a staff
                                        // position, passes NoteHelper.isInClefRange.
                                        if (NoteHelper.isInClefRange(NoteHelper.snapToStaffPosition((totalPitch + third.pitch) / 3.0), key, clef)) {
                                            first.stem = StemDirection.DOWN;
                                            second.stem = StemDirection.DOWN;
                                            third.stem = StemDirection.DOWN;
                                        } else {
                                            first.stem = StemDirection.UP;
                                            second.stem = StemDirection.UP;
                                            third.stem = StemDirection.UP;
                                        }
                                        result.add(first);
                                        result.add(second);
                                        result.add(third);
                                        // Blocks a triplet right after a triplet. Setting
                                        // eighthRun to 4 also blocks an eighth note right after it
                                        // while standardMode is 1.
                                        tupletDone = 1;
                                        // Triplet notes are not recorded in firstNote, secondNote
                                        // or prevNote, so the closing tonic rewrite only ever
                                        // touches regular notes.
                                        eighthRun = 4;
                                    } else {
                                        double noteDuration = dur;
                                        // Regular note positions are passed through
                                        // NoteCreator.roundToCents, while triplet positions are
                                        // used as computed.
                                        double roundedPos = NoteCreator.roundToCents(pitchPos);
                                        Note regularNote = new Note(letter, pitch, noteDuration, roundedPos, acc, BeamPoint.BLANK, BeamPoint.BLANK, StemDirection.BLANK, noteType, head, BeamState.BLANK, dotted, false, null, 28672);
                                        if (!letter.equals("rest")) {
                                            // Tracks the first, second, latest and second-latest
                                            // sounding regular notes, which the tie rule and the
                                            // closing tonic rewrite rely on.
                                            if (firstNote == null) {
                                                // For EASY, the pitch memory is set to the tonic
                                                // that the first note is given at the end. The leap
                                                // and repeat checks for the next note then compare
                                                // against that final pitch.
                                                if (setting.actualLevel() == Level.EASY) {
                                                    if (octaveUp) {
                                                        double octavePitch = rootPitch + 12.0;
                                                        prevPitch = octavePitch;
                                                        repeatPitch = octavePitch;
                                                    } else {
                                                        prevPitch = rootPitch;
                                                        repeatPitch = rootPitch;
                                                    }
                                                    firstNote = regularNote;
                                                    prevPrevNote = prevNote;
                                                } else {
                                                    firstNote = regularNote;
                                                    prevPrevNote = prevNote;
                                                }
                                                prevNote = firstNote;
                                            } else if (secondNote == null) {
                                                secondNote = regularNote;
                                                prevPrevNote = prevNote;
                                                prevNote = secondNote;
                                            } else {
                                                prevPrevNote = prevNote;
                                                prevNote = regularNote;
                                            }
                                        }
                                        result.add(regularNote);
                                        tupletDone = 0;
                                    }
                                    boolean betweenCheck = false;
                                    if (beatsPerBar == 4) {
                                        betweenCheck = (int) barTotal == 4;
                                    }
                                    // a dotted quarter crossing the middle of a 4/4 bar is split into a tied quarter and eighth
                                    if (betweenCheck) {
                                        // Example: a dotted quarter from 1.0 to 2.5 in a 4.0 bar
                                        // ends more than 0.01 past 2.0 and starts before 1.99, so
                                        // it is shortened to a 1.0 quarter and followed by an
                                        // eighth at 2.0.
                                        double halfBar = barTotal / 2;
                                        Note lastNote = (Note) CollectionsKt.last(result);
                                        if (pos - halfBar > 0.01 && pos - dur < halfBar - 0.01 && !CollectionsKt.listOf(new NoteDuration[]{NoteDuration.WHOLE, NoteDuration.HALF}).contains(lastNote.type) && lastNote.type == NoteDuration.QUARTER && lastNote.dot) {
                                            // Only a note with no tie or a tie ending is split. A
                                            // note already ending a tie becomes STOP_START, so the
                                            // tie chain continues into the added eighth.
                                            if (CollectionsKt.listOf(new NoteHead[]{NoteHead.BLANK, NoteHead.STOP}).contains(lastNote.tie)) {
                                                boolean restNote = Intrinsics.areEqual(lastNote.letterNotation, "rest");
                                                lastNote.dot = false;
                                                lastNote.length = 1.0;
                                                if (!restNote) {
                                                    if (lastNote.tie == NoteHead.BLANK) {
                                                        head = NoteHead.START;
                                                    } else {
                                                        head = NoteHead.STOP_START;
                                                    }
                                                    lastNote.tie = head;
                                                }
                                                // The added eighth ends the tie unless the split
                                                // note is a rest. It is not recorded in prevNote, so
                                                // the closing rewrite can leave the two halves
                                                // differing.
                                                result.add(new Note(lastNote.letterNotation, lastNote.pitch, 0.5, lastNote.position + 1, lastNote.accidental, BeamPoint.BLANK, BeamPoint.BLANK, StemDirection.BLANK, NoteDuration.EIGHTH, restNote ? NoteHead.BLANK : NoteHead.STOP, BeamState.BLANK, false, false, null, 28672));
                                            }
                                        }
                                    }
                                    continue posLoop;
                                }
                                // The dotted flag survives only for quarter notes and quarter
                                // rests, giving 1.5 instead of 1.0. The other cases clear it.
                                if (setting.actualUseDotted() && ThreadLocalRandom.current().nextInt(0, 2) == 0) {
                                    dotted = true;
                                } else {
                                    dotted = false;
                                }
                                Random.Default aCompanion = Random.Default;
                                NoteType pickedType = (NoteType) CollectionsKt.random(weighted, aCompanion);
                                // Ordinals 0 to 2 are eighth, quarter and half notes. Ordinals 3
                                // to 5 are the same durations as rests.
                                switch (pickedType.ordinal()) {
                                    case 0: {
                                        noteType = NoteDuration.EIGHTH;
                                        dur = eighth;
                                        isRest = 0;
                                        dotted = false;
                                        break;
                                    }
                                    case 1: {
                                        noteType = NoteDuration.QUARTER;
                                        dur = dotted ? dottedQuarter : quarter;
                                        isRest = 0;
                                        break;
                                    }
                                    case 2: {
                                        noteType = NoteDuration.HALF;
                                        dur = half;
                                        isRest = 0;
                                        dotted = false;
                                        break;
                                    }
                                    case 3: {
                                        noteType = NoteDuration.EIGHTH;
                                        dur = eighth;
                                        isRest = 1;
                                        dotted = false;
                                        break;
                                    }
                                    case 4: {
                                        noteType = NoteDuration.QUARTER;
                                        dur = dotted ? dottedQuarter : quarter;
                                        isRest = 1;
                                        break;
                                    }
                                    case 5: {
                                        noteType = NoteDuration.HALF;
                                        dur = half;
                                        isRest = 1;
                                        dotted = false;
                                        break;
                                    }
                                    default:
                                        throw new PositionedException(5);
                                }
                                attempts++;
                            } while (attempts <= 10000);
                            // Reached after 10000 failed draws for one slot, or when a pitch
                            // search above gives up. Either way the partial melody is dropped and
                            // an empty list is returned.
                            break outerLoop;
                        }
                    }
                    // Restores the full bar length that compound meter replaced with 1.5, so the
                    // next bar and the final accidental pass see the bar length again.
                    barLength = barTotal;
                    barIdx++;
                    continue;
                }
                // The tonic rewrites apply only in standard mode. Drill melodies keep their notes
                // as drawn.
                if (setting.actualMode() == ModeType.STANDARD) {
                    // EASY melodies open on the tonic, at rootPitch or at rootPitch + 12 as chosen
                    // by the octaveUp coin flip.
                    if (setting.actualLevel() == Level.EASY && firstNote != null) {
                        if (octaveUp) {
                            double octavePitch = rootPitch + 12.0;
                            firstNote.setLetterNotation(NoteHelper.toLetterNotation(octavePitch, key, false));
                            firstNote.pitch = octavePitch;
                        } else {
                            firstNote.setLetterNotation(rootName);
                            firstNote.pitch = rootPitch;
                        }
                        firstNote.accidental = Accidental.NONE;
                    }
                    // The last sounding regular note becomes the tonic in whichever octave lies
                    // nearer the note before it, with ties going to rootPitch. With no earlier
                    // note, rootPitch is used. Example: an earlier note at rootPitch + 9 selects
                    // rootPitch + 12.
                    if (prevNote != null) {
                        if (prevPrevNote != null) {
                            double abs = Math.abs(prevPrevNote.pitch - rootPitch);
                            double prevPrevPitch = prevPrevNote.pitch;
                            double octavePitch = rootPitch + 12.0;
                            if (abs > Math.abs(prevPrevPitch - octavePitch)) {
                                prevNote.setLetterNotation(NoteHelper.toLetterNotation(octavePitch, key, false));
                                prevNote.pitch = octavePitch;
                                prevNote.accidental = Accidental.NONE;
                            } else {
                                prevNote.setLetterNotation(rootName);
                                prevNote.pitch = rootPitch;
                                prevNote.accidental = Accidental.NONE;
                            }
                        } else {
                            prevNote.setLetterNotation(rootName);
                            prevNote.pitch = rootPitch;
                            prevNote.accidental = Accidental.NONE;
                        }
                        // If the rewritten last note was the end of a tie, its pitch may no longer
                        // match the start, so both tie marks are cleared.
                        if (prevNote.tie == NoteHead.STOP && prevPrevNote != null && prevPrevNote.tie == NoteHead.START) {
                            prevPrevNote.tie = prevNote.tie = NoteHead.BLANK;
                        }
                    }
                }
                // Stems are assigned before accidentals are resolved per bar, using the full bar
                // length restored above.
                return NoteHelper.assignAccidentalsPerBar(NoteHelper.assignStemDirections(result, key, clef, beatsPerBar), barLength);
            }
        }
        // Reached only when a retry cap breaks out of one of the melody loops, and returned in
        // place of a partial melody.
        return CollectionsKt.emptyList();
    }
}
