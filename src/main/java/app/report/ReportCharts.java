package app.report;

import android.content.Context;

import app.drill.Course;
import app.drill.ReportCourse;
import app.drill.ReportLevel;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.ReportKey;
import com.daldavel.android.sightsinging.report.DailyReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The progress report's chart data (ReportActivity): scoreChartData and countChartData build it.
 */
public final class ReportCharts {

    private ReportCharts() {
    }

    /**
     * Score chart of one level over the daily reports, oldest day first: each day's count and
     * score sum, its average score (0 without exercises) under the day's label, coloured green
     * from 80, yellow from 40, red below; the count and score summed over all days.
     */
    public static ScoreChartData scoreChartData(ReportLevel level, List<DailyReport> dailyReports, Context context) {
        ArrayList<Integer> counts = new ArrayList<>();
        ArrayList<Integer> scores = new ArrayList<>();
        LinkedHashMap<String, Float> levelScores = new LinkedHashMap<>();
        ArrayList<Integer> colors = new ArrayList<>();
        int recentCount = 0;
        int recentScore = 0;
        for (DailyReport dailyReport : dailyReports) {
            int count = levelValue(dailyReport, level, ReportKey.COUNT);
            int score = levelValue(dailyReport, level, ReportKey.SCORE);
            counts.add(count);
            scores.add(score);
            float average = count > 0 ? score / (float) count : 0.0f;
            levelScores.put(dailyReport.getDateLabel(), average);
            if (average >= 80.0f) {
                colors.add(context.getColor(R.color.greenColor));
            } else if (average >= 40.0f) {
                colors.add(context.getColor(R.color.yellowColor));
            } else {
                colors.add(context.getColor(R.color.redColor));
            }
            recentCount += count;
            recentScore += score;
        }
        return new ScoreChartData(counts, scores, levelScores, colors, recentCount, recentScore);
    }

    /**
     * Count chart of one level over the daily reports, oldest day first: each day's count (also
     * under the day's label), their sum and the largest.
     */
    public static CountChartData countChartData(ReportLevel level, List<DailyReport> dailyReports) {
        ArrayList<Integer> counts = new ArrayList<>();
        LinkedHashMap<String, Float> levelCounts = new LinkedHashMap<>();
        int recentCount = 0;
        int maxCount = 0;
        for (DailyReport dailyReport : dailyReports) {
            int count = levelValue(dailyReport, level, ReportKey.COUNT);
            counts.add(count);
            levelCounts.put(dailyReport.getDateLabel(), (float) count);
            recentCount += count;
            maxCount = Math.max(maxCount, count);
        }
        return new CountChartData(counts, levelCounts, recentCount, maxCount);
    }

    /** The course of a report course; null for ALL. */
    public static Course courseOf(ReportCourse reportCourse) {
        switch (reportCourse) {
            case SIGHT_SINGING:
                return Course.SIGHT_SINGING;
            case EAR_TRAINING_DICTATION:
                return Course.EAR_TRAINING_DICTATION;
            case EAR_TRAINING_SINGING:
                return Course.EAR_TRAINING_SINGING;
            case ENSEMBLE:
                return Course.ENSEMBLE;
            default:
                return null;
        }
    }

    private static int levelValue(DailyReport dailyReport, ReportLevel level, ReportKey key) {
        Map<ReportKey, Integer> levelData = dailyReport.getLevelsData().get(level);
        Integer value = levelData != null ? levelData.get(key) : null;
        return value != null ? value : 0;
    }
}
