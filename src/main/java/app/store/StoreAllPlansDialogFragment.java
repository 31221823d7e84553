/*
 * Dialog listing monthly, yearly and one-time purchase options. onCreateDialog binds the layout
 * and starts each option tile disabled at half opacity with an empty price. It attaches
 * PlanClickListener codes 0 to 3 and registers observers on the view model's errorsLiveData and
 * statusLiveData to fill in prices and enable the tiles. Purchase clicks read subscriptionDetails
 * and inAppDetails and, after launching, call dismissWithResult to notify the parent.
 */
package app.store;

import app.billing.BillingViewModel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.viewbinding.ViewBindings;

import com.android.billingclient.api.ProductDetails;

import com.daldavel.android.sightsinging.R;
import app.util.AppHelpers;

import app.drill.ObserverWrapper;

import app.sheet.DeleteOrPriceUpdateAction;

import databinding.StoreAllPlansBinding;

import intro.DelegateSupplier;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.core.os.BundleKt;

public final class StoreAllPlansDialogFragment extends DialogFragment {
	/**
	 * Set by PlanPriceObserver on each emission; it is null before the first one or after a null
	 * one, and PlanClickListener codes 0 and 1 won't purchase while it is null.
	 */
	public ProductDetails subscriptionDetails;
	/**
	 * Read by PlanClickListener code 2, which purchases only when this is non-null.
	 */
	public ProductDetails inAppDetails;
	public StoreAllPlansBinding binding;
	public final Lazy viewModel;

