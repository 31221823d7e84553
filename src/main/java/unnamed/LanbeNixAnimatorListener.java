/*
 * Handles the end of an animation on the LanbeNix screen, taking one of two paths set by kind.
 * Kind 0 treats targetId as a radio button id, switches the TrainingSession between practice and
 * real mode and resets the score view and session. Kind 1 treats targetId as a lesson number,
 * builds a score sheet for the session's course, level and lesson, and stores it in the activity.
 * Both paths reload settings first and, once the score is in place, hide the activity indicator
 * and bring the score, level and tempo views to full opacity. The other callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView;
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity;

public final class LanbeNixAnimatorListener implements Animator.AnimatorListener {
    /**
     * 0 for a mode change and 1 for a lesson change; which constructor ran decides it.
     */
    public final byte kind;
    /**
     * A radio button id when kind is 0, a lesson number when kind is 1.
     */
    public final int targetId;
    public final TrainingSession owner;
    public final LanbeNixActivity activity;

    /**
     * Builds the lesson-change listener; only the argument order separates it from the mode-change
     * constructor.
     */
    public LanbeNixAnimatorListener(TrainingSession trainingSession, int targetId, LanbeNixActivity lanbeNixActivity) {
        this.kind = 1;
        this.owner = trainingSession;
        this.targetId = targetId;
        this.activity = lanbeNixActivity;
    }

    /**
     * Builds the mode-change listener, kind 0.
     */
    public LanbeNixAnimatorListener(int targetId, TrainingSession trainingSession, LanbeNixActivity lanbeNixActivity) {
        this.kind = 0;
        this.targetId = targetId;
        this.owner = trainingSession;
        this.activity = lanbeNixActivity;
    }

    private final void cancelForModeChange(Animator animator) {}

    private final void cancelForLessonChange(Animator animator) {}

    private final void repeatForModeChange(Animator animator) {}

    private final void repeatForLessonChange(Animator animator) {}

    private final void startForModeChange(Animator animator) {}

    private final void startForLessonChange(Animator animator) {}

    /**
     * Android still calls onAnimationEnd after a cancel, so the end logic runs either way.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        byte kind = this.kind;
        LanbeNixActivity activity = this.activity;
        int targetId = this.targetId;
        TrainingSession owner = this.owner;

        switch(kind){
            case 0:
                /**
                 * This case applies the chosen practice or real mode and
                 * restores the score view.
                 */
                if (targetId == R.id.radioButtonPractice) {
                    owner.stepsProgress = PracticeMode.PRACTICE;
                } else if (targetId == R.id.radioButtonReal) {
                    owner.stepsProgress = PracticeMode.REAL;
                }

                Context applicationContext = activity.getApplicationContext();
                SightSingingUtilsKt.initSettings(applicationContext);

                ScoreContainerView scoreView = activity.scoreContainerView;
                // The view fields are treated as lateinit: a null one throws through
                // LateinitChecks instead of being skipped, and throw null guarantees an exception
                // if the helper returns.
                if (scoreView != null) {
                    scoreView.reset();
                    boolean addMargin = true;
                    boolean fullscreen = false;
                    boolean setButtonBottom = true;
                    // Mode changes use a non-fullscreen layout with margin and bottom button, the
                    // opposite of the lesson path's arguments, then restart the session.
                    activity.updateModeUi(fullscreen, addMargin, setButtonBottom);
                    activity.resetSession(false);
                } else {
                    LateinitChecks.throwUninitialized("scoreContainerView");
                    throw null;
                }

                // Indicator goes INVISIBLE (4) and the four views return to alpha 1; because the
                // checks are nested, the first missing view throws and later views stay as they
                // were.
                View activityIndicator = activity.activityIndicator;
                if (activityIndicator != null) {
                    activityIndicator.setVisibility(4);
                    View scoreContainerV = activity.scoreContainerView;
                    if (scoreContainerV != null) {
                        scoreContainerV.setAlpha(1.0f);
                        View levelLabe = activity.levelLabel;
                        if (levelLabe != null) {
                            levelLabe.setAlpha(1.0f);
                            View levelInfo = activity.levelInfoContainer;
                            if (levelInfo != null) {
                                levelInfo.setAlpha(1.0f);
                                View tempoContainer = activity.tempoContainerView;
                                if (tempoContainer != null) {
                                    tempoContainer.setAlpha(1.0f);
                                } else {
                                    LateinitChecks.throwUninitialized("tempoContainerView");
                                    throw null;
                                }
                            } else {
                                LateinitChecks.throwUninitialized("levelInfoContainer");
                                throw null;
                            }
                        } else {
                            LateinitChecks.throwUninitialized("levelLabel");
                            throw null;
                        }
                    } else {
                        LateinitChecks.throwUninitialized("scoreContainerView");
                        throw null;
                    }
                } else {
                    LateinitChecks.throwUninitialized("activityIndicator");
                    throw null;
                }

                break;
            default:
                /**
                 * This case is responsible for compiling and mounting the score
                 * sheet to show in the UI.
                 */
                owner.courseLesson = targetId;

                Context applicationContext2 = activity.getApplicationContext();
                SightSingingUtilsKt.initSettings(applicationContext2);

                Course course = owner.courseType;
                // With no course set, nothing further happens: no sheet, no error and no UI
                // change.
                if (course != null) {
                    ScoreData data = CourseLib.parseScore(owner.courseLevel, owner.courseLesson, course, activity);
                    // A failed parse only shows an error, leaving the old sheet and the view
                    // untouched.
                    if (data == null) {
                        activity.showScoreGenerationError();
                    } else {
                        // The new sheet goes into the activity's session state before the view is
                        // reset.
                        activity.sessionState.sheet = CourseLib.buildSheet(data, course);
                        ScoreContainerView scoreView2 = activity.scoreContainerView;
                        if (scoreView2 != null) {
                            scoreView2.reset();
                            boolean addMargin2 = false;
                            boolean fullscreen2 = true;
                            boolean setButtonBottom2 = false;
                            // Lesson changes switch to fullscreen without margin or bottom button,
                            // and unlike the mode path they do not call resetSession.
                            activity.updateModeUi(fullscreen2, addMargin2, setButtonBottom2);
                            View activityIndicator2 = activity.activityIndicator;
                            if (activityIndicator2 != null) {
                                activityIndicator2.setVisibility(4);
                                View scoreContainerV = activity.scoreContainerView;
                                if (scoreContainerV != null) {
                                    scoreContainerV.setAlpha(1.0f);
                                    View levelLabe = activity.levelLabel;
                                    if (levelLabe != null) {
                                        levelLabe.setAlpha(1.0f);
                                        View levelInfo = activity.levelInfoContainer;
                                        if (levelInfo != null) {
                                            levelInfo.setAlpha(1.0f);
                                            View tempoContainer2 = activity.tempoContainerView;
                                            if (tempoContainer2 != null) {
                                                tempoContainer2.setAlpha(1.0f);
                                            } else {
                                                LateinitChecks.throwUninitialized("tempoContainerView");
                                                throw null;
                                            }
                                        } else {
                                            LateinitChecks.throwUninitialized("levelInfoContainer");
                                            throw null;
                                        }
                                    } else {
                                        LateinitChecks.throwUninitialized("levelLabel");
                                        throw null;
                                    }
                                } else {
                                    LateinitChecks.throwUninitialized("scoreContainerView");
                                    throw null;
                                }
                            } else {
                                LateinitChecks.throwUninitialized("activityIndicator");
                                throw null;
                            }
                        } else {
                            LateinitChecks.throwUninitialized("scoreContainerView");
                            throw null;
                        }
                    }
                }
        }
    }

    /**
     * Repeats need no handling.
     */
    @Override
    public final void onAnimationRepeat(Animator animator) {

    }

    /**
     * All work happens at the end of the animation, not at the start.
     */
    @Override
    public final void onAnimationStart(Animator animator) {

    }
}
