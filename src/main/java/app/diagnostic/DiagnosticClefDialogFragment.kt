/*
 * Builds a bordered alert dialog holding two image buttons, treble and bass, and a click on either
 * one highlights it and posts its clef as a fragment result. The view binding is created in
 * onCreateDialog and cleared in onDestroyView, so the binding getter works only between those two
 * calls.
 */
package app.diagnostic

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.drill.Clef
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.ClefPickerFragmentBinding

/**
 * The clef dialog of the diagnostic test: a tap on a clef sends it to the menu ("clef_selection",
 * "selected_clef" = the clef's value), which starts the test.
 */
class DiagnosticClefDialogFragment : DialogFragment() {
    private var _binding: ClefPickerFragmentBinding? = null

    /**
     * Nothing here dismisses the dialog or resets the other button's background, so each later tap
     * posts a fresh result.
     */
    private fun buttonClicked(button: ImageButton, clef: Clef) {
        button.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.button_selected
        )
        parentFragmentManager.setFragmentResult("clef_selection", bundleOf("selected_clef" to clef.value))
    }

    /**
     * Throws a NullPointerException if read before onCreateDialog or after onDestroyView.
     */
    private val binding
        get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)

        _binding = ClefPickerFragmentBinding.inflate(layoutInflater)
        val view = binding.root

        val button1 = binding.clefTreble
        // Both backgrounds start null, so only a tapped button shows the selected drawable.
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
        // A touch outside cancels the dialog without posting any result.
        alert.setCanceledOnTouchOutside(true)

        return alert
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
