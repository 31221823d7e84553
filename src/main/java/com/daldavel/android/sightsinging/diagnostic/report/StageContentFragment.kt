/*
 * Shows one stage's details in a diagnostic report. newInstance packs a StageContent into the
 * fragment's argument Bundle under string keys, and onCreateView reads those same keys back into
 * the bound text views, so a key renamed in one place must be renamed in the other. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.daldavel.android.sightsinging.diagnostic.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.DiagnosticReportStageContentFragmentBinding
import com.daldavel.android.sightsinging.getLanguage

class StageContentFragment : Fragment() {

    companion object {

        /**
         * Values go through the arguments Bundle rather than constructor fields, so they are
         * restored when the system recreates the fragment.
         */
        fun newInstance(stageContent: StageContent): StageContentFragment {
            val args = Bundle()
            with(args) {
                putInt("stageNumber", stageContent.stageNumber)
                putString("level", stageContent.level)
                putString("timeSignature", stageContent.timeSignature)
                putString("keySignature", stageContent.keySignature)
                putString("barsCount", stageContent.barsCount)
                // The property is achievementTests but the key is "achievementTest", and
                // onCreateView reads that exact key back.
                putString("achievementTest", stageContent.achievementTests)
            }
            val fragment = StageContentFragment()
            fragment.arguments = args
            return fragment
        }

    }

    private var _binding: DiagnosticReportStageContentFragmentBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; outside that
     * window it throws NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DiagnosticReportStageContentFragmentBinding.inflate(inflater, container, false)
        val view = binding.root

        val stageView = binding.stageView
        val menu1View = binding.menu1View
        val menu2View = binding.menu2View
        val levelView = binding.levelView
        val timeSignatureView = binding.timeSignatureView
        val keySignatureView = binding.keySignatureView
        val barsCountView = binding.barsCountView
        val achievementTestView = binding.achievementTestView

        // Set custom font size
        when (getLanguage(requireContext())) {
            "ja" -> {
                // Japanese menu labels use 13sp, and every other language uses 14sp.
                menu1View.textSize = 13f
                menu2View.textSize = 13f
            }
            else -> {
                menu1View.textSize = 14f
                menu2View.textSize = 14f
            }
        }

        val args = arguments
        // Without arguments, the views keep whatever text the layout gives them.
        if (args != null) {
            // stage_label is a format resource that is filled with the stage number.
            stageView.text = requireContext().resources.getString(R.string.stage_label, args.getInt("stageNumber"))
            levelView.text = args.getString("level")
            timeSignatureView.text = args.getString("timeSignature")
            keySignatureView.text = args.getString("keySignature")
            barsCountView.text = args.getString("barsCount")
            achievementTestView.text = args.getString("achievementTest")
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance itself lives on.
        _binding = null
    }

}
