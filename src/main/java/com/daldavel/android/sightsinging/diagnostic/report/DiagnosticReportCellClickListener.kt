/*
 * Callback contract letting a report list cell hand its report and tapped cell view to a handler.
 */
package com.daldavel.android.sightsinging.diagnostic.report

import androidx.constraintlayout.widget.ConstraintLayout

import app.drill.DiagnosticReport

interface DiagnosticReportCellClickListener {
    fun onDiagnosticReportCellClickListener(diagnosticReport: DiagnosticReport, diagnosticReportCell: ConstraintLayout)
}
