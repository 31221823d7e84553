/*
 * Indexes directions by string value; byName, byValue and valueMap alias that map. fromString
 * gives null when unlisted, and the companion creates an EnumValueResolver.
 */
package app.drill

enum class StemDirection(@JvmField val value: String) {
    UP("up"),
    DOWN("down"),
    BLANK("");

    companion object {
        @JvmField val map = StemDirection.entries.associateBy(StemDirection::value)
        @JvmField val byName = map
        @JvmField val byValue = map
        @JvmField val valueMap = map
        @JvmField val parser = app.lookup.EnumValueResolver()
        fun fromString(type: String?) = map[type]
    }
}
