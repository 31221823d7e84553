/*
 * Builds one randomized melodic exercise from a fixed set of settings and returns it as a list of
 * notes. The constructor only stores the settings and derives two values from them. generateNotes
 * walks units, then groups inside each unit, then positions inside each group. At each position it
 * draws a rhythm candidate until one passes the placement rules, then picks a pitch: a chord tone
 * from a random progression in standard mode, or an item from the drill list in drill mode. It may
 * then tie the note to the one before or replace it with a triplet. Streak counters, the anchor
 * pitch and the last drill index persist across positions; afterwards the first and last notes are
 * moved to the tonic and the list is arranged and split into measures.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Every field is final and generateNotes keeps all working state in locals, so repeated calls on
 * one instance draw independent exercises from the same settings.
 */
public final class ExerciseGenerator implements SequenceSource {
    public final KeySignature keySignature;
    public final boolean lowerRange;
    /**
     * Length of one unit in quarter-note beats, since an eighth is 0.5 and a quarter 1.0 below; a
     * value of 3.0 with a subdivision other than 4 yields two 1.5-beat groups.
     */
    public final double measureLength;
    public final int unitCount;
    /**
     * Pool of allowed durations; ordinals 1 to 3 are read as notes and any other ordinal counts as
     * a rest when the weighted pool is built.
     */
    public final List<? extends NoteDuration> noteValues;
    public final Difficulty difficulty;
    public final ExerciseMode exerciseMode;
    public final boolean allowDotted;
    public final List<? extends DrillItem> drillNotations;
    /**
     * A value of 4 makes each unit a single group and allows dotted-quarter splitting and
     * triplets; any other value cuts units into 1.5-beat groups.
     */
    public final int subdivision;
    public final boolean sequentialDrill;
    /**
     * Largest pitch distance from the anchor pitch accepted for a random drill pick, until 10000
     * failed draws lift the limit.
     */
    public final int maxJump;
    public final Clef range;
    /**
     * Its maxLeap bounds the distance between a standard-mode pitch and the anchor pitch.
     */
    public final IntervalSettings intervalLimits;
    /**
     * Decides whether and how often on-beat notes get tied to the previous note; NONE turns ties
     * off.
     */
    public final HintLevel hintLevel;
    /**
     * Gates the replacement of plain quarter notes by eighth-note triplets.
     */
    public final boolean allowPickup;
    /**
     * When set, each standard-mode pitch is shifted by one step up, one step down or left alone,
     * bypassing the chord accidental rule.
     */
    public final boolean randomizePitch;
    public final ExerciseType exerciseType;
    public final NoteRules noteRules;
    /**
     * Enables the cap of four consecutive eighth notes in the rhythm acceptance check.
     */
    public final boolean presetRhythm;
    /**
     * Extra scale indices allowed below the tonic and above the octave when choosing chord tones
     * in standard mode.
     */
    public final byte windowSize;

    /**
     * Copies each setting as given; measureType is not stored but only mapped to windowSize.
     */
    public ExerciseGenerator(KeySignature keySignature, boolean lowerRange, double measureLength, int unitCount, List<? extends NoteDuration> noteValues, Difficulty difficulty, ExerciseMode exerciseMode, boolean allowDotted, MeasureType measureType, List<? extends DrillItem> drillNotations, int subdivision, boolean sequentialDrill, int maxJump, Clef range, IntervalSettings intervalLimits, HintLevel hintLevel, boolean allowPickup, boolean randomizePitch, ExerciseType exerciseType, NoteRules noteRules) {
        byte b;

        this.keySignature = keySignature;
        this.lowerRange = lowerRange;
        this.measureLength = measureLength;
        this.unitCount = unitCount;
        this.noteValues = noteValues;
        this.difficulty = difficulty;
        this.exerciseMode = exerciseMode;
        this.allowDotted = allowDotted;
        this.drillNotations = drillNotations;
        this.subdivision = subdivision;
        this.sequentialDrill = sequentialDrill;
        this.maxJump = maxJump;
        this.range = range;
        this.intervalLimits = intervalLimits;
        this.hintLevel = hintLevel;
        this.allowPickup = allowPickup;
        this.randomizePitch = randomizePitch;
        this.exerciseType = exerciseType;
        this.noteRules = noteRules;
        // A preset rhythm is assumed for every difficulty except CUSTOM, and only in STANDARD
        // mode.
        this.presetRhythm = difficulty != Difficulty.CUSTOM && exerciseMode == ExerciseMode.STANDARD;
        // The first measure type confines chord tones to tonicIndex through tonicIndex + 7; the
        // second widens that band by 2 indices on each side.
        int ordinal = measureType.ordinal();
        if (ordinal == 0) {
            b = 0;
        } else if (ordinal == 1) {
            b = 2;
        } else {
            ErrorReporter.noWhenBranchMatched();
            throw null;
        }
        this.windowSize = b;
    }

