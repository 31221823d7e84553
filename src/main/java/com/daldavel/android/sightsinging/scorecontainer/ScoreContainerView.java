package com.daldavel.android.sightsinging.scorecontainer;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;

import com.daldavel.android.sightsinging.LibpdHandlerKt;
import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import com.daldavel.android.sightsinging.setting.Setting;
import app.util.AppHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dictation.DictationAnswerPickerFragment;
import app.drill.Clef;
import app.drill.Course;
import app.drill.Key;
import app.drill.Note;
import app.drill.NotesHiddenMode;
import app.drill.Staff;
import app.drill.StepsMode;
import app.drill.Syllable;
import app.drill.TimeSignature;
import app.lanbenix.ActivityDelayActionKt;
import app.lanbenix.PlayStartDelayKt;
import app.score.ScoreContainerAnimListener;
import app.score.Player;
import app.util.CommonUtils;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The practice screen's score: the beginning of the stave (clef, key, time signature), the
 * scrolling stave with the notes, the indicator on the bar where an attempt starts and the helper
 * that slides in during the count-in. One bar is 240 dp wide.
 */
public final class ScoreContainerView extends ConstraintLayout {

    public static final int DEFAULT_VALUE = 0;
    public HorizontalScrollView scrollView;
    public ScoreBeginningView scoreBeginningView;
    public ScoreView scoreView;
    public View indicator;
    public View startHelper;
    public ObjectAnimator indicatorAnimator;
    public ObjectAnimator scrollAnimator;
    public ObjectAnimator verticalAnimator;
    public ObjectAnimator startHelperAnimator;
    public int indicatorBarIndex;
    /**
     * Every view-touching method that checks this flag returns early while it is false.
     */
    public boolean initialized;
    public boolean syllableHidden;
    /**
     * The helper slides over the count-in bar before an attempt.
     */
    public boolean startHelperEnabled = true;
    public SightSingingActivity activity;
    public GestureDetector gestureDetector;


    public ScoreContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Positions are in dp, with one measure 240 dp wide. The result is the nearer measure start,
     * kept within the exercise. For example, 500 gives 480 (20 from 480, 220 from 720), and 600 is
     * a tie that rounds up to 720.
     */
    public static int snapToMeasure(int value) {
        Setting settings = AppHelpers.getSettings();
        // Clamps past-the-end positions to the last measure, so a value beyond the score still
        // snaps inside it.
        int lastMeasureIndex = Math.min((int) (value / 240.0), settings.actualBarsCount() - 1);
        double snappedValue;

        double lowerBound = lastMeasureIndex * 240.0;
        double upperBound = lowerBound + 240.0;

        if (value - lowerBound < upperBound - value) {
            snappedValue = lowerBound; // lowerBound is closer
        } else {
            snappedValue = upperBound; // otherwise (also on a tie) upperBound
        }

        // The end of the final measure snaps back to the start of that measure
        if (snappedValue == settings.actualBarsCount() * 240.0) {
            snappedValue -= 240.0;
        }
        return (int) snappedValue;
    }

    public final int getIndicatorBarIndex() {
        return indicatorBarIndex;
    }

    public final void setIndicatorBarIndex(int i) {
        indicatorBarIndex = i;
    }

    /**
     * Clears the drawn score and its feedback. Unless suppressScroll is set, the stave scrolls
     * back to the first bar and the indicator goes there too. Does nothing until initialized.
     */
    public final void reset(boolean suppressScroll) {
        if (!initialized) return;

        scoreView.hideFeedbackViews();
        // suppressScroll keeps the current scroll position and indicator bar.
        if (!suppressScroll) {
            scrollView.scrollTo(0, 0);
            indicatorBarIndex = 0;
        }
    }

    /**
     * Draws the beginning of the stave again for the current settings (clef, key, time signature).
     */
    public final void rebuildScoreBeginning() {
        if (!initialized) return;

        Setting settings = AppHelpers.getSettings();
        List<Key> keys = settings.actualKeySignatures();
        Key key = activity != null ? activity.getViewModel().key : (keys.isEmpty() ? Key.NATURAL : keys.get(0));
        scoreBeginningView.setOnFirstStave(true);
        scoreBeginningView.drawStartOfStave(settings.actualClef(), key, settings.actualTimeSignature(), this);
    }

