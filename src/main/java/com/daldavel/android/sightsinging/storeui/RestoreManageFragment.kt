/*
 * Shows a dialog with two buttons, restore and manage, backed by the activity-scoped
 * BillingViewModel. Restore asks the view model to query purchases, then closes the dialog 1.2
 * seconds later. Manage opens the subscription maintenance URL in the host activity. The view
 * binding is created in onCreateDialog and cleared in onDestroyView.
 */
package com.daldavel.android.sightsinging.storeui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.RestoreManageFragmentBinding
import com.daldavel.android.sightsinging.getSubscriptionMaintenanceUrl
import com.daldavel.android.sightsinging.openUrl
import com.daldavel.android.sightsinging.storeui.billing.BillingViewModel

class RestoreManageFragment: DialogFragment() {
    private var _binding: RestoreManageFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Stays null if the fragment has no activity when the dialog is built, and then the restore
     * click does nothing but dismiss; with the activity as owner, this is the same instance other
     * fragments of that activity get.
     */
    private var billingViewModel: BillingViewModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        _binding = RestoreManageFragmentBinding.inflate(layoutInflater)
        val view = binding.root
        activity?.let {
            billingViewModel = ViewModelProvider(it).get(BillingViewModel::class.java)
        }
        val restoreButton: Button = binding.restoreButton
        val manageButton: Button = binding.manageButton
        restoreButton.setOnClickListener {
            billingViewModel?.queryPurchases()
            // The 1200 ms delay lets the dialog stay up briefly after the query starts; dialog
            // inside this lambda is the fragment's property, because the local val declared below
            // is not in scope here.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                dialog?.dismiss()
            }, 1200)
        }

        manageButton.setOnClickListener {
            activity?.let {
                openUrl(getSubscriptionMaintenanceUrl(), it)
            }
        }

        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // Tapping outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null // Clean up the binding object when view is destroyed
    }
}
