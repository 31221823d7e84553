/*
 * Keeps practice statistics in the shared `setting` object. These are a rolling list of at most
 * REPORT_MAX_DAYS daily entries and an all-time total, each holding a count and a score per
 * ReportLevel plus a combined ALL level. addExerciseResult is the entry point for one finished
 * exercise: it first calls updateDailyReportData so the daily list ends on today, then adds the
 * result to today's entry and to the totals. Both functions persist through storeSetting(context)
 * after changing the data, which is why they take a Context.
 */
package com.daldavel.android.sightsinging.report

import android.content.Context
import android.util.Log
import com.daldavel.android.sightsinging.ReportKey
import com.daldavel.android.sightsinging.ReportLevel
import com.daldavel.android.sightsinging.setting
import com.daldavel.android.sightsinging.storeSetting
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.min

/**
 * Cap on the daily list length; both the gap-filling loop and a new day appended in
 * addExerciseResult drop the oldest entry once it is exceeded.
 */
private const val REPORT_MAX_DAYS = 28

// Data management for a report

private val TAG = "ReportLib"

/**
 * Entries created here store their dates in this form, so comparing an entry's date with today's
 * formatted string is a same-day check.
 */
val dateFormatter = SimpleDateFormat("yyyy'/'MM'/'dd")
/**
 * Shorter month/day form stored as each entry's label.
 */
private val dateFormatterForLabel = SimpleDateFormat("MM/dd")

/**
 * Builds a fresh map with a COUNT 0 / SCORE 0 entry for each of the eight levels listed, ALL
 * included; every level gets its own inner map, so changing one does not touch the others.
 */
fun getInitializedLevelsData(): MutableMap<ReportLevel, MutableMap<ReportKey, Int>> {
    val initializedData = mutableMapOf<ReportLevel, MutableMap<ReportKey, Int>>()
    initializedData[ReportLevel.ALL] = mutableMapOf(ReportKey.COUNT to 0, ReportKey.SCORE to 0)
    initializedData[ReportLevel.SCALE] = mutableMapOf(ReportKey.COUNT to 0, ReportKey.SCORE to 0)
    initializedData[ReportLevel.INTRODUCTORY] =
        mutableMapOf(ReportKey.COUNT to 0, ReportKey.SCORE to 0)
    initializedData[ReportLevel.INTRODUCTORY_II] =
        mutableMapOf(ReportKey.COUNT to 0, ReportKey.SCORE to 0)
    initializedData[ReportLevel.EASY] = mutableMapOf(ReportKey.COUNT to 0, ReportKey.SCORE to 0)
    initializedData[ReportLevel.MODERATE] = mutableMapOf(ReportKey.COUNT to 0, ReportKey.SCORE to 0)
    initializedData[ReportLevel.DIFFICULT] = mutableMapOf(ReportKey.COUNT to 0, ReportKey.SCORE to 0)
    initializedData[ReportLevel.CUSTOM] = mutableMapOf(ReportKey.COUNT to 0, ReportKey.SCORE to 0)
    return initializedData
}

/**
 * Pads the daily list with empty entries for each day after its last entry up to today, or with
 * the last REPORT_MAX_DAYS days ending today when the list is empty.
 */
fun updateDailyReportData(context: Context) {
    // Remove data if the entry date is older than REPORT_MAX_DAYS days
    val reportDataDaily = setting.reportDataDaily
    val date = Calendar.getInstance().time
    val dateString = dateFormatter.format(date)
    // With an empty list the loop starts 27 days back, producing 28 entries ending today.
    var daysLeft = REPORT_MAX_DAYS - 1

    // fills up blank days (up to REPORT_MAX_DAYS)
    if (reportDataDaily.size != 0) {
        val lastDate = dateFormatter.parse(reportDataDaily[reportDataDaily.size - 1].date)
        // Both dates are parsed from day-only strings, so the gap is rounded to whole days (a
        // daylight-saving change makes it an hour short or long); for example, 259,200,000 ms /
        // 86,400,000 gives 3.
        val diffInDays = Math.round((dateFormatter.parse(dateString).time - lastDate.time) / (24.0 * 60 * 60 * 1000)).toInt()
        // Example: a last entry three days ago gives diffInDays 3 and daysLeft 2, so entries for
        // two days ago, yesterday and today are added; a last entry of today gives -1 and adds
        // nothing; a gap of 100 days is capped at 27.
        daysLeft = min(diffInDays - 1, REPORT_MAX_DAYS - 1)
    }

    // Each pass adds the day daysLeft days before now, so entries are appended oldest first and
    // the list stays in date order.
    while (daysLeft > -1) {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, -daysLeft)
        val targetDateStr = dateFormatter.format(cal.time)
        val targetDateLabelStr = dateFormatterForLabel.format(cal.time)
        reportDataDaily.add(DailyReport(targetDateStr, targetDateLabelStr))
        // Trimming from the front removes the oldest day.
        if (reportDataDaily.size > REPORT_MAX_DAYS) { // maximum REPORT_MAX_DAYS
            reportDataDaily.removeAt(0)
        }
        daysLeft--
    }
    storeSetting(context)
}

