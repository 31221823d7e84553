/*
 * Names two tuning standards by string value and resolves a string back to its constant.
 */
package app.drill

enum class TuningStandard(@JvmField val value: String) {
    HZ_440("tuning-standard-440Hz"),
    HZ_442("tuning-standard-442Hz");

    companion object {
        /**
         * Matching is case-sensitive: "tuning-standard-440hz" returns null.
         */
        @JvmField val map = TuningStandard.entries.associateBy(TuningStandard::value)
        /**
         * valueMap is the same object as map.
         */
        @JvmField val valueMap = map
        fun fromString(type: String?) = map[type]
    }
}
