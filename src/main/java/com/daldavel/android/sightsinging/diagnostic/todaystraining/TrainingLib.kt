/*
 * Builds the exercise settings for a day's training from a diagnostic result and a stage number,
 * and decides whether today's training is offered. getTrainingSheet is the entry point: it routes
 * each report value to one private builder, and that builder fills every field of a new
 * SettingsStore, used here under the alias DiagnosticSheet. Some fields are fixed for a level,
 * some change with the stage, and some are drawn with random() from a list, so two calls with the
 * same arguments can return different sheets. No state is kept between calls. Because
 * getTrainingSheet returns null for MASTER, passing a report through
 * convertDiagnosticReportForTraining first turns MASTER into DIFFICULT, which does get a sheet.
 */
package com.daldavel.android.sightsinging.diagnostic.todaystraining

import com.daldavel.android.sightsinging.BarsCount
import com.daldavel.android.sightsinging.DiagnosticReport
import com.daldavel.android.sightsinging.Key
import com.daldavel.android.sightsinging.Level
import com.daldavel.android.sightsinging.MaxLeap
import com.daldavel.android.sightsinging.MinorScale
import com.daldavel.android.sightsinging.NoteCategory
import com.daldavel.android.sightsinging.Range
import com.daldavel.android.sightsinging.TieLevel
import com.daldavel.android.sightsinging.TimeSignature
import app.diagnostic.SettingsStore as DiagnosticSheet
import com.daldavel.android.sightsinging.setting.Setting

/**
 * Maps only MASTER down to DIFFICULT and returns every other report unchanged. Example: MASTER
 * gives DIFFICULT, EASY stays EASY, and NONE stays NONE, so a later getTrainingSheet call still
 * returns null for NONE.
 */
fun convertDiagnosticReportForTraining(diagnosticReport: DiagnosticReport): DiagnosticReport {
    return when (diagnosticReport) {
        DiagnosticReport.MASTER -> DiagnosticReport.DIFFICULT
        else -> diagnosticReport
    }
}

/**
 * Returns null for MASTER and NONE and otherwise delegates to the builder for the report's level.
 * The when has no else branch, so any new report value must get a branch here. The stage is passed
 * through unchecked, and every builder sends a negative stage or one above its listed values to
 * its else branch.
 */
fun getTrainingSheet(diagnosticReport: DiagnosticReport, stage: Int): DiagnosticSheet? {
    return when (diagnosticReport) {
        // No sheet for these two results, so callers must handle null, or convert MASTER
        // beforehand.
        DiagnosticReport.MASTER, DiagnosticReport.NONE -> null
        DiagnosticReport.PREP -> getTrainingSheetForPrep(stage)
        DiagnosticReport.INTRO -> getTrainingSheetForIntro(stage)
        DiagnosticReport.EASY -> getTrainingSheetForEasy(stage)
        DiagnosticReport.MODERATE -> getTrainingSheetForModerate(stage)
        DiagnosticReport.DIFFICULT -> getTrainingSheetForDifficult(stage)
    }
}

/**
 * Sheet for the lowest level: one bar of 4/4 at 80 bpm with half and quarter notes only, natural
 * key, no accidentals or ties, short leaps within an octave. The stage changes only allowMinor.
 */
private fun getTrainingSheetForPrep(stage: Int): DiagnosticSheet {
    return DiagnosticSheet(
        level = Level.INTRODUCTORY,
        key = Key.NATURAL,
        allowMinor = when (stage) {
            // The first three stages always allow minor.
            0, 1, 2 -> true
            // Stage 3 is the only stage that forbids minor.
            3 -> false
            else -> listOf(true, false).random()
        },
        minorScale = MinorScale.HARMONIC,
        timeSignature = TimeSignature.TIME_SIGNATURE_4_4,
        barsCount = BarsCount.ONE,
        bpm = 80,
        noteCategories = listOf(
                NoteCategory.NOTE_HALF,
                NoteCategory.NOTE_QUARTER
        ),
        allowAccidental = false,
        allowTie = false,
        tieLevel = TieLevel.NONE,
        maxLeap = MaxLeap.SHORT,
        range = Range.WITHIN_OCTAVE
    )
}