    public final void animateIndicator() {
        if (!initialized) return;

        // Background color is an int, so the ArgbEvaluator is needed. Without it the animator
        // would step through raw integers and show unrelated colors.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(indicator, "backgroundColor",
                new int[]{
                        getContext().getColor(R.color.lightYellowColor),
                        getContext().getColor(R.color.darkOrangeColor)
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

    /**
     * Moves the indicator to the start of the given bar (the playhead of the playback).
     */
    public final void moveIndicatorTo(int bar) {
        if (!initialized) return;

        indicator.setVisibility(View.VISIBLE);
        indicator.setX(CommonUtils.dpToPx((float) (bar * 240.0)));
        animateIndicator();
    }

    /**
     * Colors the note at index as sung wrongly: sungNote is the note the user sang instead of
     * expectedNote; isSecondHalf marks the second half of a long note.
     */
    public final void markNoteIncorrect(Note expectedNote, int index, Note sungNote, boolean isSecondHalf) {
        if (!initialized) return;

        scoreView.updateFeedbackNote(expectedNote, index, sungNote, isSecondHalf);
    }

    /**
     * Draws an exercise: the beginning of the stave and the notes, with the other part's notes
     * (extraNotes) when there are any.
     */
    public final void loadScore(@NonNull List<Note> currentScore, @NonNull Key key, @NonNull TimeSignature timeSignature,
                                @NonNull Clef clef, List<Note> extraNotes) {
        if (!initialized) return;

        Setting settings = AppHelpers.getSettings();
        int exerciseLength = settings.actualBarsCount();

        // Update ScoreBeginningView
        scoreBeginningView.setOnFirstStave(true);
        scoreBeginningView.drawStartOfStave(clef, key, timeSignature, this);

        // Calculate dynamic width
        double baseWidth = (exerciseLength + 1) * 240.0 - 150;
        Context context = getContext();
        // Window width, in pixels.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Window width converted to dp, minus the 150 and 90 offsets. A 1080 px window at 2.75 px
        // per dp gives 930 / 2.75 - 90 = 248.2.
        double additionalWidth = (screenWidth - 150) / CommonUtils.dpToPx(1.0f) - 90;
        // Adds one more measure, so 2010 + 248.2 + 240 = 2498.2 in the example above.
        double dynamicWidth = baseWidth + (float) additionalWidth + 240;
        scoreView.setCalculatedScoreViewWidth((float) dynamicWidth);
        scoreView.requestLayout();

        // Set score configuration on ScoreView
        scoreView.clef = clef;
        scoreView.barCount = exerciseLength;
        scoreView.showBarLine = true;

        NotesHiddenMode hideScore = activity != null ? activity.getViewModel().notesHiddenMode : NotesHiddenMode.SHOW_ALL;

        // Draw Score
        scoreView.drawNotes(
                currentScore,
                key,
                settings.actualIsMajor(),
                timeSignature,
                settings.getSyllableInfo(),
                false,
                hideScore,
                Collections.emptyMap(),
                extraNotes,
                Collections.emptySet(),
                false
        );

        // Syllable labels are only applied in sight-singing and ensemble with a syllable system selected.
        if ((settings.actualCourse() == Course.SIGHT_SINGING || settings.actualCourse() == Course.ENSEMBLE) &&
                settings.getSyllable() != Syllable.NONE) {
            scoreView.setNoteLabelsHidden(syllableHidden);
        }
    }

    /**
     * Scrolls the stave so that the indicator's bar is in view.
     */
    public final void scrollToIndicator() {
        if (!initialized) return;

        scrollView.post(() -> scrollView.scrollTo((int) CommonUtils.dpToPx((float) (indicatorBarIndex * 240.0)), 0));
    }

    /**
     * Scrolls the stave along with the attempt or the playback, from the indicator's bar to the
     * end, leaving out barsToSkip bars.
     */
    public final void scrollByBars(int barsToSkip) {
        if (!initialized) return;

        // Disable scroll bar initially
        scrollView.setHorizontalScrollBarEnabled(false);

        // Calculate current scroll position and snap to measure
        int scrollX = (int) (scrollView.getScrollX() / CommonUtils.dpToPx(1.0F));
        scrollX = snapToMeasure(scrollX);

        // Convert the snapped position to pixels
        int currentPosition = (int) CommonUtils.dpToPx(scrollX);

        // Scroll the view
        scrollView.scrollTo(currentPosition, 0);

        // Calculate indicator bar index
        indicatorBarIndex = (int) (scrollX / 240.0);

        // Calculate animation parameters
        Setting settings = AppHelpers.getSettings();
        // Measures left to scroll, plus 0.375 of a measure, never negative. With 8 measures, index
        // 2 and 1 bar skipped, this is 5.375.
        double remainingMeasures = Math.max(
                settings.actualBarsCount() - indicatorBarIndex - (double) barsToSkip + 0.375, 0.0
        );
        // Seconds for the scroll: seconds per bar times measures. With 4 beats of 0.5 s over
        // 5.375 measures, that is 10.75 s, or 10750 ms below.
        double scrollDuration = settings.getSecondPerBar() * remainingMeasures;

        // Animate scrolling
        double scrollPosition = 240.0;
        // Distance matches the duration at 240 dp per measure: 5.375 measures scroll 1290 dp. A
        // linear interpolator keeps the speed steady with the beat.
        double totalScroll = remainingMeasures * scrollPosition;
        int comparedPosition2 = currentPosition + (int) CommonUtils.dpToPx((float) totalScroll);
        scrollAnimator = ObjectAnimator.ofInt(scrollView, "scrollX", comparedPosition2);
        scrollAnimator.setDuration((long) (scrollDuration * 1000));
        scrollAnimator.setInterpolator(new LinearInterpolator());

        // Add animation listener
        scrollAnimator.addListener(new ScoreContainerAnimListener(this, currentPosition, currentPosition));

        // Start animation
        scrollAnimator.start();
    }

    /**
     * The end of an attempt or a playback: the stave scrolls back to resetScrollX, the jobs stop,
     * and the controls come back after a short delay.
     */
    public static final void finishPlayback(ScoreContainerView view, int resetScrollX, boolean playbackCompleted) {
        view.stopPlayback(resetScrollX, playbackCompleted);
    }

    public final void stopPlayback(int resetScrollX, boolean playbackCompleted) {
        // Skips all work for a finishing or destroyed activity. The guard applies only when the
        // context itself is an Activity; otherwise the method continues.
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        if (activity != null && activity.isFinishing()) return;

        activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        if (activity != null && activity.isDestroyed()) return;
        if (!initialized) return;

        // Make indicator visible
        indicator.setVisibility(View.VISIBLE);

        // Reset scroll position and enable scrollbar
        scrollView.scrollTo(resetScrollX, 0);
        scrollView.setHorizontalScrollBarEnabled(true);

        // Stop related audio processes
        SightSingingActivity sightSingingActivity = this.activity;
        if (sightSingingActivity != null) {
            Setting settings = AppHelpers.getSettings();

            // Stop the recorder of the attempt
            if (settings.useMic() && sightSingingActivity.hasPendingAlert) {
                LibpdHandlerKt.stopRecorder();
            }

            // Cancel running jobs if completed
            if (sightSingingActivity.hasPendingAlert && playbackCompleted) {
                Job scoreReturn = sightSingingActivity.playbackClockJob;
                if (scoreReturn != null) {
                    scoreReturn.cancel(null);
                }
                Job sightSingingReturn = sightSingingActivity.beatClickJob;
                if (sightSingingReturn != null) {
                    sightSingingReturn.cancel(null);
                }
            }

            // Cancel the playback of the score
            if (sightSingingActivity.isRecording) {
                // Cancel sound
                sightSingingActivity.getViewModel().notePlayer.stop();

                // Cancel all listeners
                for (Job listener : sightSingingActivity.activeListeners) {
                    listener.cancel(null);
                }
                // Cleared after each listener has been called, so none is called twice on a later
                // stop.
                sightSingingActivity.activeListeners.clear();
            }

            // Update UI
            sightSingingActivity.updateScoreLocationIcon(-1);

            // Reset playback state
            double delay = sightSingingActivity.hasPendingAlert ? 0.5 : 0.0;
            boolean wasPlaying = sightSingingActivity.isRecording;

            // Both flags are cleared only after every check above has used them.
            sightSingingActivity.hasPendingAlert = false;
            sightSingingActivity.isRecording = false;

            // Disable buttons initially
            sightSingingActivity.startButton.setEnabled(false);
            sightSingingActivity.playButton.setEnabled(false);

            // The controls come back after the delay.
            final SightSingingActivity owner = sightSingingActivity;
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> PlayStartDelayKt.enableAllControlsAfterDelay(owner, delay, continuation));

            // Show the dictation answer dialog once the dictation has been played.
            if (wasPlaying && settings.actualCourse() == Course.EAR_TRAINING_DICTATION) {
                Key key = sightSingingActivity.getViewModel().key;
                int tonicIndex = sightSingingActivity.getViewModel().tonic;
                List<Note> notes = sightSingingActivity.getViewModel().notes;

                DictationAnswerPickerFragment dialog = new DictationAnswerPickerFragment();
                Bundle arguments = new Bundle();
                arguments.putString("key", key.value);
                arguments.putInt("tonicIndex", tonicIndex);
                // Copied into an ArrayList because putParcelableArrayList accepts only that type.
                arguments.putParcelableArrayList("correctNotes", new ArrayList<>(notes));
                dialog.setArguments(arguments);
                dialog.show(sightSingingActivity.getSupportFragmentManager(), null);
            }
        }
    }

    /**
     * Applies only to sight-singing and ensemble sessions that use a syllable system.
     */
    public final void toggleSyllables() {
        Setting settings = AppHelpers.getSettings();
        if (!(settings.actualCourse() == Course.SIGHT_SINGING || settings.actualCourse() == Course.ENSEMBLE) ||
                settings.getSyllable() == Syllable.NONE) {
            return;
        }
        // The flag flips even if the container is not yet initialized. In that case
        // setSyllableHidden drops the new value.
        setSyllableHidden(!syllableHidden);
    }

    /**
     * Before initialization the value is neither stored nor shown.
     */
    public final void setSyllableHidden( boolean hidden) {
        if (!initialized) return;

        syllableHidden = hidden;
        scoreView.setNoteLabelsHidden(hidden);
    }

    public final void setupTouchListeners() {
        // Lifting a finger after scrolling snaps the stave to the nearest bar and puts the
        // indicator there.
        View.OnTouchListener snapListener = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                int scrollX = snapToMeasure((int) (scrollView.getScrollX() / CommonUtils.dpToPx(1.0F)));
                indicatorBarIndex = (int) (scrollX / 240.0);
                scrollView.post(() -> scrollView.smoothScrollTo((int) CommonUtils.dpToPx(scrollX), 0));
            }
            return false;
        };
        // Setup for ScrollView
        scrollView.setOnTouchListener(snapListener);

