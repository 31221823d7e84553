/*
 * Holds one flagged sheet: its drill settings (level, key, mode, minor scale, time signature, bar
 * count, clef), its notes and a report level. Tempo and the removal mark can change in place. The
 * id and createdAt default to a random UUID and the current time, so two sheets built from equal
 * settings are still unequal under data-class equality.
 */
package com.daldavel.android.sightsinging.database.flaggedsheets

import com.daldavel.android.sightsinging.BarsCount
import com.daldavel.android.sightsinging.Clef
import com.daldavel.android.sightsinging.Key
import com.daldavel.android.sightsinging.Level
import com.daldavel.android.sightsinging.MinorScale
import com.daldavel.android.sightsinging.Note
import com.daldavel.android.sightsinging.ReportLevel
import com.daldavel.android.sightsinging.TimeSignature
import java.util.Date
import java.util.UUID

/**
 * tempo and toBeRemoved are vars that also take part in equals and hashCode, so changing either
 * one changes the sheet's equality and hash.
 */
data class FlaggedSheet(
    val id: UUID = UUID.randomUUID(),
    val level: Level,
    val reportLevel: ReportLevel,
    val key: Key,
    val isMajor: Boolean,
    val minorScale: MinorScale,
    val timeSignature: TimeSignature,
    val barsCount: BarsCount,
    var tempo: Int,
    val clef: Clef,
    val notes: List<Note>,
    var toBeRemoved: Boolean = false,
    val createdAt: Date = Date()
) {
    // Creates a new sheet with a fresh id and the current time.
    constructor(
        level: Level,
        reportLevel: ReportLevel,
        key: Key,
        isMajor: Boolean,
        minorScale: MinorScale,
        timeSignature: TimeSignature,
        barsCount: BarsCount,
        tempo: Int,
        clef: Clef,
        notes: List<Note>
    ) : this(
        UUID.randomUUID(),
        level,
        reportLevel,
        key,
        isMajor,
        minorScale,
        timeSignature,
        barsCount,
        tempo,
        clef,
        notes,
        false,
        Date()
    )
}
