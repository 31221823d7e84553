/*
 * Pairs tonic button modes with strings; fromString reads a private map and returns null for null
 * or unknown input.
 */
package com.daldavel.android.sightsinging

enum class TonicButtonMode(val value: String) {
    NOTE("tonic-button-mode-note"),
    TRIAD("tonic-button-mode-triad");

    companion object {
        private val map = TonicButtonMode.entries.associateBy(TonicButtonMode::value)
        fun fromString(type: String?) = map[type]
    }
}
