package com.daldavel.android.sightsinging.report

import com.daldavel.android.sightsinging.ReportKey as Accidental
import app.drill.ReportLevel
import app.report.ReportRecorder

/**
 * Defaults allow construction without arguments, with levelsData from newLevelsTemplate.
 */
data class TotalReport(
    var levelsData: MutableMap<ReportLevel, MutableMap<Accidental, Int>> = ReportRecorder.newLevelsTemplate(),
) {
}
