package com.daldavel.android.sightsinging.popups.rate

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.RateAskForRatingFragmentBinding

/** Popup fragment that asks the user if they will provide a rating. */
class AskForRatingFragment : DialogFragment() {

    /** Callback interface by which this fragment informs the parent activity of a result. */
    interface Callbacks {
        /** Callback which occurs when the positive button is clicked. */
        fun onRateRequested()
    }

    // Set by the parent
    var callbacks: Callbacks? = null

    private var _binding: RateAskForRatingFragmentBinding? = null
    /**
     * Valid only between onCreateDialog and onDestroyView.
     */
    private val binding get() = _binding!!

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        _binding = RateAskForRatingFragmentBinding.inflate(layoutInflater)
        val view = binding.root

        val yesButton = binding.yesButton
        yesButton.setOnClickListener {
            // Dismissal is requested before the host is notified. With no callbacks set, the
            // dialog just closes.
            dialog?.dismiss()
            callbacks?.onRateRequested()
        }

        val noButton = binding.noButton
        noButton.setOnClickListener {
            // Declining sends no callback, so the host cannot tell it apart from a back-press
            // cancel.
            dialog?.dismiss()
        }

        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // Outside touches are ignored; back still cancels without a callback.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
