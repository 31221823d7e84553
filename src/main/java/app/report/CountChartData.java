/*
 * Value holder for chart data: a list of integer counts, a map from string keys to floats, and two
 * ints, with equals, hashCode and toString built from all four.
 */
package app.report;

import app.util.HashUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * ListとMap（LinkedHashMap）と int とint を格納するデータクラス
 */
public final class CountChartData {
    public final ArrayList<Integer> counts; //ArrayList

    public final LinkedHashMap<String, Float> levelCounts;  //LinkedHashMap

    public final int recentCount;

    public final int maxCount;

    /**
     * Stores the list and map references as passed, so later changes to those collections also
     * change the results of equals, hashCode and toString.
     */
    public CountChartData(ArrayList<Integer> list, LinkedHashMap<String, Float> map, int recentCount, int maxCount) {
        counts = list;
        levelCounts = map;
        this.recentCount = recentCount;
        this.maxCount = maxCount;
    }

    /**
     * Two instances are equal when all four fields match, and the collections are compared by
     * content rather than by identity.
     */
    public final boolean equals(Object o) {
        if (this != o) {
            return o instanceof CountChartData &&
                    counts.equals(((CountChartData)o).counts) &&
                    levelCounts.equals(((CountChartData)o).levelCounts) &&
                    recentCount == ((CountChartData)o).recentCount &&
                    maxCount == ((CountChartData)o).maxCount;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // Combines the list and map hashes with factor 31, passes that value and recentCount to
        // HashUtils.hashInt, then adds the hash of maxCount.
        return HashUtils.hashInt(recentCount, (counts.hashCode() * 31 + levelCounts.hashCode()) * 31, 31) + Integer.hashCode(maxCount);
    }

    public final String toString() {
        return "CountChartData(counts=" + counts + ", levelCounts=" + levelCounts + ", recentCount=" + recentCount + ", maxCount=" + maxCount + ')';
    }
}
