package app.store;

import app.billing.BillingViewModel;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import g1.j0_2;
import g1.n_2;

import h.k_2;

import kotlin.Unit;

/**
 * One listener class serves every store button. The action picks the behaviour: 0 is the monthly
 * plan, 1 the yearly plan, 2 the all-plans list, and any other value closes the dialog.
 */
public final class StoreClickListener implements View.OnClickListener {
    public final int action;
    public final StoreDialogFragment owner;

    public StoreClickListener(StoreDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                StoreDialogFragment fragment = this.owner;
                k_2 activity = fragment.K();
                r5.j productDetails = fragment.productDetails;
                // Until productDetails is set, a click only logs an error and no purchase flow
                // starts.
                if (productDetails != null) {
                    // The "subs" product type with base plan ID "p1m" selects the monthly offer of
                    // the same product details that the yearly button uses.
                    Log.d("StoreUIFragment",
                            "starting purchase flow with base plan ID, 'p1m', for ProductDetail:\n " + productDetails);
                    ((BillingViewModel) fragment.viewModel.getValue()).launchPurchaseFlow("subs", productDetails, activity, "p1m");
                    Dialog dialog = fragment.A0;
                    Unit dismissed;
                    if (dialog != null) {
                        dialog.dismiss();
                        dismissed = Unit.INSTANCE;
                    } else {
                        dismissed = null;
                    }
                    if (dismissed != null) {
                        return;
                    }
                }
                Log.e("StoreUIFragment", "Monthly button clicked but productDetailsSubscription was null.");
                return;
            }
            case 1: {
                StoreDialogFragment fragment = this.owner;
                k_2 activity = fragment.K();
                r5.j productDetails = fragment.productDetails;
                if (productDetails != null) {
                    // Same flow as the monthly case, but base plan ID "p1y" selects the yearly
                    // offer.
                    Log.d("StoreUIFragment",
                            "starting purchase flow with base plan ID, 'p1y', for ProductDetail:\n " + productDetails);
                    ((BillingViewModel) fragment.viewModel.getValue()).launchPurchaseFlow("subs", productDetails, activity, "p1y");
                    Dialog dialog = fragment.A0;
                    Unit dismissed;
                    if (dialog != null) {
                        dialog.dismiss();
                        dismissed = Unit.INSTANCE;
                    } else {
                        dismissed = null;
                    }
                    if (dismissed != null) {
                        return;
                    }
                }
                Log.e("StoreUIFragment", "Yearly button clicked but productDetailsSubscription was null.");
                return;
            }
            case 2: {
                // Show the all-plans dialog through a fragment transaction
                j0_2 fragmentManager = this.owner.K().p();
                g1.a_2 transaction = new g1.a_2(fragmentManager);
                // The all-plans dialog is added on top under the tag "StoreUIAllPlans", and this
                // store dialog is left open.
                n_2 allPlans = new AllPlansDialogFragment();
                allPlans.C0 = false;
                allPlans.D0 = true;
                transaction.f(0, allPlans, "StoreUIAllPlans", 1);
                allPlans.B0 = false;
                allPlans.x0 = transaction.d(false);
                return;
            }
            // Action 3, the close button, lands here, as does any unexpected value. A null dialog
            // is ignored.
            default: {
                Dialog dialog = this.owner.A0;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
