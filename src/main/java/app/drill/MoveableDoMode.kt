/*
 * Indexes the three constants by their string value; fromString returns null for null or any
 * unlisted string.
 */
package app.drill

enum class MoveableDoMode(@JvmField val value: String) {
    DO_BASED_MINOR("moveable-do-do-based-minor"),
    LA_BASED_MINOR("moveable-do-la-based-minor"),
    SCALE_DEGREE("moveable-do-scale-degree");

    companion object {
        @JvmField val map = values().associateBy(MoveableDoMode::value)
        fun fromString(type: String?) = map[type]
    }
}