/**
 * Two-bar, 4/4, 80 bpm sheet. The stage sets both the key pool and allowMinor, and all other
 * fields are fixed. Stages 0 to 3 stay in the natural key. Later stages draw from key lists that
 * never contain NATURAL, so from stage 4 on a key signature with sharps or flats is always chosen.
 */
private fun getTrainingSheetForIntro(stage: Int): DiagnosticSheet {
    return DiagnosticSheet(
        level = Level.INTRODUCTORY_II,
        key = when (stage) {
            // Stages 1 and 3 below produce the same key as 0 and 2. The two pairs differ only in
            // allowMinor, which is true for even stages.
            0, 2 -> Key.NATURAL
            1, 3 -> Key.NATURAL
            // Stages 4 and 5 draw uniformly from four keys with one or two sharps or flats, so
            // each has a 1 in 4 chance.
            4 -> listOf(Key.SHARP_1, Key.SHARP_2, Key.FLAT_1, Key.FLAT_2).random()
            5 -> listOf(Key.SHARP_1, Key.SHARP_2, Key.FLAT_1, Key.FLAT_2).random()
            // Stages 6 and 7 move to three or four sharps or flats, again four equally likely
            // keys.
            6 -> listOf(Key.SHARP_3, Key.SHARP_4, Key.FLAT_3, Key.FLAT_4).random()
            7 -> listOf(Key.SHARP_3, Key.SHARP_4, Key.FLAT_3, Key.FLAT_4).random()
            // Stage 8 and every stage in else, including negative ones, draw from all fourteen
            // non-natural keys. Example: stage 12 can give SHARP_7.
            8 -> listOf(
                    Key.SHARP_1,
                    Key.SHARP_2,
                    Key.SHARP_3,
                    Key.SHARP_4,
                    Key.SHARP_5,
                    Key.SHARP_6,
                    Key.SHARP_7,
                    Key.FLAT_1,
                    Key.FLAT_2,
                    Key.FLAT_3,
                    Key.FLAT_4,
                    Key.FLAT_5,
                    Key.FLAT_6,
                    Key.FLAT_7
            ).random()
            else -> listOf(
                    Key.SHARP_1,
                    Key.SHARP_2,
                    Key.SHARP_3,
                    Key.SHARP_4,
                    Key.SHARP_5,
                    Key.SHARP_6,
                    Key.SHARP_7,
                    Key.FLAT_1,
                    Key.FLAT_2,
                    Key.FLAT_3,
                    Key.FLAT_4,
                    Key.FLAT_5,
                    Key.FLAT_6,
                    Key.FLAT_7
            ).random()
        },
        allowMinor = when (stage) {
            // Only these even stages allow minor. Stage 10, or any other even number above 8,
            // falls to else and gives false.
            0, 2, 4, 6, 8 -> true
            else -> false
        },
        minorScale = MinorScale.HARMONIC,
        timeSignature = TimeSignature.TIME_SIGNATURE_4_4,
        barsCount = BarsCount.TWO,
        bpm = 80,
        noteCategories = listOf(
                NoteCategory.NOTE_HALF,
                NoteCategory.NOTE_QUARTER
        ),
        allowAccidental = false,
        allowTie = false,
        tieLevel = TieLevel.NONE,
        maxLeap = MaxLeap.SHORT,
        range = Range.WITHIN_OCTAVE
    )
}

/**
 * Easy sheet. The key pool and allowMinor follow the same stage pattern as the intro builder. The
 * stage also picks the time signature and the bar count, while the note set, 80 bpm, no
 * accidentals, no ties, short leaps and the within-octave range stay the same for every stage.
 */
