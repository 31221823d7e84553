package app.report;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Score chart of one course and report level over the daily reports: per day its count and score
 * sum, its average score under the day's label with the bar colour, and the sums over all days.
 */
public final class ScoreChartData {

    public final ArrayList<Integer> counts;
    public final ArrayList<Integer> scores;
    public final LinkedHashMap<String, Float> levelScores;
    public final ArrayList<Integer> colors;
    public final int recentCount;
    public final int recentScore;

    public ScoreChartData(ArrayList<Integer> counts, ArrayList<Integer> scores,
            LinkedHashMap<String, Float> levelScores, ArrayList<Integer> colors, int recentCount,
            int recentScore) {
        this.counts = counts;
        this.scores = scores;
        this.levelScores = levelScores;
        this.colors = colors;
        this.recentCount = recentCount;
        this.recentScore = recentScore;
    }
}
