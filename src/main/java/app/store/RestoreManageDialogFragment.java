/*
 * Dialog with restore-purchases and manage-subscription buttons, wired to
 * ManageSubscriptionClickListener codes 0 and 1. onCreateDialog binds the inflated layout by hand
 * and attaches the listeners. It then launches an ActivityCollector coroutine in the fragment's
 * lifecycle scope and wraps the view in an AlertDialog that closes on an outside touch. The
 * BillingViewModel is created lazily from the activity's default factory and creation extras.
 */
package app.store;

import app.billing.BillingViewModel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

import databinding.RestoreManageBinding;


import intro.DelegateSupplier;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


public final class RestoreManageDialogFragment extends DialogFragment {
	public RestoreManageBinding binding;
	public final Lazy viewModel;

	public RestoreManageDialogFragment() {
		kotlin.jvm.functions.Function0 factorySupplier = () -> requireActivity().getDefaultViewModelProviderFactory();
		// Nothing is built here; the view model is resolved on the first getValue, which needs the
		// fragment attached to an activity.
		this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, JvmClassMappingKt.getKotlinClass(BillingViewModel.class), (kotlin.jvm.functions.Function0) new DelegateSupplier(5, this), () -> requireActivity().getDefaultViewModelCreationExtras(), factorySupplier);
	}

	@Override
	public final Dialog onCreateDialog(Bundle bundle) {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		View inflate = getLayoutInflater().inflate(R.layout.restore_manage_fragment, null, false);
		// i holds the id currently being looked up so the failure path can name the missing view.
		int i = R.id.manage_button;
		Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.manage_button);
		if (button != null) {
			i = R.id.restore_button;
			Button button2 = (Button) ViewBindings.findChildViewById(inflate, R.id.restore_button);
			if (button2 != null) {
				ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
				RestoreManageBinding restoreManageBinding = new RestoreManageBinding(constraintLayout, button, button2);
				this.binding = restoreManageBinding;
				Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
				RestoreManageBinding restoreManageBinding2 = this.binding;
				Intrinsics.checkNotNull(restoreManageBinding2);
				// Code 0 restores purchases and code 1 opens the subscription page.
				restoreManageBinding2.restoreButton.setOnClickListener(new ManageSubscriptionClickListener(this, 0));
				RestoreManageBinding restoreManageBinding3 = this.binding;
				Intrinsics.checkNotNull(restoreManageBinding3);
				restoreManageBinding3.manageButton.setOnClickListener(new ManageSubscriptionClickListener(this, 1));
				androidx.lifecycle.LifecycleCoroutineScope h = LifecycleOwnerKt.getLifecycleScope(this);
				// Runs in the fragment's lifecycle scope, so it is cancelled when the fragment is
				// destroyed.
				BuildersKt.launch(h, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivityCollector(this));
				builder.setView(constraintLayout);
				AlertDialog create = builder.create();
				Intrinsics.checkNotNullExpressionValue(create, "create(...)");
				Window window = create.getWindow();
				if (window != null) {
					window.setBackgroundDrawableResource(R.drawable.background_with_border);
				}
				create.setCanceledOnTouchOutside(true);
				return create;
			}
		}
		// Reached only when a required child view is absent from the layout; the exception message
		// carries that view's resource name.
		String resourceName = inflate.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Dropping the binding stops the fragment from holding the destroyed view hierarchy.
		this.binding = null;
	}
}
