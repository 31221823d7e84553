/*
 * Shows a paged introduction in a non-dismissable dialog, with one indicator image per page and an
 * OK button that reports completion to the view model. onCreateDialog restores the saved page and
 * button state, builds the page list from the course argument and the device language, then wires
 * the pager, the indicators and the button. Each page change goes through selectPage, which keeps
 * the indicators, currentPage and the button's visibility in step. onSaveInstanceState writes that
 * state back out so a recreated dialog reopens on the same page.
 */
package intro

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.daldavel.android.sightsinging.R
import app.util.AppHelpers

class IntroDialogFragment : DialogFragment() {

    /**
     * Used only by the OK button, which passes this fragment to onDone.
     */
    val viewModel: IntroViewModelFactory by viewModels()

    private var _binding: FragmentIntroBinding? = null
    private val binding get() = _binding!!
    /**
     * Holds one view per page, in page order, so a pager position can be used directly as an
     * index.
     */
    private val indicators: MutableList<ImageView> = mutableListOf()

    private var currentPage = 0
    /**
     * Once true it never goes back to false here, so the button stays shown after the last page
     * has been reached even if the user pages back.
     */
    private var isOkButtonVisible = false

    /**
     * Saves the page and the button flag under the same keys that onCreateDialog reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentPosition", currentPage)
        outState.putBoolean("isOkButtonVisible", isOkButtonVisible)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.let {
            // Saved state is applied before the arguments, so the hideButtonUntilLastPage check
            // below can still force the button on.
            currentPage = it.getInt("currentPosition")
            isOkButtonVisible = it.getBoolean("isOkButtonVisible")
        }
        // A missing argument defaults to "all", and a null lookup falls back to ALL.
        val course = IntroCourse[arguments?.getString("introCourse", "all")] ?: IntroCourse.ALL
        // Only an explicit false shows the button from the start; a missing argument defaults to
        // true and keeps it hidden until the last page.
        if (arguments?.getBoolean("hideButtonUntilLastPage", true) == false) {
            isOkButtonVisible = true
        }
        val contentView = layoutInflater.inflate(R.layout.intro_fragment, null, false)
        _binding = FragmentIntroBinding.bind(contentView)

        // Only the "ja" language code selects the _jp drawable sets; the description strings are
        // the same for both branches.
        val isJapanese = AppHelpers.languageCode(requireContext()) == "ja"
        val items = when (course) {
            IntroCourse.ALL -> {
                if (isJapanese) {
                    listOf(
                        IntroContent(0, R.string.intro_content_description_all_0),
                        IntroContent(R.drawable.intro_all_jp_1, R.string.intro_content_description_all_1),
                        IntroContent(R.drawable.intro_all_jp_2, R.string.intro_content_description_all_2),
                        IntroContent(R.drawable.intro_all_jp_3, R.string.intro_content_description_all_3),
                        IntroContent(R.drawable.intro_all_jp_4, R.string.intro_content_description_all_4),
                        IntroContent(0, R.string.intro_content_description_all_5),
                    )
                } else {
                    listOf(
                        IntroContent(0, R.string.intro_content_description_all_0),
                        IntroContent(R.drawable.intro_all_1, R.string.intro_content_description_all_1),
                        IntroContent(R.drawable.intro_all_2, R.string.intro_content_description_all_2),
                        IntroContent(R.drawable.intro_all_3, R.string.intro_content_description_all_3),
                        IntroContent(R.drawable.intro_all_4, R.string.intro_content_description_all_4),
                        IntroContent(0, R.string.intro_content_description_all_5),
                    )
                }
            }

            IntroCourse.SIGHTSINGING -> {
                if (isJapanese) {
                    listOf(
                        IntroContent(0, R.string.intro_content_description_sightsinging_0),
                        IntroContent(R.drawable.intro_sightsinging_jp_1, R.string.intro_content_description_sightsinging_1),
                        IntroContent(R.drawable.intro_sightsinging_jp_2, R.string.intro_content_description_sightsinging_2),
                        IntroContent(R.drawable.intro_sightsinging_jp_3, R.string.intro_content_description_sightsinging_3),
                        IntroContent(R.drawable.intro_sightsinging_jp_4, R.string.intro_content_description_sightsinging_4),
                        IntroContent(R.drawable.intro_sightsinging_jp_5, R.string.intro_content_description_sightsinging_5),
                        IntroContent(R.drawable.intro_sightsinging_jp_6, R.string.intro_content_description_sightsinging_6),
                        IntroContent(R.drawable.intro_sightsinging_jp_7, R.string.intro_content_description_sightsinging_7),
                        IntroContent(R.drawable.intro_sightsinging_jp_8, R.string.intro_content_description_sightsinging_8),
                    )
                } else {
                    listOf(
                        IntroContent(0, R.string.intro_content_description_sightsinging_0),
                        IntroContent(R.drawable.intro_sightsinging_1, R.string.intro_content_description_sightsinging_1),
                        IntroContent(R.drawable.intro_sightsinging_2, R.string.intro_content_description_sightsinging_2),
                        IntroContent(R.drawable.intro_sightsinging_3, R.string.intro_content_description_sightsinging_3),
                        IntroContent(R.drawable.intro_sightsinging_4, R.string.intro_content_description_sightsinging_4),
                        IntroContent(R.drawable.intro_sightsinging_5, R.string.intro_content_description_sightsinging_5),
                        IntroContent(R.drawable.intro_sightsinging_6, R.string.intro_content_description_sightsinging_6),
                        IntroContent(R.drawable.intro_sightsinging_7, R.string.intro_content_description_sightsinging_7),
                        IntroContent(R.drawable.intro_sightsinging_8, R.string.intro_content_description_sightsinging_8),
                    )
                }
            }
        }
        // The adapter must be attached before setCurrentItem, or the restored position has nothing
        // to move to.
        binding.viewPager.adapter = IntroPagerAdapter(this, items, course)
        binding.viewPager.setCurrentItem(currentPage)
        // The callback is registered before the indicators exist; any early call is ignored by
        // selectPage's empty-list check.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectPage(position)
            }
        })

        binding.indicatorContainer.let { container ->
            for (i in items.indices) {
                val indicator = layoutInflater.inflate(R.layout.page_indicator, container, false) as ImageView
                // Inserting at i keeps list order equal to page order, since i counts up from 0.
                indicators.add(i, indicator)
                container.addView(indicator)
            }
        }

        binding.okButton.setOnClickListener { viewModel.onDone(this) }
        binding.okButton.visibility = if (isOkButtonVisible) View.VISIBLE else View.INVISIBLE
        // Called directly so the restored page is highlighted and the button rule is checked even
        // if the pager reports no selection.
        selectPage(currentPage)

        return Dialog(requireContext()).apply {
            window?.setBackgroundDrawableResource(R.drawable.background_with_border)
            // Touches outside the dialog do not close it.
            setCanceledOnTouchOutside(false)
            setContentView(contentView)
        }
    }

    /**
     * Marks every indicator unselected, then marks only the one at position as selected. For the
     * ALL course with 6 pages, reaching position 5 shows the OK button; for SIGHTSINGING with 9
     * pages, position 8 does. The position must lie within the indicator list.
     */
    fun selectPage(position: Int) {
        if (indicators.isNotEmpty()) {
            indicators.forEach { it.setImageResource(R.drawable.page_indicator_unselected) }
            indicators[position].setImageResource(R.drawable.page_indicator_selected)
            currentPage = position
            if (currentPage == indicators.size - 1) {
                isOkButtonVisible = true
                binding.okButton.visibility = if (isOkButtonVisible) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Clearing the indicators keeps a later onCreateDialog from adding a second set to the list,
     * and nulling the binding drops the views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        indicators.clear()
        _binding = null
    }
}
