/*
 * Indexes the five instrument constants by string value; fromString returns null for null or an
 * unlisted string.
 */
package app.drill

enum class Temperament(@JvmField val value: String) {
    NONE("instrument-none"),
    BFLAT("instrument-bflat"),
    A("instrument-a"),
    F("instrument-f"),
    EFLAT("instrument-eflat");

    companion object {
        @JvmField val map = entries.associateBy(Temperament::value)
        fun fromString(type: String?): Temperament? = map[type]
    }
}
