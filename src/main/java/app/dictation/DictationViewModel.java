/*
 * Turns a list of correct notes into up to four labelled answer options and publishes them, with
 * the current selection, through a state flow. The constructor does all the setup. It takes the
 * options stored on a flagged sheet when there is one, and otherwise builds pitch, length and
 * mixed variants of the notes. It then shuffles the options, labels them A to D, writes them into
 * the state and works out the total playback time. Afterwards, reset and selectChoice only rewrite
 * the state. Every state change goes through a getValue/compareAndSet loop, so each new state is a
 * copy of the value it replaces.
 */
package app.dictation;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.daldavel.android.sightsinging.setting.Setting;
import app.util.AppHelpers;

import app.database.SheetViewModel;

import app.music.notation.NoteHelper;

import app.core.MiscUtils;

import app.prefs.ConfigHolder;

import app.sheet.FlaggedSheet;

import app.drill.BeamPoint;
import app.drill.BeamState;
import app.drill.Clef;
import app.drill.Key;
import app.drill.Level;
import app.drill.Note;
import app.drill.NoteHead;
import app.drill.TimeSignature;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DictationViewModel extends AndroidViewModel {
    public final MutableStateFlow<DictationUiState> state;
    /**
     * Read-only view of state for observers; the class itself only writes through state.
     */
    public final StateFlow<DictationUiState> stateFlow;
    /**
     * With no replay, no extra buffer and SUSPEND, an emit here suspends until a collector takes
     * the event.
     */
    public final MutableSharedFlow<DictationEvent> events;
    public final SharedFlow<DictationEvent> eventFlow;

    public final Key key;
    /**
     * The CORRECT option stores this list itself. The pitch, length and mixed variants are all
     * derived from it by index.
     */
    public final List<Note> correctNotes;
    public final SheetViewModel repository;
    public FlaggedSheet flaggedSheet;
    public final double totalDurationSeconds;
    /**
     * Maps each option type to its notes and carries the set of altered note indexes. The same set
     * is passed to every AnswerItem.
     */
    public final AnswerOptionsData answerOptionsData;
    /**
     * Option types in display order: the type at position i gets letter i.
     */
    public final ArrayList<AnswerResult> shuffledOptionTypes;

    public final ConfigHolder holder;
    /**
     * Cancelled by reset together with the job in holder.payload.
     */
    public Job job;

    public DictationViewModel(Application app, Key keySignature, List<Note> correctNotes) {
        super(app);
        this.holder = new ConfigHolder(23, false);
        this.key = keySignature;
        this.correctNotes = correctNotes;

        // The hint setting seeds the initial state here and is read again for each AnswerItem.
        boolean editMode = AppHelpers.getSettings().getUseDictationHint();
        this.state = StateFlowKt.MutableStateFlow(new DictationUiState(false, false, false, editMode, -1, CollectionsKt.emptyList(), ""));
        this.stateFlow = FlowKt.asStateFlow(this.state);

        this.events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        eventFlow = FlowKt.asSharedFlow(this.events);

        // A SheetViewModel instance must exist before this view model is built; otherwise
        // construction fails with IllegalStateException.
        SheetViewModel sheetViewModel = SheetViewModel.instance;
        if (sheetViewModel == null) {
            throw new IllegalStateException("SightSingingRepository must be initialized");
        }
        repository = sheetViewModel;


        Setting setting = AppHelpers.getSettings();
        List<AnswerItem> items = new ArrayList();

        this.flaggedSheet = null;
        // A stored flagged sheet supplies the options even when it is marked toBeRemoved. Only an
        // unmarked sheet sets isFlagged, which controls the flag and the position text written to
        // the state.
        FlaggedSheet flaggedSheet = setting.getFlaggedSheet();
        boolean isFlagged = flaggedSheet != null && !flaggedSheet.toBeRemoved;

        if (flaggedSheet != null) {
            Map map = flaggedSheet.answerOptionsNotesData;
            // Both checkNotNull calls throw if the flagged sheet lacks stored options or indexes.
            Intrinsics.checkNotNull(map);
            Set set = flaggedSheet.alteredNoteIndexes;
            Intrinsics.checkNotNull(set);

            this.answerOptionsData = new AnswerOptionsData(map, set);
        } else {
            Level actualLevel = setting.actualLevel();
            // Introductory levels only get the correct answer and the pitch variant
            int n = SetsKt.setOf(new Level[]{Level.INTRODUCTORY, Level.INTRODUCTORY_II}).contains(actualLevel) ? 2 : 4;

            TimeSignature time = setting.actualTimeSignature();
            Clef clef = setting.actualClef();
            boolean is = setting.actualIsMajor();

            // dJ, the bar length in quarters, decides which bar a note falls in. dB is only passed
            // on to stem assignment.
            double dJ = AppHelpers.barLengthInQuarters(time);
            int dB = AppHelpers.beatNoteValue(time);


            Map answerOptions = new LinkedHashMap<>();
            Set alteredNoteIndexes = new LinkedHashSet<>();
            answerOptions.put(AnswerResult.CORRECT, correctNotes);

            // The pitch variant excludes no indexes, so it may alter any note that
            // findModifiableNotes picks.
            Set pitchAlteredIndexes = MiscUtils.findModifiableNotes(correctNotes, SetsKt.emptySet());
            List alteredPitchNotes = MiscUtils.buildAnswerNotes(correctNotes, keySignature, clef, is, actualLevel, pitchAlteredIndexes);
            ArrayList incorrectNotesInPitch = NoteHelper.assignStemDirections(alteredPitchNotes, keySignature, clef, dB);

            alteredNoteIndexes.addAll(pitchAlteredIndexes);
            // An option enters the map only with a non-empty note list, so the map can end up with
            // fewer than four entries.
            if (!incorrectNotesInPitch.isEmpty()) {
                answerOptions.put(AnswerResult.INCORRECT_PITCH, incorrectNotesInPitch);
            }
            if (n == 4) {
                Set lengthAlteredIndexes;
                List alteredLengthNotes;
                // EASY skips the pair search and builds the length option the same way the
                // fallback does.
                if (actualLevel != Level.EASY) {

                    // Look for two adjacent notes within one beat whose lengths can be exchanged
                    Set<Integer> pitchAlteredIndexes2 = new LinkedHashSet<>();
                    int noteCount = correctNotes.size();
                    int attempts = 0;
                    // Each pass rescans from the last note toward the first until one pair is
                    // accepted. After 10000 passes a warning is logged and an empty set is used
                    // instead. When that set is empty, the length option is built the same way as
                    // the pitch option.
                    while (true) {
                        if (!pitchAlteredIndexes2.isEmpty()) {
                            lengthAlteredIndexes = pitchAlteredIndexes2;
                            break;
                        }
                        // A pass walks the pairs (index - 1, index) from the last note back to the
                        // pair that starts at note 0.
                        int index = noteCount - 1;
                        while (index > 0) {
                            Note note = correctNotes.get(index);
                            int prevIndex = index - 1;
                            Note noteNow = correctNotes.get(prevIndex);
                            // Integer division by the bar length keeps both notes in one bar. With
                            // dJ 4.0, positions 3.5 and 4.0 give 0 and 1 and are skipped, while
                            // 2.0 and 3.5 both give 0.
                            if (pitchAlteredIndexes.contains(index) || pitchAlteredIndexes.contains(prevIndex)
                                    || (int) (note.position / dJ) != (int) (noteNow.position / dJ)) {
                                index--;
                                continue;
                            }
                            if (CollectionsKt.listOf(new NoteHead[]{NoteHead.START, NoteHead.STOP, NoteHead.STOP_START}).contains(note.tie)
                                    || CollectionsKt.listOf(new NoteHead[]{NoteHead.START, NoteHead.STOP, NoteHead.STOP_START}).contains(noteNow.tie)) {
                                index--;
                                continue;
                            }
                            if (CollectionsKt.listOf(new BeamState[]{BeamState.START, BeamState.STOP}).contains(note.tuplet)
                                    || CollectionsKt.listOf(new BeamState[]{BeamState.START, BeamState.STOP}).contains(noteNow.tuplet)) {
                                index--;
                                continue;
                            }
                            if (CollectionsKt.listOf(new BeamPoint[]{BeamPoint.BEGIN, BeamPoint.END}).contains(note.beam)
                                    || CollectionsKt.listOf(new BeamPoint[]{BeamPoint.BEGIN, BeamPoint.END}).contains(noteNow.beam)) {
                                index--;
                                continue;
                            }
                            // Accept a suitable pair only at random so the chosen position varies
                            if (Random.Default.nextInt(0, Math.max(noteCount - 2, 1)) != 0) {
                                index--;
                                continue;
                            }
                            // Pairs of equal length skip the rest and length check altogether.
                            if (!MiscUtils.hasSameLength(note, noteNow)) {
                                boolean hasRest = Intrinsics.areEqual(note.letterNotation, "rest")
                                        || Intrinsics.areEqual(noteNow.letterNotation, "rest");
                                // Notes of different lengths must both be non-rests, with lengths
                                // from one listed pair. So 0.5 and 1.5 pass, but 1.0 and 3.0 fail.
                                if (hasRest || !CollectionsKt.listOf(new Set[]{SetsKt.setOf(new Double[]{0.5, 1.0}),
                                        SetsKt.setOf(new Double[]{0.5, 1.5}), SetsKt.setOf(new Double[]{0.5, 2.0}),
                                        SetsKt.setOf(new Double[]{1.0, 1.5}), SetsKt.setOf(new Double[]{1.0, 2.0}),
                                        SetsKt.setOf(new Double[]{1.5, 2.0})})
                                        .contains(SetsKt.setOf(new Double[]{note.length, noteNow.length}))) {
                                    index--;
                                    continue;
                                }
                            }
                            // The stored indexes are always consecutive, and the swap loop below
                            // depends on that to find the pair at v4 and v4 + 1.
                            pitchAlteredIndexes2.add(index);
                            pitchAlteredIndexes2.add(prevIndex);
                            break;
                        }

                        attempts++;
                        // With fewer than two notes the inner scan never runs, so all 10001 passes
                        // fail and the empty set leads to the fallback.
                        if (attempts > 10000) {
                            Log.w("DictationLib", "[Warning] Failed to find two notes to be modified for an incorrect answer option in length.");
                            lengthAlteredIndexes = SetsKt.emptySet();
                            break;
                        }
                    }

                    if (!lengthAlteredIndexes.isEmpty()) {
                        if (lengthAlteredIndexes.isEmpty()) {
                            Log.w("DictationLib", "[Warning] The provided 'noteIndexesModified', is empty.");
                            alteredLengthNotes = CollectionsKt.emptyList();
                        } else {
                            ArrayList swappedNotes = new ArrayList();
                            alteredLengthNotes = swappedNotes;
                            for (int v4 = 0; v4 < correctNotes.size(); v4++) {
                                Note note = Note.copyOf(correctNotes.get(v4));
                                if (lengthAlteredIndexes.contains(v4)) {
                                    int next = v4 + 1;
                                    // v4 is the lower index of the chosen pair, and next is its
                                    // partner.
                                    if (lengthAlteredIndexes.contains(next)) {
                                        Note note2 = Note.copyOf(correctNotes.get(next));
                                        if (MiscUtils.hasSameLength(note, note2)) {
                                            // Same length: exchange the order of the two notes
                                            Note copy = Note.copyOf(note);
                                            note = Note.copyOf(note2);
                                            // Example: notes A and B, both 1.0 long, at 2.0 and
                                            // 3.0 become B at 2.0 and A at 3.0.
                                            note.position = copy.position;
                                            copy.position = note.position + note.length;
                                            note2 = copy;
                                        } else {
                                            // Example: 1.0 at 0.0 and 0.5 at 1.0 become 0.5 at 0.0
                                            // and 1.0 at 0.5. applyTempoMode runs after each
                                            // length change so the note type follows the new
                                            // length.
                                            double length = note.length;
                                            note.length = note2.length;
                                            MiscUtils.applyTempoMode(note);
                                            note2.length = length;
                                            note2.position = note.position + note.length;
                                            MiscUtils.applyTempoMode(note2);
                                        }
                                        swappedNotes.add(note);
                                        swappedNotes.add(note2);
                                        // Setting v4 to next makes the loop's increment skip the
                                        // partner already added.
                                        v4 = next;
                                        continue;
                                    }
                                }
                                swappedNotes.add(note);
                            }
                        }
                        // alteredNoteIndexes is a set, so adding these indexes again below adds no
                        // duplicates.
                        alteredNoteIndexes.addAll(lengthAlteredIndexes);
                    } else {
                        // The fallback passes the pitch indexes as the second argument to
                        // findModifiableNotes, where the pitch option passed an empty set.
                        lengthAlteredIndexes = MiscUtils.findModifiableNotes(correctNotes, pitchAlteredIndexes);
                        alteredLengthNotes = MiscUtils.buildAnswerNotes(correctNotes, keySignature, clef, is, actualLevel, lengthAlteredIndexes);
                    }
                } else {
                    lengthAlteredIndexes = MiscUtils.findModifiableNotes(correctNotes, pitchAlteredIndexes);
                    alteredLengthNotes = MiscUtils.buildAnswerNotes(correctNotes, keySignature, clef, is, actualLevel, lengthAlteredIndexes);
                }

                ArrayList incorrectNotesInPitchOrLength = NoteHelper.assignStemDirections(alteredLengthNotes, keySignature, clef, dB);
                alteredNoteIndexes.addAll(lengthAlteredIndexes);

                if (!incorrectNotesInPitchOrLength.isEmpty()) {
                    answerOptions.put(AnswerResult.INCORRECT_PITCH_OR_LENGTH, incorrectNotesInPitchOrLength);
                }

                List mixedNotes;
                // A mixed option needs both variants. Each is read by position for every correct
                // note, so both lists must be at least as long as correctNotes.
                if (!incorrectNotesInPitch.isEmpty() && !incorrectNotesInPitchOrLength.isEmpty()) {
                    ArrayList combined = new ArrayList();
                    mixedNotes = combined;
                    int v4_1 = 0;
                    Iterator<Note> it = correctNotes.iterator();

                    while (it.hasNext()) {
                        Note first = it.next();
                        Note pitchNote = (Note) incorrectNotesInPitch.get(v4_1);
                        // At each position a pitch change wins. Only where the pitch variant
                        // matches the correct note is the length variant's note used, or the
                        // correct note when that matches too.
                        if (Intrinsics.areEqual(first, pitchNote)) {
                            Note lengthNote = (Note) incorrectNotesInPitchOrLength.get(v4_1);
                            if (Intrinsics.areEqual(first, lengthNote)) {
                                combined.add(Note.copyOf(first));
                            } else {
                                combined.add(Note.copyOf(lengthNote));
                            }
                        } else {
                            combined.add(Note.copyOf(pitchNote));
                        }

                        v4_1++;
                    }
                } else {
                    Log.w("DictationLib", "[Warning] Failed to generate 'incorrectNotesMixed' \nbecause 'incorrectNotesInPitch' and/or 'incorrectNotesInPitchOrLength' is empty.");
                    mixedNotes = CollectionsKt.emptyList();
                }

                ArrayList incorrectNotesMixed = NoteHelper.assignStemDirections(mixedNotes, keySignature, clef, dB);

                if (!incorrectNotesMixed.isEmpty()) {
                    answerOptions.put(AnswerResult.INCORRECT_MIXED, incorrectNotesMixed);
                }
            }

            this.answerOptionsData = new AnswerOptionsData(answerOptions, alteredNoteIndexes);
        }

        // Shuffling the map entries randomizes which letter each option type receives.
        List entries = CollectionsKt.toMutableList((java.util.Collection) this.answerOptionsData.answerOptions.entrySet());
        Collections.shuffle(entries);

        ArrayList<AnswerResult> optionResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (Object next : entries) {
            optionResults.add((AnswerResult) ((Map.Entry) next).getKey());
        }
        shuffledOptionTypes = optionResults;

        // There are four labels, so a stored map with more than four entries would make
        // letters.get throw. A generated map has at most four keys.
        List letters = CollectionsKt.listOf(new String[]{"A", "B", "C", "D"});

        // Set up answer states
        int i = 0;

        for (AnswerResult optionType : this.shuffledOptionTypes) {
            int i2 = i + 1;
            // This branch runs only if the counter wraps past Integer.MAX_VALUE.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            String str = (String) letters.get(i);

            List list2 = (List) this.answerOptionsData.answerOptions.get(optionType);

            // An option type with no stored notes gets an empty list rather than null.
            if (list2 == null) {
                list2 = CollectionsKt.emptyList();
            }

            boolean useDictationHint = setting.getUseDictationHint();

            Set set = this.answerOptionsData.alteredNoteIndexes;

            // Each item takes its loop position i, its letter, the option's notes and the shared
            // altered-index set, plus the hint setting read from the current settings.
            items.add(new AnswerItem(i, str, optionType, list2, useDictationHint, set, this.key, false, false, false));
            i = i2;
        }

        // The position text comes from the repository only for an unmarked flagged sheet;
        // otherwise it is empty.
        String str = isFlagged ? this.repository.getPositionText() : "";
        MutableStateFlow<DictationUiState> mutableState = this.state;
        Object value;
        DictationUiState uiState;
        // The new state is always built from the value just read. The loop repeats until
        // compareAndSet succeeds for that value.
        do {
            value = mutableState.getValue();
            uiState = DictationUiState.copy((DictationUiState) value, isFlagged, false, false, 0, items, str, 30);
        } while (!mutableState.compareAndSet((DictationUiState) value, uiState));


        Setting setting2 = AppHelpers.getSettings();
        double d = setting2.getSecondPerQuarterNote();
        TimeSignature actualTimeSignature = setting2.actualTimeSignature();
        // Example: a bar of 3.0 quarters at 0.5 s per quarter over 8 bars gives 3.0 × 0.5 × 8 =
        // 12.0 s.
        this.totalDurationSeconds = AppHelpers.barLengthInQuarters(actualTimeSignature) * d * setting2.actualBarsCount();
    }

    public final void reset() {
        // holder.payload is cast to Job and may be null.
        Job holderJob = (Job) this.holder.payload;
        // Either job may be null. Each one is cancelled only when it is set, and both before the
        // state is rewritten.
        if (holderJob != null) {
            holderJob.cancel((java.util.concurrent.CancellationException) null);
        }
        Job currentJob = this.job;
        if (currentJob != null) {
            currentJob.cancel((java.util.concurrent.CancellationException) null);
        }
        MutableStateFlow<DictationUiState> mutableState;
        Object value;
        // Both jobs are cancelled before this loop, which retries until the reset copy replaces
        // the value it was built from.
        do {
            mutableState = this.state;
        } while (!mutableState.compareAndSet((DictationUiState) (value = mutableState.getValue()), DictationUiState.copy((DictationUiState) value, false, false, false, 0, null, null, 123)));
    }

    /**
     * A tapped option becomes the selected one (the one selected before is cleared); nothing
     * changes once the answer is checked or when it is selected already.
     */
    public final void selectChoice(AnswerItem option) {
        Intrinsics.checkNotNullParameter(option, "option");
        DictationUiState current = state.getValue();
        int selectedId = option.id;
        int currentId = current.selectedIndex;
        // A checked answer freezes the selection, and tapping the option that is already selected
        // does nothing.
        if (current.isAnswerChecked || selectedId == currentId) {
            return;
        }
        // The new item list comes from the snapshot read above. Only the tapped item and the
        // previously selected one are replaced; every other item is kept as it is.
        ArrayList<AnswerItem> updated = new ArrayList<>(current.answerItems.size());
        for (AnswerItem item : current.answerItems) {
            if (item.id == selectedId) {
                item = AnswerItem.copy(item, false, true, 895);
            } else if (item.id == currentId) {
                item = AnswerItem.copy(item, false, false, 895);
            }
            updated.add(item);
        }
        Object value;
        do {
            // Stores the tapped id as the selected index together with the rebuilt item list,
            // retrying until compareAndSet succeeds.
            value = state.getValue();
        } while (!state.compareAndSet((DictationUiState) value,
                DictationUiState.copy((DictationUiState) value, false, false, false, selectedId, updated, null, 79)));
    }
}
