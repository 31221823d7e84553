package com.daldavel.android.sightsinging.report

import unnamed.DifficultyLevel
import unnamed.MetricType
import unnamed.ReportRecorder

/**
 * Defaults allow construction without arguments, with levelsData from createEmptyLevels.
 */
data class DailyReport(
    var date: String = "",
    var dateLabel: String = "",
    var levelsData: Map<DifficultyLevel, Map<MetricType, Int>> = ReportRecorder.createEmptyLevels(),
) {
}
