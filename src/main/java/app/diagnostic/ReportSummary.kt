package app.diagnostic

import app.alrevel.StageContent

/**
 * A diagnostic report's display name and its stages, one StageContent a stage in stage order
 * (built by DiagnosticReports.getReportSummary). first and second name the same two values.
 */
data class ReportSummary(val name: String, val stages: ArrayList<StageContent>) {
    val first: String get() = name
    val second: ArrayList<StageContent> get() = stages
}
