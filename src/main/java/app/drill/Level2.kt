package app.drill

enum class Level2(@JvmField val value: String) {
    INTRODUCTORY("level-introductory"),
    INTRODUCTORY_II("level-introductory-ii"),
    EASY("level-easy"),
    MODERATE("level-moderate"),
    DIFFICULT("level-difficult"),
    CUSTOM("level-custom");

    companion object {
        @JvmField val map = entries.associateBy(Level2::value)
        @JvmField val byValue = map
        /**
         * Returns null for null or for any string not listed here.
         */
        fun fromString(type: String?): Level2? = map[type]
    }
}
