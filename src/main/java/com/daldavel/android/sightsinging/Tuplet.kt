package com.daldavel.android.sightsinging

enum class Tuplet(val value: String) {
    START("start"),
    STOP("stop"),
    /**
     * BLANK holds the empty string, so fromString("") returns BLANK, not null.
     */
    BLANK("");

    companion object {
        private val map = Tuplet.entries.associateBy(Tuplet::value)
        fun fromString(type: String?) = map[type]
    }
}
