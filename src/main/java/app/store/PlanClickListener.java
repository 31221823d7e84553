/*
 * Routes clicks from the all-plans dialog using the action code given at construction. Codes 0 and
 * 1 launch a subscription purchase for base plan p1m or p1y, 2 launches a one-time in-app
 * purchase, and any other value only closes the dialog. Product details are read from the
 * fragment's fields at click time. A purchase starts only when they are non-null, and it is then
 * followed by dismissWithResult.
 */
package app.store;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.ProductDetails;

public final class PlanClickListener implements View.OnClickListener {
	// 0: monthly plan, 1: yearly plan, 2: one-time purchase, otherwise: close the dialog
	public final int action;
	public final StoreAllPlansDialogFragment fragment;

	public PlanClickListener(StoreAllPlansDialogFragment fragment, int i) {
		this.action = i;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				StoreAllPlansDialogFragment storeAllPlansDialogFragment = fragment;
				FragmentActivity activity = storeAllPlansDialogFragment.requireActivity();
				ProductDetails productDetailsSubscription = storeAllPlansDialogFragment.subscriptionDetails;
				// Null until PlanPriceObserver stores details, or after it received a null
				// emission; in that case the click only logs.
				if (productDetailsSubscription != null) {
					Log.d("StoreUIAllPlansFragment", "starting purchase flow with base plan ID, 'p1m', for ProductDetail:\n " + productDetailsSubscription);
					// One subscription product serves both buttons; the base plan id picks which
					// of its offers is bought.
					storeAllPlansDialogFragment.getViewModel().launchPurchase("subs", productDetailsSubscription, activity, "p1m");
					// Closes the dialog and posts the dismiss result to the parent fragment
					// manager once the launch call returns.
					storeAllPlansDialogFragment.dismissWithResult();
				} else {
					Log.e("StoreUIAllPlansFragment", "Monthly button clicked but productDetailsSubscription was null.");
				}
				break;
			case 1:
				StoreAllPlansDialogFragment storeAllPlansDialogFragment2 = fragment;
				FragmentActivity activity2 = storeAllPlansDialogFragment2.requireActivity();
				ProductDetails productDetailsSubscription2 = storeAllPlansDialogFragment2.subscriptionDetails;
				if (productDetailsSubscription2 != null) {
					Log.d("StoreUIAllPlansFragment", "starting purchase flow with base plan ID, 'p1y', for ProductDetail:\n " + productDetailsSubscription2);
					storeAllPlansDialogFragment2.getViewModel().launchPurchase("subs", productDetailsSubscription2, activity2, "p1y");
					storeAllPlansDialogFragment2.dismissWithResult();
				} else {
					Log.e("StoreUIAllPlansFragment", "Yearly button clicked but productDetailsSubscription was null.");
				}
				break;
			case 2:
				StoreAllPlansDialogFragment storeAllPlansDialogFragment3 = fragment;
				FragmentActivity activity3 = storeAllPlansDialogFragment3.requireActivity();
				ProductDetails productDetailsInApp = storeAllPlansDialogFragment3.inAppDetails;
				if (productDetailsInApp != null) {
					Log.d("StoreUIAllPlansFragment", "starting purchase flow for ProductDetail:\n " + productDetailsInApp);
					// An in-app product has no base plan, so an empty id is passed; a null
					// inAppDetails makes the click do nothing, without a log.
					storeAllPlansDialogFragment3.getViewModel().launchPurchase("inapp", productDetailsInApp, activity3, "");
					storeAllPlansDialogFragment3.dismissWithResult();
				}
				break;
			default:
				StoreAllPlansDialogFragment storeAllPlansDialogFragment4 = fragment;
				// getDialog can return null when no dialog is showing, hence the check before
				// dismissing.
				Dialog dialog = storeAllPlansDialogFragment4.getDialog();
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
		}
	}
}
