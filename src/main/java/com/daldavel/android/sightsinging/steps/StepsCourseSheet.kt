/*
 * Groups the musical settings of one sheet (key and mode, minor scale, meter, bar count, tempo,
 * clef) with its note list and two cutoff counts.
 */
package com.daldavel.android.sightsinging.steps

import com.daldavel.android.sightsinging.BarsCount
import com.daldavel.android.sightsinging.Clef
import com.daldavel.android.sightsinging.Key
import com.daldavel.android.sightsinging.MinorScale
import com.daldavel.android.sightsinging.Note
import com.daldavel.android.sightsinging.TimeSignature
import app.music.TempoInfo

/**
 * Every property is var, so equals and hashCode reflect later changes; minorScale is kept even
 * when isMajor is true.
 */
data class StepsCourseSheet(
  var key: Key,
  var isMajor: Boolean,
  var minorScale: MinorScale,
  var timeSignature: TimeSignature,
  var barsCount: BarsCount,
  var tempo: Double,
  var tempoInfo: TempoInfo,
  var clef: Clef,
  var notes: List<Note>,
  var cutoffBarsCount: Int,
  var cutoffNotesCount: Int
)
