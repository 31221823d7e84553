/*
 * Shows every training plan in a read-only dialog. It inflates a view binding, puts a one-row
 * horizontal list on it, and wraps that view in an AlertDialog with a bordered background. The
 * list comes from TrainingPlanListAdapter, built so that cells can be tapped and none is
 * highlighted. The binding lives from onCreateDialog until onDestroyView.
 */
package com.daldavel.android.sightsinging.diagnostic.trainingplanlist

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.databinding.TrainingPlanFragmentBinding
import com.daldavel.android.sightsinging.diagnostic.trainingstatus.TrainingPlanListAdapter

class TrainingPlanFragment : DialogFragment() {

    private var _binding: TrainingPlanFragmentBinding? = null
    /**
     * Throws if read before onCreateDialog sets _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    private lateinit var trainingPlanListRecyclerView: RecyclerView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = AlertDialog.Builder(activity)

        _binding = TrainingPlanFragmentBinding.inflate(layoutInflater)
        val rootView = binding.root

        trainingPlanListRecyclerView = binding.trainingPlanListRecyclerView
        // One span with HORIZONTAL orientation gives a single row that scrolls sideways.
        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        trainingPlanListRecyclerView.layoutManager = layoutManager
        // Cells can be tapped, and a null preselected index means no plan is highlighted.
        trainingPlanListRecyclerView.adapter = TrainingPlanListAdapter(true, null)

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
