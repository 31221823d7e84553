/*
 * Beam start and stop states with their strings. map, byName, byValue and valueMap are one shared
 * table.
 */
package app.drill

enum class BeamState(@JvmField val value: String) {
    START("start"),
    STOP("stop"),
    BLANK("");

    companion object {
        @JvmField val map = BeamState.entries.associateBy(BeamState::value)
        @JvmField val byName = map
        @JvmField val byValue = map
        @JvmField val valueMap = map
        /**
         * Unknown or null input gives null.
         */
        fun fromString(type: String?) = map[type]
    }
}
