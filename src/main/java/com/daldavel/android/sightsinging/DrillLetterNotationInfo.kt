/*
 * Holds a note's computed pitch with its letter-plus-octave and accidental display parts.
 */
package com.daldavel.android.sightsinging

data class DrillLetterNotationInfo(
    val pitch: Double,
    val letterNotationFirstPart: String,
    val letterNotationSecondPart: String)
