/*
 * Wraps one deferred action as a no-argument function, and a kind code picks which of several
 * unrelated actions runs on the two captured objects. Kind 2 shows a diagnostic report dialog for
 * a training plan item. Kind 8 stores a chosen steps course and starts a view-model coroutine.
 * Every other kind handles a tap on a level cell. The branches that write settings save them
 * through the view model's application before the coroutine is launched, so it starts only after
 * the new values are stored.
 */
package constraints;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelKt;

import app.alrevel.DiagnosticReportFragment;

import app.billing.ContinuationTask;
import app.drill.DiagnosticReport;
import app.drill.StepsCourse;
import app.practice.TrainingPlanItem;

import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity;
import com.daldavel.android.sightsinging.steps.levelselector.LevelSelectorActivity;
import app.util.AppHelpers;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import levelselector.CellItem;
import levelselector.LevelSelectorViewModel;
import levelselector.ViewModelCollector;

import courseselector.CourseSelectorViewModel;

public final class ConstraintsAction implements Function0<Object> {
    /**
     * Picks the branch in invoke; any value other than 2 or 8 falls into the level-cell branch.
     */
    public final int kind;
    /**
     * Its runtime type must match what the branch for the kind casts it to, otherwise invoke
     * throws ClassCastException.
     */
    public final Object first;
    public final Object second;

    /**
     * The kind is the middle argument, between the two captured objects.
     */
    public ConstraintsAction(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        // Each kind runs an unrelated deferred action on the two captured values (kinds 0, 1 and
        // 3 to 7, library lambdas, stand in ConstraintsLibraryAction).
        switch (this.kind) {
            case 2:
                {
                    // A tapped training plan (TrainingPlanAdapter) opens its report.
                    TrainingPlanItem item = (TrainingPlanItem) this.first;
                    Context context = (Context) this.second;
                    DiagnosticReport report = item.diagnosticReport;
                    // The context must be a FragmentActivity; any other context makes this cast throw.
                    FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                    Bundle bundle = new Bundle();
                    // The report's int value goes under the "diagnosticReport" key, and both
                    // dialog flags are turned off.
                    bundle.putInt("diagnosticReport", report.value);
                    bundle.putBoolean("withTitleMessage", false);
                    bundle.putBoolean("isOverwriteMode", false);
                    DiagnosticReportFragment fragment = new DiagnosticReportFragment();
                    fragment.setArguments(bundle);
                    // With no fragment manager the dialog is skipped and the action still returns
                    // Unit.
                    if (fragmentManager != null) {
                        fragment.show(fragmentManager, "DialogDiagnosticReport");
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    CourseSelectorActivity activity = (CourseSelectorActivity) this.first;
                    StepsCourse stepsCourse = (StepsCourse) this.second;
                    // The view model comes from the activity's delegate, not from a plain field.
                    CourseSelectorViewModel viewModel = (CourseSelectorViewModel) activity.viewModel$delegate.getValue();
                    Intrinsics.checkNotNullParameter(stepsCourse, "stepsCourse");
                    // Changes the shared settings object, then saves it, so the launched coroutine
                    // sees the stored course.
                    Setting setting = AppHelpers.getSettings();
                    setting.setStepsCourse(stepsCourse);
                    AppHelpers.storeSettings(viewModel.getApplication());
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ContinuationTask(viewModel, stepsCourse, null, 23));
                    return Unit.INSTANCE;
                }
            default:
                {
                    LevelSelectorActivity activity = (LevelSelectorActivity) this.first;
                    CellItem item = (CellItem) this.second;
                    LevelSelectorViewModel viewModel = activity.levelSelectorViewModel;
                    // The view model is a late-initialised property, so a tap before it is set
                    // throws an uninitialised-property error; the throw null after it is never
                    // reached.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("levelSelectorViewModel");
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(item, "item");
                    // An available cell stores its level and item ids as the current position,
                    // then launches the collector with selector 0.
                    if (item.isAvailable) {
                        Setting setting = AppHelpers.getSettings();
                        setting.setStepsCourseLevelId(item.levelId);
                        setting.setStepsCourseItemId(item.itemId);
                        AppHelpers.storeSettings(viewModel.getApplication());
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ViewModelCollector(viewModel, null, 0));
                    } else {
                        // levelDataState must hold a Boolean, otherwise the cast throws; true
                        // launches a ContinuationTask for the item, false launches the collector
                        // with selector 1.
                        Object obj = viewModel.levelDataState.getValue();
                        if (((Boolean) obj).booleanValue()) {
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ContinuationTask(viewModel, item, null, 24));
                        } else {
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ViewModelCollector(viewModel, null, 1));
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
