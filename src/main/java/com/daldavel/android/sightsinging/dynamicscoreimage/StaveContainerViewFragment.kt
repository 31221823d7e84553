/*
 * Builds one stave row of a score from the values packed by newInstance. A beginning view draws
 * the clef, key and time signature, and a score view draws the notes. The asFirst and asLast flags
 * tell these two views whether the row opens or closes the score. barsCount overrides how many
 * bars the score view lays out.
 */
package com.daldavel.android.sightsinging.dynamicscoreimage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.daldavel.android.sightsinging.Key
import com.daldavel.android.sightsinging.Note
import com.daldavel.android.sightsinging.TimeSignature
import com.daldavel.android.sightsinging.databinding.StaveContainerViewFragmentBinding
import com.daldavel.android.sightsinging.getSetting

class StaveContainerViewFragment: Fragment() {
    private var _binding: StaveContainerViewFragmentBinding? = null
    private val binding get() = _binding!!

    companion object {
        /**
         * The time signature and key travel as their string values and are parsed back with
         * fromString. An unknown string makes onCreateView throw on the `!!`.
         */
        fun newInstance(asFirst: Boolean, asLast: Boolean, barsCount: Int, notes: List<Note>, key: Key, timeSignature: TimeSignature): StaveContainerViewFragment {
            val args = Bundle().apply {
                putBoolean("asFirst", asFirst)
                putBoolean("asLast", asLast)
                putInt("barsCount", barsCount)
                putParcelableArrayList("notes", notes as ArrayList<Note>)
                putString("key", key.value)
                putString("timeSignature", timeSignature.value)
            }
            val fragment = StaveContainerViewFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = StaveContainerViewFragmentBinding.inflate(inflater, container, false)
        _binding = binding

        val customView = binding.root

        val staveContainerView = binding.staveContainerView
        val scoreBeginningView = binding.scoreBeginningView
        val scrollContentView = binding.scrollContentView
        val scoreView = binding.scoreView

        // With no arguments, the inflated layout is returned without anything drawn on it.
        arguments?.let { args ->
            val asFirst = args.getBoolean("asFirst")
            val asLast = args.getBoolean("asLast")
            val barsCount = args.getInt("barsCount")
            val notes =  args.getParcelableArrayList<Note>("notes")!!.toList()
            val key = Key.fromString(args.getString("key"))!!
            val timeSignature = TimeSignature.fromString(args.getString("timeSignature"))!!
            val setting = getSetting()

            scoreBeginningView.setOnFirstStave(asFirst)
            // The clef comes from the current setting rather than from the arguments, so all rows
            // follow the setting at the time they are created.
            scoreBeginningView.render(setting.actualClef(), key, timeSignature, staveContainerView)

            scoreView.setOnLastStave(asLast)
            scoreView.setBarsCountOverride(barsCount)
            // The scroll content view is passed along with the notes so the score view can lay
            // them out inside it.
            scoreView.renderNotes(notes, key, true, scrollContentView)
            // The notes are drawn without their syllable labels in this row.
            scoreView.hideSyllable(true)
        }

        return customView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
