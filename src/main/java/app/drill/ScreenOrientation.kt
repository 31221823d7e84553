package app.drill

// the screen orientation the app's screens keep (the base activity applies it).
enum class ScreenOrientation(@JvmField val value: String) {
    LANDSCAPE("screen-orientation-landscape"),
    PORTRAIT("screen-orientation-portrait"),
    AUTO("screen-orientation-auto");

    companion object {
        @JvmField val map = entries.associateBy(ScreenOrientation::value)

        /**
         * Returns null for null or any string not listed above.
         */
        fun fromString(type: String?): ScreenOrientation? = map[type]
    }
}
