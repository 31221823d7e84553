/*
 * Pairs each report level with a string key; fromString looks levels up in a map built once from
 * every entry.
 */
package app.drill

enum class ReportLevel(@JvmField val value: String) {
    ALL("report-level-all"),
    SCALE("report-level-scale"),
    INTRODUCTORY("report-level-introductory"),
    INTRODUCTORY_II("report-level-introductory-ii"),
    EASY("report-level-easy"),
    MODERATE("report-level-moderate"),
    DIFFICULT("report-level-difficult"),
    CUSTOM("report-level-custom");

    companion object {
        @JvmField val map = ReportLevel.entries.associateBy(ReportLevel::value)
        /**
         * byKey, byValue and valueMap are the same map instance as map.
         */
        @JvmField val byKey = map
        @JvmField val byValue = map
        @JvmField val valueMap = map
        fun fromString(type: String?) = map[type]
    }
}
