/*
 * Enumerates nine time signatures, each paired with a numerator-dash-denominator string, and maps
 * such strings back to their constants through one lookup map.
 */
package app.drill

enum class TimeSignature(@JvmField val value: String) {

    TIME_SIGNATURE_2_2("2-2"),
    TIME_SIGNATURE_3_2("3-2"),
    TIME_SIGNATURE_4_2("4-2"),
    TIME_SIGNATURE_2_4("2-4"),
    TIME_SIGNATURE_3_4("3-4"),
    TIME_SIGNATURE_4_4("4-4"),
    TIME_SIGNATURE_3_8("3-8"),
    TIME_SIGNATURE_6_8("6-8"),
    TIME_SIGNATURE_9_8("9-8");

    companion object {
        /**
         * Keys are numerator-dash-denominator, so "6-8" gives TIME_SIGNATURE_6_8, while "6/8"
         * returns null.
         */
        @JvmField val map = TimeSignature.entries.associateBy(TimeSignature::value)
        /**
         * byName, byValue and valueMap hold the same map object, so all four names resolve
         * identically.
         */
        @JvmField val byName = map
        @JvmField val byValue = map
        @JvmField val valueMap = map
        fun fromString(type: String?) = map[type]
    }
}
