package com.daldavel.android.sightsinging

enum class Swipe(val value: String) {
    ON("swipe-on"),
    OFF("swipe-off");

    companion object {
        private val map = Swipe.entries.associateBy(Swipe::value)
        /**
         * Exact match on value, so "ON" or "swipe-On" returns null.
         */
        fun fromString(type: String?) = map[type]
    }
}
