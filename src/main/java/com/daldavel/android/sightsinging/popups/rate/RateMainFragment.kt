package com.daldavel.android.sightsinging.popups.rate

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.RateMainFragmentBinding

/** Popup fragment that asks the user if they like the app or not */
class RateMainFragment : DialogFragment() {

    /** Callback interface by which this fragment informs the parent activity of a result. */
    interface Callbacks {
        /** Callback which occurs when a button is clicked.
         *
         * @param replyYes If the user likes this app at all
         */
        fun onRateMainClosed(replyYes: Boolean)
    }

    // Set by the parent
    var callbacks: Callbacks? = null

    private var _binding: RateMainFragmentBinding? = null
    /**
     * Valid only between onCreateDialog and onDestroyView.
     */
    private val binding get() = _binding!!

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        _binding = RateMainFragmentBinding.inflate(layoutInflater)
        val view = binding.root

        val yesButton = binding.yesButton
        // Both buttons go through buttonClicked, so either answer dismisses the dialog and reports
        // to the host.
        yesButton.setOnClickListener { buttonClicked(true) }

        val noButton = binding.noButton
        noButton.setOnClickListener { buttonClicked(false) }

        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // Outside touches are ignored, but a back press cancels without calling onRateMainClosed.
        // The host then gets neither a yes nor a no.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference once the view is destroyed.
        _binding = null
    }

    /**
     * Invoked when the yes or no button has been clicked.
     * Communicates the response to the callbacks.
     */
    private fun buttonClicked(likeThisApp: Boolean) {
        // Dismissal is requested before the answer is passed on. With no callbacks set, the answer
        // is dropped.
        dialog?.dismiss()
        callbacks?.onRateMainClosed(likeThisApp)
    }
}
