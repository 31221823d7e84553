/*
 * Tests ReportRecorder against the shared settings object from AppHelpers by reading back each
 * course's daily list and running total. The first test empties the reports of every course,
 * because the settings outlive a single test, and then records two EASY results. The second test
 * moves the default time zone and the recorder's two date formats into a zone whose clocks jump
 * forward one hour two days ago. It then checks that fillRecentDays adds one entry per calendar
 * day. Its finally block puts all three zones back, so later tests run in the default zone.
 */
package com.daldavel.android.sightsinging.report

import app.drill.Course
import app.drill.ReportLevel
import app.report.ReportRecorder
import com.daldavel.android.sightsinging.ReportKey
import app.util.AppHelpers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** Each result goes into today's daily report and the total of the course. */
@RunWith(RobolectricTestRunner::class)
class ReportRecorderTest {

    @Test
    fun recordsResultsIntoTodayAndTheTotalOfTheCourse() {
        val context = RuntimeEnvironment.getApplication()
        val setting = AppHelpers.getSettings()
        // The settings outlive one test: start from empty reports.
        for (course in Course.values()) {
            setting.setReportDataDailyForCourse(course, emptyList())
            setting.setReportDataTotalForCourse(course, TotalReport())
        }
        setting.course = Course.EAR_TRAINING_DICTATION
        // A day recorded long ago: the list is padded up to today and keeps 28 days.
        setting.setReportDataDailyForCourse(Course.EAR_TRAINING_DICTATION, listOf(DailyReport("2000/01/01", "01/01")))

        // Two EASY results, so today's EASY bucket and ALL bucket each end at count 2 and score 90
        // + 60 = 150.
        ReportRecorder.record(90, ReportLevel.EASY, context)
        ReportRecorder.record(60, ReportLevel.EASY, context)

        val daily = setting.getReportDataDailyForCourse(Course.EAR_TRAINING_DICTATION)
        assertEquals(28, daily.size)
        // Today's entry is the last one, with its date in the same yyyy/MM/dd form that the test
        // formats from the current time.
        val today = daily.last()
        assertEquals(SimpleDateFormat("yyyy'/'MM'/'dd").format(Calendar.getInstance().time), today.date)
        assertEquals(mapOf(ReportKey.COUNT to 2, ReportKey.SCORE to 150), today.levelsData[ReportLevel.EASY])
        assertEquals(mapOf(ReportKey.COUNT to 2, ReportKey.SCORE to 150), today.levelsData[ReportLevel.ALL])
        val total = setting.getReportDataTotalForCourse(Course.EAR_TRAINING_DICTATION)
        assertEquals(150, total.levelsData[ReportLevel.EASY]!![ReportKey.SCORE])
        assertEquals(2, total.levelsData[ReportLevel.ALL]!![ReportKey.COUNT])
        // The other courses are untouched.
        assertEquals(0, setting.getReportDataTotalForCourse(Course.SIGHT_SINGING).levelsData[ReportLevel.ALL]!![ReportKey.COUNT])
    }

    @Test
    fun fillsEveryMissingDayAcrossADaylightSavingChange() {
        val context = RuntimeEnvironment.getApplication()
        val setting = AppHelpers.getSettings()
        // Clocks go forward one hour two days ago, so the last four days hold 95 hours.
        val day = Calendar.getInstance()
        day.add(Calendar.DATE, -2)
        // Raw offset 0 with a one-hour (3,600,000 ms) saving that starts at midnight on the date
        // two days back and ends on day 1 six months later. For example, zero-based month 8 gives
        // (8 + 6) % 12 = 2 for the end month.
        val zone = SimpleTimeZone(0, "Test", day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 3_600_000,
            (day.get(Calendar.MONTH) + 6) % 12, 1, 0, 3_600_000)
        val defaultZone = TimeZone.getDefault()
        TimeZone.setDefault(zone)
        // A SimpleDateFormat keeps the zone it was created with, so changing the default zone
        // alone would not move the recorder's formats.
        ReportRecorder.dateFormat.timeZone = zone
        ReportRecorder.shortDateFormat.timeZone = zone
        try {
            val format = SimpleDateFormat("yyyy'/'MM'/'dd").apply { timeZone = zone }
            // Counts days back in the test zone by calendar date, so the 23-hour day still counts
            // as exactly one day.
            fun daysAgo(n: Int) = format.format(Calendar.getInstance(zone).apply { add(Calendar.DATE, -n) }.time)
            setting.setReportDataDailyForCourse(Course.SIGHT_SINGING, listOf(DailyReport(daysAgo(4), "")))

            ReportRecorder.fillRecentDays(context, Course.SIGHT_SINGING)

            // Expects five dates in order, oldest first, from 4 days ago to today. A date that is
            // skipped or repeated around the short day fails the check.
            assertEquals((4 downTo 0).map { daysAgo(it) },
                setting.getReportDataDailyForCourse(Course.SIGHT_SINGING).map { it.date })
        } finally {
            // Restored in finally so that a failed assertion does not leave the shifted zone on
            // later tests.
            TimeZone.setDefault(defaultZone)
            ReportRecorder.dateFormat.timeZone = defaultZone
            ReportRecorder.shortDateFormat.timeZone = defaultZone
        }
    }
}
