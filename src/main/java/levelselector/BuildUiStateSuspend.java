/*
 * Builds the level selector's screen state from a course and a flag. For each level of the course
 * it adds one TitleItem row, followed by one CellItem per item, and wraps the list in a
 * LevelSelectorUiState. LevelSelectorViewModel passes an instance as the transform of a flow
 * combine, so a new state is built whenever the course or the flag changes. invoke copies the two
 * inputs into a fresh instance and runs invokeSuspend at once, which never suspends. Scores,
 * counts and availability come from the settings' level manager; level counts, item counts, grades
 * and pass marks come from CourseRules.
 */
package levelselector;

import android.content.Context;

import com.daldavel.android.sightsinging.R;
import app.util.AppHelpers;

import app.dispatch.PositionedException;
import app.drill.StepsCourse;
import app.score.CourseRules;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class BuildUiStateSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final LevelSelectorViewModel viewModel;
    /**
     * Inputs of one run, set by invoke on the fresh instance; the instance the view model creates
     * leaves them unset and only serves to make new ones.
     */
    public StepsCourse stepsCourse;
    public boolean includeLocked;

    public BuildUiStateSuspend(LevelSelectorViewModel viewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = viewModel;
    }

    /**
     * Called with the combined values: the course must be a StepsCourse and the flag a Boolean, or
     * the casts throw. A new instance per call keeps repeated runs from sharing the input fields.
     */
    @Override
    public final Object invoke(Object course, Object locked, Object continuation) {
        StepsCourse stepsCourse = (StepsCourse) course;
        boolean includeLocked = (Boolean) locked;
        Continuation shift = (Continuation) continuation;

        var newState = new BuildUiStateSuspend(viewModel, shift);
        newState.stepsCourse = stepsCourse;
        newState.includeLocked = includeLocked;
        Unit result = Unit.INSTANCE;
        return newState.invokeSuspend(result);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // invoke passes Unit, so this only throws when the run is resumed with a failure.
        ResultKt.throwOnFailure(result);
        StepsCourse stepsCourse = this.stepsCourse;
        boolean includeLocked = this.includeLocked;

        // Throws when the course is null, before any resource is read.
        Intrinsics.checkNotNullParameter(stepsCourse, "stepsCourse");
        // Holds TitleItem and CellItem entries mixed together, in display order.
        final var levelData = new ArrayList();

        Context context = viewModel.getApplication().getApplicationContext();
        var levelManager = AppHelpers.getSettings().getLevelManager();

        int primaryColor = context.getColor(R.color.colorPrimary);
        // Cell stroke colors are computed once here with the factors 0.7, 0.9, 0.6 and 0.5; the
        // title rows use the full colors fetched inside the level loop instead.
        int greenColor = CommonUtils.getColorWithAlpha(context, R.color.greenColor, 0.7);
        int yellowColor = CommonUtils.getColorWithAlpha(context, R.color.yellowColor, 0.9);
        int redColor = CommonUtils.getColorWithAlpha(context, R.color.redColor, 0.6);
        int lightColor = CommonUtils.getColorWithAlpha(context, R.color.colorPrimary, 0.5);
        // Default stamp set, left in place for ordinals 9, 10, 20 and 21.
        int primaryRes = R.array.stamp_drawables_advanced;

        // Stamp set per course; the advanced set also serves the courses that have none of their own
        switch (stepsCourse.ordinal()) {
            case 0:
                primaryRes = R.array.stamp_drawables_standard;
                break;

            case 1:
            case 2:
                primaryRes = R.array.stamp_drawables_prep;
                break;

            case 3:
            case 4:
                primaryRes = R.array.stamp_drawables_intro;
                break;
            case 5:
            case 6:
                primaryRes = R.array.stamp_drawables_elementary;
                break;
            case 7:
            case 8:
                primaryRes = R.array.stamp_drawables_intermediate;
                break;
            case 9:
            case 10:
            case 20:
            case 21:
                break;
            case 11:
            case 12:
                primaryRes = R.array.stamp_drawables_master;
                break;

            case 13:
                primaryRes = R.array.stamp_drawables_accidental;
                break;
            case 14:
            case 15:
                primaryRes = R.array.stamp_drawables_chorubungen;
                break;

            case 16:
                primaryRes = R.array.stamp_drawables_soprano;
                break;

            case 17:
                primaryRes = R.array.stamp_drawables_alto;
                break;

            case 18:
                primaryRes = R.array.stamp_drawables_tenor;
                break;

            case 19:
                primaryRes = R.array.stamp_drawables_baritone;
                break;

            default:
                // An ordinal outside 0 to 21 throws rather than falling back to a stamp set.
                throw new PositionedException(false);
        }

        // Copies each stamp drawable's resource id out of the typed array, 0 where an entry has
        // none, so the array can be recycled before the loop that reads them; position 0 holds
        // level 1's stamp.
        final var typedArray = viewModel.getApplication().getResources().obtainTypedArray(primaryRes);
        int arraySize = typedArray.length();
        int[] rawArray = new int[arraySize];
        for (int i = 0; i < arraySize; i++) {
            rawArray[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();

        // Levels are numbered from 1; a count of 0 or less yields an empty list and so an empty
        // grid.
        int countLevel = CourseRules.getLevelCount(stepsCourse);
        for (int levelId = 1; levelId <= countLevel; levelId++) {
            int color = primaryColor;
            String avgScore;

            // With nothing taken, the average stays the dash placeholder and the title keeps the
            // primary color.
            int itemsTaken = levelManager.getTakenItemsCountWithCourse(stepsCourse, levelId);
            if (itemsTaken > 0) {
                var scoreAvg = levelManager.getAverageScoreWithCourse(stepsCourse, levelId);
                // A positive taken count requires a non-null average; a null one throws here.
                Intrinsics.checkNotNull(scoreAvg);

                double scoreAvg2 = scoreAvg;
                String avgString;

                // An exact 100 shows without a decimal; any other average shows one decimal with a
                // dot whatever the device locale, for example 92.0 becomes "92.0" and 100.0
                // becomes "100".
                if (scoreAvg2 == 100.0) {
                    avgString = "100";
                } else {
                    avgString = String.format(Locale.ROOT, "%.1f", Arrays.copyOf(new Object[]{scoreAvg}, 1));
                }
                avgScore = avgString;

                // The level color only reflects the grade once every item has been taken
                if (itemsTaken == CourseRules.getItemCount(stepsCourse)) {
                    // The grade's ordinal picks full-strength red, yellow or green; a grade with
                    // any other ordinal throws.
                    switch (CourseRules.getScoreGrade(scoreAvg2, stepsCourse, levelId).ordinal()) {
                        case 0:
                            color = context.getColor(R.color.redColor);
                            break;
                        case 1:
                            color = context.getColor(R.color.yellowColor);
                            break;
                        case 2:
                            color = context.getColor(R.color.greenColor);
                            break;
                        default:
                            throw new PositionedException(false);
                    }
                }
            } else avgScore = "-------";

            // Descriptions depend on course and clef; ordinal 9 keeps this advanced treble
            // default, and ordinals 20 and 21 share the ensemble set.
            int stringArrayRes = R.array.level_descriptions_advanced_treble;
            switch (stepsCourse.ordinal()) {
                case 0:
                    stringArrayRes = R.array.level_descriptions_standard;
                    break;

                case 1:
                    stringArrayRes = R.array.level_descriptions_prep_treble;
                    break;

                case 2:
                    stringArrayRes = R.array.level_descriptions_prep_bass;
                    break;

                case 3:
                    stringArrayRes = R.array.level_descriptions_intro_treble;
                    break;

                case 4:
                    stringArrayRes = R.array.level_descriptions_intro_bass;
                    break;

                case 5:
                    stringArrayRes = R.array.level_descriptions_elementary_treble;
                    break;

                case 6:
                    stringArrayRes = R.array.level_descriptions_elementary_bass;
                    break;

                case 7:
                    stringArrayRes = R.array.level_descriptions_intermediate_treble;
                    break;

                case 8:
                    stringArrayRes = R.array.level_descriptions_intermediate_bass;
                    break;

                case 9:
                    break;

                case 10:
                    stringArrayRes = R.array.level_descriptions_advanced_bass;
                    break;

                case 11:
                    stringArrayRes = R.array.level_descriptions_master_treble;
                    break;

                case 12:
                    stringArrayRes = R.array.level_descriptions_master_bass;
                    break;

                case 13:
                    stringArrayRes = R.array.level_descriptions_accidental;
                    break;

                case 14:
                    stringArrayRes = R.array.level_descriptions_chorubungen_first;
                    break;

                case 15:
                    stringArrayRes = R.array.level_descriptions_chorubungen_second;
                    break;

                case 16:
                    stringArrayRes = R.array.level_descriptions_soprano;
                    break;

                case 17:
                    stringArrayRes = R.array.level_descriptions_alto;
                    break;

                case 18:
                    stringArrayRes = R.array.level_descriptions_tenor;
                    break;

                case 19:
                    stringArrayRes = R.array.level_descriptions_baritone;
                    break;

                case 20:
                case 21:
                    stringArrayRes = R.array.level_descriptions_ensemble_standard;
                    break;
                default:
                    throw new PositionedException(false);
            }

            String[] ids = viewModel.getApplication().getResources().getStringArray(stringArrayRes);
            Intrinsics.checkNotNullExpressionValue(ids, "getStringArray(...)");

            // A level with no matching description entry gets an empty title instead of failing,
            // for example level 12 with an array of ten entries.
            int levelOffset = levelId - 1;
            String title = null;
            if (levelOffset >= 0 && levelOffset < ids.length) {
                title = ids[levelOffset];
            }

            if (title == null) title = "";
            int scoreMark = CourseRules.getScorePassMark(stepsCourse, levelId);
            // Inserts the level's pass mark from CourseRules into the label string.
            String passScoreTitle = context.getString(R.string.level_pass_mark_score_title_label, Integer.valueOf(scoreMark));
            Intrinsics.checkNotNullExpressionValue(passScoreTitle, "getString(...)");
            // The title row goes in before its cells, so the list reads as a level header followed
            // by that level's items.
            levelData.add(new TitleItem(levelId, color, title, avgScore, passScoreTitle));

            // Items are numbered from 1 in every level; a count under 1 leaves the level with only
            // its title row.
            int countItem = CourseRules.getItemCount(stepsCourse);
            if (countItem >= 1) {
                for (int itemId = 1; itemId <= countItem; itemId++) {

                    int colorSubstSuspend;

                    // A non-negative score is graded; a score of -10 gets the lighter primary
                    // color; any other negative value leaves the stroke color at 0.
                    int recordedScore = levelManager.getRecordedScoreWithCourse(stepsCourse, levelId, itemId);
                    boolean isFullScore = false;
                    if (recordedScore >= 0) {
                        boolean isFullScore2 = false;
                        // A score of 95 or more sets the medal flag: 96 sets it, 94 does not.
                        if (recordedScore >= 95) {
                            isFullScore2 = true;
                        }
                        isFullScore = isFullScore2;
                        switch (CourseRules.getScoreGrade(recordedScore, stepsCourse, levelId).ordinal()) {
                            case 0:
                                colorSubstSuspend = redColor;
                                break;
                            case 1:
                                colorSubstSuspend = yellowColor;
                                break;
                            case 2:
                                colorSubstSuspend = greenColor;
                                break;
                            default:
                                throw new PositionedException(false);
                        }

                    } else if (recordedScore == -10) {
                        colorSubstSuspend = lightColor;
                    } else {
                        colorSubstSuspend = 0;
                    }

                    // Only scored cells show the level's stamp; unscored cells carry resource id
                    // 0.
                    var stampResourceId = recordedScore >= 0 ? rawArray[levelOffset] : 0;
                    // Availability is asked of the level manager, together with the flag this run
                    // received from the view model.
                    boolean itemAvailable = levelManager.isItemAvailableWithCourse(stepsCourse, levelId, itemId, includeLocked);


                    levelData.add(new CellItem(levelId, itemId, stampResourceId, isFullScore, colorSubstSuspend, itemAvailable));
                }
            }
        }

        // The whole list is rebuilt on each run, so every change of input yields a new list.
        return new LevelSelectorUiState(levelData);
    }
}
