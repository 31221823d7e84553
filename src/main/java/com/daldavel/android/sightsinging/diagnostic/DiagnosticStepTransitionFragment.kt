package com.daldavel.android.sightsinging.diagnostic

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.daldavel.android.sightsinging.R

class DiagnosticStepTransitionFragment : DialogFragment() {

    interface Callbacks  {
        fun onDiagnosticStepTransitionDismissed()
    }

    /**
     * Not saved with the fragment: after recreation it stays null until reassigned. The practice
     * screen gets the dismissal as a fragment result instead.
     */
    var callbacks: Callbacks? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())

        // The next step's number comes with the arguments ("stepValue"), read once when the dialog
        // is built.
        val step = requireArguments().getInt("stepValue")
        val content = getString(R.string.diagnostic_step_transition_alert_content, step)
        builder.setMessage(content)

        builder.setPositiveButton(
            R.string.ok,
            DialogInterface.OnClickListener { _, _ ->
                dialog?.dismiss()
                // The practice screen draws the next step's sheet on this result.
                parentFragmentManager.setFragmentResult("requestKeyDiagnosticTransition", bundleOf("bundleKeyDismissed" to true))
                this.callbacks?.onDiagnosticStepTransitionDismissed()
            })

        return builder.create()
    }
}
