/*
 * Builds wrong-answer note sequences for a dictation drill and caches the platform AudioManager.
 * findModifiableNotes picks which note indexes to alter, and buildAnswerNotes copies the melody
 * and moves those notes to a nearby letter within the clef range. applyTempoMode, isSameNoteGroup,
 * isRestBoundary and hasSameLength are the note mappings and predicates around those steps.
 * Failures in the answer path are logged under the DictationLib tag and returned as empty
 * collections rather than thrown. The AudioManager lives in one static field that getAudioManager
 * fills.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.os.ConditionVariable;
import android.os.Looper;
import android.util.Log;


import com.daldavel.android.sightsinging.setting.Setting;
import app.util.AppHelpers;

import app.drill.Accidental;
import app.drill.BeamPoint;
import app.drill.BeamState;
import app.drill.Clef;
import app.drill.Key;
import app.drill.Level;
import app.drill.Note;
import app.drill.NoteDuration;
import app.drill.NoteHead;
import app.drill.StemDirection;
import app.music.notation.NoteHelper;

import java.util.Arrays;
import java.util.Collections;
import kotlin.random.Random;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers that build the wrong answer options of the dictation drill, and the shared AudioManager.
 */
public abstract class MiscUtils {

    /**
     * Shared cache written by getAudioManager, either on the calling thread or on a helper thread
     * it starts.
     */
    public static AudioManager audioManager;

    /**
     * Maps beat length to a notated value: 2.0 is a half, 1.5 a dotted quarter, 1.0 a quarter, 0.5
     * an eighth. Any other length, such as 0.25, leaves type and dot as they were, and the matches
     * use exact double equality.
     */
    public static final void applyTempoMode(Note note) {
        double length = note.length;
        if (length == 2.0) {
            note.type = NoteDuration.HALF;
            note.dot = false;
        } else if (length == 1.5) {
            note.type = NoteDuration.QUARTER;
            note.dot = true;
        } else if (length == 1.0) {
            note.type = NoteDuration.QUARTER;
            note.dot = false;
        } else if (length == 0.5) {
            note.type = NoteDuration.EIGHTH;
            note.dot = false;
        }
    }

