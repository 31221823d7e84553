package app.store;

import app.billing.BillingViewModel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.e1_2;
import androidx.lifecycle.w0;

import com.daldavel.android.sightsinging.R;
import com.google.android.gms.internal.measurement.d4_2;

import f6.RestoreManageBinding;

import g1.n_2;

import intro.DelegateSupplier;

import nd.s_2;

import wd.v_2;

/**
 * Dialog with two actions: restore earlier purchases, or open the Play Store subscription page in
 * the browser.
 */
public final class RestoreManageDialogFragment extends n_2 {
	public RestoreManageBinding binding;
	public final e1_2 viewModel;

	public RestoreManageDialogFragment() {
		androidx.lifecycle.e_2 factorySupplier = new androidx.lifecycle.e_2(21, this);
		this.viewModel = p1.f_2.e(this, s_2.a(BillingViewModel.class), new DelegateSupplier(5, this), factorySupplier);
	}

	@Override
	public final Dialog S(Bundle bundle) {
		AlertDialog.Builder builder = new AlertDialog.Builder(K());
		View inflate = i().inflate(R.layout.restore_manage_fragment, null, false);
		// i always holds the id being looked up, so the exception at the end names the first view
		// missing from the layout.
		int i = R.id.manage_button;
		Button button = (Button) d4_2.m(inflate, R.id.manage_button);
		if (button != null) {
			i = R.id.restore_button;
			Button button2 = (Button) d4_2.m(inflate, R.id.restore_button);
			if (button2 != null) {
				ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
				RestoreManageBinding restoreManageBinding = new RestoreManageBinding(constraintLayout, button, button2);
				this.binding = restoreManageBinding;
				nd.j.e(constraintLayout, "getRoot(...)");
				RestoreManageBinding restoreManageBinding2 = this.binding;
				nd.j.c(restoreManageBinding2);
				// Action 0 restores purchases; any other value opens the subscription page.
				restoreManageBinding2.restoreButton.setOnClickListener(new ManageSubscriptionClickListener(this, 0));
				RestoreManageBinding restoreManageBinding3 = this.binding;
				nd.j.c(restoreManageBinding3);
				restoreManageBinding3.manageButton.setOnClickListener(new ManageSubscriptionClickListener(this, 1));
				w0 h = w0.h(this);
				v_2.u(h, null, null, new ActivityCollector(this, null, 1), 3);
				builder.setView(constraintLayout);
				AlertDialog create = builder.create();
				nd.j.e(create, "create(...)");
				Window window = create.getWindow();
				if (window != null) {
					window.setBackgroundDrawableResource(R.drawable.background_with_border);
				}
				// A touch outside closes this dialog. The all-plans dialog does not allow that.
				create.setCanceledOnTouchOutside(true);
				return create;
			}
		}
		String resourceName = inflate.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void z() {
		super.z();
		// The binding is dropped here, so code that runs later must not assume it is still set.
		this.binding = null;
	}
}
