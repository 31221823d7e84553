/*
 * Displays a text-only intro page, which the pager uses for its first and last pages. newInstance
 * stores only the description string ID of an IntroContent, so any drawable ID it carries is
 * ignored. onCreateView inflates the layout, sizes the text at 14sp for Japanese and 15sp
 * otherwise, then sets the string taken from the arguments.
 */
package com.daldavel.android.sightsinging.popups.introduction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.daldavel.android.sightsinging.databinding.IntroContentInitialFragmentBinding
import com.daldavel.android.sightsinging.getLanguage

class IntroContentInitialFragment: Fragment() {

    private var _binding: IntroContentInitialFragmentBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun newInstance(introContent: IntroContent): IntroContentInitialFragment {
            val args = Bundle()
            // Uses its own key, distinct from the one in IntroContentFragment, and must match the
            // read in onCreateView.
            args.putInt("initialDescriptionStringId", introContent.descriptionStringId)
            val fragment = IntroContentInitialFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = IntroContentInitialFragmentBinding.inflate(inflater, container, false)

        val view: View = binding.root
        val contentInitialDescriptionView = binding.contentInitialDescriptionView

        val language = getLanguage(requireContext())
        contentInitialDescriptionView.textSize = if (language == "ja") 14F else 15F

        val bundle = arguments
        if (bundle != null) {
            val initialDescriptionStringId = bundle.getInt("initialDescriptionStringId")
            contentInitialDescriptionView.text = resources.getString(initialDescriptionStringId)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding accessor throws until the next onCreateView.
        _binding = null
    }
}
