/*
 * Shows a dialog of twelve key buttons and reports the one tapped to the host. newInstance stores
 * the starting key in the arguments. onCreateDialog takes the key from those arguments on first
 * creation, or from the saved state after recreation. It then inflates the layout, wires each
 * button to buttonClicked and styles each button through renderButton. A tap passes the key to
 * callbacks and dismisses the dialog. onSaveInstanceState writes drillKey as its string value so
 * it can be parsed back on recreation.
 */
package com.daldavel.android.sightsinging.popups

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.daldavel.android.sightsinging.Key
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.KeyPickerFragmentBinding
import com.daldavel.android.sightsinging.isKeyAvailableForTranspose

/**
 * A simple [DialogFragment] subclass.
 */
class KeyPickerFragment : DialogFragment() {

    interface Callbacks {
        fun onDrillKeySelected(drillKey: Key)
    }
    /**
     * Not saved with the fragment, so after recreation it stays null until the host sets it again;
     * taps then only dismiss.
     */
    var callbacks: Callbacks? = null

    private var _binding: KeyPickerFragmentBinding? = null
    /**
     * Valid only between the inflation in onCreateDialog and onDestroyView; reading it outside
     * that span throws a NullPointerException.
     */
    private val binding
        get() = _binding!!

    /**
     * Assigned in onCreateDialog, which must run before renderButton or onSaveInstanceState touch
     * it.
     */
    private lateinit var drillKey: Key

    companion object {
        fun newInstance(key: Key): KeyPickerFragment {
            val args = Bundle()
            // Read back under the same name in onCreateDialog when there is no saved state.
            args.putSerializable("drillKey", key)

            val fragment = KeyPickerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun buttonClicked(key: Key) {
        if (drillKey != key) {
            drillKey = key
        }
        callbacks?.onDrillKeySelected(key)
        dialog?.dismiss()
    }

    private fun renderButton(imageButton: ImageButton, key: Key) {
        // Only the button matching drillKey gets the selected drawable; every other button has its
        // background cleared.
        imageButton.background = if (drillKey != key) {
            null
        } else {
            ContextCompat.getDrawable(requireContext(), R.drawable.button_selected)
        }

        // A disabled button ignores taps, so buttonClicked only ever receives keys that pass this
        // check.
        if (isKeyAvailableForTranspose(key)) {
            imageButton.isEnabled = true
            imageButton.alpha = 1.0f
        } else {
            imageButton.isEnabled = false
            imageButton.alpha = 0.3f
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The saved string is the Key.value written by onSaveInstanceState; the !! throws if
        // Key.fromString cannot parse it.
        val key = if (savedInstanceState == null) {
            arguments?.getSerializable("drillKey") as Key
        } else {
            Key.fromString(savedInstanceState.getString("bundleKeyDrillKey"))!!
        }
        drillKey = key

        val builder = AlertDialog.Builder(activity)

        _binding = KeyPickerFragmentBinding.inflate(layoutInflater)
        val view = binding.root

        binding.keyNatural.setOnClickListener { buttonClicked(Key.NATURAL) }
        binding.keySharp1.setOnClickListener { buttonClicked(Key.SHARP_1) }
        binding.keySharp2.setOnClickListener { buttonClicked(Key.SHARP_2) }
        binding.keySharp3.setOnClickListener { buttonClicked(Key.SHARP_3) }
        binding.keySharp4.setOnClickListener { buttonClicked(Key.SHARP_4) }
        binding.keySharp5.setOnClickListener { buttonClicked(Key.SHARP_5) }
        binding.keyFlat1.setOnClickListener { buttonClicked(Key.FLAT_1) }
        binding.keyFlat2.setOnClickListener { buttonClicked(Key.FLAT_2) }
        binding.keyFlat3.setOnClickListener { buttonClicked(Key.FLAT_3) }
        binding.keyFlat4.setOnClickListener { buttonClicked(Key.FLAT_4) }
        binding.keyFlat5.setOnClickListener { buttonClicked(Key.FLAT_5) }
        binding.keyFlat6.setOnClickListener { buttonClicked(Key.FLAT_6) }

        renderButton(binding.keyNatural, Key.NATURAL)
        renderButton(binding.keySharp1, Key.SHARP_1)
        renderButton(binding.keySharp2, Key.SHARP_2)
        renderButton(binding.keySharp3, Key.SHARP_3)
        renderButton(binding.keySharp4, Key.SHARP_4)
        renderButton(binding.keySharp5, Key.SHARP_5)
        renderButton(binding.keyFlat1, Key.FLAT_1)
        renderButton(binding.keyFlat2, Key.FLAT_2)
        renderButton(binding.keyFlat3, Key.FLAT_3)
        renderButton(binding.keyFlat4, Key.FLAT_4)
        renderButton(binding.keyFlat5, Key.FLAT_5)
        renderButton(binding.keyFlat6, Key.FLAT_6)

        builder.setView(view)
        val alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // Tapping outside closes the dialog without calling callbacks, so the host keeps its
        // previous key.
        alertDialog.setCanceledOnTouchOutside(true)

        return alertDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved as a string so the key survives recreation; onCreateDialog parses it back with
        // Key.fromString.
        outState.putString("bundleKeyDrillKey", drillKey.value)
    }
}
