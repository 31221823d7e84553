package unnamed

import android.content.Context
import android.util.Log
import com.daldavel.android.sightsinging.report.DailyReport
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Locale

/** Records the results of a single session in the report. */
fun recordResult(point: Int, level: DifficultyLevel, context: Context) {
    val settings = getSettings()
    val displayMode = settings.getSessionMode()

    // Runs first so the list is non-empty before last() below; after it, the list normally ends
    // with today's entry.
    fillRecentDays(context, displayMode)

    val reportList = settings.getItemsForMode(displayMode)
    var report = settings.getReportForMode(displayMode)

    val realToday = LocalDate.now()
    val todayDateKey = realToday.format(DATE_FORMAT)

    // Work on copies of the reports.
    val newReportList = reportList.map { it.copy() }.toMutableList()
    report = report.copy()

    // Stored keys may hold non-ASCII digits, while DATE_FORMAT yields ASCII, so both are
    // normalized before comparing.
    val lastKey = toAsciiDigits(newReportList.last().date)
    if (todayDateKey == lastKey) {
        // Update the latest entry in the list.
        val todayItem = newReportList.last()
        todayItem.date = todayDateKey
        todayItem.dateLabel = toAsciiDigits(todayItem.dateLabel)
        // A level missing from today's entry starts at 0/0, so its first session ends at count 1
        // and this point.
        val levelData = todayItem.levelsData.getOrPut(level) { linkedMapOf(MetricType.COUNT to 0, MetricType.SCORE to 0) }
        if (levelData[MetricType.COUNT] != null && levelData[MetricType.SCORE] != null) {
            levelData[MetricType.COUNT] = levelData[MetricType.COUNT]!! + 1
            levelData[MetricType.SCORE] = levelData[MetricType.SCORE]!! + point
        }
        val allData = todayItem.levelsData[DifficultyLevel.ALL]
        if (allData != null && allData[MetricType.COUNT] != null && allData[MetricType.SCORE] != null) {
            allData[MetricType.COUNT] = allData[MetricType.COUNT]!! + 1
            allData[MetricType.SCORE] = allData[MetricType.SCORE]!! + point
        }
    } else {
        // Add a new entry for today.
        val todayLabel = realToday.format(DATE_LABEL_FORMAT)
        val todayItem = DailyReport(todayDateKey, todayLabel)
        todayItem.levelsData[level] = linkedMapOf(MetricType.COUNT to 1, MetricType.SCORE to point)
        todayItem.levelsData[DifficultyLevel.ALL] = linkedMapOf(MetricType.COUNT to 1, MetricType.SCORE to point)
        newReportList.add(todayItem)

        // Remove the oldest entry if the list exceeds 28 days.
        if (newReportList.size > 28) {
            newReportList.removeAt(0)
        }
    }

    // Update the total score/count for the report.
    val levelData = report.levelsData.getOrPut(level) { linkedMapOf(MetricType.COUNT to 0, MetricType.SCORE to 0) }
    val levelTotalScore = levelData[MetricType.SCORE]
    // Stops the sum from reaching Int.MAX_VALUE; e.g. with point 10 a total up to Int.MAX_VALUE -
    // 11 is still updated. The count changes only when the score did, so they stay paired.
    if (levelTotalScore != null && levelTotalScore < (Int.MAX_VALUE - point)) {
        levelData[MetricType.SCORE] = levelTotalScore + point

        // Increase the total count.
        val levelTotalCount = levelData[MetricType.COUNT]
        if (levelTotalCount != null && levelTotalCount < Int.MAX_VALUE - 1) {
            levelData[MetricType.COUNT] = levelTotalCount + 1
        } else {
            Log.d("ReportLib", "[Warning] The total count for the level, $level, reaches the value of 'Int.Max_VALUE'.")
        }
    } else {
        Log.d("ReportLib", "[Warning] The total score for the level, $level, reaches the value of 'Int.Max_VALUE'.")
    }

    // Update the total score/count for 'ALL'.
    val totalScore = report.levelsData[DifficultyLevel.ALL]?.get(MetricType.SCORE)
    // Same guard as above, applied to the ALL totals; if ALL is absent nothing is updated.
    if (totalScore != null && totalScore < (Int.MAX_VALUE - point)) {
        report.levelsData[DifficultyLevel.ALL]?.set(MetricType.SCORE, totalScore + point)

        // Increase the total count.
        val totalCount = report.levelsData[DifficultyLevel.ALL]?.get(MetricType.COUNT)
        if (totalCount != null && totalCount < Int.MAX_VALUE - 1) {
            report.levelsData[DifficultyLevel.ALL]?.set(MetricType.COUNT, totalCount + 1)
        } else {
            Log.d("ReportLib", "[Warning] The total count for  all reaches the value of 'Int.Max_VALUE'.")
        }
    } else {
        Log.d("ReportLib", "[Warning] The total score for all reaches the value of 'Int.Max_VALUE'.")
    }

    settings.setListForMode(displayMode, newReportList)

    // Update the graph data
    when (displayMode) {
        ExerciseType.SIGHT_SINGING -> settings.sightSingingReport = report
        ExerciseType.DICTATION -> settings.dictationReport = report
        ExerciseType.STEPS -> settings.stepsReport = report
        ExerciseType.ENSEMBLE -> settings.ensembleReport = report
    }

    initSettings(context)
}

