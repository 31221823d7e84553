/*
 * Collects the level selector's flows into the activity. Variant 0 hands each UI state's list to
 * the activity's adapter. Any other variant turns one-off events into an activity start or an
 * alert dialog. Both branches return Unit and never suspend.
 */
package levelselector;

import android.content.Intent;

import androidx.recyclerview.widget.ListAdapter;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import com.daldavel.android.sightsinging.steps.levelselector.LevelSelectorActivity;

import app.dispatch.PositionedException;
import app.drill.StepsCourse;
import app.score.CourseRules;
import app.util.CommonUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class LevelSelectorEventHandler implements FlowCollector {
    // 0 collects UI states, any other value collects one-off events
    public final int variant;
    public final LevelSelectorActivity activity;

    public LevelSelectorEventHandler(LevelSelectorActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object event, Continuation continuation) {
        // Fifth argument of the locked-item message, passed as is.
        int r = 90;
        Unit pVar = Unit.INSTANCE;

        Object result;
        switch (variant) {
            case 0:
                LevelSelectorUiState state = (LevelSelectorUiState) event;
                ListAdapter levelAdapter = activity.levelAdapter;
                // The adapter must be set before states arrive; otherwise this throws the
                // uninitialized-property error.
                if (levelAdapter != null) {
                    levelAdapter.submitList(state.levelData);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("levelAdapter");
                    throw null;
                }
                result = pVar;
                break;

            default:
                PlayerErrorListener output = (PlayerErrorListener) event;
                // The event is cast first, so an object of another type fails with a
                // ClassCastException; a PlayerErrorListener subclass not handled below throws
                // PositionedException.
                if (output instanceof OpenSightSinging) {
                    Intent intent = new Intent(activity, SightSingingActivity.class);
                    activity.startActivity(intent);
                } else if (output instanceof ShowLockedItemAlert) {
                    String title = activity.getResources().getString(R.string.locked_item_alert_title);
                    ShowLockedItemAlert lockedItemAlert = (ShowLockedItemAlert) output;
                    Object[] args = new Object[5];
                    int levelId = lockedItemAlert.levelId;
                    // The message refers to the level before the locked one: a lock at level 3
                    // gives the arguments 2, 2, the pass mark of level 2, 2 and 90.
                    int previousLevel = levelId - 1;
                    args[0] = new Integer(previousLevel);
                    args[1] = new Integer(previousLevel);
                    StepsCourse stepsCourse = activity.stepsCourse;
                    // The activity's course must already be set, like the adapter above, or this
                    // throws.
                    if (stepsCourse != null) {
                        args[2] = new Integer(CourseRules.getScorePassMark(stepsCourse, previousLevel));
                        args[3] = new Integer(previousLevel);
                        args[4] = new Integer(r);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("stepsCourse");
                        throw null;
                    }
                    String message = activity.getResources().getString(R.string.locked_item_alert_content, args);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    CommonUtils.showAlertDialog(activity, title, message, null, 24);
                } else if (output instanceof ShowSettingRequiredAlert) {
                    String title = activity.getResources().getString(R.string.setting_required_alert_title);
                    String message = activity.getResources().getString(R.string.setting_required_alert_content_steps_course);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    CommonUtils.showAlertDialog(activity, title, message, null, 24);
                }
                else throw new PositionedException(false);
                result = pVar;
        }
        return result;
    }
}
