package com.daldavel.android.sightsinging

enum class StepsMode(val value: String) {
    REAL("steps-mode-real"),
    PRACTICE("steps-mode-practice");

    companion object {
        /**
         * Returns null for null or unmatched input, and matching is exact and case-sensitive.
         */
        private val map = StepsMode.entries.associateBy(StepsMode::value)
        fun fromString(type: String?) = map[type]
    }
}
