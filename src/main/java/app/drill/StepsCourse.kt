/*
 * Lists the course identifiers with their string values. map indexes the constants by value, and
 * valuesOf and fromString both look one up, giving null for null or an unknown string.
 */
package app.drill

// represents course types
enum class StepsCourse(@JvmField val value: String) {
  STANDARD("standard"),
  PREP_TREBLE("prep_treble"),
  PREP_BASS("prep_bass"),
  INTRO_TREBLE("intro_treble"),
  INTRO_BASS("intro_bass"),
  ELEMENTARY_TREBLE("elementary_treble"),
  ELEMENTARY_BASS("elementary_bass"),
  INTERMEDIATE_TREBLE("intermediate_treble"),
  INTERMEDIATE_BASS("intermediate_bass"),
  ADVANCED_TREBLE("advanced_treble"),
  ADVANCED_BASS("advanced_bass"),
  MASTER_TREBLE("master_treble"),
  MASTER_BASS("master_bass"),
  ACCIDENTAL("accidental"),
  CHORUBUNGEN_FIRST("chorubungen_first"),
  CHORUBUNGEN_SECOND("chorubungen_second"),
  SOPRANO("soprano"),
  ALTO("alto"),
  TENOR("tenor"),
  BARITONE("baritone"),
  ENSEMBLE_STANDARD("ensemble_standard"),
  ENSEMBLE_STANDARD_BASS("ensemble_standard_bass");

  companion object {
    /**
     * associateBy keeps the last constant for a repeated key; every value here is distinct, so
     * each string maps to its own constant.
     */
    @JvmField val map = values().associateBy(StepsCourse::value)
    fun valuesOf(type: String?) = map[type]
    fun fromString(type: String?) = map[type]
  }
}