    @Override // unnamed.SequenceSource
    public ArrayList<Note> generateNotes() {
        try {
            List pitchNames = NoteUtils.PITCH_NAMES;
            boolean lowerRange = this.lowerRange;
            Clef range = this.range;
            KeySignature keySignature = this.keySignature;
            // Index of the tonic in PITCH_NAMES; every scale-index window and chord base below is
            // measured from it.
            int tonicIndex = NoteUtils.getTonicIndex(range, keySignature, lowerRange);
            double tonicPitch = NoteUtils2.pitchOf((String) pitchNames.get(tonicIndex), keySignature);
            // Tonic spelling without the flat flag, reused when the first and last notes are
            // forced onto the tonic.
            String tonicName = NoteUtils2.nameOf(tonicPitch, keySignature, false);
            ArrayList<Note> notes = new ArrayList<>();
            Difficulty difficulty = this.difficulty;
            ExerciseType exerciseType = this.exerciseType;
            // Six eight-chord progressions; one is picked per call and indexed by unit and
            // half-measure later on.
            List progressions = ListFactory.listOf(new List[]{
                    ListFactory.listOf(new ChordDegree[]{ChordDegree.I, ChordDegree.I, ChordDegree.IV, ChordDegree.IV, ChordDegree.V, ChordDegree.V, ChordDegree.I, ChordDegree.I}),
                    ListFactory.listOf(new ChordDegree[]{ChordDegree.I, ChordDegree.IV, ChordDegree.VII, ChordDegree.I, ChordDegree.VI, ChordDegree.II, ChordDegree.V, ChordDegree.I}),
                    ListFactory.listOf(new ChordDegree[]{ChordDegree.I, ChordDegree.V, ChordDegree.VI, ChordDegree.I, ChordDegree.IV, ChordDegree.I, ChordDegree.V7, ChordDegree.I}),
                    ListFactory.listOf(new ChordDegree[]{ChordDegree.I, ChordDegree.VI, ChordDegree.III, ChordDegree.IV, ChordDegree.I, ChordDegree.IV, ChordDegree.V7, ChordDegree.I}),
                    ListFactory.listOf(new ChordDegree[]{ChordDegree.I, ChordDegree.IV, ChordDegree.II, ChordDegree.V, ChordDegree.I, ChordDegree.II, ChordDegree.V, ChordDegree.I}),
                    ListFactory.listOf(new ChordDegree[]{ChordDegree.I, ChordDegree.VI, ChordDegree.IV, ChordDegree.I, ChordDegree.IV, ChordDegree.II, ChordDegree.V, ChordDegree.I})});
            List progression;
            // EASY sight-singing and every sight-singing exercise use a full eight-chord
            // progression; EASY of another type uses one of two four-chord ones; any other case
            // uses the last four chords of a full one.
            if (difficulty == Difficulty.EASY) {
                if (exerciseType == ExerciseType.SIGHT_SINGING) {
                    CoachStringArray coachStrings = RandomProvider.DEFAULT;
                    progression = (List) ListUtils.random(progressions);
                } else {
                    List easyProgressions = ListFactory.listOf(new List[]{
                            ListFactory.listOf(new ChordDegree[]{ChordDegree.I, ChordDegree.I, ChordDegree.IV, ChordDegree.IV}),
                            ListFactory.listOf(new ChordDegree[]{ChordDegree.I, ChordDegree.IV, ChordDegree.V, ChordDegree.I})});
                    CoachStringArray coachStrings = RandomProvider.DEFAULT;
                    progression = (List) ListUtils.random(easyProgressions);
                }
            } else if (exerciseType == ExerciseType.SIGHT_SINGING) {
                CoachStringArray coachStrings = RandomProvider.DEFAULT;
                progression = (List) ListUtils.random(progressions);
            } else {
                // subList(4, size) keeps chords 4 to 7, so for example the second progression
                // yields I, VI, II, V.
                ArrayList halfProgressions = new ArrayList<>(CollectionChunkUtils.sizeOrDefault(progressions, 10));
                for (List chords : (List<List>) progressions) {
                    halfProgressions.add(chords.subList(4, chords.size()));
                }
                CoachStringArray coachStrings = RandomProvider.DEFAULT;
                progression = (List) ListUtils.random(halfProgressions);
            }
            // Fair coin deciding whether an EASY exercise starts on the tonic or the tonic an
            // octave above.
            boolean upperOctave = ThreadLocalRandom.current().nextInt(0, 2) != 0;

            // Rests share 20 slots evenly, notes share 80 slots by weight.
            ArrayList<NoteDuration> weightedValues = new ArrayList<>();
            // Weight per note duration; a half note counts 0.5 and eighths and quarters 1.0, so
            // half notes get half the slots.
            LinkedHashMap<NoteDuration, Double> noteWeights = new LinkedHashMap<>();
            double totalWeight = 0.0;
            int restCount = 0;
            // First pass counts rest durations and sums note weights, so the second pass can split
            // the slots.
            for (NoteDuration value : this.noteValues) {
                int ordinal = value.ordinal();
                if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                    restCount++;
                } else {
                    double weight;
                    if (value == NoteDuration.NOTE_HALF) {
                        weight = 0.5;
                    } else {
                        weight = 1.0;
                    }
                    noteWeights.put(value, weight);
                    totalWeight += weight;
                }
            }
            // Second pass fills about 100 slots; with eighth, quarter, half and one rest, the rest
            // gets 20 copies, eighth and quarter 1.0/2.5*80 = 32 each and the half 16.
            for (NoteDuration value : this.noteValues) {
                int ordinal = value.ordinal();
                if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                    // Integer division, so three rest durations get 6 copies each and the pool has
                    // 18 rest slots instead of 20; restCount is at least 1 here because this
                    // branch only runs for a rest.
                    int count = 20 / restCount;
                    for (int k = 0; k < count; k++) {
                        weightedValues.add(value);
                    }
                    continue;
                }
                // The cast truncates, so weights of 1, 1 and 0.5 out of 2.5 give 32, 32 and 16.
                int count = (int) (noteWeights.get(value) / totalWeight * 80.0);
                for (int k = 0; k < count; k++) {
                    weightedValues.add(value);
                }
            }

