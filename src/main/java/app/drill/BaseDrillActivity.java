package app.drill;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import app.billing.BillingViewModel;
import app.heartbeat.CallbackFunction;
import app.lambda.Map2;

public abstract class BaseDrillActivity extends BaseFullscreenActivity {
    /**
     * Both OwnerLambda kinds are bound to this activity.
     */
    public final androidx.lifecycle.e1_2 viewModel = new androidx.lifecycle.e1_2(
            nd.s_2.a(BillingViewModel.class),
            new OwnerLambda(this, 0),
            new androidx.lifecycle.e_2(20, this),
            new OwnerLambda(this, 1)
    );

    public boolean dirty;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        androidx.lifecycle.g_2 purchases = ((BillingViewModel) viewModel.getValue()).purchasesLiveData;
        androidx.lifecycle.g_2 products = ((BillingViewModel) viewModel.getValue()).productsLiveData;

        // Both MergeActions share this combiner.
        Map2 map = new Map2(6);

        Intrinsics.checkNotNullParameter(purchases, "<this>");
        Intrinsics.checkNotNullParameter(products, "liveData");
        androidx.lifecycle.h0_2 mediator = new androidx.lifecycle.h0_2();
        MergeAction action = new MergeAction(mediator, map, purchases, products, 0);
        // Each source gets its own action, so a change in either recombines with the other's
        // latest value.
        mediator.k(purchases, new ObserverWrapper(action, 0));
        MergeAction action2 = new MergeAction(mediator, map, purchases, products, 1);
        mediator.k(products, new ObserverWrapper(action2, 0));

        CallbackFunction function = new CallbackFunction(8, this);
        // Combined results go to CallbackFunction kind 8, bound to this activity.
        mediator.d(this, new CallbackObserver(function, 0));
    }
}
