package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * ListとMap（LinkedHashMap）と int とint を格納するデータクラス
 */
public final class CountChartData {
    public final ArrayList countList; //ArrayList

    public final LinkedHashMap countMap;  //LinkedHashMap

    public final int recentCount;

    public final int maxCount;

    /**
     * Keeps the given list and map as passed, without copying, so later changes by the caller show
     * through in equals, hashCode and toString.
     */
    public CountChartData(ArrayList list, LinkedHashMap map, int recentCount, int maxCount) {
        countList = list;
        countMap = map;
        this.recentCount = recentCount;
        this.maxCount = maxCount;
    }

    /**
     * Value equality over all four fields. hashCode below mixes the same four fields, so equal
     * instances hash alike.
     */
    public final boolean equals(Object o) {
        if (this != o) {
            return o instanceof CountChartData &&
                    countList.equals(((CountChartData)o).countList) &&
                    countMap.equals(((CountChartData)o).countMap) &&
                    recentCount == ((CountChartData)o).recentCount &&
                    maxCount == ((CountChartData)o).maxCount;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        return HashUtils.combine(recentCount, (countList.hashCode() * 31 + countMap.hashCode()) * 31, 31) + Integer.hashCode(maxCount);
    }

    public final String toString() {
        return "CountChartData(countList=" + countList + ", countMap=" + countMap + ", recentCount=" + recentCount + ", maxCount=" + maxCount + ')';
    }
}
