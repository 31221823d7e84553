package constraints;

import androidx.lifecycle.ViewModelKt;

import app.billing.ContinuationTask;
import app.drill.StepsCourse;

import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity;
import com.daldavel.android.sightsinging.steps.levelselector.LevelSelectorActivity;
import com.google.android.gms.internal.measurement.h5_2;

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

import q7.CourseSelectorViewModel;

public final class ConstraintsAction implements Function0<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public ConstraintsAction(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        // Each kind runs an unrelated deferred action on the two captured values (kinds 0 to 7,
        // library lambdas, stand in ConstraintsLibraryAction).
        switch (this.kind) {
            case 8:
                {
                    CourseSelectorActivity activity = (CourseSelectorActivity) this.first;
                    StepsCourse stepsCourse = (StepsCourse) this.second;
                    int i1 = CourseSelectorActivity.DEFAULT_INDEX;
                    CourseSelectorViewModel viewModel = (CourseSelectorViewModel) activity.viewModel$delegate.getValue();
                    Intrinsics.checkNotNullParameter(stepsCourse, "stepsCourse");
                    Setting setting = h5_2.K();
                    // The chosen course is stored in the settings before the view model's
                    // coroutine starts, so that coroutine sees the new course.
                    setting.setStepsCourse(stepsCourse);
                    h5_2.n0(viewModel.getApplication());
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ContinuationTask(viewModel, stepsCourse, null, 23));
                    return Unit.INSTANCE;
                }
            default:
                {
                    LevelSelectorActivity activity = (LevelSelectorActivity) this.first;
                    CellItem item = (CellItem) this.second;
                    LevelSelectorViewModel viewModel = activity.levelSelectorViewModel;
                    // An uninitialized view model throws here before the item is read.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("levelSelectorViewModel");
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(item, "item");
                    // For an available item, the level and item ids are saved and the view model's
                    // collector is launched.
                    if (item.isAvailable) {
                        Setting setting = h5_2.K();
                        setting.setStepsCourseLevelId(item.levelId);
                        setting.setStepsCourseItemId(item.itemId);
                        h5_2.n0(viewModel.getApplication());
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ViewModelCollector(viewModel, null, 0));
                    } else {
                        Object obj = viewModel.levelDataState.getValue();
                        // For an unavailable item, the view model's current boolean state decides
                        // which coroutine is launched.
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
