package com.daldavel.android.sightsinging

enum class TieLevel(val value: String) {
    NONE("tie-none"),
    EASY("tie-easy"),
    HARD("tie-hard");

    companion object {
        /**
         * NONE is a real constant; only unmatched or null input returns null.
         */
        private val map = TieLevel.entries.associateBy(TieLevel::value)
        fun fromString(type: String?) = map[type]
    }
}
