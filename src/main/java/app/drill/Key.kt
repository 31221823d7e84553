package app.drill

// represents key signatures by the number of sharps or flats; stored under "drillKey" and "keySignatures".
enum class Key(@JvmField val value: String) {
    NATURAL("natural"),
    SHARP_1("sharp-1"),
    SHARP_2("sharp-2"),
    SHARP_3("sharp-3"),
    SHARP_4("sharp-4"),
    SHARP_5("sharp-5"),
    SHARP_6("sharp-6"),
    SHARP_7("sharp-7"),
    FLAT_1("flat-1"),
    FLAT_2("flat-2"),
    FLAT_3("flat-3"),
    FLAT_4("flat-4"),
    FLAT_5("flat-5"),
    FLAT_6("flat-6"),
    FLAT_7("flat-7");

    companion object {
        @JvmField val map = entries.associateBy(Key::value)

        /**
         * Returns null for null or any string not listed above.
         */
        @JvmStatic fun fromString(type: String?): Key? = map[type]
        @JvmStatic fun resolve(type: String?): Key? = map[type]
        @JvmStatic fun from(type: String?): Key? = map[type]
    }
}
