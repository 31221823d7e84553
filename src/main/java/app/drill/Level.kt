/*
 * Lists the difficulty levels, each with a string key; fromString finds one through map, and
 * byValue is that same map, so unknown keys give null.
 */
package app.drill

enum class Level(@JvmField val value: String) {
    INTRODUCTORY("level-introductory"),
    INTRODUCTORY_II("level-introductory-ii"),
    EASY("level-easy"),
    MODERATE("level-moderate"),
    DIFFICULT("level-difficult"),
    CUSTOM("level-custom");

    companion object {
        @JvmField val map = entries.associateBy(Level::value)
        @JvmField val byValue = map
        fun fromString(type: String?): Level? = map[type]
    }
}
