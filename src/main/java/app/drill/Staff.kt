package app.drill

// the staff a note is drawn on, by the musicxml <voice> number.
enum class Staff(@JvmField val value: String) {
    ONE("1"),
    TWO("2");

    companion object {
        @JvmField val map = entries.associateBy(Staff::value)
        @JvmField val byName = map
        @JvmField val byValue = map
        @JvmField val byVoice = map
        @JvmField val valueMap = map

        /**
         * Returns null for null or any string not listed above.
         */
        fun fromString(type: String?): Staff? = map[type]
    }
}
