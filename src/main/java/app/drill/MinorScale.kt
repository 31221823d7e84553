/*
 * Ties each minor scale type to a fixed string and looks types up by that string; byValue and
 * valueMap are the same map object.
 */
package app.drill

enum class MinorScale(@JvmField val value: String) {
    NATURAL("minor-scale-natural"),
    HARMONIC("minor-scale-harmonic"),
    MELODIC("minor-scale-melodic");

    companion object {
        /**
         * Built once, when the companion object first loads.
         */
        @JvmField val map = entries.associateBy(MinorScale::value)
        @JvmField val byValue = map
        @JvmField val valueMap = map
        /**
         * Exact string lookup; null or unmatched input returns null.
         */
        fun fromString(type: String?): MinorScale? {
            return map[type]
        }
    }
}
