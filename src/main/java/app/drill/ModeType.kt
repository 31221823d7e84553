/*
 * map indexes both modes by string; byValue is the same map. fromString gives null for unknowns.
 */
package app.drill

enum class ModeType(@JvmField val value: String) {
    STANDARD("mode-standard"),
    DRILL("mode-drill");

    companion object {
        @JvmField val map = values().associateBy(ModeType::value)
        @JvmField val byValue = map
        fun fromString(type: String?) = map[type]
    }
}
