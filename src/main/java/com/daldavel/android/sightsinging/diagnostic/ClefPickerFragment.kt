package com.daldavel.android.sightsinging.diagnostic

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.daldavel.android.sightsinging.Clef
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.ClefPickerFragmentBinding

class ClefPickerFragment : DialogFragment() {
    /**
     * Valid only from onCreateDialog until onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: ClefPickerFragmentBinding? = null
    var callbacks: Callbacks? = null

    interface Callbacks {
        fun onClefSelected(clef: Clef)
    }

    private fun buttonClicked(button: ImageButton, clef: Clef) {
        button.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.button_selected
        )
        // With no callbacks set, the choice is only highlighted, never reported.
        callbacks?.onClefSelected(clef)
    }

    private val binding
        get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)

        _binding = ClefPickerFragmentBinding.inflate(layoutInflater)
        val view = binding.root

        val button1 = binding.clefTreble
        // Both buttons start unhighlighted; only a tap gives one the selected background.
        button1.background = null
        button1.setOnClickListener {
            buttonClicked(button1, Clef.TREBLE)

        }

        val button2 = binding.clefBass
        button2.background = null
        button2.setOnClickListener {
            buttonClicked(button2, Clef.BASS)
        }

        builder.setView(view)
        val alert = builder.create()

        alert.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // Tapping outside dismisses the dialog without calling onClefSelected.
        alert.setCanceledOnTouchOutside(true)

        return alert
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
