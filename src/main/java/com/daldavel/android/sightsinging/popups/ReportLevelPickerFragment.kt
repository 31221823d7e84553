/*
 * Shows a dialog where the user picks a report level on a number picker wheel and reports the
 * choice to a Callbacks listener when OK is pressed. On first creation the starting level comes
 * from the arguments that newInstance sets. After recreation it comes from the bundle that
 * onSaveInstanceState fills. The wheel's index maps straight into the reportLevels list, so that
 * list's order sets both what is shown and what is reported. The caller must assign callbacks. If
 * it is null, OK only dismisses the dialog.
 */
package com.daldavel.android.sightsinging.popups

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.ReportLevel
import com.daldavel.android.sightsinging.databinding.ReportLevelPickerFragmentBinding
import com.daldavel.android.sightsinging.getDisplayValueForReportLevel

class ReportLevelPickerFragment: DialogFragment() {

    interface Callbacks {
        fun onReportLevelSelected(reportLevel: ReportLevel)
    }

    private var _binding: ReportLevelPickerFragmentBinding? = null
    private val binding
        get() = _binding!!

    private lateinit var reportLevel: ReportLevel

    var callbacks: Callbacks? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // On first creation the level comes from the arguments. After recreation it comes from the
        // string saved in onSaveInstanceState, which is turned back into an enum by fromString.
        reportLevel = if (savedInstanceState == null) {
            arguments?.getSerializable(argReportLevel) as ReportLevel
        } else {
            ReportLevel.fromString(savedInstanceState.getString(bundleKeyReportLevel))!!
        }
        val dialogBuilder = AlertDialog.Builder(activity)
        _binding = ReportLevelPickerFragmentBinding.inflate(layoutInflater)
        val dialogLayout = binding.root
        val reportLevelPicker = binding.reportLevelPicker
        val reportLevels = listOf(
            ReportLevel.ALL,
            ReportLevel.SCALE,
            ReportLevel.INTRODUCTORY,
            ReportLevel.INTRODUCTORY_II,
            ReportLevel.EASY,
            ReportLevel.MODERATE,
            ReportLevel.DIFFICULT,
            ReportLevel.CUSTOM,
        )
        val reportLevelDisplayValues =
            reportLevels.map { getDisplayValueForReportLevel(it, requireContext()) }
                .toTypedArray()
        reportLevelPicker.apply {
            minValue = 0
            maxValue = reportLevels.size - 1
            displayedValues = reportLevelDisplayValues
            // Start the wheel on the current level's position in the list. For example, EASY is at
            // index 4.
            value = reportLevels.indexOf(reportLevel)
            wrapSelectorWheel = false
            // Keep reportLevel in step with the wheel, so saved state holds the last scrolled
            // choice rather than the initial one.
            setOnValueChangedListener { _, _, newVal ->
                reportLevel = reportLevels[newVal]
            }
        }
        val okButton = binding.okButton
        okButton.setOnClickListener {
            // Read the wheel's value directly, so the reported level is the reportLevels entry at
            // that index.
            callbacks?.onReportLevelSelected(reportLevels[reportLevelPicker.value])
            dialog?.dismiss()
        }

        dialogBuilder.setView(dialogLayout)
        val dialog = dialogBuilder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // Tapping outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drop the binding once the view is gone. After this, the binding getter throws.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Store the enum's string value, which onCreateDialog reads back with fromString.
        outState.putString(bundleKeyReportLevel, reportLevel.value)
    }

    companion object {
        private const val argReportLevel = "reportLevel"
        private const val bundleKeyReportLevel = "bundleKeyReportLevel"
        fun newInstance(reportLevel: ReportLevel): ReportLevelPickerFragment {
            val args = Bundle().apply {
                putSerializable(argReportLevel, reportLevel)
            }
            return ReportLevelPickerFragment().apply {
                arguments = args
            }
        }
    }
}