private fun getTrainingSheetForEasy(stage: Int): DiagnosticSheet {
    return DiagnosticSheet(
        level = Level.EASY,
        key = when (stage) {
            // Stages 0 to 3 all keep the natural key, and stage 4 is the first with sharps or
            // flats.
            0 -> Key.NATURAL
            1 -> Key.NATURAL
            2 -> Key.NATURAL
            3 -> Key.NATURAL
            4 -> listOf(Key.SHARP_1, Key.SHARP_2, Key.FLAT_1, Key.FLAT_2).random()
            5 -> listOf(Key.SHARP_1, Key.SHARP_2, Key.FLAT_1, Key.FLAT_2).random()
            6 -> listOf(Key.SHARP_3, Key.SHARP_4, Key.FLAT_3, Key.FLAT_4).random()
            7 -> listOf(Key.SHARP_3, Key.SHARP_4, Key.FLAT_3, Key.FLAT_4).random()
            8 -> listOf(
                Key.SHARP_1,
                Key.SHARP_2,
                Key.SHARP_3,
                Key.SHARP_4,
                Key.SHARP_5,
                Key.SHARP_6,
                Key.SHARP_7,
                Key.FLAT_1,
                Key.FLAT_2,
                Key.FLAT_3,
                Key.FLAT_4,
                Key.FLAT_5,
                Key.FLAT_6,
                Key.FLAT_7
            ).random()
            else -> listOf(
                Key.SHARP_1,
                Key.SHARP_2,
                Key.SHARP_3,
                Key.SHARP_4,
                Key.SHARP_5,
                Key.SHARP_6,
                Key.SHARP_7,
                Key.FLAT_1,
                Key.FLAT_2,
                Key.FLAT_3,
                Key.FLAT_4,
                Key.FLAT_5,
                Key.FLAT_6,
                Key.FLAT_7
            ).random()
        },
        allowMinor = when (stage) {
            // Only these even stages allow minor, as in the intro builder.
            0, 2, 4, 6, 8 -> true
            else -> false
        },
        minorScale = MinorScale.HARMONIC,
        timeSignature = when (stage) {
            // Stages 0 and 1 choose between 2/4 and 4/4 with equal chance, and 3/4 is not yet
            // offered.
            0 -> listOf(TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_4_4).random()
            1 -> listOf(TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_4_4).random()
            // From stage 2 on, 3/4 joins the pool, and every later branch and else offer the same
            // three signatures, so each has a 1 in 3 chance.
            2 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4
            ).random()
            3 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4
            ).random()
            4 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4
            ).random()
            5 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4
            ).random()
            6 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4
            ).random()
            7 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4
            ).random()
            else -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4
            ).random()
        },
        barsCount = when (stage) {
            // Bar count does not grow steadily with the stage: stages 2 and 3 and then stage 8
            // onward get eight bars, while stages 4 to 7 drop back to four. Example: stage 5 gives
            // FOUR and stage 9 gives EIGHT.
            0 -> BarsCount.FOUR
            1 -> BarsCount.FOUR
            2 -> BarsCount.EIGHT
            3 -> BarsCount.EIGHT
            4 -> BarsCount.FOUR
            5 -> BarsCount.FOUR
            6 -> BarsCount.FOUR
            7 -> BarsCount.FOUR
            else -> BarsCount.EIGHT
        },
        bpm = 80,
        noteCategories = when (stage) {
            // Every stage gets the same three categories, half note, quarter note and quarter
            // rest, so the stage has no effect on rhythm here.
            0 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER)
            1 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER)
            2 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER)
            3 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER)
            4 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER)
            5 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER)
            6 -> listOf(
                    NoteCategory.NOTE_HALF,
                    NoteCategory.NOTE_QUARTER,
                    NoteCategory.REST_QUARTER
            )
            7 -> listOf(
                    NoteCategory.NOTE_HALF,
                    NoteCategory.NOTE_QUARTER,
                    NoteCategory.REST_QUARTER
            )
            8 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER)
            else -> listOf(
                NoteCategory.NOTE_HALF,
                NoteCategory.NOTE_QUARTER,
                NoteCategory.REST_QUARTER
            )
        },
        allowAccidental = false,
        allowTie = false,
        tieLevel = TieLevel.NONE,
        maxLeap = MaxLeap.SHORT,
        range = Range.WITHIN_OCTAVE
    )
}

