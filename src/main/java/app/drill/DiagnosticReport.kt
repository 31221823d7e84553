/*
 * Ranks diagnostic report levels by integer, from NONE at 0 to MASTER at 6.
 */
package app.drill

enum class DiagnosticReport(@JvmField val value: Int) {
  NONE(0),
  PREP(1),
  INTRO(2),
  EASY(3),
  MODERATE(4),
  DIFFICULT(5),
  MASTER(6);

  companion object {
    /**
     * byId and valueMap point to this map, and fromInt(7) or fromInt(null) yields null.
     */
    @JvmField val map = values().associateBy(DiagnosticReport::value)
    @JvmField val byId = map
    @JvmField val valueMap = map
    fun fromInt(type: Int?) = map[type]
  }
}
