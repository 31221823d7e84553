/*
 * Lets the user buy either the monthly or yearly base plan of one subscription product, or a
 * one-time product. All three purchase buttons start disabled at half opacity with an empty price.
 * Two LiveData observers on the activity-scoped BillingViewModel store the ProductDetails, fill in
 * prices and enable the buttons. A purchase click calls makePurchase with the product type and a
 * tag, then dismisses and reports a fragment result to the parent. The back button only dismisses.
 */
package com.daldavel.android.sightsinging.storeui

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.StoreUiAllPlansFragmentBinding
import com.daldavel.android.sightsinging.storeui.billing.BillingViewModel
import java.util.Locale

/**
 * The base plan ids pick the matching subscriptionOfferDetails entry for price display, and the
 * tags go as the last argument of makePurchase.
 */
internal const val SUBSCRIPTION_BASE_PLAN_ID_MONTHLY = "p1m"
internal const val SUBSCRIPTION_BASE_PLAN_ID_YEARLY = "p1y"
internal const val SUBSCRIPTION_TAG_MONTHLY = "monthly"
internal const val SUBSCRIPTION_TAG_YEARLY = "yearly"
private const val TAG = "StoreUIAllPlansFragment"

class StoreUIAllPlansFragment : DialogFragment() {
    private var _binding: StoreUiAllPlansFragmentBinding? = null
    private val binding get() = _binding!!

    private var billingViewModel: BillingViewModel? = null

    /**
     * Assigned only by the observers below; the click handlers read them with !!, relying on their
     * buttons staying disabled until the assignment has happened.
     */
    private var productDetailsSubscription: ProductDetails? = null
    private var productDetailsOnetimePayment: ProductDetails? = null

    /**
     * Dismisses and posts "FragmentResultDismiss" under "FragmentResultRequestKey", so a listening
     * parent knows a purchase flow was started; the back button dismisses without this result.
     */
    private fun dismissWithParentFragment() {
        dialog?.dismiss()
        setFragmentResult("FragmentResultRequestKey",
            bundleOf("FragmentResultBundleKey" to "FragmentResultDismiss")
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        _binding = StoreUiAllPlansFragmentBinding.inflate(layoutInflater)
        val view = binding.root
        activity?.let {
            billingViewModel = ViewModelProvider(it).get(BillingViewModel::class.java)
        }
        val oneMonthButton: ConstraintLayout = binding.oneMonthButton
        val oneMonthTitle: TextView = binding.oneMonthTitle
        val oneMonthPrice: TextView = binding.oneMonthPrice
        // Disabled and dimmed until subscription details arrive, so a click cannot reach the !!
        // below with a null value.
        oneMonthButton.isEnabled = false
        oneMonthButton.alpha = 0.5F
        oneMonthTitle.text = getString(R.string.one_month_title)
        oneMonthPrice.text = String.format(Locale.ROOT, "")
        oneMonthButton.setOnClickListener {
            Log.d(TAG, "starting purchase flow with tag, '$SUBSCRIPTION_TAG_MONTHLY', for ProductDetail:\n $productDetailsSubscription")
            // The fragment's activity is cast to Activity for the purchase flow.
            billingViewModel?.makePurchase(BillingClient.ProductType.SUBS, productDetailsSubscription!!, activity as Activity, SUBSCRIPTION_TAG_MONTHLY)
            dismissWithParentFragment()
        }

        val twelveMonthsButton: ConstraintLayout = binding.twelveMonthsButton
        val twelveMonthsTitle: TextView = binding.twelveMonthsTitle
        val twelveMonthsPrice: TextView = binding.twelveMonthsPrice
        twelveMonthsButton.isEnabled = false
        twelveMonthsButton.alpha = 0.5F
        twelveMonthsTitle.text = getString(R.string.twelve_months_title)
        twelveMonthsPrice.text = String.format(Locale.ROOT, "")
        // The yearly button uses the same ProductDetails as the monthly one; only the tag differs.
        twelveMonthsButton.setOnClickListener {
            Log.d(TAG, "starting purchase flow with tag, '$SUBSCRIPTION_TAG_YEARLY', for ProductDetail:\n $productDetailsSubscription")
            billingViewModel?.makePurchase(BillingClient.ProductType.SUBS, productDetailsSubscription!!, activity as Activity, SUBSCRIPTION_TAG_YEARLY)
            dismissWithParentFragment()
        }

        val onetimePaymentButton: ConstraintLayout = binding.onetimePaymentButton
        val onetimePaymentTitle: TextView = binding.onetimePaymentTitle
        val onetimePaymentPrice: TextView = binding.onetimePaymentPrice
        onetimePaymentButton.isEnabled = false
        onetimePaymentButton.alpha = 0.5F
        onetimePaymentTitle.text = getString(R.string.onetime_payment_title)
        onetimePaymentPrice.text = String.format(Locale.ROOT, "")
        onetimePaymentButton.setOnClickListener {
            Log.d(TAG, "starting purchase flow for ProductDetail:\n $productDetailsOnetimePayment")
            // The one-time product uses the INAPP type and an empty tag.
            billingViewModel?.makePurchase(BillingClient.ProductType.INAPP, productDetailsOnetimePayment!!, activity as Activity, "")
            dismissWithParentFragment()
        }

        val backButton: Button = binding.backButton
        backButton.isEnabled = true
        backButton.alpha = 1.0F
        backButton.setOnClickListener {
            dialog?.dismiss()
        }

        // Observed with the fragment as lifecycle owner; a null value leaves both subscription
        // buttons disabled.
        billingViewModel?.subscriptionProductDetailsLiveData?.observe(this) { productDetails ->
            if (productDetails != null) {
                productDetailsSubscription = productDetails
                oneMonthButton.isEnabled = true
                oneMonthButton.alpha = 1.0F
                // Takes the first offer whose basePlanId is "p1m", then the formatted price of its
                // first pricing phase; for offers with base plan ids ["p1y", "p1m"] the second is
                // chosen, and if none matches, the argument is null.
                oneMonthPrice.text = getString(R.string.one_month_price,
                    productDetailsSubscription!!.subscriptionOfferDetails
                        ?.firstOrNull { it.basePlanId == SUBSCRIPTION_BASE_PLAN_ID_MONTHLY }
                        ?.pricingPhases
                        ?.pricingPhaseList
                        ?.first()
                        ?.formattedPrice
                )
                twelveMonthsButton.isEnabled = true
                twelveMonthsButton.alpha = 1.0F
                // Same lookup as the monthly price, but for the "p1y" base plan.
                twelveMonthsPrice.text = getString(R.string.twelve_months_price,
                    productDetailsSubscription!!.subscriptionOfferDetails
                        ?.firstOrNull { it.basePlanId == SUBSCRIPTION_BASE_PLAN_ID_YEARLY }
                        ?.pricingPhases
                        ?.pricingPhaseList
                        ?.first()
                        ?.formattedPrice
                )
            }
        }

        // A null value leaves the one-time button disabled; the price comes from
        // oneTimePurchaseOfferDetails and is null when that is absent.
        billingViewModel?.settingFunctionalityProductDetailsLiveData?.observe(this) { productDetails ->
            if (productDetails != null) {
                productDetailsOnetimePayment = productDetails
                onetimePaymentButton.isEnabled = true
                onetimePaymentButton.alpha = 1.0F
                onetimePaymentPrice.text = getString(R.string.onetime_payment_price,
                    productDetailsOnetimePayment!!.oneTimePurchaseOfferDetails?.formattedPrice)
            }
        }

        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // Unlike the restore dialog, outside taps do not close this one.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null // Clean up the binding object when view is destroyed
    }
}
