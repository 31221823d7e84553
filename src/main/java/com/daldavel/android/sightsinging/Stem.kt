package com.daldavel.android.sightsinging

enum class Stem(val value: String) {
    UP("up"),
    DOWN("down"),
    /**
     * BLANK's value is the empty string, so fromString("") returns BLANK, while null input returns
     * null.
     */
    BLANK("");

    companion object {
        private val map = Stem.entries.associateBy(Stem::value)
        fun fromString(type: String?) = map[type]
    }
}