            // Scale steps around the chord root tried for chord tones; reassigned per note because
            // a V7 chord swaps in a longer list.
            List offsets = ListFactory.listOf(new Integer[]{-5, -3, 0, 2, 4, 7});
            List drillItems = ListUtils.toList(this.drillNotations);
            ChordDegree chordDegree = ChordDegree.NONE;
            // lastNote and previousNote hold the two most recent notes added through the plain
            // path, skipping rests; the final tonic rewrite reads them.
            Note lastNote = null;
            Note previousNote = null;
            Note firstNote = null;
            // Number of immediate repeats of the same pitch; at 1 a third equal pitch is rejected,
            // so at most two equal pitches follow each other.
            int repeatCount = 0;
            // Rests in a row; a rest is rejected while it is 1, and any note resets it to 0.
            int restStreak = 0;
            // Consecutive plain eighth notes; at 4 the preset-rhythm rule refuses a fifth.
            int eighthStreak = 0;
            boolean lastWasTriplet = false;
            boolean ascending = true;
            Note secondNote = null;
            // Pitch of the latest note, kept across rests; leap limits in both modes are measured
            // from it.
            Double anchorPitch = null;
            // Pitch of the latest event, cleared by a rest, so repeat counting and ties restart
            // after a rest.
            Double previousPitch = null;
            // Index of the last drill item used, for the no-repeat rule and the sequential walk.
            Integer lastDrillIndex = null;
            ExerciseMode exerciseMode = this.exerciseMode;
            int unitCount = this.unitCount;
            double measureLength = this.measureLength;
            int subdivision = this.subdivision;
            // One iteration per unit; unit 0 also bans a leading rest and units 0 and last never
            // get triplets.
            for (int unit = 0; unit < unitCount; unit++) {
                double groupLength;
                int groupCount;
                // Subdivision 4 gives one group covering the whole unit; otherwise measureLength
                // 3.0 gives 2 groups of 1.5 beats and 4.0 gives 2 groups with 1.0 beat unfilled.
                if (subdivision == 4) {
                    groupLength = measureLength;
                    groupCount = 1;
                } else {
                    groupCount = (int) (measureLength / 1.5);
                    groupLength = 1.5;
                }
                for (int group = 0; group < groupCount; group++) {
                    double position = 0.0;
                    // position is relative to the current group and advances by each accepted
                    // duration until the group is full.
                    while (position < groupLength) {
                        boolean firstGroup = unit == 0 && group == 0;
                        NoteLength noteLength = null;
                        Double duration = null;
                        boolean isRest = false;
                        int attempts = 0;
                        boolean dotted = false;
                        // Check-then-draw loop: the first pass has no candidate, so it skips to
                        // the draw at the bottom, and each later pass tests the candidate drawn
                        // before it.
                        while (true) {
                            // Acceptance needs a duration that fits the rest of the group, no
                            // second rest in a row, no fifth eighth note under a preset rhythm, no
                            // rest at the very start, and in long groups an off-beat half position
                            // only takes an eighth; at position 1.5 in a 4-beat group only 0.5
                            // passes.
                            if (duration != null && noteLength != null && !(groupLength - position < duration)
                                    && (restStreak != 1 || !isRest)
                                    && (!presetRhythm || eighthStreak != 4 || noteLength != NoteLength.EIGHTH || isRest)
                                    && (!firstGroup || position != 0.0 || !isRest)
                                    && (groupLength == 1.5 || (position - (int) position != 0.5 || Intrinsics.areEqual(duration, 0.5)))) {
                                double noteDuration = duration;
                                // Rests and longer notes reset the streak, so only unbroken eighth
                                // notes count.
                                eighthStreak = noteLength == NoteLength.EIGHTH && !isRest ? eighthStreak + 1 : 0;
                                position += noteDuration;
                                Accidental accidental = Accidental.NONE;
                                byte windowSize = this.windowSize;
                                boolean sequentialDrill = this.sequentialDrill;
                                String name = "rest";
                                double pitch;
                                // Rests take pitch -1 and clear previousPitch and repeatCount, so
                                // the next note starts a fresh repeat count.
                                if (isRest) {
                                    restStreak++;
                                    pitch = -1.0;
                                    previousPitch = null;
                                    repeatCount = 0;
                                } else {
                                    if (exerciseMode != ExerciseMode.DRILL) {
                                        // Restored on each note because a V7 chord on an earlier
                                        // note replaced the list.
                                        offsets = ListFactory.listOf(new Integer[]{-5, -3, 0, 2, 4, 7});
                                        DefaultSet shared = Defaults.SHARED;
                                        int progressionIndex;
                                        // With 8 units each unit takes one chord; otherwise each
                                        // unit takes two, e.g. unit 1 uses index 2 for notes
                                        // starting in its first half and 3 for the second half.
                                        if (unitCount == 8) {
                                            progressionIndex = unit;
                                        } else {
                                            progressionIndex = unit << 1;
                                            // group * groupLength + position - noteDuration is the
                                            // note's start within the unit, compared to the unit
                                            // midpoint.
                                            if (group * groupLength + position - noteDuration >= measureLength / 2.0) {
                                                progressionIndex++;
                                            }
                                        }
                                        chordDegree = (ChordDegree) progression.get(progressionIndex);
                                        // A V7 chord adds offsets -1 and 6 to the candidates and
                                        // is then treated as V for the root and the accidental
                                        // rule.
                                        if (chordDegree == ChordDegree.V7) {
                                            offsets = ListFactory.listOf(new Integer[]{-5, -3, -1, 0, 2, 4, 6, 7});
                                            chordDegree = ChordDegree.V;
                                        }
                                        Note last;
                                        // The latest added note, read only by the eighth-to-eighth
                                        // leap rule; null until a first note exists.
                                        if (firstNote != null) {
                                            last = (Note) ListUtils.last(notes);
                                        } else {
                                            last = null;
                                        }
                                        List scaleNames = NoteUtils.PITCH_NAMES;
                                        int pitchAttempts = 0;
                                        while (true) {
                                            int base = tonicIndex + chordDegree.offset;
                                            CoachStringArray coachStrings = RandomProvider.DEFAULT;
                                            int index;
                                            // Java's % keeps the sign, so a negative sum is lifted
                                            // into range; with base 1 and offset -5 the sum -4
                                            // becomes size - 4.
                                            for (index = (((Number) ListUtils.random(offsets)).intValue() + base) % scaleNames.size(); index < 0; index = scaleNames.size() + index) {}
                                            pitch = NoteUtils2.pitchOf((String) scaleNames.get(index), keySignature);
                                            pitchAttempts++;
                                            // Counts every drawn candidate, rejected ones
                                            // included, so an impossible range, window or leap
                                            // limit ends in an exception rather than an endless
                                            // loop.
                                            if (pitchAttempts > 10000) {
                                                throw new ScoreGenerationException(ErrorCode.DETERMINE_LETTER_SEED_INDEX_AND_PITCH);
                                            }
                                            // Candidates must lie in the clef's range and within
                                            // the scale-index window of one octave above the
                                            // tonic, widened by windowSize.
                                            if (NoteUtils.isInRange(pitch, range) && index >= tonicIndex - windowSize && index <= tonicIndex + 7 + windowSize) {
                                                // Leap limit applies only once a first note exists;
                                                // rejected candidates go back to the draw.
                                                if (firstNote != null && pitch > 0.0 && anchorPitch != null
                                                        && Math.abs(pitch - anchorPitch.doubleValue()) > intervalLimits.maxLeap) {
                                                    continue;
                                                }
                                                // Rejects a pitch that would be the third equal
                                                // pitch in a row; previousPitch is null after a
                                                // rest, so the rule does not apply there.
                                                if (repeatCount != 1 || previousPitch == null || Double.isNaN(previousPitch.doubleValue())
                                                        || pitch != previousPitch.doubleValue()) {
                                                    // Between two eighth notes, a candidate more than 11
                                                    // away from the previous eighth's pitch is rejected
                                                    // unless that eighth is a rest.
                                                    if (firstNote != null && noteDuration == 0.5) {
                                                        Double lastDuration;
                                                        if (last != null) {
                                                            lastDuration = last.duration;
                                                        } else {
                                                            lastDuration = null;
                                                        }
                                                        // No leap larger than 11 semitones between two eighth notes.
                                                        if (Intrinsics.areEqual(lastDuration, 0.5) && !Intrinsics.areEqual(last.name, "rest") && pitch > 0.0
                                                                && Math.abs(pitch - last.pitch) > 11.0) {
                                                            continue;
                                                        }
                                                    }
                                                    // A second equal pitch sets repeatCount to 1, which
                                                    // blocks a third one on the next note.
                                                    if (previousPitch != null && pitch == previousPitch.doubleValue()) {
                                                        repeatCount++;
                                                    } else {
                                                        repeatCount = 0;
                                                    }
                                                    name = NoteUtils2.nameOf(pitch, keySignature, false);
                                                    // Random alteration: shift 0 raises by 1, shift 1
                                                    // lowers by 1 with flat spelling, shift 2 keeps the
                                                    // pitch; the accidental is then read from the new
                                                    // name.
                                                    if (randomizePitch) {
                                                        int shift = ThreadLocalRandom.current().nextInt(0, 3);
                                                        boolean flat;
                                                        if (shift != 0) {
                                                            if (shift == 1) {
                                                                pitch -= 1.0;
                                                                flat = true;
                                                            } else {
                                                                flat = false;
                                                            }
                                                        } else {
                                                            pitch += 1.0;
                                                            flat = false;
                                                        }
                                                        name = NoteUtils2.nameOf(pitch, keySignature, flat);
                                                        accidental = NoteUtils2.accidentalOf(name, keySignature, false);
                                                        // Leaves the pitch loop directly, so the chord
                                                        // accidental rule below is not applied to altered
                                                        // pitches.
                                                        break;
                                                    }
                                                    switch (ExerciseGeneratorSwitchMaps.$SwitchMap$unnamed$MeasureType[chordDegree.ordinal()]) {
                                                        case 1:
                                                            accidental = AccidentalRules.chooseAccidental(index, tonicIndex, this.lowerRange, this.keySignature, false, this.noteRules, null);
                                                            break;
                                                        default:
                                                            accidental = Accidental.NONE;
                                                            break;
                                                    }
                                                    // A chosen accidental raises the sounding pitch by
                                                    // one step while the name keeps its unaltered
                                                    // spelling.
                                                    if (accidental != Accidental.NONE) {
                                                        pitch += 1.0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        int drillIndex;
                                        // Random drill pick: redraws while the index repeats the
                                        // last one or, after the first note, the pitch jumps more
                                        // than maxJump from the anchor pitch.
                                        if (!sequentialDrill) {
                                            int maxJump = this.maxJump;
                                            int drillAttempts = 0;
                                            while (true) {
                                                drillIndex = ThreadLocalRandom.current().nextInt(0, drillItems.size());
                                                double candidatePitch = DrillResolver.resolve((DrillItem) drillItems.get(drillIndex), range, keySignature).pitch;
                                                drillAttempts++;
                                                if (drillAttempts > 10000) {
                                                    // After 10000 failures the jump limit is lifted once
                                                    // and the count restarts; failing again with no
                                                    // limit throws.
                                                    if (maxJump >= Integer.MAX_VALUE) {
                                                        throw new ScoreGenerationException(ErrorCode.SELECT_DRILL_LETTER_NOTATION);
                                                    }
                                                    // Give up on the jump limit and try again.
                                                    maxJump = Integer.MAX_VALUE;
                                                    drillAttempts = 0;
                                                }
                                                // With a single item or no previous pick any draw is
                                                // accepted, which also keeps a one-item list from
                                                // looping forever on the no-repeat rule.
                                                if (drillItems.size() <= 1 || lastDrillIndex == null) {
                                                    break;
                                                }
                                                // Equal indices fall through and redraw; a rest or a
                                                // missing anchor pitch accepts the draw without a
                                                // jump check.
                                                if (drillIndex != lastDrillIndex.intValue()) {
                                                    if (firstNote == null || !(candidatePitch > 0.0) || anchorPitch == null) {
                                                        break;
                                                    }
                                                    if (!(Math.abs(candidatePitch - anchorPitch.doubleValue()) > maxJump)) {
                                                        break;
                                                    }
                                                }
                                            }
                                        } else if (drillItems.size() > 1) {
                                            // Walk up and down the drill list.
                                            if (lastDrillIndex != null) {
                                                // Sequential drill bounces between the ends, so
                                                // three items go 0, 1, 2, 1, 0, 1 and so on; the
                                                // direction flips at index size - 1 and at 0.
                                                if (ascending) {
                                                    if (lastDrillIndex.intValue() == drillItems.size() - 1) {
                                                        drillIndex = lastDrillIndex.intValue() - 1;
                                                        ascending = false;
                                                    } else {
                                                        drillIndex = lastDrillIndex.intValue() + 1;
                                                    }
                                                } else if (lastDrillIndex.intValue() == 0) {
                                                    drillIndex = lastDrillIndex.intValue() + 1;
                                                    ascending = true;
                                                } else {
                                                    drillIndex = lastDrillIndex.intValue() - 1;
                                                }
                                            } else {
                                                drillIndex = 0;
                                                ascending = true;
                                            }
                                        } else {
                                            // A one-item list always uses item 0.
                                            drillIndex = 0;
                                        }
                                        DrillItem drillItem = (DrillItem) drillItems.get(drillIndex);
                                        lastDrillIndex = drillIndex;
                                        DrillResult drillResult = DrillResolver.resolve(drillItem, range, keySignature);
                                        // Drill note names take the form letter, colon, notation.
                                        name = StringUtils.concat(drillResult.letter, ":", drillResult.notation);
                                        pitch = drillResult.pitch;
                                    }
                                    // Both trackers take the pitch just chosen in either mode; a
                                    // tie below can still replace the note's pitch without
                                    // updating them.
                                    anchorPitch = pitch;
                                    previousPitch = pitch;
                                    restStreak = 0;
                                }
                                // Start of the event within its group, used for beat tests and the
                                // absolute position.
                                double start = position - noteDuration;
                                boolean onBeat;
                                // With subdivision 4 a note is on the beat when it starts on a
                                // whole beat; in 1.5-beat groups only the group start counts.
                                if (subdivision == 4) {
                                    onBeat = start - (int) start == 0.0;
                                } else {
                                    onBeat = start == 0.0;
                                }

                                // Sometimes tie an on-beat note to the note before it.
                                HintLevel hintLevel = this.hintLevel;
                                Tie tie = Tie.BLANK;
                                // Ties need an on-beat note, at least two earlier notes, not the
                                // exercise's final slot, not the start of every fourth unit, and a
                                // current note rather than a rest.
                                if (hintLevel != HintLevel.NONE && onBeat && secondNote != null
                                        && (unit != unitCount - 1 || group != groupCount - 1 || position != groupLength)
                                        && (unit % 4 != 0 || group != 0 || start != 0.0) && previousPitch != null) {
                                    // HARD ties with chance 3 in 10, EASY with 4 in 5; any other
                                    // non-NONE level never ties.
                                    if (hintLevel == HintLevel.HARD && ThreadLocalRandom.current().nextInt(0, 10) >= 7
                                            || hintLevel == HintLevel.EASY && ThreadLocalRandom.current().nextInt(0, 5) >= 1) {
                                        Note last = (Note) ListUtils.last(notes);
                                        // A previous rest has nothing to sustain, and a note that
                                        // already ends a tie is not tied again.
                                        if (!Intrinsics.areEqual(last.name, "rest") && last.tie != Tie.STOP) {
                                            NoteLength lastLength = last.noteLength;
                                            // Both notes must be eighths or quarters; off the
                                            // group start only HARD allows it and only when one of
                                            // the two is an eighth.
                                            if ((lastLength == NoteLength.EIGHTH || lastLength == NoteLength.QUARTER)
                                                    && ((noteLength == NoteLength.EIGHTH || noteLength == NoteLength.QUARTER)
                                                    && (start == 0.0
                                                    || hintLevel == HintLevel.HARD && (last.duration == 0.5 || noteDuration == 0.5)))) {
                                                // The current note takes over the previous note's
                                                // name, pitch and accidental, so the pair sounds as
                                                // one sustained tone.
                                                last.tie = Tie.START;
                                                name = last.name;
                                                pitch = last.pitch;
                                                accidental = last.accidental;
                                                tie = Tie.STOP;
                                            }
                                        }
                                    }
                                }
                                // Absolute start in beats: group 1 of 1.5 beats, unit 2 of 3 beats
                                // and start 0.5 give 1.5 + 6 + 0.5 = 8.0.
                                double track = group * groupLength + unit * measureLength + start;

                                // Replace a plain quarter note by an eighth-note triplet.
                                if (!lastWasTriplet && tie == Tie.BLANK && this.allowPickup && subdivision == 4 && noteDuration == 1.0
                                        && !Intrinsics.areEqual(name, "rest") && accidental == Accidental.NONE && unit != 0
                                        && unit != unitCount - 1 && start - (int) start == 0.0
                                        && ThreadLocalRandom.current().nextInt(0, 2) == 0) {
                                    // A triplet replaces a plain on-beat quarter note without tie
                                    // or accidental, never right after another triplet, never in
                                    // the first or last unit, and only with subdivision 4,
                                    // allowPickup and a coin flip; its first note keeps the chosen
                                    // pitch.
                                    Note firstTriplet = new Note(name, pitch, 0.3333333333333333, track, accidental, SlurType.BEGIN,
                                            SlurType.BLANK, Direction.BLANK, NoteLength.EIGHTH, Tie.BLANK, TieMark.START, false, false, null, 126976);
                                    Note secondTriplet = null;
                                    Note thirdTriplet = null;
                                    double tupletTrack = track + 0.3333333333333333;
                                    // Fills the second and third triplet notes at 1/3-beat steps;
                                    // the pitch of the replaced quarter stays the reference for
                                    // both.
                                    for (int tupletIndex = 0; tupletIndex < 2; tupletIndex++) {
                                        int modeOrdinal = exerciseMode.ordinal();
                                        TupletNoteInfo info;
                                        // Mode ordinal 0 redraws a chord tone within the same
                                        // window as the main pitch, no more than 5 away from the
                                        // first triplet note and without accidental.
                                        if (modeOrdinal == 0) {
                                            List scaleNames = NoteUtils.PITCH_NAMES;
                                            int tupletAttempts = 0;
                                            int index;
                                            double tupletPitch;
                                            String tupletName;
                                            Accidental tupletAccidental;
                                            do {
                                                int base = tonicIndex + chordDegree.offset;
                                                CoachStringArray coachStrings = RandomProvider.DEFAULT;
                                                for (index = (((Number) ListUtils.random(offsets)).intValue() + base) % scaleNames.size(); index
                                                        < 0; index += scaleNames.size()) {}
                                                tupletPitch = NoteUtils2.pitchOf((String) scaleNames.get(index), keySignature);
                                                tupletName = NoteUtils2.nameOf(tupletPitch, keySignature, false);
                                                tupletAccidental = AccidentalRules.chooseAccidental(index, tonicIndex, this.lowerRange, this.keySignature, false, this.noteRules, null);
                                                tupletAttempts++;
                                                if (tupletAttempts > 10000) {
                                                    throw new ScoreGenerationException(ErrorCode.DETERMINE_TUPLET_NOTE_INFO_IN_STANDARD_MODE);
                                                }
                                            } while (!NoteUtils.isInRange(tupletPitch, range) || index < tonicIndex - windowSize || index > tonicIndex + 7 + windowSize
                                                    || tupletPitch > 0.0 && Math.abs(tupletPitch - pitch) > 5.0 || tupletAccidental != Accidental.NONE);
                                            info = new TupletNoteInfo(tupletPitch, tupletName, tupletAccidental);
                                        } else if (modeOrdinal == 1) {
                                            int tupletAttempts = 0;
                                            while (true) {
                                                DrillItem drillItem;
                                                // Sequential drill repeats the current item; random
                                                // drill picks any item with a pitch no more than 5
                                                // away.
                                                if (sequentialDrill) {
                                                    drillItem = (DrillItem) drillItems.get(lastDrillIndex);
                                                } else {
                                                    CoachStringArray coachStrings = RandomProvider.DEFAULT;
                                                    drillItem = (DrillItem) ListUtils.random(drillItems);
                                                }
                                                DrillResult drillResult = DrillResolver.resolve(drillItem, range, keySignature);
                                                String tupletName = StringUtils.concat(drillResult.letter, ":", drillResult.notation);
                                                double tupletPitch = drillResult.pitch;
                                                if (++tupletAttempts > 10000) {
                                                    throw new ScoreGenerationException(ErrorCode.DETERMINE_TUPLET_NOTE_INFO_IN_DRILL_MODE);
                                                }
                                                if (tupletPitch > 0.0 && Math.abs(tupletPitch - pitch) > 5.0) {
                                                    continue;
                                                }
                                                info = new TupletNoteInfo(tupletPitch, tupletName, Accidental.NONE);
                                                break;
                                            }
                                        } else {
                                            ErrorReporter.noWhenBranchMatched();
                                            return null;
                                        }
                                        double infoPitch = info.pitch;
                                        String infoName = info.name;
                                        Accidental infoAccidental = info.accidental;
                                        if (tupletIndex == 0) {
                                            secondTriplet = new Note(infoName, infoPitch, 0.3333333333333333, tupletTrack, infoAccidental, SlurType.CONTINUE,
                                                    SlurType.BLANK, Direction.BLANK, NoteLength.EIGHTH, Tie.BLANK, TieMark.BLANK, false, false, null, 126976);
                                        } else {
                                            thirdTriplet = new Note(infoName, infoPitch, 0.3333333333333333, tupletTrack, infoAccidental, SlurType.END,
                                                    SlurType.BLANK, Direction.BLANK, NoteLength.EIGHTH, Tie.BLANK, TieMark.STOP, false, false, null, 126976);
                                        }
                                        tupletTrack += 0.3333333333333333;
                                    }
                                    // One stem direction for all three notes, taken from the
                                    // average pitch.
                                    double averagePitch = (firstTriplet.pitch + secondTriplet.pitch + thirdTriplet.pitch) / 3.0;
                                    Direction stemDirection;
                                    if (NoteUtils2.needsStemDown(NoteUtils2.noteIdOf(averagePitch), keySignature, range)) {
                                        stemDirection = Direction.DOWN;
                                    } else {
                                        stemDirection = Direction.UP;
                                    }
                                    firstTriplet.stemDirection = stemDirection;
                                    secondTriplet.stemDirection = stemDirection;
                                    thirdTriplet.stemDirection = stemDirection;
                                    // Triplet notes bypass the firstNote, secondNote and lastNote
                                    // bookkeeping, so the final tonic rewrite never lands on them.
                                    notes.add(firstTriplet);
                                    notes.add(secondTriplet);
                                    notes.add(thirdTriplet);
                                    // Setting the streak to 4 makes the preset-rhythm rule refuse
                                    // an eighth note right after a triplet.
                                    eighthStreak = 4;
                                    lastWasTriplet = true;
                                } else {
                                    // Rounds the position to two decimals, e.g. 8.3333 becomes
                                    // 8.33; triplet positions stay unrounded.
                                    double roundedTrack = Math.rint(track * 100.0) / 100.0;
                                    Note note = new Note(name, pitch, noteDuration, roundedTrack, accidental, SlurType.BLANK, SlurType.BLANK,
                                            Direction.BLANK, noteLength, tie, TieMark.BLANK, dotted, false, null, 126976);
                                    if (!name.equals("rest")) {
                                        // Bookkeeping runs for non-rest notes only.
                                        if (firstNote == null) {
                                            // For EASY the anchor is moved to the tonic the first
                                            // note is rewritten to at the end, so the next leap is
                                            // measured from that tonic.
                                            if (difficulty == Difficulty.EASY) {
                                                if (upperOctave) {
                                                    double upperTonic = tonicPitch + 12.0;
                                                    anchorPitch = upperTonic;
                                                    previousPitch = upperTonic;
                                                } else {
                                                    anchorPitch = tonicPitch;
                                                    previousPitch = tonicPitch;
                                                }
                                                firstNote = note;
                                            } else {
                                                firstNote = note;
                                            }
                                            previousNote = lastNote;
                                            lastNote = firstNote;
                                        } else if (secondNote == null) {
                                            secondNote = note;
                                            previousNote = lastNote;
                                            lastNote = secondNote;
                                        } else {
                                            previousNote = lastNote;
                                            lastNote = note;
                                        }
                                    }
                                    notes.add(note);
                                    lastWasTriplet = false;
                                }

                                // A dotted quarter crossing the middle of a 4-beat measure becomes a quarter tied to an eighth.
                                if (subdivision == 4 && (int) measureLength == 4) {
                                    double half = measureLength / 2.0;
                                    Note last = (Note) ListUtils.last(notes);
                                    if (position - half > 0.01 && start < half - 0.01
                                            && !ArrayUtils.toList(new NoteLength[]{NoteLength.WHOLE, NoteLength.HALF}).contains(last.noteLength)
                                            && last.noteLength == NoteLength.QUARTER && last.dotted) {
                                        // Only a note with no tie or one ending a tie is split;
                                        // its tie then becomes START or STOP_START.
                                        if (ArrayUtils.toList(new Tie[]{Tie.BLANK, Tie.STOP}).contains(last.tie)) {
                                            boolean lastIsRest = Intrinsics.areEqual(last.name, "rest");
                                            last.dotted = false;
                                            last.duration = 1.0;
                                            if (!lastIsRest) {
                                                last.tie = last.tie == Tie.BLANK ? Tie.START : Tie.STOP_START;
                                            }
                                            // The added eighth carries the same name, pitch and
                                            // accidental one beat later and ends the tie unless it
                                            // is a rest.
                                            notes.add(new Note(last.name, last.pitch, 0.5, last.position + 1.0, last.accidental, SlurType.BLANK,
                                                    SlurType.BLANK, Direction.BLANK, NoteLength.EIGHTH, lastIsRest ? Tie.BLANK : Tie.STOP,
                                                    TieMark.BLANK, false, false, null, 126976));
                                        }
                                    }
                                }
                                // Candidate placed; leaves the draw loop so the next position can
                                // start.
                                break;
                            }
                            // Dotting is decided first but kept only for quarter notes and quarter
                            // rests, turning 1.0 into 1.5.
                            dotted = allowDotted && ThreadLocalRandom.current().nextInt(0, 2) == 0;
                            CoachStringArray coachStrings = RandomProvider.DEFAULT;
                            // Ordinals 1 to 3 give eighth, quarter and half notes, 5 to 7 the same
                            // lengths as rests; any other ordinal leaves the previous candidate,
                            // so the next pass retests it unchanged.
                            int ordinal = ((NoteDuration) ListUtils.random(weightedValues)).ordinal();
                            switch (ordinal) {
                                case 1:
                                    noteLength = NoteLength.EIGHTH;
                                    duration = 0.5;
                                    isRest = false;
                                    dotted = false;
                                    break;
                                case 2:
                                    duration = dotted ? 1.5 : 1.0;
                                    noteLength = NoteLength.QUARTER;
                                    isRest = false;
                                    break;
                                case 3:
                                    noteLength = NoteLength.HALF;
                                    duration = 2.0;
                                    isRest = false;
                                    dotted = false;
                                    break;
                                case 5:
                                    noteLength = NoteLength.EIGHTH;
                                    duration = 0.5;
                                    isRest = true;
                                    dotted = false;
                                    break;
                                case 6:
                                    duration = dotted ? 1.5 : 1.0;
                                    noteLength = NoteLength.QUARTER;
                                    isRest = true;
                                    break;
                                case 7:
                                    noteLength = NoteLength.HALF;
                                    duration = 2.0;
                                    isRest = true;
                                    dotted = false;
                                    break;
                                default:
                                    break;
                            }
                            // Too many rejected candidates, for example a pool that cannot fill
                            // the rest of a group, end in an exception.
                            attempts++;
                            if (attempts > 10000) {
                                throw new ScoreGenerationException(ErrorCode.DETERMINE_NOTE_INFO_IN_UNIT);
                            }
                        }
                    }
                }
            }
            // An exercise made only of rests and triplets has no first or last note to rewrite.
            if (firstNote == null || lastNote == null) {
                throw new ScoreGenerationException(ErrorCode.GENERATE_NOTES);
            }
            if (exerciseMode == ExerciseMode.STANDARD) {
                // Only standard mode rewrites notes; EASY starts on the tonic, or the upper tonic
                // when upperOctave is set.
                if (difficulty == Difficulty.EASY) {
                    if (upperOctave) {
                        double upperTonic = tonicPitch + 12.0;
                        firstNote.name = NoteUtils2.nameOf(upperTonic, keySignature, false);
                        firstNote.pitch = upperTonic;
                    } else {
                        firstNote.name = tonicName;
                        firstNote.pitch = tonicPitch;
                    }
                    firstNote.accidental = Accidental.NONE;
                }
                // End on the tonic in the octave closest to the note before.
                if (previousNote != null) {
                    // The last note becomes the tonic in the octave closer to the note before it;
                    // with tonic 0 and previous pitch 8, distance 8 beats 4, so the upper tonic 12
                    // wins, and equal distances keep the lower tonic.
                    double distance = Math.abs(previousNote.pitch - tonicPitch);
                    double upperTonic = tonicPitch + 12.0;
                    if (distance > Math.abs(previousNote.pitch - upperTonic)) {
                        lastNote.name = NoteUtils2.nameOf(upperTonic, keySignature, false);
                        lastNote.pitch = upperTonic;
                        lastNote.accidental = Accidental.NONE;
                    } else {
                        lastNote.name = tonicName;
                        lastNote.pitch = tonicPitch;
                        lastNote.accidental = Accidental.NONE;
                    }
                } else {
                    lastNote.name = tonicName;
                    lastNote.pitch = tonicPitch;
                    lastNote.accidental = Accidental.NONE;
                }
                // Clears a tie that ended on the last note, because its pitch was just rewritten
                // and may no longer match the previous note.
                if (lastNote.tie == Tie.STOP && previousNote != null && previousNote.tie == Tie.START) {
                    previousNote.tie = lastNote.tie = Tie.BLANK;
                }
            }
            // Passes the list through NoteUtils2.arrange, then cuts the result into measures of
            // measureLength beats.
            return NoteUtils2.splitMeasures(NoteUtils2.arrange(notes, keySignature, range, subdivision), measureLength);
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged without wrapping.
            throw rethrow(thrown);
        }
    }

    /**
     * Generic cast that lets a checked exception pass a method that declares none; the declared
     * return type is never produced because the method always throws.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