	public StoreAllPlansDialogFragment() {
		kotlin.jvm.functions.Function0 factorySupplier = () -> requireActivity().getDefaultViewModelProviderFactory();
		this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, JvmClassMappingKt.getKotlinClass(BillingViewModel.class), (kotlin.jvm.functions.Function0) new DelegateSupplier(6, this), () -> requireActivity().getDefaultViewModelCreationExtras(), factorySupplier);
	}

	@Override
	public final Dialog onCreateDialog(Bundle bundle) {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		View inflate = getLayoutInflater().inflate(R.layout.store_ui_all_plans_fragment, null, false);
		// i tracks the id being looked up so the error at the end names the missing view.
		int i = R.id.back_button;
		Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.back_button);
		if (button != null) {
			i = R.id.best_value;
			TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.best_value);
			if (textView != null) {
				i = R.id.one_month_button;
				ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.one_month_button);
				if (constraintLayout != null) {
					i = R.id.one_month_price;
					TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.one_month_price);
					if (textView2 != null) {
						i = R.id.one_month_title;
						TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.one_month_title);
						if (textView3 != null) {
							i = R.id.onetime_payment_button;
							ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.onetime_payment_button);
							if (constraintLayout2 != null) {
								i = R.id.onetime_payment_price;
								TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.onetime_payment_price);
								if (textView4 != null) {
									i = R.id.onetime_payment_title;
									TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.onetime_payment_title);
									if (textView5 != null) {
										i = R.id.title;
										// The title must exist, but it isn't kept in the binding.
										if (((TextView) ViewBindings.findChildViewById(inflate, R.id.title)) != null) {
											i = R.id.twelve_months_button;
											ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.twelve_months_button);
											if (constraintLayout3 != null) {
												i = R.id.twelve_months_price;
												TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.twelve_months_price);
												if (textView6 != null) {
													i = R.id.twelve_months_title;
													TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.twelve_months_title);
													if (textView7 != null) {
														ConstraintLayout constraintLayout4 = (ConstraintLayout) inflate;
														StoreAllPlansBinding storeAllPlansBinding = new StoreAllPlansBinding(constraintLayout4, button, textView, constraintLayout, textView2, textView3, constraintLayout2, textView4, textView5, constraintLayout3, textView6, textView7);
														this.binding = storeAllPlansBinding;
														Intrinsics.checkNotNullExpressionValue(constraintLayout4, "getRoot(...)");
														StoreAllPlansBinding storeAllPlansBinding2 = this.binding;
														Intrinsics.checkNotNull(storeAllPlansBinding2);
														ConstraintLayout oneMonthButton = storeAllPlansBinding2.oneMonthButton;
														StoreAllPlansBinding storeAllPlansBinding3 = this.binding;
														Intrinsics.checkNotNull(storeAllPlansBinding3);
														TextView oneMonthTitle = storeAllPlansBinding3.oneMonthTitle;
														StoreAllPlansBinding storeAllPlansBinding4 = this.binding;
														Intrinsics.checkNotNull(storeAllPlansBinding4);
														TextView oneMonthPrice = storeAllPlansBinding4.oneMonthPrice;
														// Tiles stay disabled and translucent until an
														// observer enables them along with a price.
														oneMonthButton.setEnabled(false);
														oneMonthButton.setAlpha(0.5f);
														oneMonthTitle.setText(getString(R.string.one_month_title));
														oneMonthPrice.setText("");
														oneMonthButton.setOnClickListener(new PlanClickListener(this, 0));
														StoreAllPlansBinding storeAllPlansBinding5 = this.binding;
														Intrinsics.checkNotNull(storeAllPlansBinding5);
														ConstraintLayout twelveMonthsButton = storeAllPlansBinding5.twelveMonthsButton;
														StoreAllPlansBinding storeAllPlansBinding6 = this.binding;
														Intrinsics.checkNotNull(storeAllPlansBinding6);
														TextView twelveMonthsTitle = storeAllPlansBinding6.twelveMonthsTitle;
														StoreAllPlansBinding storeAllPlansBinding7 = this.binding;
														Intrinsics.checkNotNull(storeAllPlansBinding7);
														TextView twelveMonthsPrice = storeAllPlansBinding7.twelveMonthsPrice;
														twelveMonthsButton.setEnabled(false);
														twelveMonthsButton.setAlpha(0.5f);
														twelveMonthsTitle.setText(getString(R.string.twelve_months_title));
														twelveMonthsPrice.setText("");
														twelveMonthsButton.setOnClickListener(new PlanClickListener(this, 1));
														StoreAllPlansBinding storeAllPlansBinding8 = this.binding;
														Intrinsics.checkNotNull(storeAllPlansBinding8);
														TextView bestValue = storeAllPlansBinding8.bestValue;
														String language = AppHelpers.languageCode(requireContext());
														// Smaller label text for Italian, Japanese and Russian
														switch (language.hashCode()) {
															case 3371:
																if (language.equals("it")) {
																	bestValue.setTextSize(11.0f);
																	break;
																}
																bestValue.setTextSize(12.0f);
																break;
															case 3383:
																if (language.equals("ja")) {
																	bestValue.setTextSize(10.0f);
																	break;
																}
																bestValue.setTextSize(12.0f);
																break;
															case 3651:
																if (language.equals("ru")) {
																	bestValue.setTextSize(11.0f);
																	break;
																}
																bestValue.setTextSize(12.0f);
																break;
															default:
																bestValue.setTextSize(12.0f);
																break;
														}
														StoreAllPlansBinding storeAllPlansBinding9 = this.binding;
														Intrinsics.checkNotNull(storeAllPlansBinding9);
														View onetimeButton = storeAllPlansBinding9.onetimePaymentButton;
														StoreAllPlansBinding storeAllPlansBinding10 = this.binding;
														Intrinsics.checkNotNull(storeAllPlansBinding10);
														TextView oneTimeTitle = storeAllPlansBinding10.onetimePaymentTitle;
														StoreAllPlansBinding storeAllPlansBinding11 = this.binding;
														Intrinsics.checkNotNull(storeAllPlansBinding11);
														TextView onetimePrice = storeAllPlansBinding11.onetimePaymentPrice;
														onetimeButton.setEnabled(false);
														onetimeButton.setAlpha(0.5f);
														oneTimeTitle.setText(getString(R.string.onetime_payment_title));
														onetimePrice.setText("");
														onetimeButton.setOnClickListener(new PlanClickListener(this, 2));
														StoreAllPlansBinding storeAllPlansBinding12 = this.binding;
														Intrinsics.checkNotNull(storeAllPlansBinding12);
														View view = storeAllPlansBinding12.backButton;
														// Back is enabled from the start so the dialog can
														// be closed before prices load; code 3 takes
														// PlanClickListener's default branch.
														view.setEnabled(true);
														view.setAlpha(1.0f);
														view.setOnClickListener(new PlanClickListener(this, 3));
														androidx.lifecycle.LifecycleCoroutineScope h = LifecycleOwnerKt.getLifecycleScope(this);
														// Started in the fragment's lifecycle scope and
														// cancelled along with it.
														BuildersKt.launch(h, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubscriberCollector(this));
														LiveData mutableLiveData = getViewModel().errorsLiveData;
														// A null LiveData field skips registration instead
														// of failing.
														if (mutableLiveData != null) {
															PlanPriceObserver planPriceObserver = new PlanPriceObserver(this, oneMonthButton, oneMonthPrice, twelveMonthsButton, twelveMonthsPrice);
															// PlanPriceObserver kind 0 gets the monthly and
															// twelve-month tiles with their price texts; the
															// fragment itself is the lifecycle owner.
															mutableLiveData.observe(this, new ObserverWrapper(planPriceObserver, 1));
														}
														LiveData liveStatus = getViewModel().statusLiveData;
														if (liveStatus != null) {
															// The one-time tile and its price text go to this
															// observer in the same way.
															DeleteOrPriceUpdateAction planPriceObserver2 = new DeleteOrPriceUpdateAction(this, onetimeButton, onetimePrice, 1);
															liveStatus.observe(this, new ObserverWrapper(planPriceObserver2, 1));
														}
														builder.setView(constraintLayout4);
														AlertDialog create = builder.create();
														Window window = create.getWindow();
														if (window != null) {
															window.setBackgroundDrawableResource(R.drawable.background_with_border);
														}
														// Outside touches don't dismiss this dialog; the
														// back button's listener closes it.
														create.setCanceledOnTouchOutside(false);
														return create;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a required child view is missing; the message includes its resource
		// name.
		String resourceName = inflate.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Dismisses any showing dialog, then sets a result under FragmentResultRequestKey with
	 * FragmentResultBundleKey mapped to FragmentResultDismiss on the parent fragment manager.
	 * PlanClickListener calls it after launching a purchase.
	 */
	public final void dismissWithResult() {
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.dismiss();
		}
		Bundle bundle = BundleKt.bundleOf(new Pair("FragmentResultBundleKey", "FragmentResultDismiss"));
		getParentFragmentManager().setFragmentResult("FragmentResultRequestKey", bundle);
	}

	/**
	 * The first call resolves the lazy, which needs an attached activity; later calls return the
	 * same instance.
	 */
	public final BillingViewModel getViewModel() {
		return (BillingViewModel) this.viewModel.getValue();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// The binding is released here and only rebuilt in onCreateDialog. Observers or listeners that run
		// later must not read it.
		this.binding = null;
	}
}
