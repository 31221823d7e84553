/*
 * Enumerates clef types, each tagged with a string key. fromValue, parse and fromString all do the
 * same lookup in map and return null when nothing matches or the input is null.
 */
package app.drill

// represents clef types
enum class Clef(@JvmField val value: String) {
  TREBLE("clef-treble"),
  BASS("clef-bass"),
  SOPRANO("clef-soprano"),
  ALTO("clef-alto"),
  TENOR("clef-tenor"),
  BARITONE("clef-baritone"),
  // bass clef sounding two octaves higher
  BASS_UP_FIFTEENTH("clef-bass-up-fifteenth");

  companion object {
    /**
     * Built once from every constant, so "clef-alto" maps to ALTO.
     */
    @JvmField val map = values().associateBy(Clef::value)
    fun fromValue(type: String?) = map[type]
    fun parse(type: String?) = map[type]
    @JvmField val parser = app.parser.ClefParser()
    fun fromString(type: String?) = map[type]
  }
}
