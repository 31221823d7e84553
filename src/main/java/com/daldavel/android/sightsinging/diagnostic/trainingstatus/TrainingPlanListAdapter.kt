/*
 * Binds the training plans to cells in a list, with two jobs: highlighting one plan as current and
 * opening a plan's report on tap. Plan names and theme colors are resolved from the parent's
 * context in onCreateViewHolder and cached in fields. onBindViewHolder reads those cached values,
 * so it depends on at least one holder having been created first, which RecyclerView always does
 * before binding. The two constructor flags are fixed per instance: TrainingPlanFragment passes
 * clickable with no highlight, and TrainingStatusFragment passes non-clickable with a highlighted
 * index.
 */
package com.daldavel.android.sightsinging.diagnostic.trainingstatus

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.convertDipToPx
import com.daldavel.android.sightsinging.diagnostic.getDiagnosticReportData
import com.daldavel.android.sightsinging.diagnostic.report.DiagnosticReportFragment
import com.daldavel.android.sightsinging.diagnostic.trainingplanlist.getTrainingPlanList
import com.daldavel.android.sightsinging.getColorWithAlpha
import com.daldavel.android.sightsinging.steps.animateCellBackgroundAfterClick

class TrainingPlanListAdapter(
    private val clickable: Boolean,
    private val preselectedPlanIndex: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val planList = getTrainingPlanList()
    /**
     * Filled slot by slot in onCreateViewHolder. Until then each entry is null, and a cell shows
     * no text.
     */
    private val planNameList = arrayOfNulls<String>(planList.size)

    /**
     * A value of -1 means "not loaded yet". setupColors replaces all three before any bind.
     */
    private var lightGreenColor: Int = -1
    private var tertiaryColor: Int = -1
    private var tertiaryColorWithAlpha: Int = -1

    private fun animateCellBackgroundOnClick(context: Context, background: GradientDrawable) {
        val startColor = ContextCompat.getColor(context, R.color.backgroundColor)
        val endColor = getColorWithAlpha(context, R.color.lightYellowColor, 0.7)
        val colorAnimator = ObjectAnimator.ofObject(background, "color",
            ArgbEvaluator(), startColor, endColor)
        // Fades from the background color to the light yellow tint in 100 ms.
        colorAnimator.duration = 100
        colorAnimator.start()
    }

    private fun handleMenuOptionClick(
        context: Context, background: GradientDrawable, funcToExecute: () -> Unit) {

        // start() only begins the animation, so funcToExecute runs straight away without waiting
        // for the fade to finish.
        animateCellBackgroundOnClick(context, background)
        funcToExecute()
        animateCellBackgroundAfterClick(context, background)
    }

    /**
     * Reads colors from the parent's context because the adapter has no context of its own.
     */
    private fun setupColors(parent: ViewGroup) {
        lightGreenColor = ContextCompat.getColor(parent.context, R.color.lightGreenColor)
        tertiaryColor = ContextCompat.getColor(parent.context, R.color.iosColorTertiary)
        tertiaryColorWithAlpha = getColorWithAlpha(parent.context, R.color.iosColorTertiary, 0.5)
    }

    override fun getItemCount(): Int {
        return planList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast always holds.
        val trainingPlanListCellHolder = holder as TrainingPlanListCellHolder
        trainingPlanListCellHolder.nameView.text = planNameList[position]
        val background = trainingPlanListCellHolder.trainingPlanListCellBackgroundView.background as GradientDrawable

        // For example, with preselectedPlanIndex 2, only position 2 gets green bold text and a
        // 2.5dp green stroke. Every other cell gets tertiary text and a 1.5dp faded stroke. Both
        // branches set every property, so a recycled cell never keeps a highlight from an earlier
        // position.
        if (preselectedPlanIndex != null && position == preselectedPlanIndex) {
            trainingPlanListCellHolder.nameView.setTextColor(lightGreenColor)
            trainingPlanListCellHolder.nameView.typeface = Typeface.DEFAULT_BOLD
            background.setStroke(convertDipToPx(2.5f).toInt(), lightGreenColor)
        } else {
            trainingPlanListCellHolder.nameView.setTextColor(tertiaryColor)
            trainingPlanListCellHolder.nameView.typeface = Typeface.DEFAULT
            background.setStroke(convertDipToPx(1.5f).toInt(), tertiaryColorWithAlpha)
        }

        // With clickable false no listener is set. Every holder of an instance shares the same
        // flag, so a recycled cell never keeps a stale listener.
        if (clickable) {
            trainingPlanListCellHolder.trainingPlanListCellBackgroundView.setOnClickListener { view ->
                val context = trainingPlanListCellHolder.trainingPlanListCellBackgroundView.context
                val selectedBackground = trainingPlanListCellHolder.trainingPlanListCellBackgroundView.background as GradientDrawable

                handleMenuOptionClick(context, selectedBackground) {
                    // Uses the position captured when the cell was bound.
                    val plan = planList[position]
                    // Assumes the view's context is the hosting FragmentActivity. The show call is
                    // skipped when no fragment manager is found.
                    val activity = context as FragmentActivity?
                    val fragmentManager = activity?.supportFragmentManager

                    val diagnosticReportFragment = DiagnosticReportFragment.newInstance(plan, false, false)

                    if (fragmentManager != null) {
                        diagnosticReportFragment.show(fragmentManager, "DialogDiagnosticReport")
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.training_plan_list_cell, parent, false)

        // Runs on every holder creation. It reloads the same colors and reassigns the same names
        // each time, which gives the same result each time.
        setupColors(parent)

        for ((i, diagnosticReport) in planList.withIndex()) {
            val diagnosticReportData = getDiagnosticReportData(diagnosticReport, parent.context)
            planNameList[i] = diagnosticReportData.name
        }

        return TrainingPlanListCellHolder(view)
    }

    inner class TrainingPlanListCellHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = itemView.findViewById(R.id.name_label)
        val trainingPlanListCellBackgroundView: View = itemView.findViewById(R.id.training_plan_list_cell_background_view)
    }
}
