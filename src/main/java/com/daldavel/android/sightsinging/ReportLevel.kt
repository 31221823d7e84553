package com.daldavel.android.sightsinging

enum class ReportLevel(val value: String) {
    ALL("report-level-all"),
    SCALE("report-level-scale"),
    INTRODUCTORY("report-level-introductory"),
    INTRODUCTORY_II("report-level-introductory-ii"),
    EASY("report-level-easy"),
    MODERATE("report-level-moderate"),
    DIFFICULT("report-level-difficult"),
    CUSTOM("report-level-custom");

    companion object {
        /**
         * Value strings must stay distinct, because associateBy keeps only the last entry for a
         * repeated key.
         */
        private val map = ReportLevel.entries.associateBy(ReportLevel::value)
        fun fromString(type: String?) = map[type]
    }
}
