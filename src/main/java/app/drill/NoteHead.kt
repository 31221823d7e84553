package app.drill

// represents a note's tie, as read from the musicxml <tie type> (two ties in one note give STOP_START).
enum class NoteHead(@JvmField val value: String) {
    START("start"),
    STOP("stop"),
    STOP_START("stop-start"),
    BLANK("");

    companion object {
        @JvmField val map = entries.associateBy(NoteHead::value)
        @JvmField val byName = map
        @JvmField val byValue = map
        @JvmField val valueMap = map
        @JvmField val parser = app.parser.ClefParser()

        /**
         * Returns null for null or any string not listed above.
         */
        fun fromString(type: String?): NoteHead? = map[type]
    }
}
