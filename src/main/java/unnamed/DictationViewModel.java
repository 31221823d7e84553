/*
 * Builds the answer options for a dictation exercise and publishes them through a UI state flow.
 * The constructor either restores the option map and modified-index set stored with an existing
 * flagged item, or generates them from the given notes: the correct melody, a pitch-altered
 * variant and, at higher levels, a length variant and a mixed variant. The option kinds are
 * shuffled, labelled A to D, wrapped as AnswerOption objects and written into the state. reset()
 * later cancels playback and the session job and writes a cleared copy of the state.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DictationViewModel
extends ab {
    public final KeySignature installer;
    public final List notes;
    public final AudioPlaybackController store;
    public final kg3 stateFlow;
    public final oq2 stateUpdates;
    public final c83 scope;
    public final mq2 answerFactory;
    public final SessionState sessionState;
    public final AnswerOptionsData answerOptionsData;
    public final ArrayList answerOptions;
    public xf3 session;
    public FlaggedItem sessionJob;
    public final double totalDuration;

    public DictationViewModel(Application application, KeySignature keySignature, List notes) {
        super(application);
        AudioPlaybackController audioPlaybackController = new AudioPlaybackController((byte) 10);
        this.installer = keySignature;
        this.notes = notes;
        this.store = audioPlaybackController;
        boolean isInTrainingMode = SightSingingUtilsKt.getSettings().isTrainingSession;
        us0 emptyList = us0.r;
        // The initial state has index -1, no answer items and empty status text; only the training
        // flag comes from the current settings.
        this.stateFlow = jq2.c(new DictationUiState(false, false, false, isInTrainingMode, -1, emptyList, ""));
        this.stateUpdates = jq2.e(this.stateFlow);
        this.scope = jp.b(7);
        this.answerFactory = new mq2(this.scope);
        SessionState currentSession = SessionState.INSTANCE;
        // Construction stops here when the shared session has not been set up, so
        // SessionState.INSTANCE must be assigned before this view model is created.
        if (currentSession == null) {
            h70.a("SessionState must be initialized before use");
            throw null;
        }
        this.sessionState = currentSession;
        AppSettings settings = SightSingingUtilsKt.getSettings();
        ArrayList answerItems = new ArrayList<>();
        this.sessionJob = null;
        FlaggedItem flaggedItem = settings.sessionState.flaggedItem;
        // Only a stored flagged item that is not complete counts as a continuation, and only then
        // is the session status text put into the state below.
        boolean isContinuationOfPreviousExercise = flaggedItem != null && !flaggedItem.complete;
        AnswerOptionsData optionsData;
        // Any stored flagged item, complete or not, supplies the option map and modified-index
        // set, so no new variants are generated for it.
        if (flaggedItem != null) {
            Map answerMap = flaggedItem.answerMap;
            Set answerSet = flaggedItem.answerSet;
            optionsData = new AnswerOptionsData(answerMap, answerSet);
            this.answerOptionsData = optionsData;
        } else {
            Difficulty difficulty = settings.getActualLevel();
            // Introductory levels get two option groups (correct and pitch-altered); every other
            // level gets four, adding the length and mixed variants below.
            int answerGroupCount = vf.h0(new Difficulty[]{Difficulty.INTRODUCTORY, Difficulty.INTRODUCTORY_II}).contains(difficulty) ? 2 : 4;
            TimeSignature timeSignature = settings.getTimeSignature();
            Clef clef = settings.getCurrentExercise();
            boolean accompanimentEnabled = settings.isAccompanimentEnabled();
            double measureLength = NoteUtils.getNoteLength(timeSignature);
            int beamCount = NoteUtils.getBeamCount(timeSignature);
            Map optionsByKind = new LinkedHashMap<>();
            Set modifiedIndexes = new LinkedHashSet<>();
            // The correct option is the unaltered input list; the mixed variant below is compared
            // against it position by position.
            optionsByKind.put(AnswerKind.CORRECT, notes);
            Set lengthIndexes = bt0.r;
            // The pitch indexes are chosen first, and the length-swap search below rejects any
            // pair that touches them, so the two variants alter different notes.
            Set pitchIndexes = DictationUtils.selectNoteIndexes(notes, lengthIndexes);
            ArrayList incorrectNotesInPitch = NoteUtils2.arrangeNotes(DictationUtils.createIncorrectPitchNotes(notes, keySignature, clef, accompanimentEnabled, difficulty, pitchIndexes), keySignature, clef, beamCount);
            modifiedIndexes.addAll((Collection) pitchIndexes);
            if (!incorrectNotesInPitch.isEmpty()) {
                optionsByKind.put(AnswerKind.INCORRECT_PITCH, incorrectNotesInPitch);
            }
            if (answerGroupCount == 4) {
                List incorrectLengthNotes;
                // Above EASY a length variant is attempted by swapping one adjacent pair; EASY,
                // and a search that finds no pair, fall back to a second pitch-altered variant.
                if (difficulty != Difficulty.EASY) {
                    // Look for two adjacent notes in the same measure whose lengths can be swapped.
                    Set swapIndexes = new LinkedHashSet<>();
                    int size = notes.size();
                    int attempts = 0;
                    search:
                    while (true) {
                        if (!swapIndexes.isEmpty()) {
                            lengthIndexes = swapIndexes;
                            break;
                        }
                        int i = size - 1;
                        while (true) {
                            if (i > 0) {
                                Note currNote = (Note) notes.get(i);
                                int previous = i - 1;
                                Note prevNote = (Note) notes.get(previous);
                                // A pair is rejected when either note is pitch-altered or the two
                                // start in different measures, where the measure is startTime
                                // divided by the note length and truncated: with length 4,
                                // (int)(3.5/4) = 0 and (int)(4.0/4) = 1.
                                if (pitchIndexes.contains(i) || pitchIndexes.contains(previous) || (int) (currNote.startTime / measureLength) != (int) (prevNote.startTime / measureLength)) {
                                    i--;
                                    continue;
                                }
                                NoteStyle[] tieStyles = new NoteStyle[3];
                                NoteStyle styleStart = tieStyles[0] = NoteStyle.START;
                                NoteStyle styleStop = tieStyles[1] = NoteStyle.STOP;
                                NoteStyle styleStopStart = tieStyles[2] = NoteStyle.STOP_START;
                                // Notes that start, stop or continue a tie are skipped, so no tied
                                // note is moved.
                                if (zo4.B(tieStyles).contains(currNote.tie) || zo4.B(new NoteStyle[]{styleStart, styleStop, styleStopStart}).contains(prevNote.tie)) {
                                    i--;
                                    continue;
                                }
                                NoteRest[] tupletStyles = new NoteRest[2];
                                NoteRest restStart = tupletStyles[0] = NoteRest.START;
                                NoteRest restStop = tupletStyles[1] = NoteRest.STOP;
                                // Notes at a tuplet START or STOP and, below, at a beam BEGIN or
                                // END are skipped the same way.
                                if (zo4.B(tupletStyles).contains(currNote.tuplet) || zo4.B(new NoteRest[]{restStart, restStop}).contains(prevNote.tuplet)) {
                                    i--;
                                    continue;
                                }
                                NoteType[] beamTypes = new NoteType[2];
                                NoteType beamBegin = beamTypes[0] = NoteType.BEGIN;
                                NoteType beamEnd = beamTypes[1] = NoteType.END;
                                if (zo4.B(beamTypes).contains(currNote.beam) || zo4.B(new NoteType[]{beamBegin, beamEnd}).contains(prevNote.beam)) {
                                    i--;
                                    continue;
                                }
                                n2 random = zp2.r;
                                int max = Math.max(size - 2, 1);
                                // Even a valid pair is taken only when zp2.r.c(0, max) returns 0,
                                // with max = max(size - 2, 1); otherwise the scan moves to the
                                // next lower pair, so a pass can end with no pair and the outer
                                // loop retries.
                                if (zp2.r.c(0, max) != 0) {
                                    i--;
                                    continue;
                                }
                                // Pairs with equal duration skip this check because they are
                                // swapped whole. Unequal pairs must have no note for which
                                // kh1.d(type, "rest") holds, and their two durations must form one
                                // of the six listed pairs from 0.5, 1, 1.5 and 2, in either order,
                                // since sets are compared.
                                if (!DictationUtils.haveSameDuration(currNote, prevNote)) {
                                    Double two = 2.0;
                                    Double oneAndHalf = 1.5;
                                    Double one = 1.0;
                                    Double half = 0.5;
                                    if (!kh1.d(currNote.type, "rest") && !kh1.d(prevNote.type, "rest")
                                            ? !zo4.B(new Set[]{vf.h0(new Double[]{half, one}), vf.h0(new Double[]{half, oneAndHalf}),
                                            vf.h0(new Double[]{half, two}), vf.h0(new Double[]{one, oneAndHalf}),
                                            vf.h0(new Double[]{one, two}), vf.h0(new Double[]{oneAndHalf, two})})
                                            .contains(vf.h0(new Double[]{Double.valueOf(currNote.duration), Double.valueOf(prevNote.duration)}))
                                            : true) {
                                        i--;
                                        continue;
                                    }
                                }
                                // After both indexes are stored the pass counts as an attempt, and
                                // the next outer iteration sees a non-empty set and stops.
                                swapIndexes.add(i);
                                swapIndexes.add(previous);
                            }
                            // Every pass, successful or not, increments the count; the warning is
                            // logged once it exceeds 10000.
                            attempts++;
                            if (attempts > 10000) {
                                Log.w("DictationLib",
                                        "[Warning] Failed to find two notes to be modified for an incorrect answer option in length.");
                                break;
                            }
                            continue search;
                        }
                        break;
                    }
                    Collection collection = (Collection) lengthIndexes;
                    // A non-empty set means a pair was found, so the length variant copies every
                    // note and rewrites only that pair.
                    if (!collection.isEmpty()) {
                        if (lengthIndexes.isEmpty()) {
                            Log.w("DictationLib", "[Warning] The provided 'noteIndexesModified', is empty.");
                            incorrectLengthNotes = emptyList;
                        } else {
                            ArrayList swappedNotes = new ArrayList<>();
                            incorrectLengthNotes = swappedNotes;
                            // The pair is handled when its lower index i is reached; i is then
                            // moved to i + 1 so the second note is not added twice.
                            for (int i = 0; i < notes.size(); i++) {
                                Note currentNote = Note.copy((Note) notes.get(i));
                                if (lengthIndexes.contains(i)) {
                                    int next = i + 1;
                                    if (lengthIndexes.contains(next)) {
                                        // Swap the two selected notes, or only their lengths.
                                        Note nextNote = Note.copy((Note) notes.get(next));
                                        // Equal durations make the notes trade places whole: the
                                        // later note takes the earlier start and the earlier note
                                        // follows it, so notes of length 1.0 at 2.0 and 3.0 stay
                                        // at 2.0 and 3.0 in swapped order.
                                        if (DictationUtils.haveSameDuration(currentNote, nextNote)) {
                                            Note firstNote = Note.copy(currentNote);
                                            currentNote = Note.copy(nextNote);
                                            firstNote.startTime = (currentNote.startTime = firstNote.startTime) + currentNote.duration;
                                            nextNote = firstNote;
                                        } else {
                                            // Unequal durations keep the pitches in place and
                                            // trade only the lengths, moving the second start to
                                            // follow the new first length: 1.0 at 0.0 then 0.5 at
                                            // 1.0 becomes 0.5 at 0.0 then 1.0 at 0.5.
                                            double duration = currentNote.duration;
                                            currentNote.duration = nextNote.duration;
                                            DictationUtils.updateNoteValue(currentNote);
                                            nextNote.duration = duration;
                                            nextNote.startTime = currentNote.startTime + currentNote.duration;
                                            DictationUtils.updateNoteValue(nextNote);
                                        }
                                        swappedNotes.add(currentNote);
                                        swappedNotes.add(nextNote);
                                        i = next;
                                        continue;
                                    }
                                }
                                swappedNotes.add(currentNote);
                            }
                        }
                        modifiedIndexes.addAll(collection);
                    } else {
                        // With no pair found, a second pitch variant is built on indexes chosen
                        // against the first pitch indexes, and those indexes become lengthIndexes.
                        lengthIndexes = DictationUtils.selectNoteIndexes(notes, pitchIndexes);
                        incorrectLengthNotes = DictationUtils.createIncorrectPitchNotes(notes, keySignature, clef, accompanimentEnabled, difficulty, lengthIndexes);
                    }
                } else {
                    lengthIndexes = DictationUtils.selectNoteIndexes(notes, pitchIndexes);
                    incorrectLengthNotes = DictationUtils.createIncorrectPitchNotes(notes, keySignature, clef, accompanimentEnabled, difficulty, lengthIndexes);
                }
                ArrayList incorrectNotesInPitchOrLength = NoteUtils2.arrangeNotes(incorrectLengthNotes, keySignature, clef, beamCount);
                // The LinkedHashSet ignores indexes already present, such as the swapped pair
                // added just above.
                modifiedIndexes.addAll((Collection) lengthIndexes);
                if (!incorrectNotesInPitchOrLength.isEmpty()) {
                    optionsByKind.put(AnswerKind.INCORRECT_PITCH_OR_LENGTH, incorrectNotesInPitchOrLength);
                }
                List mixedNotes;
                // The mixed variant needs both other variants. It is built position by position,
                // so both arranged lists are read at every index of notes and must be at least
                // that long.
                if (!incorrectNotesInPitch.isEmpty() && !incorrectNotesInPitchOrLength.isEmpty()) {
                    ArrayList mixed = new ArrayList<>();
                    mixedNotes = mixed;
                    Iterator iterator = notes.iterator();
                    int noteIndex = 0;
                    while (iterator.hasNext()) {
                        int nextIndex = noteIndex + 1;
                        Note note = (Note) iterator.next();
                        Note pitchNote = (Note) incorrectNotesInPitch.get(noteIndex);
                        // Where kh1.d(note, pitchNote) fails, the pitch variant's note is used.
                        // Otherwise the length variant's note is used if kh1.d fails for it, else
                        // the original is copied, so a pitch change wins at a position both
                        // variants altered.
                        if (kh1.d(note, pitchNote)) {
                            Note lengthNote = (Note) incorrectNotesInPitchOrLength.get(noteIndex);
                            if (kh1.d(note, lengthNote)) {
                                mixed.add(Note.copy(note));
                            } else {
                                mixed.add(Note.copy(lengthNote));
                            }
                        } else {
                            mixed.add(Note.copy(pitchNote));
                        }
                        noteIndex = nextIndex;
                    }
                } else {
                    Log.w("DictationLib",
                            "[Warning] Failed to generate 'incorrectNotesMixed' \nbecause 'incorrectNotesInPitch' and/or 'incorrectNotesInPitchOrLength' is empty.");
                    mixedNotes = emptyList;
                }
                ArrayList incorrectNotesMixed = NoteUtils2.arrangeNotes(mixedNotes, keySignature, clef, beamCount);
                if (!incorrectNotesMixed.isEmpty()) {
                    optionsByKind.put(AnswerKind.INCORRECT_MIXED, incorrectNotesMixed);
                }
            }
            optionsData = new AnswerOptionsData(optionsByKind, modifiedIndexes);
            this.answerOptionsData = optionsData;
        }
        // The map keeps insertion order, so its entries are put into a list that
        // Collections.shuffle reorders in place; only the kinds, in shuffled order, are kept.
        Iterable entries = (Iterable) optionsData.optionsByKind.entrySet();
        List shuffledEntries = q00.t0(entries);
        Collections.shuffle(shuffledEntries);
        int capacity = r00.O(shuffledEntries, 10);
        ArrayList kinds = new ArrayList<>(capacity);
        ArrayList entriesList = (ArrayList) shuffledEntries;
        int entryCount = entriesList.size();
        int entryIndex = 0;
        while (entryIndex < entryCount) {
            Object entry = entriesList.get(entryIndex);
            entryIndex++;
            kinds.add((AnswerKind) ((Map.Entry) entry).getKey());
        }
        this.answerOptions = kinds;
        // Labels follow the shuffled position, so index 0 always gets A. A generated map holds at
        // most four kinds (correct, pitch, pitch-or-length, mixed), matching the four labels.
        List labels = zo4.B(new String[]{"A", "B", "C", "D"});
        ArrayList options = this.answerOptions;
        int optionCount = options.size();
        int index = 0;
        int position = 0;
        while (position < optionCount) {
            Object option = options.get(position);
            position++;
            int nextIndex = index + 1;
            if (index < 0) {
                zo4.L();
                throw null;
            }
            AnswerKind kind = (AnswerKind) option;
            String label = (String) labels.get(index);
            AnswerOptionsData data = this.answerOptionsData;
            if (data == null) {
                kh1.R("answerOptionsData");
                throw null;
            }
            List kindNotes = (List) data.optionsByKind.get(kind);
            // A kind missing from the map yields an empty note list rather than null.
            List optionNotes = kindNotes == null ? emptyList : kindNotes;
            boolean trainingSession = settings.isTrainingSession;
            AnswerOptionsData currentData = this.answerOptionsData;
            if (currentData == null) {
                kh1.R("answerOptionsData");
                throw null;
            }
            Set allNotes = currentData.modifiedNoteIndexes;
            // Every option receives the same modified-index set and key signature along with its
            // own position, label and kind; the three trailing flags start false.
            answerItems.add(new AnswerOption(index, label, kind, optionNotes, trainingSession, allNotes, this.installer, false, false, false));
            index = nextIndex;
        }
        String statusText = isContinuationOfPreviousExercise ? this.sessionState.getStatusText() : "";
        kg3 state = this.stateFlow;
        Object current;
        DictationUiState updated;
        // Repeats building the copy from the latest state.i() value until state.h(current,
        // updated) returns true, writing the continuation flag, the answer items and the status
        // text.
        do {
            current = state.i();
            updated = DictationUiState.copy((DictationUiState) current, isContinuationOfPreviousExercise, false, false, 0, answerItems, statusText, 30);
        } while (!state.h(current, updated));
        AppSettings currentSettings = SightSingingUtilsKt.getSettings();
        double beatDuration = currentSettings.getBeatDuration();
        // Total duration is the time signature's note length × beat duration × exercise length,
        // e.g. 4 × 0.5 × 8 = 16.
        this.totalDuration = NoteUtils.getNoteLength(currentSettings.getTimeSignature()) * beatDuration * currentSettings.getExerciseLength();
    }

    /**
     * Cancels all playback and passes null to b on the current session job if there is one. It
     * then rewrites the state with the same retry loop as the constructor, giving copy a final
     * argument of 123.
     */
    public final void reset() {
        this.store.cancelAll();
        jj1 job = this.session;
        if (job != null) {
            job.b(null);
        }
        kg3 state;
        Object current;
        do {
            state = this.stateFlow;
        } while (!state.h(current = state.i(), DictationUiState.copy((DictationUiState) current, false, false, false, 0, null, null, 123)));
    }
}
