package com.daldavel.android.sightsinging

enum class MaxLeap(val value: Int) {
    SHORT(6),
    LONG(11);

    companion object {
        private val map = entries.associateBy(MaxLeap::value)
        /**
         * Keyed by the Int value: 6 or 11 match, anything else gives null.
         */
        fun fromInt(type: Int?): MaxLeap? = map[type]
    }
}
