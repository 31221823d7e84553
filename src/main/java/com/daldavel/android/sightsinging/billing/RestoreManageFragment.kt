/*
 * Shows a bordered dialog with two buttons: restore asks the activity-scoped BillingViewModel to
 * query purchases and closes the dialog shortly after, while manage passes
 * subscriptionMaintenanceUrl to openUrl. The view binding is inflated in onCreateDialog and
 * cleared in onDestroyView.
 */
package com.daldavel.android.sightsinging.billing

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.billing.v5.BillingViewModel
import com.daldavel.android.sightsinging.databinding.RestoreManageFragmentBinding
import com.daldavel.android.sightsinging.openUrl
import com.daldavel.android.sightsinging.subscriptionMaintenanceUrl

class RestoreManageFragment : DialogFragment() {
    private var _binding: RestoreManageFragmentBinding? = null
    /**
     * Throws if read before onCreateDialog inflates the binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    private var billingViewModel: BillingViewModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)

        _binding = RestoreManageFragmentBinding.inflate(layoutInflater)
        val view = binding.root

        activity?.let {
            // Scoping to the activity returns the same view model instance that other code using
            // this activity gets; with no activity it stays null and restore only schedules the
            // dismiss.
            billingViewModel = ViewModelProvider(it).get(BillingViewModel::class.java)
        }

        val restoreButton = binding.restoreButton
        restoreButton.setOnClickListener {
            billingViewModel?.queryPurchases()
            // Dismisses 1200 ms later; the safe call does nothing if the dialog is already gone.
            Handler(Looper.getMainLooper()).postDelayed({
                this.dialog?.dismiss()
            }, 1200)
        }

        val manageButton = binding.manageButton
        manageButton.setOnClickListener {
            // Skips opening the page when the fragment is detached.
            val activity = activity ?: return@setOnClickListener
            openUrl(subscriptionMaintenanceUrl, activity)
        }

        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
