/*
 * Turns each live pitch reading into per-note results for a sung exercise and finishes the run
 * once the last scorable note closes. receiveFloat finds the current note from how many pitches
 * the recorder has stored, filters and smooths the reading, and buffers it as a sample. It closes
 * the note when enough samples or enough time have gone by, and appends one entry to each of the
 * recorder's parallel result lists. Closed notes add to the view model's score. On completion it
 * computes the percentage, may suggest an octave change, otherwise routes progress by session
 * type, and then resets the coach view.
 */
package unnamed;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.coach.CoachView;
import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingData;
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity;
import com.daldavel.android.sightsinging.steps.LevelManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PitchReceiver extends PitchListener {

    public final LanbeNixActivity activity;

    public PitchReceiver(LanbeNixActivity activity) {
        this.activity = activity;
    }

    /**
     * pitchName is not read. Only the frequency drives the work, and only readings above zero
     * count as voiced in the averages below.
     */
    @Override
    public final void receiveFloat(String pitchName, float referenceFrequency) {
        RecordingStatus noStatus = RecordingStatus.NONE;
        NoteType noteKind = NoteType.NOTE;
        LanbeNixViewModel viewModel = this.activity.lanbeNixViewModel;
        // A missing view model is reported through throwNullField and the call then ends by
        // throwing, so nothing below runs without it.
        if (viewModel == null) {
            ObjectUtils.throwNullField("lanbeNixViewModel");
            throw null;
        }
        LanbeNixRecorder recorder = viewModel.recorder;
        // With no recorder the reading is dropped and nothing changes.
        if (recorder != null) {
            // These settings decide the pitch tolerance and are handed to TaskRunnable at
            // completion.
            TrainingSession settings = SessionSettings.getSettings();
            ResultSinkType resultSinkType = settings.resultSink;
            ArrayList afterTieFlags = recorder.afterTieFlags;
            ArrayList afterRestFlags = recorder.afterRestFlags;
            ArrayList durations = recorder.durations;
            ArrayList ornamentFlags = recorder.ornamentFlags;
            ArrayList correctFlags = recorder.correctFlags;
            ArrayList expectedPitches = recorder.expectedPitches;
            Clef clef = recorder.clef;
            int octaveShift = recorder.octaveShift;
            ArrayList samples = recorder.samples;
            ArrayList sungPitches = recorder.sungPitches;
            int sungCount = sungPitches.size();
            int startIndex = recorder.startIndex;
            List notes = recorder.notes;
            int noteCount = notes.size();
            int trailingCount = recorder.trailingCount;
            StepOutcome outcome;
            // sungPitches gains one entry per closed note, so sungCount + startIndex is the index
            // of the note now being sung. Once it reaches noteCount - trailingCount, every
            // scorable note is done and later readings are ignored. Example: 10 notes, startIndex
            // 2, trailingCount 1 and 7 stored pitches give 9 == 9, so nothing happens.
            if (sungCount + startIndex != noteCount - trailingCount) {
                int noteIndex = sungPitches.size() + startIndex;
                Note note = (Note) notes.get(noteIndex);
                String kind = note.kind;
                // Rests skip the smoother, so their raw reading is what gets buffered.
                if (!ObjectUtils.areEqual(kind, "rest")) {
                    // Median of the last five readings, smoothed toward the expected pitch
                    PitchSmoother smoother = recorder.smoother;
                    float expectedPitch = (float) note.pitch;
                    Clef smootherClef = smoother.clef;
                    int smootherShift = smoother.octaveShift;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    float accepted = 0.0F;
                    // Gates the raw reading. A positive frequency is stored as 0, meaning silence,
                    // if it is under 40 or if its staff pitch is more than 12 below the expected
                    // pitch or above 90. Any other positive reading, and any reading at or below
                    // zero, is stored as it is.
                    if (referenceFrequency > 0.0F) {
                        if (!(referenceFrequency < 40.0F)) {
                            double staffPitch = CoroutineHelpersKt.toStaffPitch(referenceFrequency, smootherShift, smootherClef);
                            if (!(expectedPitch - 12.0F <= staffPitch) || !(staffPitch <= 90.0)) {
                                accepted = 0.0F;
                            } else {
                                accepted = referenceFrequency;
                            }
                        }
                    } else {
                        accepted = referenceFrequency;
                    }
                    float[] window = smoother.window;
                    int windowIndex = smoother.windowIndex;
                    window[windowIndex] = accepted;
                    // window is a five-slot ring: windowIndex wraps with % 5 and windowCount stops
                    // at 5, so once the ring is full each reading overwrites the oldest.
                    smoother.windowIndex = (windowIndex + 1) % 5;
                    int windowCount = smoother.windowCount;
                    if (windowCount < 5) {
                        windowCount++;
                        smoother.windowCount = windowCount;
                    }
                    if (windowCount >= 5) {
                        float[] sortedWindow = smoother.sortedWindow;
                        System.arraycopy(window, 0, sortedWindow, 0, 5);
                        Arrays.sort(sortedWindow);
                        // sortedWindow[2] is the median of the five. Example: readings 218, 0,
                        // 221, 220, 0 sort to 0, 0, 218, 220, 221, which gives 218, so two
                        // dropouts do not silence the note.
                        referenceFrequency = sortedWindow[2];
                        if (referenceFrequency == 0.0F) {
                            // A silent median keeps the last voiced frequency for up to 500 ms
                            // after the last accepted reading. After that the smoothed value
                            // resets to 0, so the next voiced median is taken as it is.
                            if (uptimeMillis - smoother.lastVoicedTime < 500L) {
                                referenceFrequency = smoother.lastFrequency;
                            } else {
                                smoother.smoothedFrequency = 0.0F;
                                referenceFrequency = 0.0F;
                            }
                        } else {
                            smoother.lastFrequency = referenceFrequency;
                            // lastVoicedTime moves only when this reading itself passed the gate,
                            // so a median carried by older readings does not extend the 500 ms
                            // hold.
                            if (accepted > 0.0F) {
                                smoother.lastVoicedTime = uptimeMillis;
                            }
                            double medianPitch = CoroutineHelpersKt.toStaffPitch(referenceFrequency, smootherShift, smootherClef);
                            double expectedValue = expectedPitch;
                            double deviation = medianPitch - expectedValue;
                            double absDeviation = Math.abs(deviation);
                            accepted = smoother.smoothedFrequency;
                            // A median more than 12 staff units from the expected pitch is
                            // rejected. The output becomes the previous smoothed frequency, which
                            // is itself left unchanged.
                            if (!(absDeviation > 12.0)) {
                                double smoothedPitch = CoroutineHelpersKt.toStaffPitch(accepted, smootherShift, smootherClef);
                                double medianError = Math.abs(deviation);
                                double smoothedError = Math.abs(smoothedPitch - expectedValue);
                                // jump is a difference in frequency, while medianError and
                                // smoothedError are distances from the expected pitch on the staff
                                // scale.
                                float jump = Math.abs(referenceFrequency - smoother.smoothedFrequency);
                                boolean medianWorse = medianError > smoothedError;
                                boolean smoothedClose = smoothedError < 1.0;
                                float previous = smoother.smoothedFrequency;
                                // With no smoothed value yet, or with the median within 1 of the
                                // expected pitch, the median is used directly and becomes the new
                                // smoothed value.
                                if (previous == 0.0F) {
                                    smoother.smoothedFrequency = referenceFrequency;
                                } else if (medianError < 1.0) {
                                    smoother.smoothedFrequency = referenceFrequency;
                                } else if (smoothedClose && medianWorse || medianWorse && jump > 2.0F || jump > 9.0F) {
                                    referenceFrequency = previous;
                                } else {
                                    // Otherwise the output blends about 0.4 of the median with 0.6
                                    // of the previous value. Example: median 220, previous 215,
                                    // with the median the closer of the two: jump is 5, so there
                                    // is no hold, and 88 + 129 gives 217 as both the output and
                                    // the new smoothed value.
                                    referenceFrequency = referenceFrequency * 0.39999998F + previous * 0.6F;
                                    smoother.smoothedFrequency = referenceFrequency;
                                }
                            } else {
                                referenceFrequency = accepted;
                            }
                        }
                    } else {
                        referenceFrequency = accepted;
                    }
                }
                // elapsed is in seconds since recorder.startTime. Readings that arrive before
                // nextNoteTime, the scheduled start of the current note, are not buffered.
                double elapsed = (SystemClock.uptimeMillis() - recorder.startTime) / 1000.0F;
                if (elapsed > recorder.nextNoteTime) {
                    samples.add(Double.valueOf(referenceFrequency));
                    double beats = ((Note) notes.get(sungPitches.size() + startIndex)).beats;
                    double noteDuration = recorder.secondsPerBeat * beats;
                    // The note closes when samples reaches the count toIntCount gives for beats ×
                    // 24, or when elapsed passes half a note beyond the note's scheduled end.
                    // Example: 1 beat at 0.5 s per beat closes at toIntCount(24.0) samples or 0.75
                    // s after nextNoteTime, whichever comes first.
                    if (samples.size() >= CoroutineHelpersKt.toIntCount(beats * 24.0)
                            || elapsed >= recorder.nextNoteTime + noteDuration + noteDuration * 0.5) {
                        // nextNoteTime advances by the nominal duration, not by the time actually
                        // used, so a late close does not shift the start of later notes.
                        recorder.nextNoteTime += noteDuration;
                        // Trimmed mean of the voiced samples
                        List sortedSamples = CollectionUtils.copyOf(samples);
                        Collections.sort(sortedSamples);
                        // from is 40% of the count, rounded down, and that many samples are
                        // trimmed from each end; zeros inside the kept middle are left out of the
                        // mean. Example: 10 samples keep indices 4 and 5. If one of them is 0 the
                        // mean is the other, and if both are 0 the mean is 0.0.
                        int from = (int) (sortedSamples.size() * 0.4);
                        int to = sortedSamples.size() - from;
                        double sum = 0.0;
                        int voiced = 0;
                        for (; from < to; from++) {
                            double value = ((Number) sortedSamples.get(from)).doubleValue();
                            if (value > 0.0) {
                                sum += value;
                                voiced++;
                            }
                        }
                        // These conversions use the recorder's octaveShift and clef, while the
                        // smoother used its own copies.
                        double sungPitch = CoroutineHelpersKt.toStaffPitch(voiced == 0 ? 0.0 : sum / voiced, octaveShift, clef);
                        double rounded = PitchUtils.roundToSemitone(sungPitch);
                        // This append is what moves the next call on to the following note.
                        sungPitches.add(Double.valueOf(rounded));
                        NoteType resultType;
                        AnswerResult result;
                        // In both branches each of the six parallel lists gets exactly one entry
                        // per closed note, so their indices line up with sungPitches. A rest gets
                        // NaN, null and false placeholders and an INCORRECT result, but its REST
                        // type keeps it out of the score below.
                        if (ObjectUtils.areEqual(note.kind, "rest")) {
                            resultType = NoteType.REST;
                            result = AnswerResult.INCORRECT;
                            expectedPitches.add(Double.valueOf(Double.NaN));
                            correctFlags.add(null);
                            Boolean no = Boolean.FALSE;
                            ornamentFlags.add(no);
                            durations.add(null);
                            afterRestFlags.add(no);
                            afterTieFlags.add(no);
                        } else {
                            ornamentFlags.add(Boolean.valueOf(note.ornament != Ornament.NONE));
                            durations.add(Double.valueOf(note.beats));
                            IndexProgression range = new UserMessageBox(0, notes.size() - 1, 1);
                            int previousIndex = noteIndex - 1;
                            boolean afterRest;
                            boolean afterTie;
                            // The index is checked against 0 and range.last before notes.get, so
                            // the first note gets neither flag. A preceding rest sets afterRest;
                            // otherwise a preceding tie STOP sets afterTie; the two are never both
                            // set.
                            if (previousIndex >= 0 && previousIndex <= range.last) {
                                Note previousNote = (Note) notes.get(previousIndex);
                                if (ObjectUtils.areEqual(previousNote.kind, "rest")) {
                                    afterRest = true;
                                    afterTie = false;
                                } else if (previousNote.tie == Tie.STOP) {
                                    afterRest = false;
                                    afterTie = true;
                                } else {
                                    afterRest = false;
                                    afterTie = false;
                                }
                            } else {
                                afterRest = false;
                                afterTie = false;
                            }
                            afterRestFlags.add(Boolean.valueOf(afterRest));
                            afterTieFlags.add(Boolean.valueOf(afterTie));
                            double expected = note.pitch;
                            expectedPitches.add(Double.valueOf(expected));
                            // The tolerance applies to the unrounded trimmed mean: 0.75 for a
                            // NORMAL result sink and 0.25 otherwise. Within it, the stored pitch
                            // is replaced by the expected one, which makes the note correct.
                            // Example: expected 60 and a mean of 60.6 snap under NORMAL but not
                            // otherwise.
                            double tolerance = resultSinkType == ResultSinkType.NORMAL ? 0.75 : 0.25;
                            if (Math.abs(expected - sungPitch) <= tolerance) {
                                sungPitches.remove(sungPitches.size() - 1);
                                sungPitches.add(Double.valueOf(expected));
                                rounded = expected;
                            }
                            // Without a snap, a note is correct only if the rounded pitch equals
                            // the expected pitch exactly.
                            boolean correct = expected == rounded;
                            correctFlags.add(Boolean.valueOf(correct));
                            IndexProgression nextRange = new UserMessageBox(0, notes.size() - 1, 1);
                            int nextIndex = noteIndex + 1;
                            Note nextNote;
                            Double nextPitch;
                            // nextPitch stays null for the last note or before a rest, and
                            // pitchChanges also needs the next note to have a different pitch.
                            if (nextIndex >= 0 && nextIndex <= nextRange.last
                                    && !ObjectUtils.areEqual((nextNote = (Note) notes.get(nextIndex)).kind, "rest")) {
                                nextPitch = Double.valueOf(nextNote.pitch);
                            } else {
                                nextPitch = null;
                            }
                            boolean pitchChanges = nextPitch != null && expected != nextPitch.doubleValue();
                            Iterator iterator = samples.iterator();
                            Number onsetIndex = null;
                            int sampleIndex = 0;
                            boolean reachedNext = false;
                            // One pass over the raw samples. onsetIndex is the first sample within
                            // 0.25 of the expected pitch, and reachedNext is set by the first
                            // sample at or after the 75% index that is already within 0.25 of the
                            // next pitch. Example: with 24 samples the next-pitch check starts at
                            // index 18.
                            while (iterator.hasNext()) {
                                int following = sampleIndex + 1;
                                double samplePitch = CoroutineHelpersKt.toStaffPitch(((Number) iterator.next()).doubleValue(), octaveShift, clef);
                                if (onsetIndex == null && Math.abs(expected - samplePitch) <= 0.25) {
                                    onsetIndex = Integer.valueOf(sampleIndex);
                                }
                                // In the last quarter, check whether the singer already moved to the next pitch
                                if (pitchChanges && !reachedNext
                                        && (sampleIndex >= (int) (samples.size() * 0.75) && Math.abs(nextPitch.doubleValue() - samplePitch) <= 0.25)) {
                                    sampleIndex = following;
                                    reachedNext = true;
                                    continue;
                                }
                                sampleIndex = following;
                            }
                            // onsetIndices gets an entry only for correct notes that found an
                            // onset, and transitionFlags only when the pitch changes, so unlike
                            // the six lists above these two are not indexed by note.
                            if (!correct) {
                                onsetIndex = null;
                            }
                            Boolean transition;
                            if (pitchChanges) {
                                transition = Boolean.valueOf(reachedNext);
                            } else {
                                transition = null;
                            }
                            if (onsetIndex != null) {
                                int intValue = onsetIndex.intValue();
                                recorder.onsetIndices.add(Integer.valueOf(intValue));
                            }
                            if (transition != null) {
                                recorder.transitionFlags.add(transition);
                            }
                            ArrayList halves = new ArrayList<>();
                            // middle rounds down, so 45 samples split into halves of 22 and 23.
                            // Each half uses the same 40% trim and voiced-only mean as the whole
                            // note.
                            if (!correct && note.beats == 2.0) {
                                // Measure each half of a long note separately
                                int middle = samples.size() / 2;
                                List firstHalf = samples.subList(0, middle);
                                List secondHalf = samples.subList(middle, samples.size());
                                List sortedFirst = CollectionUtils.copyOf(firstHalf);
                                List sortedSecond = CollectionUtils.copyOf(secondHalf);
                                Collections.sort(sortedFirst);
                                Collections.sort(sortedSecond);
                                int trim = (int) (sortedFirst.size() * 0.4);
                                int firstEnd = sortedFirst.size() - trim;
                                double firstSum = 0.0;
                                int firstVoiced = 0;
                                for (int k = trim; k < firstEnd; k++) {
                                    double value = ((Number) sortedFirst.get(k)).doubleValue();
                                    if (value > 0.0) {
                                        firstSum += value;
                                        firstVoiced++;
                                    }
                                }
                                halves.add(Double.valueOf(PitchUtils.roundToSemitone(CoroutineHelpersKt.toStaffPitch(
                                        firstVoiced == 0 ? 0.0 : firstSum / firstVoiced, octaveShift, clef))));
                                trim = (int) (sortedSecond.size() * 0.4);
                                int secondEnd = sortedSecond.size() - trim;
                                double secondSum = 0.0;
                                int secondVoiced = 0;
                                for (; trim < secondEnd; trim++) {
                                    double value = ((Number) sortedSecond.get(trim)).doubleValue();
                                    if (value > 0.0) {
                                        secondSum += value;
                                        secondVoiced++;
                                    }
                                }
                                halves.add(Double.valueOf(PitchUtils.roundToSemitone(CoroutineHelpersKt.toStaffPitch(
                                        secondVoiced == 0 ? 0.0 : secondSum / secondVoiced, octaveShift, clef))));
                                // splitPitches is keyed by noteIndex. halves stays empty unless
                                // the split ran, and is passed to scoreNote either way.
                                recorder.splitPitches.put(noteIndex, halves);
                            }
                            result = recorder.scoreNote(noteIndex, rounded, halves);
                            resultType = noteKind;
                        }
                        // samples is emptied only after every use above, including the halves
                        // taken from it.
                        samples.clear();
                        // Completion is flagged only when the run started at the first note.
                        // Example: 8 notes with 1 trailing finish on the 7th closed note.
                        boolean complete = startIndex == 0 && sungPitches.size() == notes.size() - trailingCount;
                        outcome = new StepOutcome(resultType, result, complete);
                    } else {
                        outcome = null;
                    }
                } else {
                    outcome = null;
                }
            } else {
                outcome = null;
            }
            if (outcome != null) {
                LanbeNixActivity lanbeNixActivity = this.activity;
                // Only sung notes are scored. The result's first constant in declaration order
                // adds 1, the second adds 0.5 and any other adds nothing, while answeredCount
                // counts each one. Example: notes scoring 1, 0.5 and 0 leave a score of 1.5 out of
                // 3.
                if (outcome.noteType == noteKind) {
                    LanbeNixViewModel model = lanbeNixActivity.lanbeNixViewModel;
                    if (model == null) {
                        ObjectUtils.throwNullField("lanbeNixViewModel");
                        throw null;
                    }
                    AnswerResult result = outcome.result;
                    model.answeredCount++;
                    int ordinal = result.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            model.score += 0.5;
                        }
                    } else {
                        model.score += 1.0;
                    }
                }
                if (outcome.isComplete) {
                    LanbeNixViewModel model = lanbeNixActivity.lanbeNixViewModel;
                    if (model == null) {
                        ObjectUtils.throwNullField("lanbeNixViewModel");
                        throw null;
                    }
                    int answered = model.answeredCount;
                    // percent is truncated: a score of 5.5 over 7 answers is 78.57 and is stored
                    // as 78. With no answers it is 0, so there is no division by zero.
                    model.percent = answered > 0 ? (int) (model.score / answered * 100.0) : 0;
                    TrainingSession stepSession = SessionSettings.getSettings();
                    RecordingStatus recordingStatus;
                    // Only a steps session in REAL mode records the score through the level
                    // manager. The status it returns later decides whether a steps session saves
                    // progress, and every other session uses NONE.
                    if (stepSession.isStepsSession() && stepSession.stepsProgress == PracticeMode.REAL) {
                        LevelManager levelManager = stepSession.levelManager;
                        ViewModelScope viewModelScope = DateFormatter.viewModelScope(model);
                        Application application = model.application;
                        int percent = model.percent;
                        CourseLevel courseType = stepSession.courseType;
                        recordingStatus = levelManager.updateScore(viewModelScope, application, percent, courseType,
                                stepSession.courseLevel, stepSession.courseLesson);
                    } else {
                        recordingStatus = noStatus;
                    }
                    model.recordingStatus = recordingStatus;
                    lanbeNixActivity.updateScoreDisplay();
                    View view = lanbeNixActivity.assignmentLabel;
                    if (view == null) {
                        ObjectUtils.throwNullField("assignmentLabel");
                        throw null;
                    }
                    // 4 is View.INVISIBLE, which hides the label but keeps its space in the
                    // layout.
                    view.setVisibility(4);
                    LanbeNixViewModel finishedModel = lanbeNixActivity.lanbeNixViewModel;
                    if (finishedModel == null) {
                        ObjectUtils.throwNullField("lanbeNixViewModel");
                        throw null;
                    }
                    finishedModel.isFinished = true;
                    // isFinished is set before TaskRunnable is queued on the background executor
                    // with the settings read at the start of this call.
                    lanbeNixActivity.backgroundExecutor.execute(new TaskRunnable(lanbeNixActivity, settings, (byte) 1));
                    byte highShift = lanbeNixActivity.highOctaveShift;
                    byte lowShift = lanbeNixActivity.lowOctaveShift;
                    DialogChoiceListener dialogChoiceListener = new DialogChoiceListener(lanbeNixActivity, (byte) 8);
                    int shift = recorder.octaveShift;
                    int checkValue = recorder.octaveCheckValue;
                    String title;
                    String message;
                    boolean showAlert;
                    // Suggest an octave change when the sung range is off and the shift limit allows it
                    if (checkValue < recorder.twoOctavesHigherLimit) {
                        // The limits are tested in this order, and the first one that checkValue
                        // is below decides. If the shift headroom is too small there is no alert
                        // at all; it does not fall back to a smaller change. Example: highShift 1,
                        // shift 0 and checkValue below twoOctavesHigherLimit give 1 < 2, so
                        // nothing is shown.
                        if (highShift - shift < 2) {
                            title = "";
                            message = "";
                            showAlert = false;
                        } else {
                            title = lanbeNixActivity.getString(R.string.two_octaves_higher_alert_title);
                            message = lanbeNixActivity.getString(R.string.two_octaves_higher_alert_content);
                            showAlert = true;
                        }
                    } else if (checkValue < recorder.octaveHigherLimit) {
                        if (highShift - shift < 1) {
                            title = "";
                            message = "";
                            showAlert = false;
                        } else {
                            title = lanbeNixActivity.getString(R.string.an_octave_higher_alert_title);
                            message = lanbeNixActivity.getString(R.string.an_octave_higher_alert_content);
                            showAlert = true;
                        }
                    } else if (checkValue < recorder.octaveLowerLimit) {
                        if (lowShift + shift < 1) {
                            title = "";
                            message = "";
                            showAlert = false;
                        } else {
                            title = lanbeNixActivity.getString(R.string.an_octave_lower_alert_title);
                            message = lanbeNixActivity.getString(R.string.an_octave_lower_alert_content);
                            showAlert = true;
                        }
                    } else if (checkValue >= recorder.twoOctavesLowerLimit || lowShift + shift < 2) {
                        title = "";
                        message = "";
                        showAlert = false;
                    } else {
                        title = lanbeNixActivity.getString(R.string.two_octaves_lower_alert_title);
                        message = lanbeNixActivity.getString(R.string.two_octaves_lower_alert_content);
                        showAlert = true;
                    }
                    // When the alert is shown, the progress handling in the else branch does not
                    // run in this call. Both paths still reach the coach reset at the end.
                    if (showAlert) {
                        Utils.showDialog(lanbeNixActivity, title,
                                StringUtil.join(message, " ", lanbeNixActivity.getString(R.string.octave_alerts_additional_content)),
                                new DialogCallback(dialogChoiceListener, (byte) 13), 16);
                    } else {
                        LanbeNixViewModel nextModel = lanbeNixActivity.lanbeNixViewModel;
                        if (nextModel == null) {
                            ObjectUtils.throwNullField("lanbeNixViewModel");
                            throw null;
                        }
                        TrainingSession nextSession = SessionSettings.getSettings();
                        SessionState sessionState = SessionState.current;
                        // A null SessionState ends the call through fail and return, which also
                        // skips the coach reset.
                        if (sessionState == null) {
                            IllegalStateHelper.fail("SessionState must be initialized before use");
                            return;
                        }
                        boolean saveProgress;
                        if (!nextSession.isLevelSession()) {
                            if (nextSession.isCustomLevelSession()) {
                                int percent = nextModel.percent;
                                TrainingSession progressSession = SessionSettings.getSettings();
                                // The step score is recorded and SessionSaveTask is launched
                                // before the completion level is examined.
                                CompletionLevel completion = progressSession.trainingData.updateCurrentStepScore(percent);
                                CoroutineLauncher.launch(DateFormatter.viewModelScope(nextModel), null, new SessionSaveTask(nextModel, null, (byte) 2), 3);
                                if (completion != CompletionLevel.NONE) {
                                    CoroutineLauncher.launch(DateFormatter.viewModelScope(nextModel), null, new PeriodicPollingTask(nextModel, null, (byte) 2), 3);
                                    // The completion ordinal picks the follow-up. The first
                                    // ordinal does nothing beyond the poll above. The second polls
                                    // when the ALL-level count is under 20. The third and fourth
                                    // launch TrainingCompletionNotifier with different tags, and
                                    // the fifth advances the stage. Any other ordinal reports an
                                    // error and returns.
                                    int ordinal = completion.ordinal();
                                    if (ordinal != 0) {
                                        if (ordinal != 1) {
                                            if (ordinal != 2) {
                                                if (ordinal != 3) {
                                                    if (ordinal != 4) {
                                                        ErrorReporter.reportError();
                                                        return;
                                                    }
                                                    // planName is read before trainingData is replaced
                                                    // below, so PlanRestoreTask gets the name of the
                                                    // finished plan.
                                                    String planName = progressSession.trainingData.getPlanName();
                                                    DiagnosticPhase courseStage = progressSession.courseStage;
                                                    Map reports = DiagnosticReportRepository.reportsByPhase;
                                                    DiagnosticPhase nextStage;
                                                    // Ordinals 0 to 6 of courseStage choose the phase to
                                                    // load next, with 5 and 6 both giving MASTER. Any
                                                    // other ordinal reports an error and returns before
                                                    // anything changes.
                                                    switch (courseStage.ordinal()) {
                                                        case 0:
                                                            nextStage = DiagnosticPhase.NONE;
                                                            break;
                                                        case 1:
                                                            nextStage = DiagnosticPhase.INTRO;
                                                            break;
                                                        case 2:
                                                            nextStage = DiagnosticPhase.EASY;
                                                            break;
                                                        case 3:
                                                            nextStage = DiagnosticPhase.MODERATE;
                                                            break;
                                                        case 4:
                                                            nextStage = DiagnosticPhase.DIFFICULT;
                                                            break;
                                                        case 5:
                                                            nextStage = DiagnosticPhase.MASTER;
                                                            break;
                                                        case 6:
                                                            nextStage = DiagnosticPhase.MASTER;
                                                            break;
                                                        default:
                                                            ErrorReporter.reportError();
                                                            return;
                                                    }
                                                    progressSession.courseStage = nextStage;
                                                    Application application = nextModel.application;
                                                    AlreVel loadReport = DiagnosticReportRepository.loadReport(CommonUtils.mapDifficulty(nextStage), application);
                                                    // The new TrainingData takes the loaded report's
                                                    // title and its number of steps.
                                                    progressSession.trainingData = new TrainingData(loadReport.title, loadReport.steps.size());
                                                    CoroutineLauncher.launch(DateFormatter.viewModelScope(nextModel), null, new SessionSaveTask(nextModel, null, (byte) 3), 3);
                                                    CoroutineLauncher.launch(DateFormatter.viewModelScope(nextModel), null, new PlanRestoreTask(progressSession, nextModel, planName, null), 3);
                                                } else {
                                                    CoroutineLauncher.launch(DateFormatter.viewModelScope(nextModel), null, new TrainingCompletionNotifier(progressSession, nextModel, null, (byte) 2), 3);
                                                }
                                            } else {
                                                CoroutineLauncher.launch(DateFormatter.viewModelScope(nextModel), null, new TrainingCompletionNotifier(progressSession, nextModel, null, (byte) 1), 3);
                                            }
                                        } else {
                                            Map<MetricType, Integer> levelData = (Map) progressSession.sightSingingReport.getLevelsData().get(DifficultyLevel.ALL);
                                            Number count;
                                            // A missing ALL entry or COUNT leaves count null, and
                                            // then no poll is launched.
                                            if (levelData != null) {
                                                count = (Integer) levelData.get(MetricType.COUNT);
                                            } else {
                                                count = null;
                                            }
                                            if (count != null && count.intValue() < 20) {
                                                CoroutineLauncher.launch(DateFormatter.viewModelScope(nextModel), null, new PeriodicPollingTask(nextModel, null, (byte) 3), 3);
                                            }
                                        }
                                    }
                                }
                                // Completed stages and plans skip the general SessionSaveTask
                                // below. A SessionSaveTask tagged 2 has already run for every
                                // custom level result.
                                if (completion == CompletionLevel.STAGE_COMPLETED || completion == CompletionLevel.PLAN_COMPLETED) {
                                    saveProgress = false;
                                } else {
                                    saveProgress = true;
                                }
                            } else if (nextSession.isStepsSession()) {
                                // A steps session saves only when the status is NONE, that is when
                                // the level manager returned NONE or the run was not in REAL mode.
                                saveProgress = nextModel.recordingStatus == noStatus;
                                CoroutineLauncher.launch(DateFormatter.viewModelScope(nextModel), null, new TaskRequest(nextModel, nextSession, null, (byte) 28), 3);
                            } else {
                                // The poll needs a score of at least 80% of the answers. Example:
                                // 10 answers need 8.0, so a score of 7.5 does not launch it.
                                if (nextModel.score >= nextModel.answeredCount * 8.0 / 10.0) {
                                    CoroutineLauncher.launch(DateFormatter.viewModelScope(nextModel), null, new PeriodicPollingTask(nextModel, null, (byte) 0), 3);
                                }
                                saveProgress = true;
                            }
                        } else {
                            DiagnosticStep step = sessionState.step;
                            DiagnosticStep nextStep = DiagnosticStep.END;
                            // nextStep starts as END and is reused: first as the value the current
                            // step is compared against, then as the default passed to the
                            // transition.
                            if (step != nextStep) {
                                int percent = nextModel.percent;
                                TrainingSession progressSession = SessionSettings.getSettings();
                                SessionState currentState = SessionState.current;
                                if (currentState == null) {
                                    IllegalStateHelper.fail("SessionState must be initialized before use");
                                    return;
                                }
                                DiagnosticStep currentStep = currentState.step;
                                DiagnosticStepTransition transition = new DiagnosticStepTransition(currentState, nextModel, progressSession);
                                Map reports = DiagnosticReportRepository.reportsByPhase;
                                DiagnosticPhase phase = DiagnosticPhase.NONE;
                                // A score of 85 or more moves on to the next diagnostic step
                                int ordinal = currentStep.ordinal();
                                // Ordinals 1 to 3 move to the next step at 85 or more, and
                                // otherwise stay at END with a phase. Ordinal 1 picks INTRO at 50
                                // or more, else PREP. Ordinal 4 always stays at END, with MASTER
                                // at 85 or more and DIFFICULT below. Example: 60 at ordinal 1
                                // passes END and INTRO, while 90 passes TWO and NONE.
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal != 3) {
                                            if (ordinal != 4) {
                                                InvalidStateReporter.report("[Error] Current DiagnosticStep, ", currentStep,
                                                        ", is not valid for getNextDiagnosticStepAndReport().");
                                                return;
                                            }
                                            phase = percent >= 85 ? DiagnosticPhase.MASTER : DiagnosticPhase.DIFFICULT;
                                        } else if (percent >= 85) {
                                            nextStep = DiagnosticStep.FOUR;
                                        } else {
                                            phase = DiagnosticPhase.MODERATE;
                                        }
                                    } else if (percent >= 85) {
                                        nextStep = DiagnosticStep.THREE;
                                    } else {
                                        phase = DiagnosticPhase.EASY;
                                    }
                                } else if (percent >= 85) {
                                    nextStep = DiagnosticStep.TWO;
                                } else {
                                    phase = percent >= 50 ? DiagnosticPhase.INTRO : DiagnosticPhase.PREP;
                                }
                                transition.invoke(nextStep, phase);
                            } else {
                                Log.w("LanbeNixViewModel",
                                        "[Warning] Should not call processDiagnosticStepTransition() with DiagnosticStep.End");
                            }
                            // Diagnostic runs never use the general save below.
                            saveProgress = false;
                        }
                        if (saveProgress) {
                            CoroutineLauncher.launch(DateFormatter.viewModelScope(nextModel), null, new SessionSaveTask(nextModel, null, (byte) 0), 3);
                        }
                        // Assignment sessions get this extra poll whatever the other branches
                        // decided about saving.
                        if (nextSession.isAssignmentSession()) {
                            CoroutineLauncher.launch(DateFormatter.viewModelScope(nextModel), null, new PeriodicPollingTask(nextModel, null, (byte) 1), 3);
                        }
                    }
                    CoachView coachView = lanbeNixActivity.coachView;
                    if (coachView == null) {
                        ObjectUtils.throwNullField("coachView");
                        throw null;
                    }
                    // Every completed run that gets this far resets the coach view and starts its
                    // animation, whether or not an alert was shown.
                    coachView.reset();
                    CoachView coachView2 = lanbeNixActivity.coachView;
                    if (coachView2 == null) {
                        ObjectUtils.throwNullField("coachView");
                        throw null;
                    }
                    coachView2.animate(1L, 2L, true);
                    return;
                }
            }
        }
    }
}
