/*
 * Shows a subscription offer dialog that opens in a disabled "could not connect" state and fills
 * itself in once the activity-scoped BillingViewModel publishes subscription product details. The
 * observer stores those details, replaces the description with three bulleted lines, writes
 * monthly and yearly prices into the note and enables the monthly button. The button's click
 * handler passes the stored details to makePurchase, so it must only be clickable after the
 * observer has run. Other fragments can close the dialog by posting a fragment result with the key
 * constants below.
 */
package com.daldavel.android.sightsinging.storeui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.getLanguage
import com.daldavel.android.sightsinging.databinding.StoreUiFragmentBinding
import com.daldavel.android.sightsinging.storeui.billing.BillingViewModel
import java.util.Locale

/**
 * Fragment manager tag used when stacking the all-plans dialog on top of this one.
 */
private const val DIALOG_STORE_UI_ALL_PLANS = "StoreUIAllPlans"

/**
 * A sender posts a result under this request key whose bundle maps FRAGMENT_RESULT_BUNDLE_KEY to
 * FRAGMENT_RESULT_DISMISS; any other value is ignored.
 */
const val FRAGMENT_RESULT_REQUEST_KEY ="FragmentResultRequestKey"
const val FRAGMENT_RESULT_BUNDLE_KEY ="FragmentResultBundleKey"
const val FRAGMENT_RESULT_DISMISS = "FragmentResultDismiss"

private const val TAG = "StoreUIFragment"

/**
 * This DialogFragment shows the store UI offering the monthly subscription.
 */
class StoreUIFragment: DialogFragment() {

    /**
     * Set in onCreateDialog and cleared in onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: StoreUiFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Stays null until the observer delivers details, which is why the monthly button starts
     * disabled.
     */
    private var productDetailsSubscription: ProductDetails? = null

    /**
     * Remains null if there is no activity at creation, in which case observation and purchases
     * are skipped.
     */
    private var billingViewModel: BillingViewModel? = null

    @SuppressLint("ResourceType")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)

        // Inflated here rather than in onCreateView because the view is handed to the AlertDialog
        // builder.
        _binding = StoreUiFragmentBinding.inflate(layoutInflater)
        val view = binding.root

        // Dismiss when another fragment requests it via a fragment result.
        setFragmentResultListener(FRAGMENT_RESULT_REQUEST_KEY) { _, bundle ->
            when (bundle.getString(FRAGMENT_RESULT_BUNDLE_KEY)) {
                FRAGMENT_RESULT_DISMISS ->
                    dialog?.dismiss()
            }
        }

        // Create an instance of the shared ViewModel scoped to the Activity
        activity?.let {
            billingViewModel = ViewModelProvider(it).get(BillingViewModel::class.java)
        }

        val description = binding.description
        // Placeholder error text, shown until product details arrive and replace it.
        description.text = getString(R.string.failed_to_connect_google_play_store)
        val context = this.context
        if (context != null) {
            description.setTextColor(ContextCompat.getColor(context, R.color.darkOrangeColor))
            // Japanese text gets the smaller size.
            description.textSize = if (getLanguage(context) == "ja") 12.0f else 15.0f
        }

        val note = binding.note
        note.text = String.format(Locale.ROOT, "")

        val oneMonthButton = binding.oneMonthButton
        // Disabled and dimmed so the non-null assertion on productDetailsSubscription below cannot
        // be reached first.
        oneMonthButton.isEnabled = false
        oneMonthButton.alpha = 0.5f
        oneMonthButton.text = String.format(Locale.ROOT, "")
        oneMonthButton.setOnClickListener {
            Log.d(
                TAG,
                "starting purchase flow with tag, 'monthly', for ProductDetail:\n $productDetailsSubscription"
            )

            billingViewModel?.makePurchase(
                BillingClient.ProductType.SUBS,
                productDetailsSubscription!!,
                activity as Activity,
                "monthly"
            )

            // Closes immediately after starting the flow; this dialog does not wait for the
            // purchase outcome.
            dialog?.dismiss()
        }

        val viewAllPlans = binding.viewAllPlans
        viewAllPlans.setOnClickListener {
            // Show the AllPlans fragment.
            val ft = requireActivity().supportFragmentManager.beginTransaction()
            val dialogAllPlans = StoreUIAllPlansFragment()
            // Shown on the activity's fragment manager, so this dialog stays open underneath.
            dialogAllPlans.show(ft, DIALOG_STORE_UI_ALL_PLANS)
        }

        val backButton = binding.backButton
        backButton.isEnabled = true
        backButton.alpha = 1.0f
        backButton.setOnClickListener {
            // Dismiss the dialog.
            dialog?.dismiss()
        }

        // Subscribe to the SubscriptionProductDetailsLiveData from the view model.
        billingViewModel?.getSubscriptionProductDetailsLiveData()?.observe(this, { productDetails ->
            if (productDetails != null) {
                productDetailsSubscription = productDetails

                // description
                val str1 = getString(R.string.store_ui_description_bullet_1)
                val str2 = getString(R.string.store_ui_description_bullet_2)
                val str3 = getString(R.string.store_ui_description_bullet_3)
                val ss = SpannableString("$str1\n$str2\n$str3")
                // Each bullet spans exactly one line, excluding the newlines: for str1 "ab", str2
                // "cde", str3 "f" the text is "ab\ncde\nf" (length 8), giving spans 0..2, 3..6 and
                // 7..8.
                val span1 = BulletSpan(20)
                ss.setSpan(span1, 0, str1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val span2 = BulletSpan(20)
                ss.setSpan(span2, str1.length + 1, str1.length + 1 + str2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val span3 = BulletSpan(20)
                ss.setSpan(span3, str1.length + 1 + str2.length + 1, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                description.text = ss
                val context = this.context
                if (context != null) {
                    // The error colour set earlier is swapped for the normal colour once details
                    // are available.
                    description.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                }

                // note
                note.text = getString(R.string.store_ui_note,
                    productDetailsSubscription!!.subscriptionOfferDetails?.find { it.basePlanId == "p1m" }?.pricingPhases?.pricingPhaseList?.first()?.formattedPrice,
                    productDetailsSubscription!!.subscriptionOfferDetails?.find { it.basePlanId == "p1y" }?.pricingPhases?.pricingPhaseList?.first()?.formattedPrice)

                // button
                oneMonthButton.isEnabled = true
                oneMonthButton.alpha = 1.0f
                // Takes the formatted price of the first pricing phase of the offer whose base
                // plan is p1m, as the note does for p1m and p1y; if no offer matches, the argument
                // is null.
                oneMonthButton.text = getString(R.string.store_ui_monthly_button,
                    productDetailsSubscription!!.subscriptionOfferDetails?.find { it.basePlanId == "p1m" }?.pricingPhases?.pricingPhaseList?.first()?.formattedPrice)
            }
        })

        builder.setView(view)
        val dialog = builder.create()
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // Touches outside do not close it, leaving the buttons and the dismiss result as the ways
        // out.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold views after they are destroyed.
        _binding = null
    }

}
