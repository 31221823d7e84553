/*
 * Links each option to a string key; fromString gives null for null or unknown keys, and byKey is
 * map.
 */
package app.drill

enum class IndicatorDisplay(@JvmField val value: String) {
    SHOW("indicator-display-show"),
    HIDE("indicator-display-hide");

    companion object {
        @JvmField val map = entries.associateBy(IndicatorDisplay::value)
        @JvmField val byKey = map
        fun fromString(type: String?): IndicatorDisplay? = map[type]
    }
}