    /**
     * Returns a copy of notes in which every index in noteIndexesModified gets a wrong pitch
     * chosen relative to the previous non-rest note, while other notes are copied unchanged. An
     * empty list means failure: an empty index set, a modified note with no earlier non-rest note,
     * a letter missing from the natural note names, a seed outside that list, or no in-range pitch
     * within the trial cap.
     */
    public static final List<Note> buildAnswerNotes(
        List<Note> notes,
        Key key,
        Clef clef,
        boolean isListeningMode,
        Level level,
        Set<Integer> noteIndexesModified
    ) {
        if (noteIndexesModified.isEmpty()) {
            Log.w("DictationLib", "[Warning] The provided 'noteIndexesModified', is empty.");
            return Collections.emptyList();
        }

        ArrayList<Note> answerNotes = new ArrayList<>();
        int minKeySignature = AppHelpers.tonicIndex(clef, key, isListeningMode);
        List<String> letters = AppHelpers.naturalNoteNames();
        // Base letter of the latest non-rest original note; it stays null until one is seen, so
        // modifying the first sounding note fails.
        String prevLetterNotation = null;
        for (int i = 0; i < notes.size(); i++) {
            Note note = notes.get(i);
            Note answerNote = Note.copyOf(note);
            double pitchAnswer = 0.0;
            Accidental accidental = Accidental.NONE;

            if (noteIndexesModified.contains(i)) {
                if (prevLetterNotation == null) {
                    Log.e("DictationLib", "[Error] Failed to find the letter notation of a previous non rest note.");
                    return Collections.emptyList();
                }

                int letterIndex1 = letters.indexOf(prevLetterNotation);
                if (letterIndex1 == -1) {
                    return Collections.emptyList();
                }

                int letterIndex2 = letters.indexOf(answerNote.getBaseLetter());
                if (letterIndex2 == -1) {
                    return Collections.emptyList();
                }

                // Letter step from the previous note to the real answer, e.g. previous letter at
                // index 3 and this one at 5 gives 2.
                int diffInLetterIndexes = letterIndex2 - letterIndex1;
                int letterIndexSeed = -1;
                String letterNotationSeed = null;

                // The first pass has no seed yet and goes straight to choosing one; later passes
                // accept the seed only when its pitch lies in the clef range, otherwise they draw
                // again.
                for (int trials = 0;; trials++) {
                    if (letterNotationSeed != null && AppHelpers.isInClefRange(pitchAnswer, clef)) {
                        if (isListeningMode) {
                            accidental = Accidental.NONE;
                        } else {
                            Setting setting = AppHelpers.getSettings();
                            accidental = AppHelpers.getAccidental(letterIndexSeed, minKeySignature, isListeningMode, key, setting.isScaleMode(), setting.actualMinorScale(), null);
                        }

                        // An accidental raises the stored pitch by 1.0 on top of the key-based
                        // pitch.
                        if (accidental != Accidental.NONE) {
                            pitchAnswer += 1.0;
                        }

                        answerNote.pitch = pitchAnswer;
                        answerNote.letterNotation = letterNotationSeed;
                        answerNote.accidental = accidental;
                        answerNote.stem = AppHelpers.isStemDown(answerNote, clef) ? StemDirection.DOWN : StemDirection.UP;

                        answerNotes.add(answerNote);
                        // When the next index is also to be modified, its copy takes the same
                        // wrong pitch, letter and accidental while keeping its other fields, and
                        // the outer loop skips it.
                        if (noteIndexesModified.contains(i + 1)) {
                            Note nextNote = notes.get(i + 1);
                            Note anotherAnswerNote = Note.copyOf(nextNote);
                            anotherAnswerNote.pitch = pitchAnswer;
                            anotherAnswerNote.letterNotation = letterNotationSeed;
                            anotherAnswerNote.accidental = accidental;
                            anotherAnswerNote.stem = AppHelpers.isStemDown(anotherAnswerNote, clef) ? StemDirection.DOWN : StemDirection.UP;
                            answerNotes.add(anotherAnswerNote);
                            // The following note has been answered together with this one.
                            i++;
                        }
                        break;
                    }

                    // The wrong step is measured from the previous note: INTRODUCTORY mirrors the
                    // real step (2 becomes -2). Otherwise steps above 2 become 1 or 2 and a step
                    // of 2 becomes 1. A step of 1 becomes 2 nine times in ten, since nextInt(0,
                    // 10) yields 0 to 9, else 0. Negative steps mirror these, and a repeated
                    // letter moves 1 up or down.
                    int letterIndexDiffSeed;
                    if (level == Level.INTRODUCTORY) {
                        letterIndexDiffSeed = diffInLetterIndexes * -1;
                    } else if (diffInLetterIndexes > 2) {
                        Random random = Random.Default;
                        if (Random.Default.nextBoolean()) {
                            letterIndexDiffSeed = 2;
                        } else {
                            letterIndexDiffSeed = 1;
                        }
                    } else if (diffInLetterIndexes == 2) {
                        letterIndexDiffSeed = 1;
                    } else if (diffInLetterIndexes == 1) {
                        letterIndexDiffSeed = 0;
                        if (Random.Default.nextInt(0, 10) != 0) {
                            letterIndexDiffSeed = 2;
                        }
                    } else if (diffInLetterIndexes != 0) {
                        if (diffInLetterIndexes == -1) {
                            letterIndexDiffSeed = 0;
                            if (Random.Default.nextInt(0, 10) != 0) {
                                letterIndexDiffSeed = -2;
                            }
                        } else if (diffInLetterIndexes == -2) {
                            letterIndexDiffSeed = -1;
                        } else {
                            Random random = Random.Default;
                            if (Random.Default.nextBoolean()) {
                                letterIndexDiffSeed = -1;
                            } else {
                                letterIndexDiffSeed = -2;
                            }
                        }
                    } else {
                        Random random = Random.Default;
                        if (Random.Default.nextBoolean()) {
                            letterIndexDiffSeed = 1;
                        } else {
                            letterIndexDiffSeed = -1;
                        }
                    }

                    // Example: previous letter at 3 with a real step of 2 gives seed 3 + 1 = 4,
                    // one letter from each; a seed below 0 or past the last name aborts instead of
                    // wrapping.
                    letterIndexSeed = letterIndex1 + letterIndexDiffSeed;
                    if (letterIndexSeed < 0 || letterIndexSeed >= letters.size()) {
                        Log.e("DictationLib", "[Error] The generated letter seed index, " + letterIndexSeed + ", is not valid.");
                        return Collections.emptyList();
                    }

                    letterNotationSeed = letters.get(letterIndexSeed);
                    // The chosen letter becomes a key-aware pitch and then is turned back into
                    // letter notation for that pitch, so the stored notation follows the key.
                    pitchAnswer = NoteHelper.toPitchWithKey(letterNotationSeed, key);
                    letterNotationSeed = NoteHelper.toLetterNotation(pitchAnswer, key, false);
                    // The cap is checked after a new seed is drawn, so the range check at the top
                    // of the loop still runs on the last seed before giving up.
                    if (trials >= 10000) {
                        Log.e("DictationLib", "[Error] Failed to find a valid new letter notation for an incorrect answer option in pitch.");
                        return Collections.emptyList();
                    }
                }
            } else {
                answerNotes.add(answerNote);
            }

            // Tracks the original note, not the wrong answer, so the next modified note is placed
            // relative to the real melody; rests keep the earlier letter, and after a skipped pair
            // this reads the first note of the pair.
            prevLetterNotation = !Intrinsics.areEqual(note.letterNotation, "rest") ? note.getBaseLetter() : prevLetterNotation;
        }

        return answerNotes;
    }

