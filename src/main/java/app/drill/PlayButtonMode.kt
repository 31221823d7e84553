package app.drill

// whether the play button starts the melody at once or after the count-in.
enum class PlayButtonMode(@JvmField val value: String) {
    IMMEDIATELY("play-button-mode-immediately"),
    AFTER_COUNTING("play-button-mode-after-counting");

    companion object {
        @JvmField val map = entries.associateBy(PlayButtonMode::value)
        @JvmField val valueMap = map

        /**
         * Returns null for null or any string not listed above.
         */
        fun fromString(type: String?): PlayButtonMode? = map[type]
    }
}