/**
 * Moderate sheet. It adds eighth notes and rests and allows accidentals, and each stage gets its
 * own key pool, time signature pool and bar count. The allowMinor pattern, 80 bpm, short leaps and
 * the within-octave range match the easier builders, and tieLevel is EASY while allowTie is false.
 */
private fun getTrainingSheetForModerate(stage: Int): DiagnosticSheet {
    return DiagnosticSheet(
        level = Level.MODERATE,
        key = when (stage) {
            // Stages 0 to 3 keep the natural key.
            0 -> Key.NATURAL
            1 -> Key.NATURAL
            2 -> Key.NATURAL
            3 -> Key.NATURAL
            // Stages 4 and 5 widen the pool to up to three sharps or flats, six keys in all.
            4 -> listOf(Key.SHARP_1, Key.SHARP_2, Key.SHARP_3, Key.FLAT_1, Key.FLAT_2, Key.FLAT_3).random()
            5 -> listOf(Key.SHARP_1, Key.SHARP_2, Key.SHARP_3, Key.FLAT_1, Key.FLAT_2, Key.FLAT_3).random()
            // Stages 6 and 7 draw from eight keys with three to six sharps or flats, so keys with
            // one or two are left out there.
            6 -> listOf(
                Key.SHARP_3,
                Key.SHARP_4,
                Key.SHARP_5,
                Key.SHARP_6,
                Key.FLAT_3,
                Key.FLAT_4,
                Key.FLAT_5,
                Key.FLAT_6
            ).random()
            7 -> listOf(Key.SHARP_3, Key.SHARP_4, Key.SHARP_5, Key.SHARP_6, Key.FLAT_3, Key.FLAT_4, Key.FLAT_5, Key.FLAT_6).random()
            // Stage 8 and anything in else draw from all fourteen non-natural keys.
            8 -> listOf(
                Key.SHARP_1,
                Key.SHARP_2,
                Key.SHARP_3,
                Key.SHARP_4,
                Key.SHARP_5,
                Key.SHARP_6,
                Key.SHARP_7,
                Key.FLAT_1,
                Key.FLAT_2,
                Key.FLAT_3,
                Key.FLAT_4,
                Key.FLAT_5,
                Key.FLAT_6,
                Key.FLAT_7
            ).random()
            else -> listOf(
                Key.SHARP_1,
                Key.SHARP_2,
                Key.SHARP_3,
                Key.SHARP_4,
                Key.SHARP_5,
                Key.SHARP_6,
                Key.SHARP_7,
                Key.FLAT_1,
                Key.FLAT_2,
                Key.FLAT_3,
                Key.FLAT_4,
                Key.FLAT_5,
                Key.FLAT_6,
                Key.FLAT_7
            ).random()
        },
        allowMinor = when (stage) {
            // Even stages up to 8 allow minor, and every other value, including even stages past
            // 8, disallows it.
            0, 2, 4, 6, 8 -> true
            else -> false
        },
        minorScale = MinorScale.HARMONIC,
        timeSignature = when (stage) {
            // Stages 0 and 1 use only 2/4 or 4/4.
            0 -> listOf(TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_4_4).random()
            1 -> listOf(TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_4_4).random()
            // Stages 2 and 3 add 3/4 and 6/8, four options with a 1 in 4 chance each.
            2 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4,
                    TimeSignature.TIME_SIGNATURE_6_8
            ).random()
            3 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4,
                    TimeSignature.TIME_SIGNATURE_6_8
            ).random()
            // Stages 4 and 5 narrow the pool back to the three quarter-note meters and drop 6/8,
            // which lines up with those stages bringing in key signatures.
            4 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4
            ).random()
            5 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4
            ).random()
            // Stages 6 and 7 bring 6/8 back, four options again.
            6 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4,
                    TimeSignature.TIME_SIGNATURE_6_8
            ).random()
            // Stage 8 has no branch of its own and falls to else with the six-signature pool that
            // adds 3/8 and 9/8, so each is chosen with a 1 in 6 chance.
            7 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4,
                    TimeSignature.TIME_SIGNATURE_6_8
            ).random()
            else -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4,
                    TimeSignature.TIME_SIGNATURE_3_8,
                    TimeSignature.TIME_SIGNATURE_6_8,
                    TimeSignature.TIME_SIGNATURE_9_8
            ).random()
        },
        barsCount = when (stage) {
            // Same bar pattern as the easy builder: eight bars for stages 2, 3 and 8 onward, four
            // bars for the rest.
            0 -> BarsCount.FOUR
            1 -> BarsCount.FOUR
            2 -> BarsCount.EIGHT
            3 -> BarsCount.EIGHT
            4 -> BarsCount.FOUR
            5 -> BarsCount.FOUR
            6 -> BarsCount.FOUR
            7 -> BarsCount.FOUR
            else -> BarsCount.EIGHT
        },
        bpm = 80,
        noteCategories = when (stage) {
            // Every branch gives the same five categories: half, quarter and eighth notes plus
            // quarter and eighth rests.
            0 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            1 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            2 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            3 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            4 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            5 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            6 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            7 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            8 -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            else -> listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
        },
        allowAccidental = true,
        allowTie = false,
        tieLevel = TieLevel.EASY,
        maxLeap = MaxLeap.SHORT,
        range = Range.WITHIN_OCTAVE
    )
}

