package app.drill

// how strictly a sung pitch must match the note.
enum class DetectionPrecision(@JvmField val value: String) {
    NORMAL("detection-precision-normal"),
    STRICT("detection-precision-strict");

    companion object {
        @JvmField val map = entries.associateBy(DetectionPrecision::value)
        @JvmField val byKey = map

        /**
         * Returns null for null or any string not listed above.
         */
        fun fromString(type: String?): DetectionPrecision? = map[type]
    }
}
