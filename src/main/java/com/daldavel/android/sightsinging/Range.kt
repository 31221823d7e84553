package com.daldavel.android.sightsinging

enum class Range(val value: String) {

    WITHIN_OCTAVE("range-within-octave"),
    BEYOND_OCTAVE("range-beyond-octave");

    companion object {
        /**
         * Null or an unrecognised string yields null, never an exception.
         */
        private val map = Range.entries.associateBy(Range::value)
        fun fromString(type: String?) = map[type]
    }
}
