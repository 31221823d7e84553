/*
 * Records a drill score into the daily and running-total reports for the current course, which are
 * held in the app settings, and keeps the daily history free of gaps. record calls fillRecentDays
 * first, which appends empty entries for missing dates up to today. record then rereads both
 * reports and adds the score, plus a count of one, to the played level and to the ALL bucket. It
 * writes both reports back before storing the settings. Daily entries are matched by their
 * yyyy/MM/dd string, and the list keeps only the 28 newest days.
 */
package app.report

import android.content.Context
import android.util.Log
import com.daldavel.android.sightsinging.report.DailyReport
import com.daldavel.android.sightsinging.report.TotalReport
import com.daldavel.android.sightsinging.setting.Setting
import app.util.AppHelpers
import com.daldavel.android.sightsinging.ReportKey as Accidental
import app.drill.Course
import app.drill.ReportLevel
import java.text.SimpleDateFormat
import java.util.Calendar

object ReportRecorder {
    /**
     * Both methods share this formatter for labelling entries and for comparing them with today,
     * so a daily entry counts as today's only when its stored string matches exactly; it uses the
     * default time zone and locale.
     */
    val dateFormat = SimpleDateFormat("yyyy'/'MM'/'dd") // example: 2000/01/01
    val shortDateFormat = SimpleDateFormat("MM/dd") // example: 01/01

    @JvmStatic
    fun record(score: Int, level: ReportLevel, context: Context,) {

        val setting = AppHelpers.getSettings()
        val course = setting.actualCourse()
        fillRecentDays(context,course)
        // This reread happens after fillRecentDays, so normally the last entry already carries
        // today's date and the update branch runs.
        val dailyList = setting.getReportDataDailyForCourse(course)
        val totalReport = setting.getReportDataTotalForCourse(course)
        // If midnight passes between the fill and this read, the dates differ and the else branch
        // appends a further entry.
        val now = Calendar.getInstance().time

        val dailyListClone = (
            dailyList.map { it.copy() }
        ).toMutableList()
        val totalReportClone = totalReport.copy()

        // register the result
        if (dateFormat.format(now) == dailyListClone.last().date) {
            // update the current daily report
            val dailyReport = dailyListClone.last()
            // A level not yet played that day has no map; it is seeded with zeros and read again
            // so the increments below have something to act on.
            var data = dailyReport.levelsData[level]
            if (data == null) {
                dailyReport.levelsData[level] =
                    mutableMapOf(
                        Accidental.COUNT to 0,
                        Accidental.SCORE to 0
                    )
                data = dailyReport.levelsData[level]
            }
            // update level data
            val count = data?.get(Accidental.COUNT)
            val scoreTotal = data?.get(Accidental.SCORE)
            // Both values must be present or the day's level entry is left unchanged.
            if (count != null && scoreTotal != null) {
                data?.put(Accidental.COUNT, count + 1)
                data?.put(Accidental.SCORE, scoreTotal + score)
            }
            // update all data
            data = dailyReport.levelsData[ReportLevel.ALL]
            // The ALL bucket is never seeded here, so if today's entry lacks it, the score reaches
            // only the level map.
            val countAll = data?.get(Accidental.COUNT)
            val scoreTotalAll = data?.get(Accidental.SCORE)
            if (countAll != null && scoreTotalAll != null) {
                data?.put(Accidental.COUNT, countAll + 1)
                data?.put(Accidental.SCORE, scoreTotalAll + score)
            }
        } else {
            // register a new daily report for today
            val dateJa = dateFormat.format(now)
            val shortDateJa = shortDateFormat.format(now)
            // A fresh day starts at count 1 with this single score, both for the level and for
            // ALL.
            val dailyReport = DailyReport(dateJa, shortDateJa)
            dailyReport.levelsData[level] =
                mutableMapOf(
                    Accidental.COUNT to 1,
                    Accidental.SCORE to score
                )
            dailyReport.levelsData[ReportLevel.ALL] =
                mutableMapOf(
                    Accidental.COUNT to 1,
                    Accidental.SCORE to score
                )
            dailyListClone.add(dailyReport)
            // Dropping the head removes the oldest day, keeping at most 28 entries.
            if (dailyListClone.size > 28) dailyListClone.removeAt(0)
        }
        // update the total report
        // update level data
        var data = totalReportClone.levelsData[level]
        if (data == null) {
            totalReportClone.levelsData[level] =
                mutableMapOf(
                    Accidental.COUNT to 0,
                    Accidental.SCORE to 0
                )
            data = totalReportClone.levelsData[level]
        }
        val scoreTotal = data?.get(Accidental.SCORE)
        // The strict test stops the sum from wrapping: with score 10, a total of Int.MAX_VALUE -
        // 10 fails, so nothing is added and a warning is logged. The count is only raised after
        // the score is added, so a level never gains a count without its score.
        if (scoreTotal != null && (scoreTotal < (Int.MAX_VALUE - score))) {
            data?.put(Accidental.SCORE, scoreTotal + score)
            val count = data?.get(Accidental.COUNT)
            if (count != null && count < (Int.MAX_VALUE - 1)) data?.put(
                Accidental.COUNT,
                count + 1
            ) else
                Log.d(
                    "ReportLib",
                    "[Warning] The total count for the level, $level, reaches the value of 'Int.Max_VALUE'."
                )
        } else
            Log.d(
                "ReportLib",
                "[Warning] The total score for the level, $level, reaches the value of 'Int.Max_VALUE'."
            )
        // update all data
        val totalScoreAll = totalReportClone.levelsData[ReportLevel.ALL]?.get(Accidental.SCORE)
        // Same guard for the ALL total; a missing ALL map also ends up in the score warning
        // branch, since its score reads as null.
        if (totalScoreAll != null && totalScoreAll < (Int.MAX_VALUE - score)) {
            totalReportClone.levelsData[ReportLevel.ALL]?.put(
                Accidental.SCORE,
                totalScoreAll + score
            )
            val totalCountAll = totalReportClone.levelsData[ReportLevel.ALL]?.get(Accidental.COUNT)
            if (totalCountAll != null && totalCountAll < (Int.MAX_VALUE - 1))
                totalReportClone.levelsData[ReportLevel.ALL]?.put(
                    Accidental.COUNT,
                    totalCountAll + 1
                )
            else
                Log.d(
                    "ReportLib",
                    "[Warning] The total count for  all reaches the value of 'Int.Max_VALUE'."
                )
        } else
            Log.d(
                "ReportLib",
                "[Warning] The total score for all reaches the value of 'Int.Max_VALUE'."
            )

        // actually write it
        setting.setReportDataDailyForCourse(course, dailyListClone)
        // Both reports are handed back to the settings before storeSettings persists them, so one
        // save covers the daily and total changes.
        setting.setReportDataTotalForCourse(course, totalReportClone)

        // save all changes
        AppHelpers.storeSettings(context)
    }

