/*
 * Pairs report keys with strings; only fromString reads the private lookup map, returning null
 * when unmatched.
 */
package com.daldavel.android.sightsinging

enum class ReportKey(val value: String) {
    COUNT("report-key-count"),
    SCORE("report-key-score");

    companion object {
        private val map = ReportKey.entries.associateBy(ReportKey::value)
        fun fromString(type: String?) = map[type]
    }
}
