/*
 * Holds a highest and a lowest pitch together as doubles.
 */
package com.daldavel.android.sightsinging

data class HighestLowestPitches(val highestPitch : Double, val lowestPitch : Double)
