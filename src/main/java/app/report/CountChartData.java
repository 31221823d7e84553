package app.report;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Count chart of one course and report level over the daily reports: per day its count, the
 * count under the day's label, the sum over all days and the largest day's count.
 */
public final class CountChartData {

    public final ArrayList<Integer> counts;
    public final LinkedHashMap<String, Float> levelCounts;
    public final int recentCount;
    public final int maxCount;

    public CountChartData(ArrayList<Integer> counts, LinkedHashMap<String, Float> levelCounts,
            int recentCount, int maxCount) {
        this.counts = counts;
        this.levelCounts = levelCounts;
        this.recentCount = recentCount;
        this.maxCount = maxCount;
    }
}
