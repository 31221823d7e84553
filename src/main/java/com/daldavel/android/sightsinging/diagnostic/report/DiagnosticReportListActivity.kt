/*
 * Shows a fixed list of five diagnostic reports in a RecyclerView and opens a dialog fragment for
 * the report that is tapped. onCreate fills the report list, attaches the adapter and then raises
 * the title font size, and the adapter reads both values each time it binds a cell. Each bound
 * cell forwards taps to the activity through DiagnosticReportCellClickListener. The activity then
 * animates the cell and shows DiagnosticReportFragment with the report's value as its argument.
 * onResume recolours the toolbar and rebinds every cell, so titles and sizes are redrawn.
 */
package com.daldavel.android.sightsinging.diagnostic.report

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.alrevel.DiagnosticReportFragment
import app.diagnostic.DiagnosticReports
import app.drill.DiagnosticReport
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.getToolbarColor
import com.daldavel.android.sightsinging.getToolbarTextSize
import com.daldavel.android.sightsinging.hideSystemBars
import com.daldavel.android.sightsinging.databinding.ActivityDiagnosticReportListBinding
import com.daldavel.android.sightsinging.steps.animateCellBackgroundAfterClick
import com.daldavel.android.sightsinging.steps.animateCellBackgroundOnClick

/**
 * Fragment manager tag for the report dialog shown on each cell tap.
 */
private const val DIALOG_DIAGNOSTIC_REPORT = "DialogDiagnosticReport"

class DiagnosticReportListActivity : AppCompatActivity(), DiagnosticReportCellClickListener {
    /**
     * Starts at 14, but onCreate sets it to 16 after attaching the adapter. Cells read it at bind
     * time, and binding runs on a layout pass after onCreate returns, so rows show 16.
     */
    private var titleTextViewFontSize = 14.0f

    private lateinit var binding: ActivityDiagnosticReportListBinding
    private lateinit var toolbar: Toolbar
    private lateinit var diagnosticReportListRecyclerView: RecyclerView
    /**
     * Set in onCreate before the adapter is attached. getItemCount and onBindViewHolder read it,
     * so it must be initialised first or the access throws.
     */
    private lateinit var diagnosticReportList: List<DiagnosticReport>

    private class DiagnosticReportCellHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! throws at holder creation if the inflated item layout lacks this id.
        val diagnosticReportCell: ConstraintLayout = itemView.findViewById(R.id.diagnostic_report_cell)!!
        val titleTextView: TextView = itemView.findViewById(R.id.diagnostic_report_title)!!
    }

    /**
     * Inner class so it can read the activity's list, font size, strings and inflater; it creates
     * only one holder type.
     */
    private inner class DiagnosticReportListAdapter(val diagnosticReportCellClickListener: DiagnosticReportCellClickListener)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return diagnosticReportList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only returns DiagnosticReportCellHolder.
            val diagnosticReportCellHolder = holder as DiagnosticReportCellHolder
            val diagnosticReport = diagnosticReportList[position]
            val diagnosticReportData = DiagnosticReports.getReportSummary(diagnosticReport, applicationContext)
            // Title is formatted from the summary's name and its stage count; for example, a
            // summary with three stages passes 3 as the second format argument.
            diagnosticReportCellHolder.titleTextView.text = getString(R.string.diagnostic_report_name, diagnosticReportData.name, diagnosticReportData.stages.size)
            diagnosticReportCellHolder.titleTextView.textSize = titleTextViewFontSize
            // The listener is reset on every bind because holders are recycled, so a tap reports
            // the item now bound at this position.
            diagnosticReportCellHolder.diagnosticReportCell.setOnClickListener {
                diagnosticReportCellClickListener.onDiagnosticReportCellClickListener(diagnosticReport, diagnosticReportCellHolder.diagnosticReportCell)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = layoutInflater.inflate(R.layout.diagnostic_report_list_item, parent, false)
            return DiagnosticReportCellHolder(view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDiagnosticReportListBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        window.hideSystemBars()

        toolbar = binding.toolbar
        val toolbarTitle = binding.toolbarTitle
        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.book_section_name)
        toolbarTitle.textSize = getToolbarTextSize(applicationContext)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The order here fixes row order: PREP is row 0 and DIFFICULT is row 4.
        diagnosticReportList = listOf(
            DiagnosticReport.PREP,
            DiagnosticReport.INTRO,
            DiagnosticReport.EASY,
            DiagnosticReport.MODERATE,
            DiagnosticReport.DIFFICULT
        )

        diagnosticReportListRecyclerView = binding.diagnosticReportListRecyclerView
        diagnosticReportListRecyclerView.layoutManager = LinearLayoutManager(this.applicationContext)
        diagnosticReportListRecyclerView.adapter = DiagnosticReportListAdapter(this)

        titleTextViewFontSize = 16.0f
    }

    /**
     * Up navigation closes this activity; returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onDiagnosticReportCellClickListener(diagnosticReport: DiagnosticReport, diagnosticReportCell: ConstraintLayout) {
        // The cell background must be a GradientDrawable or this cast throws ClassCastException;
        // the after-click call below has the same precondition.
        animateCellBackgroundOnClick(this, diagnosticReportCell.background as GradientDrawable)

        val diagnosticReportFragment = DiagnosticReportFragment()
        // The dialog receives the report's value, not the enum itself, under the key
        // diagnosticReport.
        diagnosticReportFragment.arguments = bundleOf("diagnosticReport" to diagnosticReport.value)
        diagnosticReportFragment.show(supportFragmentManager, DIALOG_DIAGNOSTIC_REPORT)
        animateCellBackgroundAfterClick(this, diagnosticReportCell.background as GradientDrawable)
    }

    override fun onResume() {
        super.onResume()
        toolbar.setBackgroundColor(getToolbarColor(this.applicationContext))

        // Rebinds every row each time the activity resumes, so titles recomputed by
        // getReportSummary and the current font size are shown.
        diagnosticReportListRecyclerView.adapter?.notifyDataSetChanged()
    }
}
