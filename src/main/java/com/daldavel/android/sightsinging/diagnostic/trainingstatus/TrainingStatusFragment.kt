/*
 * Shows the user's training progress in a dialog. It reads the stored settings once when the
 * dialog is built. The diagnostic report picks which plan is highlighted in a non-clickable
 * TrainingPlanListAdapter list, and the training data fills the stage and day labels, a pie chart
 * and a percentage text. Label sizes depend on the app language.
 */
package com.daldavel.android.sightsinging.diagnostic.trainingstatus

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.TrainingStatusFragmentBinding
import com.daldavel.android.sightsinging.diagnostic.todaystraining.convertDiagnosticReportForTraining
import com.daldavel.android.sightsinging.getLanguage
import com.daldavel.android.sightsinging.getSetting
import java.util.Locale

class TrainingStatusFragment : DialogFragment() {

    private var _binding: TrainingStatusFragmentBinding? = null
    /**
     * Throws if read before onCreateDialog sets _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    private lateinit var trainingPlanListRecyclerView: RecyclerView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = AlertDialog.Builder(activity)

        _binding = TrainingStatusFragmentBinding.inflate(layoutInflater)
        val rootView = binding.root

        val settings = getSetting()
        val report = convertDiagnosticReportForTraining(settings.diagnosticReport)
        val trainingData = settings.trainingData

        trainingPlanListRecyclerView = binding.trainingPlanListRecyclerView
        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        trainingPlanListRecyclerView.layoutManager = layoutManager
        // report.value is shifted down by one to get the list position: a value of 3 highlights
        // the plan at index 2.
        trainingPlanListRecyclerView.adapter = TrainingPlanListAdapter(false, report.value - 1)
        val stageLabelView = binding.stageLabel
        // stage is zero-based, so stage 0 is shown as 1, next to totalStageCount.
        stageLabelView.text = getString(R.string.stage_label_name, trainingData.stage + 1, trainingData.totalStageCount)
        val dayLabelView = binding.dayLabel
        dayLabelView.text = getString(R.string.day_label_name, trainingData.day, 7)
        val pieChartView = binding.pieChartView
        pieChartView.update(trainingData.getProgressPercentage().toFloat())
        val percentView = binding.percentView
        // Only exactly 100.0 shows "100%". Any other value gets one decimal, so 42.36 shows
        // "42.4%" and 99.96 shows "100.0%". Locale.ROOT keeps the decimal separator a dot whatever
        // the device locale.
        percentView.text = if (trainingData.getProgressPercentage() == 100.0) "100%" else String.format(Locale.ROOT, "%.1f%%", trainingData.getProgressPercentage())

        // A Japanese locale gets smaller label text, 12.5 instead of 15. These are sp units,
        // because the TextView textSize setter uses sp.
        if (getLanguage(requireContext()) == "ja") {
            stageLabelView.textSize = 12.5f
            dayLabelView.textSize = 12.5f
        } else {
            stageLabelView.textSize = 15f
            dayLabelView.textSize = 15f
        }

        alertDialogBuilder.setView(rootView)

        val alertDialog = alertDialogBuilder.create()
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        alertDialog.setCanceledOnTouchOutside(true)

        return alertDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so its views are not held after the view is destroyed.
        _binding = null
    }
}