    /**
     * Each call builds a new map holding eight levels, each with a count and score of zero.
     */
    fun newLevelsTemplate() =
        mutableMapOf(
            ReportLevel.ALL to mutableMapOf(
                Accidental.COUNT to 0,
                Accidental.SCORE to 0
            ),
            ReportLevel.SCALE to mutableMapOf(
                Accidental.COUNT to 0,
                Accidental.SCORE to 0
            ),
            ReportLevel.INTRODUCTORY to mutableMapOf(
                Accidental.COUNT to 0,
                Accidental.SCORE to 0
            ),
            ReportLevel.INTRODUCTORY_II to mutableMapOf(
                Accidental.COUNT to 0,
                Accidental.SCORE to 0
            ),
            ReportLevel.EASY to mutableMapOf(
                Accidental.COUNT to 0,
                Accidental.SCORE to 0
            ),
            ReportLevel.MODERATE to mutableMapOf(
                Accidental.COUNT to 0,
                Accidental.SCORE to 0
            ),
            ReportLevel.DIFFICULT to mutableMapOf(
                Accidental.COUNT to 0,
                Accidental.SCORE to 0
            ),
            ReportLevel.CUSTOM to mutableMapOf(
                Accidental.COUNT to 0,
                Accidental.SCORE to 0
            )
        )

    /*
     * fill the daily reports since the last report until today's date
     */
    @JvmStatic
    fun fillRecentDays(context: Context, course: Course) {
        val setting = AppHelpers.getSettings()
        val dailyList = setting.getReportDataDailyForCourse(course)
        val now = Calendar.getInstance().time
        // Appends go to this new list, and the settings only see them when the list is written
        // back below.
        val dailyListClone = dailyList.toMutableList()
        val today = dateFormat.format(now)

        var count: Int
        // With no history, 27 makes the loop run 28 times, creating entries for the 27 days before
        // today and for today itself.
        if (dailyListClone.isEmpty())
            count = 27
        else {
            val latestDailyReportDateParam = dateFormat.parse(dailyListClone.last().date)
            val todayParam = dateFormat.parse(today)
            // Both dates are parsed back from the day-only format, so the difference is rounded to
            // whole days. The count is the number of missing days strictly before today, capped at 27.
            // For example, a last entry of 2000/01/01 and today of 2000/01/04 gives 3 days, so
            // count = 2. The loop then adds 01/02, 01/03 and 01/04. A last entry of today gives
            // -1, so nothing is added.
            count = (
                    ((Math.round((todayParam.time - latestDailyReportDateParam.time) / 60.0 / 60 / 24 / 1000).toInt()) - 1).coerceAtMost(27)
                    )
        }
        // Counts down to 0, so entries are added oldest first and the last one is today.
        while (-1 < count) {
            // Each date is worked out from now minus count days in a fresh Calendar, so month and
            // year boundaries roll over correctly.
            val calendar = Calendar.getInstance()
            calendar.time = now
            calendar.add(Calendar.DATE, -count)
            val date = dateFormat.format(calendar.time)
            val shortDate = shortDateFormat.format(calendar.time)
            dailyListClone.add(DailyReport(date, shortDate))
            // Trims to the same 28-day window as record.
            if (dailyListClone.size > 28) dailyListClone.removeAt(0)
            count--
        }

        // actually write it
        setting.setReportDataDailyForCourse(course, dailyListClone)

        // save all changes
        AppHelpers.storeSettings(context)
    }

}