/** Creates a new empty level map for the report. */
fun createEmptyLevels(): LinkedHashMap<DifficultyLevel, LinkedHashMap<MetricType, Int>> {
    val levelAll = linkedMapOf(MetricType.COUNT to 0, MetricType.SCORE to 0)
    val levelScale = linkedMapOf(MetricType.COUNT to 0, MetricType.SCORE to 0)
    val levelIntro = linkedMapOf(MetricType.COUNT to 0, MetricType.SCORE to 0)
    val levelIntro2 = linkedMapOf(MetricType.COUNT to 0, MetricType.SCORE to 0)
    val levelEasy = linkedMapOf(MetricType.COUNT to 0, MetricType.SCORE to 0)
    val levelModerate = linkedMapOf(MetricType.COUNT to 0, MetricType.SCORE to 0)
    val levelDifficult = linkedMapOf(MetricType.COUNT to 0, MetricType.SCORE to 0)
    val levelCustom = linkedMapOf(MetricType.COUNT to 0, MetricType.SCORE to 0)

    // Each level gets its own map, so incrementing one never changes another; insertion order is
    // kept.
    return linkedMapOf(
        DifficultyLevel.ALL to levelAll,
        DifficultyLevel.SCALE to levelScale,
        DifficultyLevel.INTRODUCTORY to levelIntro,
        DifficultyLevel.INTRODUCTORY_II to levelIntro2,
        DifficultyLevel.EASY to levelEasy,
        DifficultyLevel.MODERATE to levelModerate,
        DifficultyLevel.DIFFICULT to levelDifficult,
        DifficultyLevel.CUSTOM to levelCustom
    )
}

/**
 * Keys are compared as strings, so stored keys and this pattern must match exactly.
 */
val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd", Locale.ROOT)
val DATE_LABEL_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd", Locale.ROOT)

/** Converts the decimal digits of any script in the input text to ASCII digits. */
fun toAsciiDigits(input: String): String = input.map { ch ->
    val value = Character.digit(ch, 10)
    // Character.digit returns -1 for non-digits, which pass through unchanged; e.g. fullwidth "１２"
    // becomes "12".
    when (value) {
        in 0..9 -> ('0' + value)
        else -> ch
    }
}.joinToString(separator = "")

/**
 * Pads the report list with empty entries for the days missing up to today,
 * keeping at most 28 entries.
 * If the list is completely empty, it is filled with the last 28 days.
 */
fun fillRecentDays(context: Context, currentMode: ExerciseType) {
    val settings = getSettings()
    val reportList = settings.getItemsForMode(currentMode)

    val currentDate = LocalDate.now()

    // Normalize all existing keys to ASCII digits to avoid mixed-locale duplicates.
    val newReportList = reportList.map { item ->
        item.copy(
            date = toAsciiDigits(item.date),
            dateLabel = toAsciiDigits(item.dateLabel)
        )
    }.toMutableList()

    // 27 downTo 0 adds 28 entries, ending with today.
    var daysToFill = 27

    // If the report list is empty, keep the default fill-up count of 27
    if (newReportList.isNotEmpty()) {
        // Parse the stored key using the same format used to generate it.
        val lastKey = newReportList.last().date
        val parsedLast = try {
            LocalDate.parse(toAsciiDigits(lastKey), DATE_FORMAT)
        } catch (e: DateTimeParseException) {
            Log.w("ReportLib", "Failed to parse report date: '$lastKey'", e)
            null
        }

        val lastReportDate = parsedLast
        // With an unparsable latest key the whole list is discarded and refilled with the last 28
        // days.
        if (lastReportDate == null) {
            // Rebuild a clean list if the latest key is corrupted.
            newReportList.clear()
        } else {
            // Calculate exactly how many empty days we need between the last entry and today.
            val diffDays = ChronoUnit.DAYS.between(lastReportDate, currentDate).toInt() - 1

            // Fill at most 28 days.
            daysToFill = kotlin.math.min(diffDays, 27)
        }
    }

    // Fill the report with empty entries for the needed days.
    for (i in daysToFill downTo 0) {
        val targetDate = currentDate.minusDays(i.toLong())
        val keyStr = targetDate.format(DATE_FORMAT)
        val labelStr = targetDate.format(DATE_LABEL_FORMAT)

        newReportList.add(DailyReport(keyStr, labelStr))
        // Trimming on each add keeps the list at 28 entries, even when the whole list was rebuilt.
        if (newReportList.size > 28) {
            newReportList.removeAt(0)
        }
    }

    settings.setListForMode(currentMode, newReportList)
    initSettings(context)
}
