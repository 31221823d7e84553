/*
 * Handles the restore/manage dialog's two buttons: action 0 tells the BillingViewModel's billing
 * wrapper to restore purchases, and any other value opens the Play Store subscriptions page.
 */
package app.store;

import app.billing.BillingViewModel;

import android.view.View;

import app.util.CommonUtils;

import androidx.fragment.app.FragmentActivity;

public final class ManageSubscriptionClickListener implements View.OnClickListener {
	// 0: restore purchases, otherwise: open the Play Store subscription page
	public final int action;
	public final RestoreManageDialogFragment fragment;

	public ManageSubscriptionClickListener(RestoreManageDialogFragment fragment, int i) {
		this.action = i;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				((BillingViewModel) fragment.viewModel.getValue()).billingWrapper.restorePurchases(true);
				break;
			default:
				String subscriptionsURL = "https://play.google.com/store/account/subscriptions";
				// requireActivity throws if the fragment is no longer attached when the click
				// arrives.
				FragmentActivity activity = fragment.requireActivity();
				CommonUtils.openUrl(subscriptionsURL, activity);
				break;
		}
	}
}
