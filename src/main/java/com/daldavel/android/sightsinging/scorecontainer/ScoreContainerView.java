package com.daldavel.android.sightsinging.scorecontainer;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.SolfegeType;
import unnamed.ScoreOrientation;
import unnamed.HideMode;
import unnamed.NotationSettings;
import unnamed.bp1;
import unnamed.bt0;
import unnamed.ct;
import unnamed.NoteUtils;
import unnamed.el0;
import unnamed.DictationAnswerPickerDialog;
import unnamed.SessionState;
import unnamed.fb1;
import unnamed.StepsExercise;
import unnamed.ExerciseType;
import unnamed.RestFiller;
import unnamed.PracticeMode;
import unnamed.DiagnosticReportLoader;
import unnamed.j44;
import unnamed.jj1;
import unnamed.CoroutineLauncher;
import unnamed.KeySignature;
import unnamed.l44;
import unnamed.StorageHelperKt;
import unnamed.Articulation;
import unnamed.AudioPlaybackController;
import unnamed.SightSingingUtilsKt;
import unnamed.LanbeNixActivityCoroutine;
import unnamed.ListUtils;
import unnamed.ScrollTouchListener;
import unnamed.Note;
import unnamed.TrainingSession;
import unnamed.StopCoroutine;
import unnamed.ScrollEndListener;
import unnamed.Utils;
import unnamed.RecordingPlayer;
import unnamed.ScheduleBeatCoroutine;
import unnamed.uo1;
import unnamed.NotePlayback;
import unnamed.vf;
import unnamed.ScrollToCoroutine;
import unnamed.LogWriter;
import unnamed.x80;
import unnamed.TimeSignature;
import unnamed.Clef;
import unnamed.yi1;

public final class ScoreContainerView extends ConstraintLayout {

    public static final int DEFAULT_VALUE = 0;
    public HorizontalScrollView scrollView;
    public ScoreBeginningView scoreBeginningView;
    public ScoreView scoreView;
    public View indicator;
    public View startHelper;
    public ObjectAnimator indicatorAnimator;
    public ObjectAnimator scrollAnimator;
    public int indicatorBarIndex;
    /**
     * Every view-touching method that checks this flag returns early while it is false.
     */
    public boolean initialized;
    public boolean syllableHidden;
    public LanbeNixActivity lanbeNixActivity;
    public GestureDetector gestureDetector;


    public ScoreContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Yields null when the view has no lifecycle owner; the launch helpers then do nothing.
     */
    private x80 getLifecycleScope() {
        bp1 lifecycleOwner = StorageHelperKt.findLifecycleOwner(this);
        return lifecycleOwner != null ? CoroutineLauncher.getLifecycleScope(lifecycleOwner) : null;
    }

    /**
     * Positions are in dp, with one measure 240 dp wide. The result is the nearer measure start,
     * kept within the exercise. For example, 500 gives 480 (20 from 480, 220 from 720), and 600 is
     * a tie that rounds up to 720.
     */
    public static int snapToMeasure(int value) {
        TrainingSession settings = SightSingingUtilsKt.getSettings();
        // Clamps past-the-end positions to the last measure, so a value beyond the score still
        // snaps inside it.
        int lastMeasureIndex = Math.min((int) (value / 240.0), settings.getExerciseLength() - 1);
        double snappedValue;

        double lowerBound = lastMeasureIndex * 240.0;
        double upperBound = lowerBound + 240.0;

        if (value - lowerBound < upperBound - value) {
            snappedValue = lowerBound; // lowerBound is closer
        } else {
            snappedValue = upperBound; // otherwise (also on a tie) upperBound
        }

        // The end of the final measure snaps back to the start of that measure
        if (snappedValue == settings.getExerciseLength() * 240.0) {
            snappedValue -= 240.0;
        }
        return (int) snappedValue;
    }

    public static final void launchScoreCoroutine(ScoreContainerView view) {
        x80 lifecycleScope = view.getLifecycleScope();
        if (lifecycleScope != null) {
            CoroutineLauncher.launch(lifecycleScope, null, new DiagnosticReportLoader(view, null, (byte) 12), 3);
        }
    }

    public static final void launchScrollTo(ScoreContainerView view, int scrollX, HorizontalScrollView scrollView) {
        x80 lifecycleScope = view.getLifecycleScope();
        if (lifecycleScope != null) {
            CoroutineLauncher.launch(lifecycleScope, null, new ScrollToCoroutine(scrollX, scrollView, null), 3);
        }
    }

