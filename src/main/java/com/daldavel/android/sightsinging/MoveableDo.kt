package com.daldavel.android.sightsinging

enum class MoveableDo(val value: String) {
    DO_BASED_MINOR("moveable-do-do-based-minor"),
    LA_BASED_MINOR("moveable-do-la-based-minor"),
    SCALE_DEGREE("moveable-do-scale-degree");

    companion object {
        private val map = values().associateBy(MoveableDo::value)
        /**
         * Null or unknown strings give null, not an exception.
         */
        fun fromString(type: String?) = map[type]
    }
}
