/*
 * Bundles an allowed pitch range as two Double bounds, highest and lowest.
 */
package com.daldavel.android.sightsinging

data class AllowedHighestLowestPitches(
  val highestPitch: Double,
  val lowestPitch: Double,
)