/**
 * Hardest sheet. It drops half notes, allows accidentals and ties at TieLevel.HARD, and lets the
 * range go past an octave. Keys, time signatures and bar counts vary by stage, and the pools are
 * generally wider than in the moderate builder.
 */
private fun getTrainingSheetForDifficult(stage: Int): DiagnosticSheet {
    return DiagnosticSheet(
        level = Level.DIFFICULT,
        key = when (stage) {
            // Stages 0 to 3 keep the natural key.
            0 -> Key.NATURAL
            1 -> Key.NATURAL
            2 -> Key.NATURAL
            3 -> Key.NATURAL
            // Stages 4 and 5 draw from eight keys with up to four sharps or flats.
            4 -> listOf(Key.SHARP_1, Key.SHARP_2, Key.SHARP_3, Key.SHARP_4, Key.FLAT_1, Key.FLAT_2, Key.FLAT_3, Key.FLAT_4).random()
            5 -> listOf(Key.SHARP_1, Key.SHARP_2, Key.SHARP_3, Key.SHARP_4, Key.FLAT_1, Key.FLAT_2, Key.FLAT_3, Key.FLAT_4).random()
            // Stages 6 and 7 draw from ten keys with three to seven sharps or flats.
            6 -> listOf(
                Key.SHARP_3,
                Key.SHARP_4,
                Key.SHARP_5,
                Key.SHARP_6,
                Key.SHARP_7,
                Key.FLAT_3,
                Key.FLAT_4,
                Key.FLAT_5,
                Key.FLAT_6,
                Key.FLAT_7
            ).random()
            7 -> listOf(
                Key.SHARP_3,
                Key.SHARP_4,
                Key.SHARP_5,
                Key.SHARP_6,
                Key.SHARP_7,
                Key.FLAT_3,
                Key.FLAT_4,
                Key.FLAT_5,
                Key.FLAT_6,
                Key.FLAT_7
            ).random()
            // Stage 8 and all else stages draw from the full fourteen non-natural keys.
            8 -> listOf(
                Key.SHARP_1,
                Key.SHARP_2,
                Key.SHARP_3,
                Key.SHARP_4,
                Key.SHARP_5,
                Key.SHARP_6,
                Key.SHARP_7,
                Key.FLAT_1,
                Key.FLAT_2,
                Key.FLAT_3,
                Key.FLAT_4,
                Key.FLAT_5,
                Key.FLAT_6,
                Key.FLAT_7
            ).random()
            else -> listOf(
                Key.SHARP_1,
                Key.SHARP_2,
                Key.SHARP_3,
                Key.SHARP_4,
                Key.SHARP_5,
                Key.SHARP_6,
                Key.SHARP_7,
                Key.FLAT_1,
                Key.FLAT_2,
                Key.FLAT_3,
                Key.FLAT_4,
                Key.FLAT_5,
                Key.FLAT_6,
                Key.FLAT_7
            ).random()
        },
        allowMinor = when (stage) {
            // Even stages up to 8 allow minor, and all others do not.
            0, 2, 4, 6, 8 -> true
            else -> false
        },
        minorScale = MinorScale.HARMONIC,
        timeSignature = when (stage) {
            // Stages 0 and 1 use only 2/4 or 4/4.
            0 -> listOf(TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_4_4).random()
            1 -> listOf(TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_4_4).random()
            // Stages 2 to 5 offer four signatures including 6/8, unlike the moderate builder,
            // which removes 6/8 at stages 4 and 5.
            2 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4,
                    TimeSignature.TIME_SIGNATURE_6_8
            ).random()
            3 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4,
                    TimeSignature.TIME_SIGNATURE_6_8
            ).random()
            4 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4,
                    TimeSignature.TIME_SIGNATURE_6_8
            ).random()
            5 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4,
                    TimeSignature.TIME_SIGNATURE_6_8
            ).random()
            // Stages 6 and 7 add 9/8, so each of five signatures has a 1 in 5 chance.
            6 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4,
                    TimeSignature.TIME_SIGNATURE_6_8,
                    TimeSignature.TIME_SIGNATURE_9_8
            ).random()
            7 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4,
                    TimeSignature.TIME_SIGNATURE_6_8,
                    TimeSignature.TIME_SIGNATURE_9_8
            ).random()
            // From stage 8 on, 3/8 is also offered, six options in all, and the else branch
            // repeats this pool.
            8 -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4,
                    TimeSignature.TIME_SIGNATURE_3_8,
                    TimeSignature.TIME_SIGNATURE_6_8,
                    TimeSignature.TIME_SIGNATURE_9_8
            ).random()
            else -> listOf(
                    TimeSignature.TIME_SIGNATURE_2_4,
                    TimeSignature.TIME_SIGNATURE_3_4,
                    TimeSignature.TIME_SIGNATURE_4_4,
                    TimeSignature.TIME_SIGNATURE_3_8,
                    TimeSignature.TIME_SIGNATURE_6_8,
                    TimeSignature.TIME_SIGNATURE_9_8
            ).random()
        },
        barsCount = when (stage) {
            // Eight bars for stages 2, 3 and 8 onward, and four bars otherwise.
            0 -> BarsCount.FOUR
            1 -> BarsCount.FOUR
            2 -> BarsCount.EIGHT
            3 -> BarsCount.EIGHT
            4 -> BarsCount.FOUR
            5 -> BarsCount.FOUR
            6 -> BarsCount.FOUR
            7 -> BarsCount.FOUR
            else -> BarsCount.EIGHT
        },
        bpm = 80,
        noteCategories = when (stage) {
            // Every stage uses the same four categories: quarter and eighth notes and their rests,
            // with no half notes.
            0 -> listOf(NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            1 -> listOf(NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            2 -> listOf(NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            3 -> listOf(NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            4 -> listOf(NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            5 -> listOf(NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            6 -> listOf(NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            7 -> listOf(NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            8 -> listOf(NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            else -> listOf(NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER,
                    NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
        },
        allowAccidental = true,
        allowTie = true,
        tieLevel = TieLevel.HARD,
        maxLeap = MaxLeap.SHORT,
        range = Range.BEYOND_OCTAVE
    )
}

/**
 * Returns true whenever the setting flag is on. Otherwise it returns true only at stage 0 while
 * the day is at most 3. Example: stage 0 and day 3 gives true, stage 0 and day 4 gives false, and
 * stage 1 and day 0 gives false unless the flag is set. A negative day also passes the day check.
 */
fun isTodaysTrainingAvailable(isSettingEnabled: Boolean, setting: Setting): Boolean {
    return isSettingEnabled || (setting.trainingData.stage == 0 && setting.trainingData.day <= 3)
}
