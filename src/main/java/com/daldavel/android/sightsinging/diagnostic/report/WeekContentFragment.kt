/*
 * Fragment that shows one week's content, passed in through its arguments bundle. newInstance
 * packs a WeekContent into the bundle using the shared KEY_ constants, and onCreateView reads them
 * back into the bound text views. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.daldavel.android.sightsinging.diagnostic.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.getLanguage
import com.daldavel.android.sightsinging.databinding.DiagnosticReportWeekContentFragmentBinding

class WeekContentFragment: Fragment() {
    /**
     * Null outside the view lifecycle; the binding getter throws if it is read then.
     */
    private var _binding: DiagnosticReportWeekContentFragmentBinding? = null
    private val binding get() = _binding!!

    companion object {
        /**
         * Use this rather than the constructor: the values go in arguments, which the framework
         * restores when it recreates the fragment, unlike constructor parameters.
         */
        fun newInstance(weekContent: WeekContent): WeekContentFragment {
            val fragment = WeekContentFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_WEEK_NUMBER, weekContent.weekNumber)
                putString(KEY_LEVEL, weekContent.level)
                putString(KEY_TIME_SIGNATURE, weekContent.timeSignature)
                putString(KEY_KEY_SIGNATURE, weekContent.keySignature)
                putString(KEY_BARS_COUNT, weekContent.barsCount)
                putString(KEY_ACHIEVEMENT_TEST, weekContent.achievementTests)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DiagnosticReportWeekContentFragmentBinding.inflate(inflater, container, false)
        val view = binding.root

        val weekTextView = binding.weekView
        val menu1TextView = binding.menu1View
        val menu2TextView = binding.menu2View
        val levelTextView = binding.levelView
        val timeSignatureTextView = binding.timeSignatureView
        val keySignatureTextView = binding.keySignatureView
        val barsCountTextView = binding.barsCountView
        val achievementTestTextView = binding.achievementTestView

        // The Japanese locale gets 13sp menu labels; every other language gets 14sp.
        if (this.requireContext().getLanguage() == "ja") {
            menu1TextView.textSize = 13.0f
            menu2TextView.textSize = 13.0f
        } else {
            menu1TextView.textSize = 14.0f
            menu2TextView.textSize = 14.0f
        }

        // Without arguments the views keep their layout defaults; a missing week number reads as 0
        // from getInt.
        arguments?.let { args ->
            val weekNumber = args.getInt(KEY_WEEK_NUMBER)
            weekTextView.text = getString(R.string.week_label, weekNumber)
            levelTextView.text = args.getString(KEY_LEVEL)
            timeSignatureTextView.text = args.getString(KEY_TIME_SIGNATURE)
            keySignatureTextView.text = args.getString(KEY_KEY_SIGNATURE)
            barsCountTextView.text = args.getString(KEY_BARS_COUNT)
            achievementTestTextView.text = args.getString(KEY_ACHIEVEMENT_TEST)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy while the fragment
        // itself outlives its view.
        _binding = null
    }
}
