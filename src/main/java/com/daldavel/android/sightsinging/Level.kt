package com.daldavel.android.sightsinging

enum class Level(val value: String) {
    INTRODUCTORY("level-introductory"),
    INTRODUCTORY_II("level-introductory-ii"),
    EASY("level-easy"),
    MODERATE("level-moderate"),
    DIFFICULT("level-difficult"),
    CUSTOM("level-custom");

    companion object {
        private val map = entries.associateBy(Level::value)
        /**
         * Returns null for null or for any string not listed here.
         */
        fun fromString(type: String?): Level? = map[type]
    }
}
