/*
 * Shows the intro as a dialog that ignores outside taps, holding a pager of fourteen pages with a
 * row of dot indicators and an OK button. onCreateDialog builds every view, looks up page
 * resources by name, registers this class as the page listener and returns a plain Dialog.
 * onCreateView hands back the view built there, so it depends on onCreateDialog running first.
 * onPageSelected keeps currentPosition, the dots and the OK button in step, and
 * onSaveInstanceState carries position and button state across recreation. Pressing OK records in
 * the settings that the intro was shown, then dismisses.
 */
package com.daldavel.android.sightsinging.popups.introduction

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.IntroFragmentBinding
import com.daldavel.android.sightsinging.getLanguage
import com.daldavel.android.sightsinging.getSetting
import com.daldavel.android.sightsinging.storeSetting

class IntroFragment : DialogFragment(), ViewPager.OnPageChangeListener {

    private var _binding: IntroFragmentBinding? = null
    private val binding get() = _binding!!

    private val indicatorList: MutableList<ImageView> = mutableListOf() // 要素は空リストからスタート
    /**
     * Index of the page shown; restored in onCreateDialog and updated by onPageSelected.
     */
    private var currentPosition = 0
    private lateinit var okButton: Button
    /**
     * Once true it is never set back to false in this class, so the button stays shown.
     */
    private var isOkButtonVisible = false
    private lateinit var customView: View

    companion object {
        fun newInstance(hideButtonUntilLastPage: Boolean): IntroFragment {
            val args = Bundle()
            args.putBoolean("hideButtonUntilLastPage", hideButtonUntilLastPage)
            val fragment = IntroFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun updateOkButton() {
        okButton.visibility = if (isOkButtonVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("currentPosition")
            isOkButtonVisible = savedInstanceState.getBoolean("isOkButtonVisible")
        }

        // hideButton -> false : OKボタンを最初から表示する
        // hideButton -> true  : OKボタンを最終ページまで非表示にする
        val hideButton = arguments?.getBoolean("hideButtonUntilLastPage", true)
        // A missing key defaults to true (hidden); missing arguments give null, which also leaves
        // the button hidden unless restored state says otherwise.
        if (hideButton != null) {
            if (!hideButton) {
                isOkButtonVisible = true
            }
        }

        _binding = IntroFragmentBinding.inflate(layoutInflater)
        customView  = binding.root

        // 図番号が"0"~"13"の計14枚のイントロ画像を取得
        val introContentList: ArrayList<IntroContent> = arrayListOf()

        // Names are built as prefix plus index: page 5 resolves drawable intro_jp_5 in Japanese or
        // intro_5 otherwise, and string intro_content_description_5.
        val introContentDrawableFileNamePrefix = if (getLanguage(requireContext()) == "ja") "intro_jp_" else "intro_"
        for (i in 0..13) {
            val drawableId = resources.getIdentifier(
                introContentDrawableFileNamePrefix + i.toString(),
                "drawable",
                activity?.packageName)
            val descriptionStringId = resources.getIdentifier(
                "intro_content_description_" + i.toString(),
                "string",
                activity?.packageName)
            introContentList.add(IntroContent(drawableId, descriptionStringId))
        }

        val viewPager = binding.viewPager
        viewPager.adapter = IntroPagerAdapter(childFragmentManager, introContentList)
        viewPager.addOnPageChangeListener(this)

        // Runs before any indicators exist, so any selection callback fired here finds
        // indicatorList empty and does nothing.
        viewPager.currentItem = currentPosition

        val indicatorContainer = binding.indicatorContainer

        repeat(introContentList.size) {
            val imageView = layoutInflater.inflate(R.layout.page_indicator, indicatorContainer, false)
            // One dot per page, so indicator index equals page index.
            indicatorList.add(it, imageView as ImageView)
            indicatorContainer.addView(imageView)
        }

        okButton = binding.okButton
        okButton.setOnClickListener {

            // イントロ表示済みであることを設定に保存する
            val setting = getSetting()
            // Stores only on the first confirmation; later presses just dismiss.
            if (!setting.isIntroAlreadyDisplayed) {
                setting.isIntroAlreadyDisplayed = true
                storeSetting(requireContext())
            }

            dialog?.dismiss()
        }
        updateOkButton()

        // Paints the dots for the starting or restored page directly, since moving the pager to
        // its current item does not necessarily fire the callback; with 14 pages, a restored
        // position of 13 also reveals the button here.
        onPageSelected(currentPosition)

        // ダイアログ外をタップしても閉じないようにする
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns the view inflated in onCreateDialog instead of inflating a new one.
        return customView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        if (indicatorList.size > 0) {
            indicatorList.forEach {
                it.setImageResource(R.drawable.page_indicator_unselected)
            }
            // With 14 dots, selecting position 13 highlights the last dot and, since 13 equals
            // size minus one, shows the OK button.
            indicatorList[position].setImageResource(R.drawable.page_indicator_selected)
            currentPosition = position
            if (position == indicatorList.size - 1) {
                isOkButtonVisible = true
                updateOkButton()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentPosition", currentPosition)
        outState.putBoolean("isOkButtonVisible", isOkButtonVisible)
    }

}
