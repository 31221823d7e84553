package com.daldavel.android.sightsinging.popups.rate

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.RateAskForFeedbackFragmentBinding

/** Popup fragment that asks the user whether they wanna leave direct feedback. */
class AskForFeedbackFragment : DialogFragment() {

    /** Callback interface by which this fragment informs the parent activity of a result. */
    interface Callbacks {
        /** Callback which occurs when the positive button is clicked. */
        fun onFeedbackRequested()
    }

    // Set by the host activity
    var callbacks: Callbacks? = null

    private var _binding: RateAskForFeedbackFragmentBinding? = null
    /**
     * Valid only between onCreateDialog and onDestroyView.
     */
    private val binding get() = _binding!!

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        _binding = RateAskForFeedbackFragmentBinding.inflate(layoutInflater)
        val view = binding.root

        val yesButton = binding.yesButton
        yesButton.setOnClickListener {
            // Dismissal is requested before the host is notified. With no callbacks set, the
            // dialog just closes.
            dialog?.dismiss()
            callbacks?.onFeedbackRequested()
        }

        val noButton = binding.noButton
        noButton.setOnClickListener {
            // Declining tells the host nothing, the same as cancelling with back.
            dialog?.dismiss()
        }

        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // Outside touches are ignored, but back still cancels without any callback.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference once the view is destroyed.
        _binding = null
    }
}
