package com.daldavel.android.sightsinging

enum class Effects(val value: String) {
    ON("effects-on"),
    OFF("effects-off");

    companion object {
        private val map = values().associateBy(Effects::value)
        /**
         * Returns null for a null or unknown string.
         */
        fun fromString(type: String?) = map[type]
    }
}
