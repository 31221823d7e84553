/*
 * Shows a dialog with a single switch for choosing between harmonic and natural minor, confirmed
 * with an OK button. The starting scale comes from the arguments set by newInstance, or from the
 * saved string after recreation. Toggling the switch only updates the minorScale field. OK passes
 * the current value to callbacks and then dismisses. Touching outside the dialog does not close
 * it.
 */
package com.daldavel.android.sightsinging.popups

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.daldavel.android.sightsinging.MinorScale
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.MinorScalePickerFragmentBinding

/**
 * A simple [DialogFragment] subclass.
 */
class MinorScalePickerFragment : DialogFragment() {

    interface Callbacks {
        fun onMinorScaleSelected(minorScale: MinorScale)
    }
    /**
     * Not saved with the fragment; after recreation it is null until the host sets it again.
     */
    var callbacks: Callbacks? = null

    private var _binding: MinorScalePickerFragmentBinding? = null
    private val binding
        get() = _binding!!

    /**
     * This default is always overwritten in onCreateDialog before the switch is shown.
     */
    private var minorScale = MinorScale.HARMONIC

    companion object {
        fun newInstance(minorScale: MinorScale): MinorScalePickerFragment {
            val args = Bundle()
            args.putSerializable("minorScale", minorScale)

            val fragment = MinorScalePickerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A checked switch means HARMONIC and an unchecked one means NATURAL. The value string goes
     * back through MinorScale.fromString, and the !! throws if fromString cannot parse it.
     */
    private fun getValue(isChecked: Boolean) : String {
        return if (isChecked) {
            MinorScale.HARMONIC.value
        } else {
            MinorScale.NATURAL.value
        }
    }

    private fun minorScaleSwitchValueChanged(isChecked: Boolean) {
        val newMinorScale = MinorScale.fromString(getValue(isChecked))!!
        if (minorScale != newMinorScale) {
            minorScale = newMinorScale
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val minorScaleFromArgs = if (savedInstanceState == null) {
            arguments?.getSerializable("minorScale") as MinorScale
        } else {
            MinorScale.fromString(savedInstanceState.getString("bundleKeyMinorScale"))!!
        }
        minorScale = minorScaleFromArgs

        val builder = AlertDialog.Builder(activity)

        _binding = MinorScalePickerFragmentBinding.inflate(layoutInflater)
        val view = binding.root

        binding.minorScaleSwitch.apply {
            // The state is set before the listener is attached, so the initial value does not
            // trigger minorScaleSwitchValueChanged.
            isChecked = minorScale == MinorScale.HARMONIC
            setOnCheckedChangeListener { _, isChecked -> minorScaleSwitchValueChanged(isChecked) }
        }

        binding.okButton.setOnClickListener {
            // The scale is reported only here; toggling the switch alone never notifies the host.
            callbacks?.onMinorScaleSelected(minorScale)
            dialog?.dismiss()
        }

        builder.setView(view)
        val alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        alertDialog.setCanceledOnTouchOutside(false)

        return alertDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps an unconfirmed switch position across recreation, which onCreateDialog restores
        // instead of the original argument.
        outState.putString("bundleKeyMinorScale", minorScale.value)
    }
}
