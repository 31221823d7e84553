/*
 * map indexes constants by Int value; fromInt returns null for others.
 */
package app.drill

enum class LeapSize(@JvmField val value: Int) {
    SHORT(6),
    LONG(11);

    companion object {
        @JvmField val map = entries.associateBy(LeapSize::value)
        fun fromInt(type: Int?): LeapSize? = map[type]
    }
}
