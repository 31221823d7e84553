/*
 * Shows a message in a dialog with an OK button, built from the message and an autoDisappear flag
 * passed through newInstance. With autoDisappear, the OK button stays invisible, the dialog
 * dismisses itself after ten seconds and a tap outside also closes it. Without it, the button
 * fades in after a short delay and outside taps are ignored. A dialog recreated from saved state
 * is dismissed at once.
 */
package com.daldavel.android.sightsinging.popups.assistant

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.AssistantFragmentBinding
import androidx.fragment.app.DialogFragment

private const val ARG_MESSAGE = "message"
private const val ARG_AUTO_DISAPPEAR = "autoDisappear"

class AssistantFragment : DialogFragment() {

    private var _binding: AssistantFragmentBinding? = null
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (savedInstanceState != null) { // A restored dialog is not shown again
            dismiss()
        }

        val builder = AlertDialog.Builder(activity)
        _binding = AssistantFragmentBinding.inflate(layoutInflater)
        val dialogView = binding.root

        val message = arguments?.getSerializable(ARG_MESSAGE) as String
        // Both arguments are required; a missing key makes the cast throw.
        val autoDisappear = arguments?.getSerializable(ARG_AUTO_DISAPPEAR) as Boolean

        with (binding) {
            messageView.text = message

            okButton.apply {
                val animationDelay = 250L
                val animationDuration = 500L

                // Starts hidden; only the branch without autoDisappear makes it visible.
                visibility = View.INVISIBLE
                setOnClickListener {
                    okButtonClicked()
                }

                if (autoDisappear) {
                    val autoDisappearDelay = 10_000L
                    // The dialog is looked up when the delay ends, so nothing happens if it is
                    // already gone by then.
                    Handler(Looper.getMainLooper()).postDelayed({
                        dialog?.dismiss()
                    }, autoDisappearDelay)
                } else {
                    if (visibility != View.VISIBLE) {
                        // After 250 ms the button becomes visible at zero alpha and fades to full
                        // opacity over 500 ms.
                        Handler(Looper.getMainLooper()).postDelayed({
                            alpha = 0f
                            visibility = View.VISIBLE
                            val animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(animationDuration)
                            animator.start()
                        }, animationDelay)
                    }
                }
            }

            builder.setView(dialogView)
        }

        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // A self-closing message can be tapped away, while one that waits for OK cannot.
        dialog.setCanceledOnTouchOutside(autoDisappear)

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun okButtonClicked() {
        dialog?.dismiss()
    }

    companion object {
        /**
         * Values go in with putSerializable and are read back with getSerializable in
         * onCreateDialog.
         */
        fun newInstance(message: String, autoDisappear: Boolean): AssistantFragment {
            val args = Bundle().apply {
                putSerializable(ARG_MESSAGE, message)
                putSerializable(ARG_AUTO_DISAPPEAR, autoDisappear)
            }
            return AssistantFragment().apply {
                arguments = args
            }
        }
    }
}
