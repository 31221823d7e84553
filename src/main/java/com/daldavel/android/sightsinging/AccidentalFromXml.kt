package com.daldavel.android.sightsinging

// represents the type of accidental found in the musicxml file.
enum class AccidentalFromXml(val value: String) {
  SHARP("sharp"),
  FLAT("flat"),
  NATURAL("natural"),
  DOUBLE_SHARP("double-sharp"),
  /**
   * Double flat is spelled "flat-flat" here, so looking up "double-flat" returns null.
   */
  DOUBLE_FLAT("flat-flat");

  companion object {
    private val map = values().associateBy(AccidentalFromXml::value)
    fun fromString(type: String?) = map[type]
  }
}
