/*
 * Pairs swipe settings with string keys; fromString gives null for null or unknown keys.
 */
package app.drill

enum class SwipeSetting(@JvmField val value: String) {
    ON("swipe-on"),
    OFF("swipe-off");

    companion object {
        @JvmField val map = SwipeSetting.entries.associateBy(SwipeSetting::value)
        fun fromString(type: String?) = map[type]
    }
}
