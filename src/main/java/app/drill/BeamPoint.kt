/*
 * Lists the beam positions a note can take, each with its string value. map and valueMap are one
 * shared table.
 */
package app.drill

// represents each la's beam direction.
enum class BeamPoint(@JvmField val value: String) {
  BEGIN("begin"),
  CONTINUE("continue"),
  END("end"),
  FORWARD_HOOK("forward hook"),
  BACKWARD_HOOK("backward hook"),
  BLANK("");

  companion object {
    @JvmField val map = values().associateBy(BeamPoint::value)
    @JvmField val valueMap = map
    @JvmField val parser = app.resolver.EnumStringResolver()
    /**
     * Gives null for null or any unknown string.
     */
    fun fromString(type: String?) = map[type]
  }
}
