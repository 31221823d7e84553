/*
 * Handles clicks in the store dialog using an action code fixed at construction. Codes 0 and 1
 * start a "subs" purchase for the owner's productDetails, with base plan IDs p1m and p1y. Code 2
 * opens the all-plans dialog, and any other code dismisses the owner's dialog. The purchase cases
 * read the owner's productDetails and view model when the click happens, not when the listener is
 * built, so they act on whatever details the owner holds at that moment.
 */
package app.store;

import app.billing.BillingViewModel;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.ProductDetails;

import kotlin.Unit;

public final class StoreClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 to 2 have their own cases, and every other value, including
     * the 3 used for the back button, reaches the default dismissal.
     */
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
                FragmentActivity activity = fragment.requireActivity();
                ProductDetails productDetails = fragment.productDetails;
                // With null productDetails no purchase starts and control drops to the error log
                // below.
                if (productDetails != null) {
                    Log.d("StoreUIFragment",
                            "starting purchase flow with base plan ID, 'p1m', for ProductDetail:\n " + productDetails);
                    ((BillingViewModel) fragment.viewModel.getValue()).launchPurchase("subs", productDetails, activity, "p1m");
                    // When getDialog() returns null, dismissed stays null, so control reaches the
                    // error log below even though the purchase flow was already launched.
                    Dialog dialog = fragment.getDialog();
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
                FragmentActivity activity = fragment.requireActivity();
                ProductDetails productDetails = fragment.productDetails;
                // Same flow as case 0, but with base plan ID p1y.
                if (productDetails != null) {
                    Log.d("StoreUIFragment",
                            "starting purchase flow with base plan ID, 'p1y', for ProductDetail:\n " + productDetails);
                    ((BillingViewModel) fragment.viewModel.getValue()).launchPurchase("subs", productDetails, activity, "p1y");
                    Dialog dialog = fragment.getDialog();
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
                FragmentManager fragmentManager = this.owner.requireActivity().getSupportFragmentManager();
                // Each click builds a fresh all-plans fragment and shows it on the activity's
                // fragment manager under the tag StoreUIAllPlans.
                DialogFragment allPlans = new StoreAllPlansDialogFragment();
                allPlans.show(fragmentManager, "StoreUIAllPlans");
                return;
            }
            default: {
                // The dialog may already be detached, so dismissal happens only when getDialog()
                // returns one.
                Dialog dialog = this.owner.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
