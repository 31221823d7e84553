/*
 * Shows a dialog with a number picker for choosing a tempo between a minimum and a maximum, plus
 * an image chosen from the optional tempo info. newInstance packs the starting tempo, the tempo
 * info as a JSON string (empty when absent) and the bounds into the arguments. On first creation
 * onCreateDialog reads those arguments; after recreation it reads the bundle that
 * onSaveInstanceState fills with the same four values. The picker listener keeps tempo current,
 * and the OK button reports the picker value through callbacks and then dismisses. callbacks is
 * not saved, so the host must set it again after recreation.
 */
package com.daldavel.android.sightsinging.popups

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.TempoPickerFragmentBinding
import com.daldavel.android.sightsinging.getTempoNoteImage
import androidx.fragment.app.DialogFragment
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keys for the saved-state bundle, separate from the ARG_ keys used for the creation arguments.
 */
private const val BUNDLE_KEY_TEMPO = "bundleKeyTempo"
private const val BUNDLE_KEY_TEMPO_INFO = "bundleKeyTempoInfo"
private const val BUNDLE_KEY_TEMPO_MAX = "bundleKeyTempoMax"
private const val BUNDLE_KEY_TEMPO_MIN = "bundleKeyTempoMin"

private const val ARG_TEMPO = "tempo"
private const val ARG_TEMPO_INFO = "tempoInfo"
private const val ARG_TEMPO_MAX = "tempoMax"
private const val ARG_TEMPO_MIN = "tempoMin"

class TempoPickerFragment : DialogFragment() {

    interface Callbacks {
        fun onTempoSelected(selectedTempo: Int)
    }

    /**
     * Set by the host; when null, pressing OK only dismisses the dialog.
     */
    var callbacks: Callbacks? = null

    private var tempo = 0
    /**
     * Null means no tempo info was given; in both bundles it is stored as a JSON string, with an
     * empty string standing for null.
     */
    private var tempoInfo: TempoInfo? = null
    private var tempoMax = 0
    private var tempoMin = 0

    private var _binding: TempoPickerFragmentBinding? = null
    /**
     * Valid only between onCreateDialog and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are read only on first creation; after recreation the saved state holds the
        // user's latest picker value instead of the starting tempo.
        if (savedInstanceState == null) {
            tempo = arguments?.getSerializable(ARG_TEMPO) as Int
            val tempoInfoString = arguments?.getSerializable(ARG_TEMPO_INFO) as String
            // An empty string is how newInstance encodes a null tempoInfo.
            tempoInfo = if (tempoInfoString.isNotEmpty()) Json.decodeFromString<TempoInfo>(tempoInfoString) else null
            tempoMax = arguments?.getSerializable(ARG_TEMPO_MAX) as Int
            tempoMin = arguments?.getSerializable(ARG_TEMPO_MIN) as Int
        } else {
            tempo = savedInstanceState.getInt(BUNDLE_KEY_TEMPO)
            val tempoInfoString = savedInstanceState.getString(BUNDLE_KEY_TEMPO_INFO)
            // isNullOrEmpty also covers a bundle that lacks the key.
            tempoInfo = if (!tempoInfoString.isNullOrEmpty()) Json.decodeFromString<TempoInfo>(tempoInfoString) else null
            tempoMax = savedInstanceState.getInt(BUNDLE_KEY_TEMPO_MAX)
            tempoMin = savedInstanceState.getInt(BUNDLE_KEY_TEMPO_MIN)
        }

        val builder = AlertDialog.Builder(activity)
        _binding = TempoPickerFragmentBinding.inflate(layoutInflater)
        with (binding) {
            val dialogView = root

            tempoNoteImage.setImageResource(getTempoNoteImage(tempoInfo))

            tempoPicker.apply {
                maxValue = tempoMax
                minValue = tempoMin
                value = tempo
                // Stops scrolling past the maximum from wrapping round to the minimum.
                wrapSelectorWheel = false
                // Keeps tempo in step with the wheel so onSaveInstanceState stores the current
                // choice.
                setOnValueChangedListener { _, _, newVal -> tempo = newVal }
            }

            okButton.setOnClickListener {
                callbacks?.onTempoSelected(tempoPicker.value)
                dialog?.dismiss()
            }

            builder.setView(dialogView)
        }

        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // A stray tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with (outState) {
            putInt(BUNDLE_KEY_TEMPO, tempo)
            if (tempoInfo != null) {
                // Uses the same JSON-or-empty encoding as newInstance, so onCreateDialog decodes
                // both bundles the same way.
                putString(BUNDLE_KEY_TEMPO_INFO, Json.encodeToString(tempoInfo))
            } else {
                putString(BUNDLE_KEY_TEMPO_INFO, "")
            }
            putInt(BUNDLE_KEY_TEMPO_MAX, tempoMax)
            putInt(BUNDLE_KEY_TEMPO_MIN, tempoMin)
        }
    }

    companion object {
        /**
         * Values are stored with putSerializable, which is why onCreateDialog reads them with
         * getSerializable and casts.
         */
        fun newInstance(tempo: Int, tempoInfo: TempoInfo?, tempoMax: Int, tempoMin: Int): TempoPickerFragment {
            val args = Bundle().apply {
                putSerializable(ARG_TEMPO, tempo)
                putSerializable(ARG_TEMPO_INFO, if (tempoInfo != null) Json.encodeToString(tempoInfo) else "")
                putSerializable(ARG_TEMPO_MAX, tempoMax)
                putSerializable(ARG_TEMPO_MIN, tempoMin)
            }
            return TempoPickerFragment().apply {
                arguments = args
            }
        }
    }
}
