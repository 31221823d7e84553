/*
 * Base for drill screens that follows billing state. It lazily gets an activity-scoped
 * BillingViewModel, merges that model's purchases and products LiveData into a pair of booleans
 * through a MediatorLiveData, and sets dirty when either value is true. When dirty flips and the
 * settings are in steps-course mode, the activity refreshes its steps-course state. The merged
 * value is observed with this activity as lifecycle owner, so the observer is removed when the
 * activity is destroyed.
 */
package app.drill;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import app.util.AppHelpers;

import app.billing.BillingClientHolder;
import app.billing.BillingServiceWrapper;
import app.billing.BillingViewModel;
import app.billing.BillingViewModelFactory;
import app.billing.DependencyContainer;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Dispatchers;

public abstract class BaseDrillActivity extends BaseFullscreenActivity {
    /**
     * Created on the first getValue(); the ViewModelStore comes from OwnerLambda kind 0 and the
     * creation extras from kind 1, both read from this activity.
     */
    public final ViewModelLazy billingViewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(BillingViewModel.class),
            new OwnerLambda(this, 0),
            // The billing view model gets the billing chain the other screens build too.
            (Function0<ViewModelProvider.Factory>) () -> {
                BillingServiceWrapper wrapper = new BillingServiceWrapper(getApplication(), new BillingClientHolder(getApplication()), Dispatchers.getIO());
                return new BillingViewModelFactory(getApplication(), new DependencyContainer(wrapper), wrapper);
            },
            new OwnerLambda(this, 1)
    );

    /**
     * Starts false, so a first merged value with either part true counts as a change.
     */
    public boolean dirty;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        LiveData purchases = ((BillingViewModel) billingViewModel.getValue()).purchasesLiveData;
        LiveData products = ((BillingViewModel) billingViewModel.getValue()).productsLiveData;

        // Both MergeActions share this combiner; a source with no value yet counts as false.
        Function2 map = (first, second) -> new Pair(Boolean.TRUE.equals(first), Boolean.TRUE.equals(second));

        Intrinsics.checkNotNullParameter(purchases, "<this>");
        Intrinsics.checkNotNullParameter(products, "liveData");
        MediatorLiveData mediator = new MediatorLiveData();
        MergeAction action = new MergeAction(mediator, map, purchases, products, 0);
        // Each source gets its own action, so a change in either one recomputes the pair from both
        // current values.
        mediator.addSource(purchases, new ObserverWrapper(action, 0));
        MergeAction action2 = new MergeAction(mediator, map, purchases, products, 1);
        mediator.addSource(products, new ObserverWrapper(action2, 0));

        Function1 function = (Function1) obj -> {
            Pair pair = (Pair) obj;
            boolean flagged = false;
            boolean wasFlagged = this.dirty;
            if (((Boolean) pair.getFirst()).booleanValue() || ((Boolean) pair.getSecond()).booleanValue()) {
                flagged = true;
            }
            this.dirty = flagged;
            // Only a change triggers a refresh: for example, (false,false) followed by
            // (false,true) sets dirty and refreshes, and a later (true,true) keeps it true and
            // does nothing.
            if (wasFlagged != flagged) {
                // The cast requires this instance to be a SightSingingActivity; any other subclass
                // fails here with ClassCastException once dirty changes.
                SightSingingActivity drillActivity = (SightSingingActivity) this;
                if (AppHelpers.getSettings().inStepsCourseMode()) {
                    drillActivity.updateStepsCourseState();
                }
            }
            return Unit.INSTANCE;
        };
        // Combined results go to the function above, bound to this activity.
        mediator.observe(this, new CallbackObserver(function, 0));
    }
}
