package com.daldavel.android.sightsinging.diagnostic

import com.daldavel.android.sightsinging.BarsCount
import com.daldavel.android.sightsinging.Key
import com.daldavel.android.sightsinging.Level
import com.daldavel.android.sightsinging.MaxLeap
import com.daldavel.android.sightsinging.MinorScale
import com.daldavel.android.sightsinging.NoteCategory
import com.daldavel.android.sightsinging.Range
import com.daldavel.android.sightsinging.TieLevel
import com.daldavel.android.sightsinging.TimeSignature

/**
 * Equality, hashCode and copy cover every property; since all are vars, mutating a sheet changes
 * its hash and breaks lookup if it sits in a hash set or map.
 */
data class DiagnosticSheet (
    var level: Level,
    var key: Key,
    var isMajor: Boolean,
    var minorScale: MinorScale,
    var timeSignature: TimeSignature,
    var barsCount: BarsCount,
    var tempo: Int,
    var notes: List<NoteCategory>,
    var useDotted: Boolean,
    var useTuplet: Boolean,
    var tie: TieLevel,
    var maxLeap: MaxLeap,
    var range: Range
)
