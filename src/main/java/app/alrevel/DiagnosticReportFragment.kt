/*
 * Shows a diagnostic report as a dialog with a header, a swipeable pager holding one page per
 * report stage, a row of indicator dots and a close button. State comes from the fragment
 * arguments on first creation and from the saved bundle after recreation, and onSaveInstanceState
 * writes the same keys back. onCreateView builds the binding, and onViewCreated, showReport and
 * initIndicator then use it through binding!!, so they must run between view creation and
 * onDestroyView. selectIndicator keeps the dots and currentPosition in step with the pager.
 */
package app.alrevel

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.diagnostic.DiagnosticReports
import app.dialog.ActionClickListener
import app.drill.DiagnosticReport
import com.daldavel.android.sightsinging.R
import androidx.viewbinding.ViewBindings
import app.util.AppHelpers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DiagnosticReportFragment : DialogFragment() {
    /**
     * Set in onCreate on both paths; an id that fromInt cannot resolve falls back to
     * DiagnosticReport.NONE.
     */
    lateinit var diagnosticReport: DiagnosticReport
    var withTitleMessage: Boolean = false
    var isOverwriteMode: Boolean = false

    /**
     * Index of the pager page shown; it survives recreation so the same stage reopens.
     */
    var currentPosition: Int = 0
    /**
     * Starts true and is read only from saved state, so a fresh dialog in overwrite mode always
     * shows the confirmation.
     */
    @JvmField
    var showingOverwriteAlert: Boolean = true
    /**
     * One dot per stage, in page order; it is rebuilt by initIndicator and emptied with the view.
     */
    val indicators = mutableListOf<ImageView>()
    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    var binding: DiagnosticReportBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read only on first creation; after recreation the saved bundle also
        // restores the page and the alert flag.
        if (savedInstanceState == null) {
            requireArguments().let {
                val reportId = it.getInt("diagnosticReport", 0)
                diagnosticReport = DiagnosticReport.fromInt(reportId) ?: DiagnosticReport.NONE
                withTitleMessage = it.getBoolean("withTitleMessage")
                isOverwriteMode = it.getBoolean("isOverwriteMode")
            }
        } else {
            val reportId = savedInstanceState.getInt("diagnosticReport", 0)
            diagnosticReport = DiagnosticReport.fromInt(reportId) ?: DiagnosticReport.NONE
            currentPosition = savedInstanceState.getInt("currentPosition")
            withTitleMessage = savedInstanceState.getBoolean("withTitleMessage")
            isOverwriteMode = savedInstanceState.getBoolean("isOverwriteMode")
            showingOverwriteAlert = savedInstanceState.getBoolean("showingOverwriteAlert")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentDialogDiagnosticReport = inflater.inflate(R.layout.diagnostic_report_fragment, container, false)
        // Each required child view is looked up in turn; the first missing one is reported.
        var missingViewId = R.id.close_button
        val closeButton = ViewBindings.findChildViewById<Button>(fragmentDialogDiagnosticReport, R.id.close_button)
        if (closeButton != null) {
            missingViewId = R.id.indicator_container
            val indicatorContainer = ViewBindings.findChildViewById<LinearLayout>(fragmentDialogDiagnosticReport, R.id.indicator_container)
            if (indicatorContainer != null) {
                missingViewId = R.id.name
                val name = ViewBindings.findChildViewById<TextView>(fragmentDialogDiagnosticReport, R.id.name)
                if (name != null) {
                    missingViewId = R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(fragmentDialogDiagnosticReport, R.id.title)
                    if (title != null) {
                        missingViewId = R.id.view_pager
                        val viewPager = ViewBindings.findChildViewById<ViewPager2>(fragmentDialogDiagnosticReport, R.id.view_pager)
                        if (viewPager != null) {
                            // The inflated root is expected to be a LinearLayout; any other root
                            // type throws ClassCastException here.
                            val root = fragmentDialogDiagnosticReport as LinearLayout
                            binding = DiagnosticReportBinding(root, closeButton, indicatorContainer, name, title, viewPager)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingViewId then holds the id of that first
        // absent view.
        val resourceName = fragmentDialogDiagnosticReport.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the dots and the binding lets the old views go, and a later binding!! before
        // the next onCreateView would throw.
        indicators.clear()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // diagnosticReport is lateinit, so the key is written only once it is set; if the key is
        // absent, onCreate reads 0 and resolves it through fromInt or NONE.
        if (this::diagnosticReport.isInitialized) {
            outState.putInt("diagnosticReport", diagnosticReport.value)
        }
        outState.putInt("currentPosition", currentPosition)
        outState.putBoolean("withTitleMessage", withTitleMessage)
        outState.putBoolean("isOverwriteMode", isOverwriteMode)
        outState.putBoolean("showingOverwriteAlert", showingOverwriteAlert)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val reportSummary = DiagnosticReports.getReportSummary(diagnosticReport, requireContext())

        binding!!.title.text = if (withTitleMessage) getString(R.string.diagnostic_report_name_title) else ""
        binding!!.title.visibility = if (withTitleMessage) View.VISIBLE else View.GONE
        // Formats the summary name together with the stage count, for example a report with 4
        // stages passes 4.
        binding!!.name.text = requireContext().resources.getString(R.string.diagnostic_report_name, reportSummary.name, reportSummary.stages.size)

        // Runs before the listener and size setup, so the pager and dots are built even if the
        // close button stays locked below.
        this.showReport()
        // Close sends "actionClosed" (the practice screen then stores a first report) and dismisses.
        binding!!.closeButton.setOnClickListener(ActionClickListener(6, this))

        // Smaller text for German (14), Japanese and Russian (16) than for any other language
        // (18).
        when (AppHelpers.languageCode(requireContext())) {
            "de" -> binding!!.closeButton.textSize = 14f
            "ja", "ru" -> binding!!.closeButton.textSize = 16f
            else -> binding!!.closeButton.textSize = 18f
        }

        if (isOverwriteMode && showingOverwriteAlert) {
            // Locked and dimmed until the confirmation is handled; enableCloseButton restores full
            // opacity.
            val closeButton = binding?.closeButton
            closeButton?.isEnabled = false
            closeButton?.alpha = 0.5f

            // The overwrite confirmation shows 100 ms later, while the fragment is still added.
            // Either of its buttons clears showingOverwriteAlert and closes this dialog
            // (DiagnosticReportAction). lifecycleScope cancels the wait if the view is destroyed
            // first, which leaves showingOverwriteAlert true so the lock is applied again after
            // recreation.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(100)
                if (isAdded) {
                    DiagnosticReports.showOverwriteDialog(requireContext(), DiagnosticReportAction(this@DiagnosticReportFragment, 0), DiagnosticReportAction(this@DiagnosticReportFragment, 1))
                }
            }
        } else {
            enableCloseButton()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)

        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Null-safe, so calling it after the view is destroyed does nothing.
     */
    fun enableCloseButton() {
        val closeButton = binding?.closeButton
        closeButton?.isEnabled = true
        closeButton?.alpha = 1f
    }

    private fun showReport() {
        val stages = DiagnosticReports.getReportSummary(diagnosticReport, requireContext()).stages
        val adapter = StageContentAdapter(this, stages)

        binding!!.viewPager.adapter = adapter
        // The page is set before the callback is registered, so initIndicator selects the matching
        // dot itself.
        binding!!.viewPager.setCurrentItem(currentPosition)
        // Each swipe updates the dots and currentPosition, so onSaveInstanceState stores the page
        // now shown.
        binding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = selectIndicator(position)
        })

        initIndicator()
    }

    private fun initIndicator() {
        val stages = DiagnosticReports.getReportSummary(diagnosticReport, requireContext()).stages

        binding!!.indicatorContainer.let { layout ->
            indicators.clear()
            // Clearing the list and the layout first keeps repeated calls from stacking duplicate
            // dots.
            layout.removeAllViews()

            // One dot per stage, added at its index so indicators[i] matches page i; with 3 stages
            // the dots are 0, 1 and 2.
            for (i in stages.indices) {
                val indicator = layoutInflater.inflate(R.layout.page_indicator, layout, false) as ImageView
                indicators.add(i, indicator)
                layout.addView(indicator)
            }
            selectIndicator(currentPosition) // Select the indicator of the current page
        }
    }

    fun selectIndicator(indicatorPosition: Int) {
        // For a valid index every dot is reset and only the chosen one is marked, so at most one
        // dot is selected.
        if (indicators.isNotEmpty() && indicatorPosition in indicators.indices) {
            indicators.forEach { indicator ->
                indicator.setImageResource(R.drawable.page_indicator_unselected) // Unselected state
            }

            indicators[indicatorPosition].setImageResource(R.drawable.page_indicator_selected) // Selected state

            currentPosition = indicatorPosition
        } else if (indicators.isEmpty() && indicatorPosition == 0) {
            // A report with no stages has no dots, and position 0 is still accepted so
            // currentPosition stays 0.
            currentPosition = indicatorPosition
        } else {
            // Out-of-range positions leave the dots and currentPosition unchanged; with 3 dots,
            // position 3 ends up here.
            Log.w("DiagnosticReportFragment", "onDiagnosticReportSelected called with invalid position: $indicatorPosition for indicator list size: ${indicators.size}")
        }
    }
}
