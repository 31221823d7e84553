/*
 * Holds one week's level, key signature, time signature, bar count and achievement test text.
 */
package com.daldavel.android.sightsinging.diagnostic.report

data class WeekContent(
    val weekNumber: Int,
    val level: String,
    val keySignature: String,
    val timeSignature: String,
    val barsCount: String,
    val achievementTests: String
)
