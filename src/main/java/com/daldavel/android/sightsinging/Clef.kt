package com.daldavel.android.sightsinging

// represents clef types
enum class Clef(val value: String) {
  TREBLE("clef-treble"),
  BASS("clef-bass"),
  SOPRANO("clef-soprano"),
  ALTO("clef-alto"),
  TENOR("clef-tenor"),
  BARITONE("clef-baritone");

  companion object {
    private val map = values().associateBy(Clef::value)
    /**
     * Null or unknown strings return null rather than throwing.
     */
    fun fromString(type: String?) = map[type]
  }
}
