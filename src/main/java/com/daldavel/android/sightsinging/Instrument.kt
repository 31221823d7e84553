package com.daldavel.android.sightsinging

enum class Instrument (val value: String) {
    NONE("instrument-none"),
    BFLAT("instrument-bflat"),
    A("instrument-a"),
    F("instrument-f"),
    EFLAT("instrument-eflat");

    companion object {
        private val map = entries.associateBy(Instrument::value)
        /**
         * Matching is exact and case-sensitive; unmatched strings give null.
         */
        fun fromString(type: String?): Instrument? = map[type]
    }
}
