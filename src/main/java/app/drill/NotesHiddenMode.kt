package app.drill

// which notes the ear-training singing score hides.
enum class NotesHiddenMode(@JvmField val value: String) {
    SHOW_ALL("notes-hidden-mode-show-all"),
    HIDE_ALL_NOTES("notes-hidden-mode-hide-all");

    companion object {
        @JvmField val map = entries.associateBy(NotesHiddenMode::value)
        @JvmField val byName = map
        @JvmField val valueMap = map

        /**
         * Returns null for null or any string not listed above.
         */
        fun fromString(type: String?): NotesHiddenMode? = map[type]
    }
}
