/*
 * Holds one stage's display values, all as text except the stage number.
 */
package com.daldavel.android.sightsinging.diagnostic.report

data class StageContent(
    val stageNumber: Int,
    val level: String,
    val keySignature: String,
    val timeSignature: String,
    val barsCount: String,
    val achievementTests: String,
)
