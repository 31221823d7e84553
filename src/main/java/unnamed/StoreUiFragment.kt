/*
 * Shows a subscription dialog with monthly and yearly buttons. onCreateDialog inflates the layout
 * and shows a connection-failure text. It disables both price buttons, wires four click listeners
 * by code and launches loadStoreProducts on the lifecycle scope. Once monthlyProduct and
 * yearlyProduct are both set, bindPrices swaps the failure text for bullet points and prices and
 * enables the buttons. The paywall impression is logged only when the dialog is resumed and
 * paywallFlow is set, and flowLogged limits this to one log per fragment instance.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.adapty.Adapty
import com.adapty.models.AdaptyFlow
import com.adapty.models.AdaptyPaywallProduct
import com.daldavel.android.sightsinging.R
import kotlinx.coroutines.launch

class StoreUiFragment : DialogFragment() {

    /**
     * Set in onCreateDialog and cleared in onDestroyView, so it is null outside that span.
     */
    var binding: StoreUiBinding? = null

    val viewModel: BillingViewModel by activityViewModels()

    /**
     * bindPrices returns without changes while either product is null.
     */
    var monthlyProduct: AdaptyPaywallProduct? = null
    var yearlyProduct: AdaptyPaywallProduct? = null

    var paywallFlow: AdaptyFlow? = null
    /**
     * Lets logFlowImpression skip logging while the dialog is not in the foreground.
     */
    var isDialogResumed = false
    var flowLogged = false


    override fun onResume() {
        super.onResume()
        isDialogResumed = true
        // Logs here in case paywallFlow was set before the dialog resumed.
        logFlowImpression()
    }

    override fun onPause() {
        super.onPause()
        isDialogResumed = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())

        // Every view of the layout must be present; a missing one fails with its resource name
        val root = layoutInflater.inflate(R.layout.store_ui_fragment, null, false)
        val backButton = ViewBindings.findChildViewById<Button>(root, R.id.back_button)
            ?: throw missingView(root, R.id.back_button)
        val bestValue = ViewBindings.findChildViewById<TextView>(root, R.id.best_value)
            ?: throw missingView(root, R.id.best_value)
        val description = ViewBindings.findChildViewById<TextView>(root, R.id.description)
            ?: throw missingView(root, R.id.description)
        val note = ViewBindings.findChildViewById<TextView>(root, R.id.note)
            ?: throw missingView(root, R.id.note)
        val oneMonthButton = ViewBindings.findChildViewById<Button>(root, R.id.one_month_button)
            ?: throw missingView(root, R.id.one_month_button)
        // The title is looked up only to check that it is present; it is not kept in the binding.
        ViewBindings.findChildViewById<TextView>(root, R.id.title)
            ?: throw missingView(root, R.id.title)
        val twelveMonthsButton = ViewBindings.findChildViewById<Button>(root, R.id.twelve_months_button)
            ?: throw missingView(root, R.id.twelve_months_button)
        val viewAllPlans = ViewBindings.findChildViewById<TextView>(root, R.id.view_all_plans)
            ?: throw missingView(root, R.id.view_all_plans)

        // Assumes the layout root is a ConstraintLayout; any other root throws ClassCastException.
        val layout = root as ConstraintLayout
        binding = StoreUiBinding(
            layout,
            backButton,
            bestValue,
            description,
            note,
            oneMonthButton,
            twelveMonthsButton,
            viewAllPlans
        )

        // Registers StoreResultHandler, with code 7, for results sent under
        // "FragmentResultRequestKey".
        setFragmentResultListener("FragmentResultRequestKey", StoreResultHandler(this, 7))

        // This failure text stays visible unless bindPrices later replaces it.
        description.text = getString(R.string.failed_to_connect_google_play_store)
        description.setTextColor(requireContext().getColor(R.color.darkOrangeColor))
        // Japanese gets a smaller 12sp text; every other language gets 15sp.
        description.textSize = if (LocaleHelper.getLanguage(requireContext()) == "ja") 12.0f else 15.0f

        note.text = ""

        // Both price buttons start disabled, half transparent and blank until bindPrices fills
        // them.
        oneMonthButton.isEnabled = false
        oneMonthButton.alpha = 0.5f
        oneMonthButton.text = ""
        // Each listener gets this fragment and a distinct code: 0 for monthly, 1 for yearly, 2 for
        // view all plans and 3 for back.
        oneMonthButton.setOnClickListener(StoreUiClickListener(this, 0))

        twelveMonthsButton.isEnabled = false
        twelveMonthsButton.alpha = 0.5f
        twelveMonthsButton.text = ""
        twelveMonthsButton.setOnClickListener(StoreUiClickListener(this, 1))

        bestValue.textSize = when (LocaleHelper.getLanguage(requireContext())) {
            "ja" -> 10.0f
            "it", "ru" -> 11.0f
            else -> 12.0f
        }

        viewAllPlans.setOnClickListener(StoreUiClickListener(this, 2))

        // Back is enabled from the start, so the dialog can be left even if products never load.
        backButton.isEnabled = true
        backButton.alpha = 1.0f
        backButton.setOnClickListener(StoreUiClickListener(this, 3))

        // Runs in the fragment's lifecycle scope, so loading is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch {
            loadStoreProducts(this@StoreUiFragment, description, note, oneMonthButton, twelveMonthsButton)
        }

        builder.setView(layout)

        val alertDialog = builder.create()

        alertDialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // Taps outside the dialog do not dismiss it; only the listeners can.
        alertDialog.setCanceledOnTouchOutside(false)

        return alertDialog
    }

    /**
     * The message carries the full resource name of the missing ID.
     */
    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    fun logFlowImpression() {
        if (isDialogResumed && !flowLogged) {
            paywallFlow?.let {
                Adapty.logShowFlow(it)
                // Set only after logShowFlow returns, so if that call throws, a later call may log
                // again.
                flowLogged = true
                Log.d("StoreUIFragment", "Logged flow impression")
            }
        }
    }

    fun bindPrices(
        subtitle: TextView,
        note: TextView,
        oneMonthButton: Button,
        twelveMonthsButton: Button
    ) {
        // Both products are required; with only one loaded, the screen keeps its disabled state.
        val monthlyProduct = monthlyProduct ?: return
        val yearlyProduct = yearlyProduct ?: return

        val bullet1 = getString(R.string.store_ui_description_bullet_1)
        val bullet2 = getString(R.string.store_ui_description_bullet_2)

        // The second span skips the newline: with a 10-character bullet1, the spans cover 0 to 10
        // and 11 to 11 plus bullet2's length.
        val info = SpannableString(bullet1 + "\n" + bullet2).apply {
            setSpan(BulletSpan(20), 0, bullet1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                BulletSpan(20),
                bullet1.length + 1,
                bullet1.length + 1 + bullet2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        subtitle.text = info
        subtitle.setTextColor(requireContext().getColor(R.color.colorPrimaryDark))


        val priceMonthly = monthlyProduct.price.localizedString
        val priceYearly = yearlyProduct.price.localizedString

        // Both localized prices fill the two placeholders of store_ui_note.
        note.text = getString(R.string.store_ui_note, priceMonthly, priceYearly)

        oneMonthButton.isEnabled = true
        oneMonthButton.alpha = 1.0f
        oneMonthButton.text = getString(R.string.store_ui_monthly_button, priceMonthly)

        twelveMonthsButton.isEnabled = true
        twelveMonthsButton.alpha = 1.0f
        twelveMonthsButton.text = getString(R.string.store_ui_yearly_button, priceYearly)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so the fragment does not hold them after its view is gone.
        binding = null
    }

}
