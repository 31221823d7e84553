/*
 * Displays one middle page of the intro pager: an image and a description text, both looked up
 * from resource IDs passed in through the fragment arguments. newInstance packs an IntroContent
 * into the argument bundle. onCreateView inflates the layout, sizes the text by device language
 * and then unpacks those IDs. The view binding is held only between onCreateView and
 * onDestroyView.
 */
package com.daldavel.android.sightsinging.popups.introduction

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.daldavel.android.sightsinging.databinding.IntroContentFragmentBinding
import com.daldavel.android.sightsinging.getLanguage

class IntroContentFragment: Fragment() {

    private var _binding: IntroContentFragmentBinding? = null
    /**
     * Non-null view of the binding; reading it before onCreateView or after onDestroyView throws.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(introContent: IntroContent): IntroContentFragment {
            val args = Bundle()
            // These keys must match the ones read back in onCreateView.
            args.putInt("drawableId", introContent.drawableId)
            args.putInt("descriptionStringId", introContent.descriptionStringId)
            val fragment = IntroContentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = IntroContentFragmentBinding.inflate(inflater, container, false)

        val view: View = binding.root
        val contentImageView = binding.contentImageView
        val contentDescriptionView = binding.contentDescriptionView

        val language = getLanguage(requireContext())
        // Japanese and German both get 14sp, and German is also fixed to three lines in a
        // condensed face; every other language gets 15sp.
        if (language == "ja") {
            contentDescriptionView.textSize = 14F

        } else if (language == "de") {
            contentDescriptionView.textSize = 14F
            contentDescriptionView.setLines(3)
            contentDescriptionView.typeface =
                Typeface.create("sans-serif-condensed", Typeface.NORMAL)

        } else {
            contentDescriptionView.textSize = 15F
        }

        val bundle = arguments
        // Without arguments the image and text keep whatever the layout defines.
        if (bundle != null) {
            val drawableId = bundle.getInt("drawableId")
            contentImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), drawableId))
            val descriptionStringId = bundle.getInt("descriptionStringId")
            contentDescriptionView.text = resources.getString(descriptionStringId)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment instance
        // itself lives on.
        _binding = null
    }
}
