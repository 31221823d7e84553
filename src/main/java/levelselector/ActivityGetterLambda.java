package levelselector;

import com.daldavel.android.sightsinging.steps.levelselector.LevelSelectorActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityGetterLambda extends Lambda implements Function0 {
    public final int variant;
    public final LevelSelectorActivity activity;

    public ActivityGetterLambda(LevelSelectorActivity activity, int variant) {
        super(0);
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Variant 0 returns the activity's view model store; every other value falls through to its
        // default creation extras.
        switch (variant) {
            case 0:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
