package app.drill

// represents a note's slur, as read from the musicxml <slur type>.
enum class Slur(@JvmField val value: String) {
    START("start"),
    STOP("stop"),
    BLANK("");

    companion object {
        @JvmField val map = entries.associateBy(Slur::value)
        @JvmField val byName = map
        @JvmField val valueMap = map

        /**
         * Returns null for null or any string not listed above.
         */
        fun fromString(type: String?): Slur? = map[type]
    }
}
