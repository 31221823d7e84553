/*
 * Pairs steps modes with string keys; fromString gives null for null or unknown keys.
 */
package app.drill

enum class StepsMode(@JvmField val value: String) {
    REAL("steps-mode-real"),
    PRACTICE("steps-mode-practice");

    companion object {
        @JvmField val map = StepsMode.entries.associateBy(StepsMode::value)
        fun fromString(type: String?) = map[type]
    }
}
