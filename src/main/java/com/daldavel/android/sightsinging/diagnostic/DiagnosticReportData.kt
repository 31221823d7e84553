/*
 * Pairs a diagnostic report's display name with its ordered stage contents.
 */
package com.daldavel.android.sightsinging.diagnostic

import app.alrevel.StageContent

data class DiagnosticReportData(
    val name: String,
    val stages: ArrayList<StageContent>
)
