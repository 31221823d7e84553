/*
 * Builds a modal dialog that offers three purchase plans and a back button. onCreateDialog
 * inflates the layout, checks that every required child view exists, keeps them in binding, dims
 * and disables the three plan buttons with empty prices, sizes the best-value label by system
 * language, and launches a coroutine block that receives the plan views. Click listeners carry
 * codes 0 to 3 for the one-month, twelve-month, one-time and back buttons. sendResultAndDismiss
 * closes the dialog and sends a result through the parent fragment manager; onDestroyView drops
 * binding, so it is valid only between creation and that call.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.adapty.models.AdaptyPaywallProduct;
import com.daldavel.android.sightsinging.R;

public final class StoreAllPlansDialogFragment extends DialogFragmentBase
{

	/**
	 * @param savedInstanceState
	 *            If the fragment is being re-created from a previous saved state, this is the state.
	 */
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Create an instance of the dialog container
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

		// Inflate the layout and cache references to its views.
		View view = getLayoutInflater().inflate(R.layout.store_ui_all_plans_fragment, null, false);
		// Tracks the ID being checked so the failure below names the first missing view.
		int missingId;
		// Any break leaves this block and falls through to the failure after it; only a complete
		// lookup reaches return dialog.
		lookup:
		{
			missingId = R.id.back_button;
			Button backButton = (Button) ViewLookup.findChildViewById(view, R.id.back_button);
			if (backButton == null) {
				break lookup;
			}
			missingId = R.id.best_value;
			TextView bestValue = (TextView) ViewLookup.findChildViewById(view, R.id.best_value);
			if (bestValue == null) {
				break lookup;
			}
			missingId = R.id.one_month_button;
			ConstraintLayout oneMonthButton = (ConstraintLayout) ViewLookup.findChildViewById(view, R.id.one_month_button);
			if (oneMonthButton == null) {
				break lookup;
			}
			missingId = R.id.one_month_price;
			TextView oneMonthPrice = (TextView) ViewLookup.findChildViewById(view, R.id.one_month_price);
			if (oneMonthPrice == null) {
				break lookup;
			}
			missingId = R.id.one_month_title;
			TextView oneMonthTitle = (TextView) ViewLookup.findChildViewById(view, R.id.one_month_title);
			if (oneMonthTitle == null) {
				break lookup;
			}
			missingId = R.id.onetime_payment_button;
			ConstraintLayout onetimePaymentButton = (ConstraintLayout) ViewLookup.findChildViewById(view, R.id.onetime_payment_button);
			if (onetimePaymentButton == null) {
				break lookup;
			}
			missingId = R.id.onetime_payment_price;
			TextView onetimePaymentPrice = (TextView) ViewLookup.findChildViewById(view, R.id.onetime_payment_price);
			if (onetimePaymentPrice == null) {
				break lookup;
			}
			missingId = R.id.onetime_payment_title;
			TextView onetimePaymentTitle = (TextView) ViewLookup.findChildViewById(view, R.id.onetime_payment_title);
			if (onetimePaymentTitle == null) {
				break lookup;
			}
			missingId = R.id.title;
			// The title view is required but not kept in the binding.
			if ((TextView) ViewLookup.findChildViewById(view, R.id.title) == null) {
				break lookup;
			}
			missingId = R.id.twelve_months_button;
			ConstraintLayout twelveMonthsButton = (ConstraintLayout) ViewLookup.findChildViewById(view, R.id.twelve_months_button);
			if (twelveMonthsButton == null) {
				break lookup;
			}
			missingId = R.id.twelve_months_price;
			TextView twelveMonthsPrice = (TextView) ViewLookup.findChildViewById(view, R.id.twelve_months_price);
			if (twelveMonthsPrice == null) {
				break lookup;
			}
			missingId = R.id.twelve_months_title;
			TextView twelveMonthsTitle = (TextView) ViewLookup.findChildViewById(view, R.id.twelve_months_title);
			if (twelveMonthsTitle == null) {
				break lookup;
			}
			// The cast assumes the layout root is a ConstraintLayout; otherwise it throws
			// ClassCastException.
			ConstraintLayout root = (ConstraintLayout) view;
			binding = new StoreUiAllPlansFragmentBinding(root, backButton, bestValue, oneMonthButton,
					oneMonthPrice, oneMonthTitle, onetimePaymentButton, onetimePaymentPrice,
					onetimePaymentTitle, twelveMonthsButton, twelveMonthsPrice, twelveMonthsTitle);
			builder.setView(root);

			// Create the AlertDialog and set the initial state
			Dialog dialog = builder.create();

			// Set the background of the dialog to our custom drawable.
			Window window = dialog.getWindow();
			// getWindow can return null, so the background is applied only when a window exists.
			if (window != null) {
				window.setBackgroundDrawableResource(R.drawable.background_with_border);
			}

			// Prevent closing on touch outside
			dialog.setCanceledOnTouchOutside(false);

			// Back button
			((Button) binding.backButton).setEnabled(true);
			((Button) binding.backButton).setAlpha(1.0f);
			((Button) binding.backButton).setOnClickListener(new AllPlansClickListener(this, (byte) 3));


			// One month button
			binding.oneMonthButton.setEnabled(false);
			// Half opacity marks the disabled state; price text starts empty, and these views are
			// handed to the coroutine block below.
			binding.oneMonthButton.setAlpha(0.5f);
			binding.oneMonthTitle.setText(getString(R.string.one_month_title));
			binding.oneMonthPrice.setText("");
			binding.oneMonthButton.setOnClickListener(new AllPlansClickListener(this, (byte) 0));

			// Twelve months button
			((ConstraintLayout) binding.twelveMonthsButton).setEnabled(false);
			((ConstraintLayout) binding.twelveMonthsButton).setAlpha(0.5f);
			binding.twelveMonthsTitle.setText(getString(R.string.twelve_months_title));
			((TextView) binding.twelveMonthsPrice).setText("");
			((ConstraintLayout) binding.twelveMonthsButton).setOnClickListener(new AllPlansClickListener(this, (byte) 1));

			// One time payment button
			((ConstraintLayout) binding.onetimePaymentButton).setEnabled(false);
			((ConstraintLayout) binding.onetimePaymentButton).setAlpha(0.5f);
			binding.onetimePaymentTitle.setText(getString(R.string.onetime_payment_title));
			binding.onetimePaymentPrice.setText("");
			((ConstraintLayout) binding.onetimePaymentButton).setOnClickListener(new AllPlansClickListener(this, (byte) 2));

			// Best value text size depends on the system language
			String userLanguage = NoteUtils.getSystemLanguage(requireContext());
			float bestValueFontSize;
			// Example: "ja" gives 10, "it" or "ru" gives 11, any other code 12; a null language
			// would throw NullPointerException at this switch.
			switch (userLanguage) {
				case "ja"-> bestValueFontSize = 10f;
				case "it", "ru" -> bestValueFontSize = 11f;
				default -> bestValueFontSize = 12f;
			}
			// The single-argument setTextSize takes the size in scaled pixels.
			binding.bestValue.setTextSize(bestValueFontSize);

			// Launch the coroutine that updates the plan buttons and prices
			CoroutineLauncher.launch(
				CoroutineLauncher.lifecycleScope(this),
				null,
				new ScopedCoroutineBlock(this, binding.oneMonthButton, binding.oneMonthPrice,
						(ConstraintLayout) binding.twelveMonthsButton, (TextView) binding.twelveMonthsPrice,
						(ConstraintLayout) binding.onetimePaymentButton, binding.onetimePaymentPrice, null, (byte) 2),
				3
			);

			return dialog;
		}
		// Reached only after a failed lookup; the resource name of missingId goes into the
		// message, and null is returned only if fail does not throw.
		Assertions.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
		return null;
	}

    /**
     * Dismisses the dialog and then posts the dismiss result.
     */
    public final void sendResultAndDismiss() {
		// Dismiss only when a dialog is held; the result is sent either way.
		Dialog dialog = currentDialog;
		if (dialog != null) {
			dialog.dismiss();
		}

        Bundle result = BlockingBridge.bundleOf(
                new Pair("FragmentResultBundleKey", "FragmentResultDismiss")
        );
        // Sends a bundle mapping "FragmentResultBundleKey" to "FragmentResultDismiss" under the
        // request key "FragmentResultRequestKey".
        getParentFragmentManager().deliverResult(result, "FragmentResultRequestKey");
    }

    public final BillingViewModel getViewModel() {
		// Reads the value from the viewModel holder and casts it to BillingViewModel.
		return (BillingViewModel) viewModel.getValue();
	}
	/**
	 * Products for the three plans; each stays null until assigned.
	 */
	public AdaptyPaywallProduct oneMonthProduct;
	public AdaptyPaywallProduct twelveMonthsProduct;
	public AdaptyPaywallProduct onetimeProduct;

	/**
	 * Drops the view binding when the view is destroyed.
	 */
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Cleared after the view goes away so the dialog's views are not held; code touching
		// binding later must expect null.
		binding = null;
	}

	/**
	 * Android recreates fragments through a public no-argument constructor, so this one must stay.
	 */
	public StoreAllPlansDialogFragment() {
	}
	/**
	 * Set in onCreateDialog, cleared in onDestroyView.
	 */
	public StoreUiAllPlansFragmentBinding binding;

	/**
	 * Lazily created BillingViewModel.
	 */
	public final AudioEngine viewModel = ColorUtils.viewModelLazy(
			this,
			ClassRefs.forClass(BillingViewModel.class),
			new TaggedLambda(this, (byte) 11),
			new FactoryLambda((byte) 1));
}
