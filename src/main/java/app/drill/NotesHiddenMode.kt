package app.drill

// which notes the ear-training singing score hides; the order gives the option labels (show all, hide one, hide many, hide all).
enum class NotesHiddenMode(@JvmField val value: String) {
    SHOW_ALL("notes-hidden-mode-show-all"),
    HIDE_ONE("notes-hidden-mode-hide-one"),
    HIDE_MANY("notes-hidden-mode-hide-many"),
    HIDE_ALL_NOTES("notes-hidden-mode-hide-all"),
    // the score is hidden as a whole (no space markers either)
    HIDE_COMPLETE("notes-hidden-mode-hide-complete");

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
