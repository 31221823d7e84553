package app.diagnostic

import app.drill.BarsCount
import app.drill.Key
import app.drill.LeapSize
import app.drill.Level
import app.drill.MinorScale
import app.drill.NoteType
import app.drill.RangeType
import app.drill.TieLevel
import app.drill.TimeSignature

/**
 * The sheet settings of a diagnostic step or a training stage (Setting reads them while
 * SheetViewModel holds one as sheetSettings or otherSettings).
 * Equality, hashCode and copy cover every property; since all are vars, mutating a sheet changes
 * its hash and breaks lookup if it sits in a hash set or map.
 */
data class SettingsStore (
    var level: Level,
    var keys: Array<Key>,
    var isMajor: Boolean,
    var minorScale: MinorScale,
    var timeSignature: TimeSignature,
    var barsCount: BarsCount,
    var tempo: Int,
    var notes: List<NoteType>,
    var useDotted: Boolean,
    var useTuplet: Boolean,
    var useAccidental: Boolean,
    var tie: TieLevel,
    var maxLeap: LeapSize,
    var range: RangeType
) {
    /**
     * A sheet in one key, in the parameter names of the training plans (TrainingLib): the third
     * to sixth and the ninth and tenth values go to the fields in the same places; accidentals
     * stay off.
     */
    constructor(
        level: Level,
        key: Key,
        allowMinor: Boolean,
        minorScale: MinorScale,
        timeSignature: TimeSignature,
        barsCount: BarsCount,
        bpm: Int,
        noteCategories: List<NoteType>,
        allowAccidental: Boolean,
        allowTie: Boolean,
        tieLevel: TieLevel,
        maxLeap: LeapSize,
        range: RangeType,
    ) : this(
        level, arrayOf(key), allowMinor, minorScale, timeSignature, barsCount, bpm, noteCategories,
        allowAccidental, allowTie, false, tieLevel, maxLeap, range,
    )
}
