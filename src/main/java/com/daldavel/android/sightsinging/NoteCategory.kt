package com.daldavel.android.sightsinging

enum class NoteCategory(val value: String) {
    NOTE_EIGHTH("note-eighth"),
    NOTE_QUARTER("note-quarter"),
    NOTE_HALF("note-half"),
    REST_EIGHTH("rest-eighth"),
    REST_QUARTER("rest-quarter"),
    REST_HALF("rest-half");

    companion object {
        private val map = values().associateBy(NoteCategory::value)
        /**
         * Maps a stored string such as "rest-half" back to its constant; unmatched input gives
         * null.
         */
        fun fromString(type: String?) = map[type]
    }
}
