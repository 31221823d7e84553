/*
 * Pairs each syllable setting with a string key; fromString gives null for unknown keys.
 */
package app.drill

enum class Syllable(@JvmField val value: String) {

    NONE("syllable-none"),
    FIXED_DO("syllable-fixed-do"),
    MOVEABLE_DO("syllable-moveable-do"),
    LETTER_NAME("syllable-letter-name");

    companion object {
        @JvmField val map = Syllable.entries.associateBy(Syllable::value)
        /**
         * byValue is the same instance as map.
         */
        @JvmField val byValue = map
        fun fromString(type: String?) = map[type]
    }
}
