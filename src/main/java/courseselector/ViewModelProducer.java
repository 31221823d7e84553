package courseselector;

import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity;

import kotlin.jvm.functions.Function0;

/**
 * The producers the course selector's ViewModelLazy reads: kind 0 gives the activity's default
 * view model factory, 1 its view model store, 2 its default creation extras.
 */
public final class ViewModelProducer implements Function0<Object> {
    public final CourseSelectorActivity activity;
    public final int kind;

    public ViewModelProducer(CourseSelectorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
