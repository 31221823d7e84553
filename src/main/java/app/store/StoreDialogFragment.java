/*
 * Builds the subscription store dialog. onCreateDialog inflates the layout, checks that each
 * required child view exists and puts them into a binding. The plan buttons start disabled and the
 * description starts with a store-connection failure message. Clicks go to StoreClickListener with
 * codes 0 to 3, and the purchase codes read productDetails and viewModel back from this fragment.
 * A coroutine running ViewModelFlowCollector and a PlanPriceObserver on the view model's
 * errorsLiveData are handed this fragment or its views. The binding is valid only between
 * onCreateDialog and onDestroyView.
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
import androidx.viewbinding.ViewBindings;

import com.android.billingclient.api.ProductDetails;

import app.drill.ObserverWrapper;

import com.daldavel.android.sightsinging.R;
import app.util.AppHelpers;

import handlers.FragmentResultHandler;

import intro.DelegateSupplier;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StoreDialogFragment extends DialogFragment {
    public StoreUiBinding binding;
    public final Lazy viewModel;
    /**
     * Read by the monthly and yearly click handlers at click time; while it is null those clicks
     * only log an error and start no purchase.
     */
    public ProductDetails productDetails;

    public StoreDialogFragment() {
        // These lambdas call requireActivity() only when the view model is first requested, so
        // building the fragment before it is attached does not throw.
        kotlin.jvm.functions.Function0 producer = () -> requireActivity().getDefaultViewModelProviderFactory();
        // The BillingViewModel is resolved on the first getValue(), using the host activity's
        // default factory and creation extras and the store supplied by DelegateSupplier.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, JvmClassMappingKt.getKotlinClass(BillingViewModel.class), (kotlin.jvm.functions.Function0) new DelegateSupplier(7, this), () -> requireActivity().getDefaultViewModelCreationExtras(), producer);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View inflate = getLayoutInflater().inflate(R.layout.store_ui_fragment, null, false);
        // missingId always holds the ID being looked up, so the exception at the end names the
        // first view that was not found; it starts at back_button because that lookup runs before
        // any reassignment.
        int missingId = R.id.back_button;
        Button backButton = (Button) ViewBindings.findChildViewById(inflate, R.id.back_button);
        if (backButton != null) {
            missingId = R.id.best_value;
            TextView bestValue = (TextView) ViewBindings.findChildViewById(inflate, missingId);
            if (bestValue != null) {
                missingId = R.id.description;
                TextView description = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                if (description != null) {
                    missingId = R.id.note;
                    TextView note = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                    if (note != null) {
                        missingId = R.id.one_month_button;
                        Button oneMonthButton = (Button) ViewBindings.findChildViewById(inflate, missingId);
                        if (oneMonthButton != null) {
                            missingId = R.id.title;
                            // The title view is only checked for presence and is not stored in the
                            // binding.
                            if (((TextView) ViewBindings.findChildViewById(inflate, missingId)) != null) {
                                missingId = R.id.twelve_months_button;
                                Button twelveMonthsButton = (Button) ViewBindings.findChildViewById(inflate, missingId);
                                if (twelveMonthsButton != null) {
                                    missingId = R.id.view_all_plans;
                                    TextView viewAllPlans = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                                    if (viewAllPlans != null) {
                                        // The layout root is cast to ConstraintLayout, so a
                                        // different root type makes this line throw
                                        // ClassCastException.
                                        ConstraintLayout root = (ConstraintLayout) inflate;
                                        // binding is non-null from here until onDestroyView() clears it.
                                        this.binding = new StoreUiBinding(root, backButton, bestValue, description, note, oneMonthButton, twelveMonthsButton, viewAllPlans, 4);
                                        FragmentResultHandler resultHandler = new FragmentResultHandler(4, this);
                                        // Registered with this fragment as lifecycle owner, so
                                        // results under FragmentResultRequestKey reach
                                        // FragmentResultHandler only while the fragment is alive.
                                        getParentFragmentManager().setFragmentResultListener("FragmentResultRequestKey", this, resultHandler);
                                        TextView descriptionView = (TextView) this.binding.description;
                                        // The initial state assumes no store connection: an orange
                                        // failure message, with an empty note.
                                        descriptionView.setText(getString(R.string.failed_to_connect_google_play_store));
                                        descriptionView.setTextColor(requireContext().getColor(R.color.darkOrangeColor));
                                        // setTextSize takes sp units here, giving 12sp for
                                        // Japanese and 15sp for every other language.
                                        descriptionView.setTextSize(AppHelpers.languageCode(requireContext()).equals("ja") ? 12.0f : 15.0f);
                                        TextView noteView = (TextView) this.binding.note;
                                        noteView.setText("");
                                        Button monthlyButton = (Button) this.binding.oneMonthButton;
                                        // Both plan buttons start disabled, half transparent and
                                        // blank, so they cannot be clicked in this initial state.
                                        monthlyButton.setEnabled(false);
                                        monthlyButton.setAlpha(0.5f);
                                        monthlyButton.setText("");
                                        monthlyButton.setOnClickListener(new StoreClickListener(this, 0));
                                        Button yearlyButton = (Button) this.binding.twelveMonthsButton;
                                        yearlyButton.setEnabled(false);
                                        yearlyButton.setAlpha(0.5f);
                                        // Formatting an empty pattern with no arguments yields an
                                        // empty string, the same as the monthly button's text.
                                        yearlyButton.setText(String.format(Locale.ROOT, "", Arrays.copyOf(new Object[0], 0)));
                                        yearlyButton.setOnClickListener(new StoreClickListener(this, 1));
                                        TextView bestValueView = (TextView) this.binding.bestValue;
                                        float bestValueSize = 12.0f;
                                        String language = AppHelpers.languageCode(requireContext());
                                        // The switch runs on String.hashCode, and each case still
                                        // checks equals, because different strings can share a
                                        // hash. it and ru get 11sp, ja gets 10sp, and every other
                                        // language keeps 12sp.
                                        switch (language.hashCode()) {
                                            case 3371:
                                                if (language.equals("it")) {
                                                    bestValueSize = 11.0f;
                                                    break;
                                                } else {
                                                    break;
                                                }
                                            case 3383:
                                                if (language.equals("ja")) {
                                                    bestValueSize = 10.0f;
                                                    break;
                                                } else {
                                                    break;
                                                }
                                            case 3651:
                                                if (language.equals("ru")) {
                                                    bestValueSize = 11.0f;
                                                    break;
                                                } else {
                                                    break;
                                                }
                                        }
                                        bestValueView.setTextSize(bestValueSize);
                                        ((TextView) this.binding.viewAllPlans).setOnClickListener(new StoreClickListener(this, 2));
                                        // The back button is the one control enabled from the
                                        // start; its code 3 falls to StoreClickListener's default
                                        // branch, which dismisses this dialog.
                                        Button closeButton = (Button) this.binding.backButton;
                                        closeButton.setEnabled(true);
                                        closeButton.setAlpha(1.0f);
                                        closeButton.setOnClickListener(new StoreClickListener(this, 3));
                                        // The collector runs in the fragment's lifecycle scope, so
                                        // it is cancelled when the fragment is destroyed; the
                                        // errorsLiveData observer is likewise tied to the
                                        // fragment, and PlanPriceObserver receives the
                                        // description, note and both plan buttons directly.
                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewModelFlowCollector(this));
                                        ((BillingViewModel) this.viewModel.getValue()).errorsLiveData.observe(this, new ObserverWrapper(new PlanPriceObserver(this, descriptionView, noteView, monthlyButton, yearlyButton), 1));
                                        builder.setView(root);
                                        Dialog dialog = builder.create();
                                        // getWindow() can return null, so the bordered background
                                        // is applied only when a window exists.
                                        Window window = dialog.getWindow();
                                        if (window != null) {
                                            window.setBackgroundDrawableResource(R.drawable.background_with_border);
                                        }
                                        // Touching outside does not dismiss the dialog, so closing
                                        // is left to the buttons and to normal back handling.
                                        dialog.setCanceledOnTouchOutside(false);
                                        return dialog;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view lookup returned null; missingId then names the first
        // absent view in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView(), so any later access to the binding fields throws.
        this.binding = null;
    }
}