        // Setup for ScoreBeginningView
        scoreBeginningView.setClickable(true);
        scoreBeginningView.setOnTouchListener(snapListener);
    }

    /**
     * The start of an attempt or a playback, once the count-in is over: the helper hides at
     * startX and, when the score is to move (isScoreAnimating), the stave scrolls, each bar
     * updates the score location icon, and in an ensemble the other part plays along.
     */
    public static final void startPlayback(ScoreContainerView view, float startX, boolean isScoreAnimating) {
        view.startPlayback(startX, isScoreAnimating);
    }

    public final void startPlayback(float startX, boolean isScoreAnimating) {
        Activity activity = this.getContext() instanceof Activity ? (Activity) this.getContext() : null;
        if (activity != null && activity.isFinishing()) return;

        activity = this.getContext() instanceof Activity ? (Activity) this.getContext() : null;
        if (activity != null && activity.isDestroyed()) return;
        if (!initialized) return;

        // Make indicator visible if not animating
        if (!isScoreAnimating) {
            indicator.setVisibility(View.VISIBLE);
        }

        // Hide startHelper initially
        startHelper.setVisibility(View.INVISIBLE);
        // The helper is moved to the start position while hidden.
        startHelper.setX(startX);

        // Set initial state for the activity
        SightSingingActivity sightSingingActivity = this.activity;
        if (sightSingingActivity != null) {
            if (!isScoreAnimating) {
                sightSingingActivity.hasPendingAlert = false;

                sightSingingActivity.startButton.setEnabled(false);

                final SightSingingActivity owner = sightSingingActivity;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> PlayStartDelayKt.enableAllControlsAfterDelay(owner, 0.5, continuation));

                // Stop any recording
                LibpdHandlerKt.stopRecorder();
            } else {
                Setting settings = AppHelpers.getSettings();
                TimeSignature timeSignature = settings.actualTimeSignature();
                // Holds the quarter notes of a bar, not a tempo.
                double bpmValue = AppHelpers.barLengthInQuarters(timeSignature);

                if (settings.useMic()) {
                    LibpdHandlerKt.startRecorder();
                }

                // In an ensemble the other part plays along while the user sings.
                Player player = sightSingingActivity.levelSequence.player;
                if (sightSingingActivity.speakerButtonsVisible && player != null) {
                    List<Note> otherNotes = player.secondPartNotes();
                    // Speaker volume of the other part: the higher part's staff is ONE.
                    float gain = player.staff == Staff.ONE ? sightSingingActivity.scoreScale : sightSingingActivity.levelOffset;

                    // Nothing is scheduled when the other part has no notes or is muted.
                    if (otherNotes != null && gain > 0.0f) {
                        sightSingingActivity.getViewModel().notePlayer.play(
                                LifecycleOwnerKt.getLifecycleScope(sightSingingActivity),
                                otherNotes,
                                sightSingingActivity.elapsedBeats,
                                bpmValue,
                                AppHelpers.beatNoteValue(timeSignature),
                                gain,
                                sightSingingActivity.lastTempo,
                                0.0,
                                0.0,
                                sightSingingActivity.getViewModel().startBar,
                                false,
                                null,
                                null,
                                "2"
                        );
                    }
                }

                int exerciseLength = settings.actualBarsCount();

                // One job per measure, starting at i * beat * beats per measure. With a beat of
                // 0.5 and 4 beats, measure 3 starts at 6.0.
                for (int i = indicatorBarIndex; i < exerciseLength; i++) {
                    double beatTime = (i - indicatorBarIndex) * sightSingingActivity.elapsedBeats * bpmValue;
                    final int bar = i;
                    final SightSingingActivity owner = sightSingingActivity;
                    sightSingingActivity.activeListeners.add(BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> ActivityDelayActionKt.updateLocationAfterDelay(owner, beatTime, bar, continuation)));
                }
            }
        }
    }
}