    public final int getIndicatorBarIndex() {
        return indicatorBarIndex;
    }

    /**
     * Does nothing until initialized. The time-signature image is removed only when the beginning
     * view shows one.
     */
    public final void reset() {
        if (!initialized) return;

        // Reset ScoreBeginningView
        ScoreBeginningView beginningView = scoreBeginningView;
        ImageView clefView = beginningView.clefImageView;
        if (clefView != null) {
            beginningView.removeView(clefView);
        }
        beginningView.clefImageView = null;
        beginningView.removeAccidentalViews();
        if (beginningView.showsTimeSignature) {
            ImageView timeSignatureView = beginningView.timeSignatureImageView;
            if (timeSignatureView != null) {
                beginningView.removeView(timeSignatureView);
            }
            beginningView.timeSignatureImageView = null;
        }

        // Reset ScoreView
        scoreView.recycleAllViews();
        scoreView.invalidate();
    }

    public final void animateIndicator() {
        if (!initialized) return;

        // Background color is an int, so the ArgbEvaluator is needed. Without it the animator
        // would step through raw integers and show unrelated colors.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(indicator, "backgroundColor",
                new int[]{
                        getContext().getColor(R.color.lightYellowColor),
                        getContext().getColor(R.color.colorPrimary)
                }
        ).setDuration(250L);
        valueAnimator.setEvaluator(new ArgbEvaluator());

        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(indicator, "alpha",
                0.8f,
                0.4f
        ).setDuration(250L);

