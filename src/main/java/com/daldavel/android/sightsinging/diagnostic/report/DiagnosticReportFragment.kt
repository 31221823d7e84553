/*
 * Shows a diagnostic report as a modal dialog with one ViewPager page per stage and a row of dot
 * indicators beneath. newInstance packs the report id and two flags into arguments. onCreateDialog
 * reads them, or the values that onSaveInstanceState stored before a recreation, and builds every
 * view from the binding. onCreateView then hands back that same view. onPageSelected keeps
 * currentPosition and the dot images in step, so a saved position restores both the page and the
 * dots. In overwrite mode a confirmation alert is posted shortly after creation, and the user's
 * answer reaches the host through Callbacks.
 */
package com.daldavel.android.sightsinging.diagnostic.report

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.daldavel.android.sightsinging.DiagnosticReport
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.DiagnosticReportFragmentBinding
import com.daldavel.android.sightsinging.diagnostic.displayOverwriteReportAlert
import com.daldavel.android.sightsinging.diagnostic.getDiagnosticReportData
import com.daldavel.android.sightsinging.diagnostic.getDiagnosticReportDisplayName
import com.daldavel.android.sightsinging.getLanguage

class DiagnosticReportFragment :
    DialogFragment(),
    ViewPager.OnPageChangeListener {

    companion object {
        /**
         * The report is stored as its Int value and turned back into a report with fromInt; these
         * argument keys are separate from the bundleKey ones used for saved state.
         */
        fun newInstance(
            diagnosticReport: DiagnosticReport,
            withTitleMessage: Boolean,
            isOverwriteMode: Boolean
        ) =
            DiagnosticReportFragment().apply {
                arguments = Bundle().apply {
                    putInt(
                        "diagnosticReport",
                        diagnosticReport.value
                    )
                    putBoolean(
                        "withTitleMessage",
                        withTitleMessage
                    )
                    putBoolean(
                        "isOverwriteMode",
                        isOverwriteMode
                    )
                }
            }
    }

    /**
     * The host must assign callbacks itself; while callbacks is null, the close and overwrite
     * events are dropped.
     */
    interface Callbacks {
        fun onDiagnosticReportOverwrite(
            diagnosticReport: DiagnosticReport
        )

        fun onDiagnosticReportClosed()
    }

    var callbacks: Callbacks? = null
    internal lateinit var diagnosticReport: DiagnosticReport
    private lateinit var customView: View
    private lateinit var titleView: TextView
    private lateinit var nameView: TextView
    private lateinit var closeButton: Button
    private var _binding: DiagnosticReportFragmentBinding? = null
    private var withTitleMessage: Boolean = false
    private var isOverwriteMode: Boolean = false

    // _bindingがnullの場合NullPointerExceptionを投げる
    private val binding
        get() = _binding!!

    /**
     * Index of the page shown; it is read from saved state before the pager and indicators are set
     * up, so a rotation returns to the same page.
     */
    private var currentPosition: Int = 0
    private val indicatorList = mutableListOf<ImageView>()
    /**
     * Starts true so the overwrite alert is offered; either answer sets it false, and it is saved
     * so a recreation after answering does not show the alert again.
     */
    internal var showingOverwriteAlert = true

    // onCreateView()ではなく、onCreateDialog()で個々のView要素を準備する
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null bundle means a fresh dialog, so values come from the newInstance arguments;
        // otherwise the bundleKey values saved earlier are used.
        if (savedInstanceState == null) {
            // With no stored int the NONE value is looked up; the !! throws if fromInt returns
            // null.
            diagnosticReport = DiagnosticReport.fromInt(
                arguments?.getInt(
                    "diagnosticReport",
                    DiagnosticReport.NONE.value
                )
            )!!
            withTitleMessage = arguments?.getBoolean("withTitleMessage")!!
            isOverwriteMode = arguments?.getBoolean("isOverwriteMode")!!
        } else {
            // 保存された状態から復元
            diagnosticReport = DiagnosticReport.fromInt(
                savedInstanceState.getInt(
                    "bundleKeyDiagnosticReport",
                )
            )!!
            currentPosition = savedInstanceState.getInt(
                "bundleKeyCurrentPosition",
            )
            withTitleMessage = savedInstanceState.getBoolean(
                "bundleKeyWithTitleMessage",
            )
            isOverwriteMode = savedInstanceState.getBoolean(
                "bundleKeyIsOverwriteMode",
            )
            showingOverwriteAlert = savedInstanceState.getBoolean(
                "bundleKeyShowingOverwriteAlert",
            )
        }
        // 本クラスのViewBindingオブジェクトを初期化
        _binding =
            DiagnosticReportFragmentBinding.inflate(
                layoutInflater
            )
        // Kept because onCreateView runs after onCreateDialog and returns this same root.
        customView = binding.root

        val diagnosticReportData = getDiagnosticReportData(
            diagnosticReport,
            requireContext()
        )

        titleView = binding.title
        // Without the title message the view keeps its place but shows an empty string.
        titleView.text = if (withTitleMessage) {
            getString(
                R.string.diagnostic_report_name_title
            )
        } else {
            ""
        }
        nameView = binding.name
        nameView.text = getDiagnosticReportDisplayName(
            data = diagnosticReportData,
            context = requireContext()
        )
        // One list drives both the pager pages and the indicators, giving one dot per page.
        val stageContents = diagnosticReportData.stages as ArrayList<StageContent>
        val pager = binding.viewPager
        // The child fragment manager keeps the stage page fragments scoped to this dialog.
        pager.adapter = DiagnosticReportPagerAdapter(
            childFragmentManager,
            stageContents
        )
        pager.addOnPageChangeListener(
            this
        )
        // 回転直前に表示していたページに戻す
        pager.currentItem = currentPosition

        val indicatorContainer = binding.indicatorContainer
        // Each dot is inflated without attaching and then added by hand, with a reference kept in
        // indicatorList at its page's index.
        for (position in stageContents.indices) {
            indicatorList.add(
                position,
                layoutInflater.inflate(
                    R.layout.page_indicator,
                    indicatorContainer,
                    false
                ) as ImageView
            )
            indicatorContainer.addView(
                indicatorList[position]
            )
        }

        closeButton = binding.closeButton
        // Dismisses first, then notifies the host.
        closeButton.setOnClickListener(
            View.OnClickListener {
                dialog?.dismiss()
                callbacks?.onDiagnosticReportClosed()
            }
        )

        // Japanese gets a smaller label, 16sp, against 18sp for every other language.
        if (getLanguage(requireContext()) == "ja") {
            closeButton.textSize = 16f
        } else {
            closeButton.textSize = 18f
        }

        // 設定済みのcurrentPositionをもとにindicatorの色を決め打ち
        onPageSelected(currentPosition)

        // A bare Dialog is returned, and DialogFragment places the view from onCreateView inside
        // it.
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawableResource(
            R.drawable.background_with_border
        )
        // ウィンドウ外のタッチでダイアログを閉じない
        dialog.setCanceledOnTouchOutside(
            false
        )

        // 上書き確認ポップアップ表示用のコンテキストを保持
        val dialogContext = requireContext()
        // 上書きモードでは100ミリ秒後に上書き確認ポップアップを表示し、
        //   それまで閉じるボタンを無効化しておく
        if (isOverwriteMode && showingOverwriteAlert) {
            // This keeps the dialog from being closed before the alert appears; the posted block
            // re-enables the button right after showing the alert, whatever the user answers.
            closeButton.isEnabled = false
            Handler(
                Looper.getMainLooper()
            ).postDelayed(
                {
                    // Only the overwrite choice notifies the host, passing the report on screen;
                    // cancelling just clears the flag.
                    displayOverwriteReportAlert(
                        context = dialogContext,
                        onOverwriteReport = {
                            showingOverwriteAlert = false
                            callbacks?.onDiagnosticReportOverwrite(
                                diagnosticReport
                            )
                        },
                        onCancel = {
                            showingOverwriteAlert = false
                        }
                    )
                    closeButton.isEnabled = true
                },
                100
            )
        }
        return dialog
    }

    /**
     * Returns the view built in onCreateDialog instead of inflating a second one.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return customView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // _bindingにnullを設定
        _binding = null
    }

    /**
     * Only page selection matters here, so scroll callbacks are left empty.
     */
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    // インジケーターが未生成の場合は何もしない
    override fun onPageSelected(position: Int) {
        if (indicatorList.isNotEmpty()) {
            for (indicator in indicatorList) {
                indicator.setImageResource(
                    R.drawable.page_indicator_unselected
                )
            }
            // Every dot is reset before the chosen one is marked; with three stages and position
            // 1, dots 0 and 2 end unselected and dot 1 selected.
            indicatorList[position].setImageResource(
                R.drawable.page_indicator_selected
            )
            // Recorded only once the indicators exist, and this is the value onSaveInstanceState
            // stores.
            currentPosition = position
        }
    }

    /**
     * These keys must match the ones read in the restore branch of onCreateDialog; renaming either
     * side loses that value on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(
            outState
        )
        outState.putInt(
            "bundleKeyDiagnosticReport",
            diagnosticReport.value
        )
        outState.putInt(
            "bundleKeyCurrentPosition",
            currentPosition
        )
        outState.putBoolean(
            "bundleKeyWithTitleMessage",
            withTitleMessage
        )
        outState.putBoolean(
            "bundleKeyIsOverwriteMode",
            isOverwriteMode
        )
        outState.putBoolean(
            "bundleKeyShowingOverwriteAlert",
            showingOverwriteAlert
        )
    }
}
