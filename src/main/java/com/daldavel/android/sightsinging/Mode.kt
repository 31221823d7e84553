package com.daldavel.android.sightsinging

enum class Mode(val value: String) {
    STANDARD("mode-standard"),
    DRILL("mode-drill");

    companion object {
        private val map = values().associateBy(Mode::value)
        /**
         * Returns null when the string is null or matches no value.
         */
        fun fromString(type: String?) = map[type]
    }
}
