/*
 * Deferred actions bound to one MenuActivity, run through Function0.invoke. Most kinds launch a
 * MenuSuspendAction with a kind-specific code on the activity's MenuViewModel and return Unit.
 * Kind 0 instead returns a new BillingViewModelFactory. Kind 2 returns a map from each of three
 * courses to its FlagBindings. Kind 9 starts a MultiStepSuspendLambda in the activity's lifecycle
 * scope for the menu container's gradient background. MenuClickListener hands instances of kinds 1
 * and 3 to 8 to the background-colour animation.
 */
package app.menu;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.menu.MenuActivity;

import app.billing.BillingClientHolder;
import app.billing.BillingServiceWrapper;
import app.billing.BillingViewModelFactory;
import app.billing.DependencyContainer;
import app.drill.Course;
import app.pipeline.MultiStepSuspendLambda;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * One class holds several deferred menu actions, and kind picks which one runs when perform() is called.
 * Any kind other than 0–9 goes to the default branch, which clears the pending sheet.
 */
public final class MenuDeferredAction implements Function0 {
    /** The kind that builds the factory of the app's default billing view model. */
    public static final int APP_DEFAULTS = 0;

    public final int kind;
    public final MenuActivity activity;

    public MenuDeferredAction(MenuActivity menuActivity, int i) {
        this.kind = i;
        this.activity = menuActivity;
    }

    @Override
    public final Object invoke() {
        // The result type depends on kind (a factory, a map, or Unit), so callers must know which
        // kind they hold before casting.
        return perform();
    }

    public final Object perform() {
        Unit unit = Unit.INSTANCE;
        final MenuActivity act = this.activity;
        // Launch codes by kind are 1→10, 3→13, 4→4, 5→6, 6→8, 7→11 and 8→5. A missing
        // menuViewModel throws the lateinit exception in each of these branches.
        switch (this.kind) {
            case 0:
                int i = MenuActivity.ZERO;
                Application application = act.getApplication();
                // Throws NullPointerException with this message if getApplication returns null.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
                // Kind 0 builds the billing chain bottom-up: client holder, then wrapper, then
                // container. The factory receives both the container and the same wrapper instance
                // that the container holds.
                final BillingClientHolder billingClientHolder = new BillingClientHolder(application);
                Application serviceApplication = act.getApplication();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(serviceApplication, "getApplication(...)");
                // The wrapper is given the IO dispatcher along with the application and the client
                // holder.
                final BillingServiceWrapper wrapper = new BillingServiceWrapper(serviceApplication, billingClientHolder, Dispatchers.getIO());
                final DependencyContainer container = new DependencyContainer(wrapper);
                Application app = act.getApplication();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(app, "getApplication(...)");
                // Each kind-0 call builds a fresh chain, so no billing objects are shared between
                // invocations.
                return new BillingViewModelFactory(app, container, wrapper);
            case 1:
                MenuViewModel menuViewModel = act.menuViewModel;
                if (menuViewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                menuViewModel.launch(new MenuSuspendAction(menuViewModel, null, 10));
                return unit;
            case 2:
                // mapOf keeps insertion order: sight singing, then dictation, then ear-training
                // singing. Each FlagBindings takes the layout, image and count views for its
                // course.
                Pair sightSingingPair = new Pair(Course.SIGHT_SINGING, new FlagBindings(act.binding.sightsingingFlag, act.binding.sightsingingFlagImage, act.binding.sightsingingFlagCount));
                Pair dictationPair = new Pair(Course.EAR_TRAINING_DICTATION, new FlagBindings(act.binding.earTrainingDictationFlag, act.binding.earTrainingDictationFlagImage, act.binding.earTrainingDictationFlagCount));
                Course earTrainingSinging = Course.EAR_TRAINING_SINGING;
                ConstraintLayout earTrainingSingingFlag = act.binding.earTrainingSingingFlag;
                // Throws NullPointerException naming the binding field if that view is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(earTrainingSingingFlag, "earTrainingSingingFlag");
                ImageView earTrainingSingingFlagImage = act.binding.earTrainingSingingFlagImage;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(earTrainingSingingFlagImage, "earTrainingSingingFlagImage");
                TextView earTrainingSingingFlagCount = act.binding.earTrainingSingingFlagCount;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(earTrainingSingingFlagCount, "earTrainingSingingFlagCount");
                return MapsKt.mapOf(new Pair[]{sightSingingPair, dictationPair, new Pair(earTrainingSinging, new FlagBindings(earTrainingSingingFlag, earTrainingSingingFlagImage, earTrainingSingingFlagCount))});
            case 3:
                MenuViewModel menuViewModel2 = act.menuViewModel;
                if (menuViewModel2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                menuViewModel2.launch(new MenuSuspendAction(menuViewModel2, null, 13));
                return unit;
            case 4:
                MenuViewModel menuViewModel3 = act.menuViewModel;
                if (menuViewModel3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                menuViewModel3.launch(new MenuSuspendAction(menuViewModel3, null, 4));
                return unit;
            case 5:
                MenuViewModel menuViewModel4 = act.menuViewModel;
                if (menuViewModel4 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                menuViewModel4.launch(new MenuSuspendAction(menuViewModel4, null, 6));
                return unit;
            case 6:
                MenuViewModel menuViewModel5 = act.menuViewModel;
                if (menuViewModel5 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                menuViewModel5.launch(new MenuSuspendAction(menuViewModel5, null, 8));
                return unit;
            case 7:
                MenuViewModel menuViewModel6 = act.menuViewModel;
                if (menuViewModel6 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                menuViewModel6.launch(new MenuSuspendAction(menuViewModel6, null, 11));
                return unit;
            case 8:
                MenuViewModel menuViewModel7 = act.menuViewModel;
                if (menuViewModel7 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                menuViewModel7.launch(new MenuSuspendAction(menuViewModel7, null, 5));
                return unit;
            case 9:
                Drawable background = act.binding.menuContainer.getBackground();
                // If the container background is not a GradientDrawable, nothing is started and
                // Unit is still returned.
                GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
                if (gradientDrawable != null) {
                    // The coroutine runs in the activity's lifecycleScope, so it is cancelled when
                    // that lifecycle is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(act), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MultiStepSuspendLambda(act, gradientDrawable, null, 1));
                }
                return unit;
            default:
                MenuViewModel menuViewModel8 = act.menuViewModel;
                if (menuViewModel8 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                // The repository is the shared SheetViewModel.instance, so every holder of that
                // singleton sees the cleared value.
                menuViewModel8.repository.pendingSheet = null;
                return unit;
        }
    }
}
