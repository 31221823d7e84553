/*
 * Indexes both range constants by string value; fromString returns null for null or unknown
 * strings.
 */
package app.drill

enum class RangeType(@JvmField val value: String) {

    WITHIN_OCTAVE("range-within-octave"),
    BEYOND_OCTAVE("range-beyond-octave");

    companion object {
        @JvmField val map = RangeType.entries.associateBy(RangeType::value)
        fun fromString(type: String?) = map[type]
    }
}
