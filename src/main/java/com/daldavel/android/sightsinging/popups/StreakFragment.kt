/*
 * Shows a one-button dialog that announces a streak count, formatted into the streak_title string.
 * newInstance puts the count in the arguments bundle as a serializable Int, and onCreateDialog
 * reads it back. Both the OK button and a tap outside the dialog dismiss it. Nothing is reported
 * back to the caller.
 */
package com.daldavel.android.sightsinging.popups

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.StreakFragmentBinding

class StreakFragment: DialogFragment() {

    private var _binding: StreakFragmentBinding? = null
    private val binding
        get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(activity)
        _binding = StreakFragmentBinding.inflate(layoutInflater)
        val dialogLayout = binding.root
        // newInstance stored the count through putSerializable, so it is cast back to Int here.
        val streakCount = arguments?.getSerializable(argStreakCount) as Int

        val titleView = binding.titleView
        titleView.text = getString(R.string.streak_title, streakCount)

        val okButton = binding.okButton
        okButton.setOnClickListener {
            okButtonClicked()
        }

        dialogBuilder.setView(dialogLayout)
        val dialog = dialogBuilder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear the binding with the view, so the inflated layout is not kept after destruction.
        _binding = null
    }

    private fun okButtonClicked() {
        dialog?.dismiss()
    }

    companion object {
        private const val argStreakCount = "streakCount"
        fun newInstance(streakCount: Int): StreakFragment {
            val args = Bundle().apply {
                putSerializable(argStreakCount, streakCount)
            }
            return StreakFragment().apply {
                arguments = args
            }
        }
    }
}
