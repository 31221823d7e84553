package com.daldavel.android.sightsinging.popups.picker

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.PickerFragmentBinding

/** Popup fragment with a number picker that lets the user choose one of [displayedValues]. */
abstract class PickerFragment : DialogFragment() {

    /** Index of the currently selected picker value. */
    protected var pickerValue = 0

    /** The list of strings to display on the picker. Subclass needs to fill it in. */
    protected var displayedValues: MutableList<String> = ArrayList()

    private var _binding: PickerFragmentBinding? = null
    /**
     * Valid only between onCreateDialog and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Restores the selected index after the fragment is recreated; on first creation
        // pickerValue stays 0, the first entry.
        if (savedInstanceState != null) {
            pickerValue = savedInstanceState.getInt(BUNDLE_KEY_PICKER_VALUE)
        }
        val builder = AlertDialog.Builder(activity)
        _binding = PickerFragmentBinding.inflate(layoutInflater)
        val view = binding.root

        val picker = binding.picker
        // Must run before the picker is configured, because maxValue and the labels below are read
        // from the list this call fills.
        setupPicker() // Subclass should fill in displayedValues
        picker.apply {
            minValue = 0
            // Indices run from 0 to size - 1, e.g. 7 chord names give maxValue 6, so a subclass
            // must add at least one value.
            maxValue = this@PickerFragment.displayedValues.size - 1
            displayedValues = this@PickerFragment.displayedValues.toTypedArray()
            // Set after the range and labels so the restored index refers to the current list.
            value = pickerValue
            wrapSelectorWheel = false
            // Keeps pickerValue current for both the OK button and onSaveInstanceState.
            setOnValueChangedListener { _, _, newVal ->
                pickerValue = newVal
            }
        }

        val okButton = binding.okButton
        okButton.setOnClickListener {
            // Subclasses read pickerValue here, before the dialog is dismissed.
            pickerValueFinalized() // Subclass should specialize this
            dialog?.dismiss()
        }

        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // Only OK reports a choice; a back press still cancels the dialog without calling
        // pickerValueFinalized.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so onCreateDialog can put the picker back on the same entry.
        outState.putInt(BUNDLE_KEY_PICKER_VALUE, pickerValue)
    }

    /** Sets up the picker. In particular, it should fill in [displayedValues]. Derived class
     * should override this behavior. */
    abstract fun setupPicker()

    /** Called when the selected picker value is finalized. Derived class should override this
     * behavior. */
    abstract fun pickerValueFinalized()

    companion object {
        /** Bundle key for [pickerValue] when saving the bundle. */
        private const val BUNDLE_KEY_PICKER_VALUE = "bundleKeyPickerValue"
    }
}
