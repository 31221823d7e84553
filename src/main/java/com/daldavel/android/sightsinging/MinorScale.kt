package com.daldavel.android.sightsinging

enum class MinorScale(val value: String) {
    NATURAL("minor-scale-natural"),
    HARMONIC("minor-scale-harmonic");

    companion object {
        private val map = entries.associateBy(MinorScale::value)
        /**
         * Exact string lookup; null or unmatched input returns null.
         */
        fun fromString(type: String?): MinorScale? {
            return map[type]
        }
    }
}
