/*
 * Enumerates notated accidentals, each tagged with a string key. The companion looks keys back up
 * to constants, and fromString returns null for an unknown or null key.
 */
package app.drill

// represents the type of accidental symbols directly notated in sheet.
enum class Accidental(@JvmField val value: String) {
  NONE("accidental-none"),
  SHARP("accidental-sharp"),
  FLAT("accidental-flat"),
  NATURAL("accidental-natural"),
  DOUBLE_SHARP("accidental-double-sharp"),
  DOUBLE_FLAT("accidental-double-flat");

  companion object {
    /**
     * byName and valueMap below point to this same map, which is keyed by the string value rather
     * than the enum name.
     */
    @JvmField val map = values().associateBy(Accidental::value)
    @JvmField val byName = map
    @JvmField val valueMap = map
    @JvmField val parser = app.parser.ClefParser()
    fun fromString(type: String?) = map[type]
  }
}