        AnimatorSet set = new AnimatorSet();
        // Color and alpha run together, both for 250 ms.
        set.play(valueAnimator).with(alphaAnimator);
        set.start();
    }

    public final void updateScoreNote(Note note, int index, Note nextNote, boolean changeColor) {
        if (!initialized) return;

        scoreView.updateFeedbackNote(note, index, nextNote, changeColor);
    }

    public final void loadScore(@NonNull List<Note> currentScore, @NonNull KeySignature key, @NonNull TimeSignature timeSignature,
                                boolean showAccidentals, boolean showNoteNames, @NonNull HideMode hideScore,
                                Map staffFeedback, Map fermataFeedback,
                                List<Integer> pageBreaks) {
        if (!initialized) return;

        TrainingSession settings = SightSingingUtilsKt.getSettings();
        Clef clef = settings.getCurrentExercise();
        int exerciseLength = settings.getExerciseLength();
        NotationSettings solfeggioType = settings.getSolfegeSettings();

        // Update ScoreBeginningView
        scoreBeginningView.updateNotation(clef, key, timeSignature);

        // Calculate dynamic width
        double baseWidth = (exerciseLength + 1) * 240.0 - 150;
        Context context = getContext();
        Activity activity = Utils.findActivity(context);
        int screenWidth;
        if (activity != null) {
            // Current window width, measured the way the running API level supports
            l44 decorator = j44.b;
            int sdkInt = Build.VERSION.SDK_INT;
            screenWidth = (sdkInt >= 34 ? el0.s : sdkInt >= 30 ? ct.s : fb1.S).e(activity, decorator.b).a().width();
        } else {
            // Falls back to the display width when the context has no activity.
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        // Window width converted to dp, minus the 150 and 90 offsets. A 1080 px window at 2.75 px
        // per dp gives 930 / 2.75 - 90 = 248.2.
        double additionalWidth = (screenWidth - 150) / Utils.dpToPx(1.0f) - 90;
        // Adds one more measure, so 2010 + 248.2 + 240 = 2498.2 in the example above.
        double dynamicWidth = baseWidth + (float) additionalWidth + 240;
        scoreView.setCalculatedScoreViewWidth((float) dynamicWidth);
        scoreView.requestLayout();

        // Set score configuration on ScoreView
        scoreView.setScoreConfig(
                ScoreOrientation.HORIZONTAL,
                clef,
                exerciseLength,
                true,
                showNoteNames
        );

        // Draw Score
        scoreView.drawScore(
                currentScore,
                key,
                settings.isAccompanimentEnabled(),
                timeSignature,
                solfeggioType,
                showAccidentals,
                hideScore,
                staffFeedback,
                fermataFeedback,
                pageBreaks,
                bt0.r,
                false
        );

        // Syllable labels are only applied in sight-singing mode with a solfege system selected.
        if (settings.getSessionMode() == ExerciseType.SIGHT_SINGING && solfeggioType.solfegeType != SolfegeType.NONE) {
            scoreView.setLabelVisibility(syllableHidden);
        }
    }

    public final void autoScroll(int barsToSkip) {
        if (!initialized) return;

        // Disable scroll bar initially
        scrollView.setHorizontalScrollBarEnabled(false);

        // Calculate current scroll position and snap to measure
        int scrollX = (int) (scrollView.getScrollX() / Utils.dpToPx(1.0F));
        scrollX = snapToMeasure(scrollX);

        // Convert the snapped position to pixels
        int currentPosition = (int) Utils.dpToPx(scrollX);

        // Scroll the view
        scrollView.scrollTo(currentPosition, 0);

        // Calculate indicator bar index
        indicatorBarIndex = (int) (scrollX / 240.0);

        // Calculate animation parameters
        TrainingSession settings = SightSingingUtilsKt.getSettings();
        // Measures left to scroll, plus 0.375 of a measure, never negative. With 8 measures, index
        // 2 and 1 bar skipped, this is 5.375.
        double remainingMeasures = Math.max(
                settings.getExerciseLength() - indicatorBarIndex - (double) barsToSkip + 0.375, 0.0
        );
        double bpmValue = settings.getBeatDuration();
        TimeSignature timeSignature = settings.getTimeSignature();
        // Seconds for the scroll: beats per measure times beat duration times measures. With 4
        // beats of 0.5 s over 5.375 measures, that is 10.75 s, or 10750 ms below.
        double scrollDuration = NoteUtils.getBeatsPerMeasure(timeSignature) * bpmValue * remainingMeasures;

        // Animate scrolling
        double scrollPosition = 240.0;
        // Distance matches the duration at 240 dp per measure: 5.375 measures scroll 1290 dp. A
        // linear interpolator keeps the speed steady with the beat.
        double totalScroll = remainingMeasures * scrollPosition;
        int comparedPosition2 = currentPosition + (int) Utils.dpToPx((float) totalScroll);
        scrollAnimator = ObjectAnimator.ofInt(scrollView, "scrollX", comparedPosition2);
        scrollAnimator.setDuration((long) (scrollDuration * 1000));
        scrollAnimator.setInterpolator(new LinearInterpolator());

        // Add animation listener
        scrollAnimator.addListener(new ScrollEndListener(this, currentPosition, currentPosition));

        // Start animation
        scrollAnimator.start();
    }

    public final void stopPlayback(int resetScrollX, boolean playbackCompleted) {
        // Skips all work for a finishing or destroyed activity. The guard applies only when the
        // context itself is an Activity; otherwise the method continues.
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        if (activity != null && activity.isFinishing()) return;

        activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        if (activity != null && activity.isDestroyed()) return;

        // Make indicator visible
        indicator.setVisibility(View.VISIBLE);

        // Reset scroll position and enable scrollbar
        scrollView.scrollTo(resetScrollX, 0);
        scrollView.setHorizontalScrollBarEnabled(true);

        // Stop related audio processes
        LanbeNixActivity lanbeNixActivity = this.lanbeNixActivity;
        if (lanbeNixActivity != null) {
            List<yi1> listenerList = lanbeNixActivity.activeListeners;
            TrainingSession settings = SightSingingUtilsKt.getSettings();

            // Stop the audio engine and the recording player
            if (settings.hasSwing() && lanbeNixActivity.isLoading) {
                LogWriter.send("stop");
                RecordingPlayer recordingPlayer = lanbeNixActivity.recordingPlayer;
                recordingPlayer.playing = false;
                recordingPlayer.setPlaybackState(false, 0.0);
            }

            // Cancel running jobs if completed
            if (lanbeNixActivity.isLoading && playbackCompleted) {
                lanbeNixActivity.playEnabled = true;
                jj1 scoreReturn = lanbeNixActivity.scoreJob;
                if (scoreReturn != null) {
                    scoreReturn.b(null);
                }
                jj1 sightSingingReturn = lanbeNixActivity.audioInputMode;
                if (sightSingingReturn != null) {
                    sightSingingReturn.b(null);
                }
            }

            // Cancel pending updates
            if (lanbeNixActivity.hasPendingUpdate) {
                if (settings.isStepsSession() && settings.stepsProgress == PracticeMode.REAL && settings.solfegeSystem != SolfegeType.NONE) {
                    ScoreContainerView containerView = lanbeNixActivity.scoreContainerView;
                    if (containerView.initialized) {
                        containerView.scoreView.setLabelVisibility(true);
                    }
                }

                // Cancel sound
                lanbeNixActivity.lanbeNixViewModel.audioController.cancelAll();

                // Cancel all listeners
                for (yi1 listener : listenerList) {
                    listener.b(null);
                }
                // Cleared after each listener has been called, so none is called twice on a later
                // stop.
                listenerList.clear();
            }

            // Update UI
            lanbeNixActivity.updateScoreLocationIcon(-1);

            // Reset playback state
            double delay = lanbeNixActivity.isLoading ? 0.5 : 0.0;

            // Both flags are cleared only after every check above has used them.
            lanbeNixActivity.isLoading = false;
            lanbeNixActivity.hasPendingUpdate = false;

            // Disable buttons initially
            lanbeNixActivity.startButton.setEnabled(false);
            lanbeNixActivity.playButton.setEnabled(false);

            // Launch coroutine for state reset
            CoroutineLauncher.launch(CoroutineLauncher.getLifecycleScope(lanbeNixActivity), null, new StopCoroutine(delay, lanbeNixActivity, null, (byte) 0), 3);

            // Show the dictation answer dialog if applicable
            if (settings.getSessionMode() == ExerciseType.EAR_TRAINING_DICTATION) {
                KeySignature key = lanbeNixActivity.lanbeNixViewModel.keySignature;
                int tonicIndex = lanbeNixActivity.lanbeNixViewModel.tonicIndex;
                List<Note> notes = lanbeNixActivity.lanbeNixViewModel.correctNotes;

                DictationAnswerPickerDialog dialog = new DictationAnswerPickerDialog();
                Bundle arguments = new Bundle();
                arguments.putString("key", key.keyName);
                arguments.putInt("tonicIndex", tonicIndex);
                // Copied into an ArrayList because putParcelableArrayList accepts only that type.
                arguments.putParcelableArrayList("correctNotes", new ArrayList<>(notes));
                dialog.setArguments(arguments);
                dialog.show(lanbeNixActivity.getSupportFragmentManager(), null);
            }
        }
    }

    /**
     * Applies only to sight-singing and ensemble sessions that use a solfege system.
     */
    public final void toggleSyllables() {
        TrainingSession settings = SightSingingUtilsKt.getSettings();
        if (!vf.h0(new ExerciseType[]{ExerciseType.SIGHT_SINGING, ExerciseType.ENSEMBLE}).contains(settings.getSessionMode()) ||
                settings.solfegeSystem == SolfegeType.NONE) {
            return;
        }
        LanbeNixActivity activity = lanbeNixActivity;
        if (activity != null) {
            // The view-model flag flips even if the container is not yet initialized. In that case
            // setSyllableHidden drops the new value.
            activity.lanbeNixViewModel.syllableHidden = !activity.lanbeNixViewModel.syllableHidden;
            boolean hidden = activity.lanbeNixViewModel.syllableHidden;
            // Goes through the activity's container view, not necessarily this instance.
            activity.scoreContainerView.setSyllableHidden(hidden);
        }
    }

    public final void setIndicatorBarIndex(int i) {
        indicatorBarIndex = i;
    }

    /**
     * Before initialization the value is neither stored nor shown.
     */
    public final void setSyllableHidden( boolean hidden) {
        if (!initialized) return;

        syllableHidden = hidden;
        scoreView.setLabelVisibility(hidden);
    }

    public final void setupTouchListeners() {
        // Setup for ScrollView
        scrollView.setOnTouchListener(new ScrollTouchListener(this, (byte) 0));

        // Setup for ScoreBeginningView
        scoreBeginningView.setClickable(true);
        scoreBeginningView.setOnTouchListener(new ScrollTouchListener(this, (byte) 1));
    }

    public final void startPlayback(float startX, boolean isScoreAnimating) {
        Activity activity = this.getContext() instanceof Activity ? (Activity) this.getContext() : null;
        if (activity != null && activity.isFinishing()) return;

        activity = this.getContext() instanceof Activity ? (Activity) this.getContext() : null;
        if (activity != null && activity.isDestroyed()) return;

        // Make indicator visible if not animating
        if (!isScoreAnimating) {
            indicator.setVisibility(View.VISIBLE);
        }

        // Hide startHelper initially
        startHelper.setVisibility(View.INVISIBLE);
        // The helper is moved to the start position while hidden.
        startHelper.setX(startX);

        // Set initial state for the activity
        LanbeNixActivity lanbeNixActivity = this.lanbeNixActivity;
        if (lanbeNixActivity != null) {
            if (!isScoreAnimating) {
                lanbeNixActivity.isLoading = false;

                lanbeNixActivity.startButton.setEnabled(false);

                CoroutineLauncher.launch(CoroutineLauncher.getLifecycleScope(lanbeNixActivity), null, new LanbeNixActivityCoroutine(lanbeNixActivity, null, (byte) 8), 3);

                // Stop any playback
                LogWriter.send("stop");
            } else {
                TrainingSession settings = SightSingingUtilsKt.getSettings();
                TimeSignature timeSignature = settings.getTimeSignature();
                // Holds beats per measure, not a tempo.
                double bpmValue = NoteUtils.getBeatsPerMeasure(timeSignature);

                if (settings.hasSwing()) {
                    LogWriter.send("start");
                }

                if (lanbeNixActivity.speakerButtonsVisible) {
                    SessionState sessionState = lanbeNixActivity.sessionState;
                    StepsExercise failedExercise = sessionState.stepsExercise;
                    RestFiller restExercise = sessionState.restFiller;

                    NotePlayback stepsTransmission = null;
                    if (failedExercise != null) {
                        float gain = 100.0f;
                        Articulation firstNoteEdge = failedExercise.articulation;

                        // Speaker gain is 100 unless in PRACTICE mode. There, articulation ONE
                        // selects the lower level and any other value the higher one.
                        if (settings.stepsProgress == PracticeMode.PRACTICE) {
                            if (firstNoteEdge == Articulation.ONE) {
                                gain = lanbeNixActivity.lowerSpeakerLevel;
                            } else {
                                gain = lanbeNixActivity.higherSpeakerLevel;
                            }
                        }
                        stepsTransmission = new NotePlayback(
                                failedExercise.getNotes(),
                                gain,
                                failedExercise.metadata
                        );
                    } else if (restExercise != null) {
                        // The level comes from the first note of the first group. It defaults to
                        // ONE when there are no groups, no notes, or no articulation. Unlike the
                        // steps case above, the mode is not checked here.
                        List<List<Note>> groupedNotes = restExercise.getNoteGroups();

                        Note firstNote = null;
                        List<Note> firstGroup = (List<Note>) ListUtils.firstOrNull(groupedNotes);

                        // Take the first note of the first group, if there is one
                        if (firstGroup != null) {
                            firstNote = (Note) ListUtils.firstOrNull(firstGroup);
                        }

                        Articulation secondNoteEdge = Articulation.ONE;
                        if (firstNote != null && firstNote.articulation != null) {
                            secondNoteEdge = firstNote.articulation;
                        }

                        stepsTransmission = new NotePlayback(
                                restExercise.notes,
                                secondNoteEdge == Articulation.ONE ?
                                        lanbeNixActivity.lowerSpeakerLevel : lanbeNixActivity.higherSpeakerLevel,
                                restExercise.getMetadata()
                        );
                    }

                    // Nothing is scheduled when neither exercise is set or the playback has no
                    // notes.
                    if (stepsTransmission != null && stepsTransmission.notes != null) {
                        AudioPlaybackController viewModel = lanbeNixActivity.lanbeNixViewModel.audioController;
                        uo1 coroutineScope = CoroutineLauncher.getLifecycleScope(lanbeNixActivity);
                        viewModel.scheduleJob(
                                coroutineScope,
                                stepsTransmission.notes,
                                lanbeNixActivity.tempo,
                                bpmValue,
                                NoteUtils.getBeatCount(timeSignature),
                                stepsTransmission.volume,
                                lanbeNixActivity.secondaryTempo,
                                0.0,
                                0.0,
                                lanbeNixActivity.lanbeNixViewModel.sectionIndex,
                                false,
                                null,
                                null,
                                "1"
                        );
                    }
                }

                int exerciseLength = settings.getExerciseLength();

                // One coroutine per measure, starting at i * tempo * beats per measure. With tempo
                // 0.5 and 4 beats, measure 3 starts at 6.0.
                for (int i = 0; i < exerciseLength; i++) {
                    double beatTime = i * lanbeNixActivity.tempo * bpmValue;
                    // Each launch replaces audioInputMode, so afterwards the field holds only the
                    // last measure's job.
                    lanbeNixActivity.audioInputMode = CoroutineLauncher.launch(CoroutineLauncher.getLifecycleScope(lanbeNixActivity), null, new ScheduleBeatCoroutine(beatTime, i, null, lanbeNixActivity), 3);
                }
            }
        }
    }
}
