package com.daldavel.android.sightsinging

// represents each la's beam direction.
enum class Beam(val value: String) {
  BEGIN("begin"),
  CONTINUE("continue"),
  END("end"),
  /**
   * The hook values contain a space, so lookups need that exact spelling.
   */
  FORWARD_HOOK("forward hook"),
  BACKWARD_HOOK("backward hook"),
  BLANK("");

  companion object {
    private val map = values().associateBy(Beam::value)
    fun fromString(type: String?) = map[type]
  }
}
