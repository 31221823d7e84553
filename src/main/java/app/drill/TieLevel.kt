/*
 * Pairs each tie level with a string key; fromString gives null for unknown keys.
 */
package app.drill

enum class TieLevel(@JvmField val value: String) {
    NONE("tie-none"),
    EASY("tie-easy"),
    HARD("tie-hard");

    companion object {
        @JvmField val map = TieLevel.entries.associateBy(TieLevel::value)
        fun fromString(type: String?) = map[type]
    }
}