    /**
     * Picks one index, or two adjacent ones, to alter by scanning from the end toward index 1, and
     * retries whole scans up to 10000 times before returning an empty set with a warning. Index 0
     * and the last non-rest note are never chosen, nor are rests, notes whose tie is START, STOP
     * or STOP_START, tuplet START or STOP notes, or indexes already modified. With two or fewer
     * notes no candidate can pass.
     */
    public static final Set<Integer> findModifiableNotes(List<Note> notes, Set<Integer> noteIndexesModified) {
        int notesSize = notes.size();
        Set<Integer> noteIndexSeeds = new LinkedHashSet();
        boolean firstNotePassed = false;
        int passedNotesCount = 0;

        while (noteIndexSeeds.isEmpty()) {
            for (int i = notesSize - 1; i > 0; i--) {
                Note note = notes.get(i);
                Note prevNote = notes.get(i - 1);
                // firstNotePassed is set only after this check, so the first non-rest note met
                // from the end is always passed over.
                if (!noteIndexesModified.contains(i) && !Intrinsics.areEqual(note.letterNotation, "rest") && firstNotePassed
                        && !Arrays.asList(new NoteHead[]{NoteHead.START, NoteHead.STOP, NoteHead.STOP_START}).contains(note.tie)
                        && !Arrays.asList(new BeamState[]{BeamState.START, BeamState.STOP}).contains(note.tuplet)) {
                    Random random = Random.Default;
                    // A candidate is taken with chance 1/(notesSize - 2), or with chance 1/2 when
                    // its unmodified predecessor forms the same group with it; with 10 notes
                    // nextInt(0, 8) gives 1 in 8.
                    if (random.nextInt(0, notesSize - 2) == 0 || !noteIndexesModified.contains(i - 1) && isSameNoteGroup(note, prevNote) && random.nextInt(0, 2) == 0) {
                        // The predecessor joins only when it lies past index 0, is unmodified and
                        // forms the same group.
                        boolean isJobBothSidedTie = i > 1 && !noteIndexesModified.contains(i - 1) && isSameNoteGroup(note, prevNote);
                        noteIndexSeeds.add(i);
                        if (isJobBothSidedTie) {
                            noteIndexSeeds.add(i - 1);
                        }
                        break;
                    }
                }
                if (!firstNotePassed && !Intrinsics.areEqual(note.letterNotation, "rest")) {
                    firstNotePassed = true;
                }
            }

            // Counts full passes; firstNotePassed is reset so each pass again skips the final
            // non-rest note.
            int trials = ++passedNotesCount;
            if (trials > 10000) {
                Log.w("DictationLib", "[Warning] Failed to find a note to be modified for an incorrect answer option in pitch.");
                return Collections.emptySet();
            }

            firstNotePassed = false;
        }

        return noteIndexSeeds;
    }

    /**
     * True when nextNote is a non-rest with the same pitch and letter notation as note and does
     * not end a tie or tuplet; findModifiableNotes passes the preceding note as nextNote.
     */
    public static final boolean isSameNoteGroup(Note note, Note nextNote) {
        return !Intrinsics.areEqual(nextNote.letterNotation, "rest") && nextNote.pitch == note.pitch && Intrinsics.areEqual(nextNote.letterNotation, note.letterNotation) && nextNote.tie != NoteHead.STOP && nextNote.tuplet != BeamState.STOP;
    }

    /**
     * True at a rest-to-note change unless the note begins a beam, or at a note-to-rest change
     * unless the note ends a beam; two rests or two notes in a row give false.
     */
    public static final boolean isRestBoundary(Note note, Note nextNote) {
        boolean isPrevNoteRest = Intrinsics.areEqual(note.letterNotation, "rest");
        boolean isNextNoteRest = Intrinsics.areEqual(nextNote.letterNotation, "rest");
        return (isPrevNoteRest && !isNextNoteRest && nextNote.beam != BeamPoint.BEGIN) || (!isPrevNoteRest && isNextNoteRest && note.beam != BeamPoint.END);
    }

    /**
     * True when both notes last the same number of beats, rests included.
     */
    public static final boolean hasSameLength(Note note, Note otherNote) {
        return note.length == otherNote.length;
    }

    /**
     * Returns the cached service when set, else fetches it from the application context. On a
     * thread with no looper or with the main looper it fetches directly. On any other looper
     * thread it fetches on a new thread and blocks until that thread has stored the result. The
     * method is synchronized, so callers do not fetch at the same time.
     */
    public static synchronized AudioManager getAudioManager(Context context) {
        AudioManager am;
        context = context.getApplicationContext();
        if (context != null) {
            audioManager = null;
        }
        if (audioManager != null) {
            return audioManager;
        } else {
            Looper looper = Looper.myLooper();
            if (looper == null || looper == Looper.getMainLooper()) {
                am = audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                Intrinsics.checkNotNull(am);
                return am;
            } else {
                ConditionVariable gate = new ConditionVariable();
                Context appContext = context;
                new Thread(() -> {
                    audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                    gate.open();
                }).start();
                // The caller waits here; open() runs only after the field is written, so the read
                // below sees the new value.
                gate.block();
                AudioManager result = audioManager;
                Intrinsics.checkNotNull(result);
                return result;
            }
        }
    }
}