/**
 * Records one exercise score under its level and under ALL, both in today's entry and in the
 * all-time total, then persists.
 */
fun addExerciseResult(score: Int, level: ReportLevel, context: Context) {
    // Run first so that, in the usual case, the list is not empty and its last entry is today,
    // which the last-index lookup below relies on.
    updateDailyReportData(context)

    val reportDataDaily = setting.reportDataDaily
    val date = Calendar.getInstance().time
    val dateString = dateFormatter.format(date)

    if (dateString == reportDataDaily[reportDataDaily.size - 1].date) { // The same day exists.
        // add score and count per a score level
        val targetReport = reportDataDaily[reportDataDaily.size - 1]
        var levelData = targetReport.levelsData[level]
        // A level missing from today's map gets a zero entry before being incremented.
        if (levelData == null) {
            targetReport.levelsData[level] = mutableMapOf(ReportKey.COUNT to 0, ReportKey.SCORE to 0)
            levelData = targetReport.levelsData[level]
        }

        val count = levelData?.get(ReportKey.COUNT)
        val currentScore = levelData?.get(ReportKey.SCORE)
        if (count != null && currentScore != null) {
            levelData?.set(ReportKey.COUNT, count + 1)
            levelData?.set(ReportKey.SCORE, currentScore + score)
        }

        // add score and count for all levels
        var levelAllData = targetReport.levelsData[ReportLevel.ALL]
        // If today's entry has no ALL map, only the level figures change.
        val allCount = levelAllData?.get(ReportKey.COUNT)
        val allCurrentScore = levelAllData?.get(ReportKey.SCORE)
        if (allCount != null && allCurrentScore != null) {
            levelAllData?.set(ReportKey.COUNT, allCount + 1)
            levelAllData?.set(ReportKey.SCORE, allCurrentScore + score)
        }

    } else { // The same day does not exist.
        // A new day starts both the level and the ALL figures at a count of 1 with this score.
        val dateStringLabel = dateFormatterForLabel.format(date)
        val dailyData = DailyReport(dateString, dateStringLabel)

        // add score and count per a score level
        dailyData.levelsData[level] = mutableMapOf(ReportKey.COUNT to 1, ReportKey.SCORE to score)

        // add score and count for all levels
        dailyData.levelsData[ReportLevel.ALL] =
            mutableMapOf(ReportKey.COUNT to 1, ReportKey.SCORE to score)

        reportDataDaily.add(dailyData)
        if (reportDataDaily.size > REPORT_MAX_DAYS) { // maximum REPORT_MAX_DAYS
            reportDataDaily.removeAt(0)
        }
    }

    // total report

    // add score and count per a score level
    var levelData = setting.reportDataTotal.levelsData[level]
    if (levelData == null) {
        setting.reportDataTotal.levelsData[level] = mutableMapOf(ReportKey.COUNT to 0, ReportKey.SCORE to 0)
        levelData = setting.reportDataTotal.levelsData[level]
    }
    val dataCurrentScore = levelData?.get(ReportKey.SCORE)
    // The check is written as a subtraction so it cannot overflow itself: with score 10, a stored
    // score of Int.MAX_VALUE - 10 or more stays unchanged, a warning is logged, and the count is
    // not raised either.
    if (dataCurrentScore != null && dataCurrentScore < Int.MAX_VALUE - score) {
        levelData?.set(ReportKey.SCORE, dataCurrentScore + score)
        val dataCount = levelData?.get(ReportKey.COUNT)
        // The count is only raised after the score was added, and stops below Int.MAX_VALUE - 1.
        if (dataCount != null && dataCount < Int.MAX_VALUE - 1) {
            levelData?.set(ReportKey.COUNT, dataCount + 1)
        } else {
            Log.d(TAG, "[Warning] The total count for the level, $level, reaches the value of 'Int.Max_VALUE'.")
        }
    } else {
        Log.d(TAG, "[Warning] The total score for the level, $level, reaches the value of 'Int.Max_VALUE'.")
    }

    // add score and count for all levels
    val levelAllData = setting.reportDataTotal.levelsData[ReportLevel.ALL]
    val dataAllCurrentScore = levelAllData?.get(ReportKey.SCORE)
    // Same guarded update for the ALL total; if ALL is absent from the totals, the null score
    // leads to the warning branch and nothing changes.
    if (dataAllCurrentScore != null && dataAllCurrentScore < Int.MAX_VALUE - score) {
        setting.reportDataTotal.levelsData[ReportLevel.ALL]?.set(
            ReportKey.SCORE, dataAllCurrentScore + score
        )
        val dataAllCount = setting.reportDataTotal.levelsData[ReportLevel.ALL]?.get(ReportKey.COUNT)
        if (dataAllCount != null && dataAllCount < Int.MAX_VALUE - 1) {
            setting.reportDataTotal.levelsData[ReportLevel.ALL]?.set(ReportKey.COUNT, dataAllCount + 1)
        } else {
            Log.d(TAG, "[Warning] The total count for  all reaches the value of 'Int.Max_VALUE'.")
        }
    } else {
        Log.d(TAG, "[Warning] The total score for all reaches the value of 'Int.Max_VALUE'.")
    }
    storeSetting(context)
}
