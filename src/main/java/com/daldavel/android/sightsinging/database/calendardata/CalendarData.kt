/*
 * Room entity holding one calendar day's record, keyed jointly by year, month and day, so each
 * date has at most one row; levelsData keeps counts per ReportLevel and ReportKey, defaulting to
 * ReportRecorder's template.
 */
package com.daldavel.android.sightsinging.database.calendardata

import androidx.room.Entity
import com.daldavel.android.sightsinging.ReportKey
import com.daldavel.android.sightsinging.ReportLevel
import app.report.ReportRecorder

@Entity(primaryKeys = ["year", "month", "day"],
        tableName = "calendar_data")
data class CalendarData(
        val year: Int,
        val month: Int,
        val day: Int,
        val levelsData: Map<ReportLevel, MutableMap<ReportKey, Int>> = ReportRecorder.newLevelsTemplate()
)
