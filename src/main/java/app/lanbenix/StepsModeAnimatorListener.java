/*
 * Finishes a change to the steps training setup when an animation ends, in one of two ways picked
 * by the constructor used. Variant 0 maps a checked radio button id to a steps mode. Variant 1
 * records a chosen course item and rebuilds the activity's player from that item's score data.
 * Both then store the settings, rebuild the score beginning, refresh the screen, hide the activity
 * indicator, and bring the score, level label, level info and tempo views back to full opacity;
 * start, repeat and cancel do nothing.
 */
package app.lanbenix;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView;
import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import app.util.AppHelpers;

import app.drill.StepsMode;
import app.score.LessonCatalog;
import com.daldavel.android.sightsinging.steps.StepsCourseLibKt;
import kotlin.jvm.internal.Intrinsics;

public final class StepsModeAnimatorListener implements android.animation.Animator.AnimatorListener {
    // 0: a steps mode radio button was checked, otherwise a steps course item was chosen
    public final int variant;
    public final Setting setting;
    /**
     * Holds a radio button id for variant 0 and a course item id for variant 1.
     */
    public final int selectedId;
    public final SightSingingActivity activity;

    /**
     * The int-first order selects variant 0. The two constructors differ only in argument order,
     * so swapping the arguments silently switches the behavior.
     */
    public StepsModeAnimatorListener(int selectedId, Setting setting, SightSingingActivity activity) {
        this.variant = 0;
        this.selectedId = selectedId;
        this.setting = setting;
        this.activity = activity;
    }

    /**
     * The Setting-first order selects variant 1, the course item path.
     */
    public StepsModeAnimatorListener(Setting setting, int selectedId, SightSingingActivity activity) {
        this.variant = 1;
        this.setting = setting;
        this.selectedId = selectedId;
        this.activity = activity;
    }

    private final void onStepsModeAnimationCancel(Animator animator) {}

    private final void onStepsModeAnimationRepeat(Animator animator) {}

    private final void onStepsModeAnimationStart(Animator animator) {}

    private final void onCourseItemAnimationCancel(Animator animator) {}

    private final void onCourseItemAnimationRepeat(Animator animator) {}

    private final void onCourseItemAnimationStart(Animator animator) {}

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(final Animator animator) {
        int variant = this.variant;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(final Animator animator) {
        int variant = this.variant;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(final Animator animator) {
        int variant = this.variant;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(final Animator animator) {
        // Case 0 returns by itself; every other variant value falls through to the course item
        // code after the switch.
        switch (this.variant) {
            case 0:
                {
                    Setting setting = this.setting;
                    int checkedId = this.selectedId;
                    // An id that matches neither button leaves the mode as it was, yet the
                    // settings are still stored and the screen is refreshed.
                    if (checkedId == R.id.radioButtonPractice) {
                        setting.setStepsMode(StepsMode.PRACTICE);
                    } else if (checkedId == R.id.radioButtonReal) {
                        setting.setStepsMode(StepsMode.REAL);
                    }
                    SightSingingActivity sightSingingActivity = this.activity;
                    Context applicationContext = sightSingingActivity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    // Stored before any view is touched, so the saved settings hold the new mode
                    // even if a later view access throws.
                    AppHelpers.storeSettings(applicationContext);
                    ScoreContainerView scoreContainerView = sightSingingActivity.scoreContainerView;
                    if (scoreContainerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scoreContainerView");
                        throw null;
                    }
                    scoreContainerView.rebuildScoreBeginning();
                    // Unlike the course item path, this refresh passes false, true, true and is
                    // followed by a steps controls update.
                    sightSingingActivity.updateScreen(false, true, true);
                    sightSingingActivity.updateStepsControls(false);
                    View view = sightSingingActivity.activityIndicator;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activityIndicator");
                        throw null;
                    }
                    // 4 is View.INVISIBLE: the indicator is hidden but keeps its layout space.
                    view.setVisibility(4);
                    View view2 = sightSingingActivity.scoreContainerView;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scoreContainerView");
                        throw null;
                    }
                    view2.setAlpha(1.0f);
                    View view3 = sightSingingActivity.levelLabel;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("levelLabel");
                        throw null;
                    }
                    view3.setAlpha(1.0f);
                    // The level info container is reset here too; ResetViewsAnimatorListener does
                    // not touch it.
                    View view4 = sightSingingActivity.levelInfoContainer;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("levelInfoContainer");
                        throw null;
                    }
                    view4.setAlpha(1.0f);
                    View view5 = sightSingingActivity.tempoContainerView;
                    if (view5 != null) {
                        view5.setAlpha(1.0f);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tempoContainerView");
                        throw null;
                    }
                    return;
                }
        }
        // Saved first so the store below persists the new item; the score read that follows takes
        // the id straight from selectedId.
        this.setting.setStepsCourseItemId(this.selectedId);
        SightSingingActivity sightSingingActivity = this.activity;
        // The new item's exercise file becomes the sheet that the refresh below reads.
        sightSingingActivity.levelSequence.player = LessonCatalog.createSettings(StepsCourseLibKt.readScoreData(sightSingingActivity, this.setting.getStepsCourse(), this.setting.getStepsCourseLevelId(), this.selectedId), this.setting.getStepsCourse());
        Context applicationContext = sightSingingActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Stored only after the player is rebuilt, so if reading the score data throws, the new
        // item id is set in memory but not saved.
        AppHelpers.storeSettings(applicationContext);
        ScoreContainerView scoreContainerView = sightSingingActivity.scoreContainerView;
        if (scoreContainerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scoreContainerView");
            throw null;
        }
        scoreContainerView.rebuildScoreBeginning();
        // This refresh passes true, false, false, as ResetViewsAnimatorListener does, and leaves
        // the steps controls alone.
        sightSingingActivity.updateScreen(true, false, false);
        View view = sightSingingActivity.activityIndicator;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityIndicator");
            throw null;
        }
        view.setVisibility(4);
        View view2 = sightSingingActivity.scoreContainerView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scoreContainerView");
            throw null;
        }
        view2.setAlpha(1.0f);
        View view3 = sightSingingActivity.levelLabel;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelLabel");
            throw null;
        }
        view3.setAlpha(1.0f);
        View view4 = sightSingingActivity.levelInfoContainer;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelInfoContainer");
            throw null;
        }
        view4.setAlpha(1.0f);
        View view5 = sightSingingActivity.tempoContainerView;
        if (view5 != null) {
            view5.setAlpha(1.0f);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tempoContainerView");
            throw null;
        }
    }
}
