/*
 * Supports a staged diagnostic test with a dialog that confirms overwriting a saved report,
 * lookups that build a report's name and per-stage text from string resources, the settings for
 * each step's sheet, and the score rules that move between steps. getNextDiagnosticStepAndReport
 * drives the test. After each step is scored, it yields either the next step, whose sheet comes
 * from getDiagnosticSheet, or END together with the resulting report. getDiagnosticReportData
 * turns that report into displayable stages by calling getDiagnosticReportStageString once per
 * field of each stage. getNextDiagnosticReportForTraining moves a report one level up. None of
 * these functions keeps state between calls.
 */
package com.daldavel.android.sightsinging.diagnostic

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.daldavel.android.sightsinging.BarsCount
import com.daldavel.android.sightsinging.DiagnosticReport
import com.daldavel.android.sightsinging.DiagnosticStep
import com.daldavel.android.sightsinging.Key
import com.daldavel.android.sightsinging.Level
import com.daldavel.android.sightsinging.MaxLeap
import com.daldavel.android.sightsinging.MinorScale
import com.daldavel.android.sightsinging.NoteCategory
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.Range
import com.daldavel.android.sightsinging.TieLevel
import com.daldavel.android.sightsinging.TimeSignature
import com.daldavel.android.sightsinging.diagnostic.report.StageContent

/**
 * Shows a modal confirmation built from string resources; the overwrite button runs
 * callbackOnOverwriteButton and the cancel button runs callbackOnCancelButton if one was given.
 */
fun displayOverwriteReportAlert(
    context: Context,
    callbackOnOverwriteButton: () -> Unit,
    callbackOnCancelButton: (() -> Unit)? = null
) {
    val dlgBuilder = AlertDialog.Builder(context).apply {
        setMessage(R.string.overwrite_diagnostic_report_alert_content)
        setPositiveButton(R.string.overwrite_diagnostic_report_alert_button) { _, _ ->
            callbackOnOverwriteButton()
        }
        setNeutralButton(R.string.cancel_button_text) { _, _ ->
            if (callbackOnCancelButton != null) {
                callbackOnCancelButton()
            }
        }
    }

    dlgBuilder.create().apply {
        window?.setBackgroundDrawableResource(R.drawable.background_with_border)
        // A touch outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false)
        // getButton only returns the buttons once the dialog has been shown, so their styling is
        // applied in the show listener rather than before show().
        setOnShowListener {
            with(getButton(AlertDialog.BUTTON_POSITIVE)) {
                isAllCaps = false
                setTypeface(Typeface.DEFAULT_BOLD)
            }
            with(getButton(AlertDialog.BUTTON_NEUTRAL)) {
                isAllCaps = false
                setTypeface(Typeface.DEFAULT_BOLD)
                setTextColor(ContextCompat.getColor(context, R.color.iosColorTertiary))
            }
        }
    }.show()
}

/**
 * Picks the localized name, the resource base name and the stage count for the report, then reads
 * five strings per stage; PREP has 5 stages and INTRO through DIFFICULT have 10 each.
 */
fun getDiagnosticReportData(diagnosticReport: DiagnosticReport, context: Context): DiagnosticReportData {
    var reportName = ""
    var reportBaseName = ""
    var maxStageNumber = 0
    val reportStages = mutableListOf<StageContent>()

    when (diagnosticReport) {
        DiagnosticReport.PREP -> {
            reportName = context.resources.getString(R.string.diagnostic_report_prep_name)
            reportBaseName = "prep"
            maxStageNumber = 5
        }
        DiagnosticReport.INTRO -> {
            reportName = context.resources.getString(R.string.diagnostic_report_intro_name)
            reportBaseName = "intro"
            maxStageNumber = 10
        }
        DiagnosticReport.EASY -> {
            reportName = context.resources.getString(R.string.diagnostic_report_easy_name)
            reportBaseName = "easy"
            maxStageNumber = 10
        }
        DiagnosticReport.MODERATE -> {
            reportName = context.resources.getString(R.string.diagnostic_report_moderate_name)
            reportBaseName = "moderate"
            maxStageNumber = 10
        }
        DiagnosticReport.DIFFICULT -> {
            reportName = context.resources.getString(R.string.diagnostic_report_difficult_name)
            reportBaseName = "difficult"
            maxStageNumber = 10
        }
        else -> {

        }
    }

    // For NONE and MASTER, the else branch leaves maxStageNumber at 0, so 1..0 is empty and the
    // result has no stages.
    for (stageNumber in 1..maxStageNumber) {
        val stageLevel = getDiagnosticReportStageString(reportBaseName, stageNumber, "level", context)
        val stageKey = getDiagnosticReportStageString(reportBaseName, stageNumber, "key_signature", context)
        val stageTimeSignature = getDiagnosticReportStageString(reportBaseName, stageNumber, "time_signature", context)
        val stageBarsCount = getDiagnosticReportStageString(reportBaseName, stageNumber, "bars_count", context)
        val stagePassCriteria = getDiagnosticReportStageString(reportBaseName, stageNumber, "achievement_test", context)
        // Stages are added in order 1..maxStageNumber, so each stage's number matches its position
        // in the list plus one.
        val stageContent = StageContent(stageNumber, stageLevel, stageKey, stageTimeSignature, stageBarsCount, stagePassCriteria)
        reportStages.add(stageContent)
    }

    return DiagnosticReportData(reportName, reportStages)
}

/**
 * Formats the report name together with its stage count, so a 10-stage report passes its name and
 * 10 into the format string.
 */
fun getDiagnosticReportDisplayName(diagnosticReportData: DiagnosticReportData, context: Context): String {
    val reportDisplayName = context.resources.getString(
        R.string.diagnostic_report_name,
        diagnosticReportData.name,
        diagnosticReportData.stages.count()
    )
    return reportDisplayName
}

/**
 * Builds the resource name from its parts; course "easy", stage 3 and field "level" give
 * diagnostic_report_easy_stage3_level.
 */
fun getDiagnosticReportStageString(course: String, stage: Int, field: String, context: Context): String {
    // stage strings are looked up by resource name
    val reportStageContentId = context.resources.getIdentifier(
        "diagnostic_report_${course}_stage${stage}_${field}",
        "string",
        context.packageName
    )
    // getIdentifier returns 0 when no such resource exists, and getString then throws
    // Resources.NotFoundException, so every course, stage and field combination requested must
    // exist.
    return context.resources.getString(reportStageContentId)
}

/**
 * Maps a diagnostic step to its sheet settings; ONE and TWO are fixed, while THREE and FOUR pick
 * the key, direction and time signature at random on every call.
 */
fun getDiagnosticSheet(diagnosticStep: DiagnosticStep): DiagnosticSheet {
    val diagnosticLevel: Level
    val diagnosticKey: Key
    val diagnosticAscending: Boolean
    // Every diagnostic sheet uses the harmonic minor scale, whatever the step.
    val diagnosticMinorScale: MinorScale = MinorScale.HARMONIC
    val diagnosticTimeSignature: TimeSignature
    val diagnosticMeasuresCount: BarsCount
    val diagnosticNoteCategories: List<NoteCategory>
    val diagnosticBonusNoteCategory: Boolean
    val diagnosticPickup: Boolean
    val diagnosticTieLevel: TieLevel
    val diagnosticMaxLeap: MaxLeap
    val diagnosticRange: Range
    // choose sheet settings based on diagnostic step
    when (diagnosticStep) {
        DiagnosticStep.ONE -> {
            diagnosticLevel = Level.INTRODUCTORY_II
            diagnosticKey = Key.NATURAL
            diagnosticAscending = true
            diagnosticTimeSignature = TimeSignature.TIME_SIGNATURE_4_4
            diagnosticMeasuresCount = BarsCount.TWO
            diagnosticNoteCategories = listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER)
            diagnosticBonusNoteCategory = false
            diagnosticPickup = false
            diagnosticTieLevel = TieLevel.NONE
            diagnosticMaxLeap = MaxLeap.SHORT
            diagnosticRange = Range.WITHIN_OCTAVE
        }
        DiagnosticStep.TWO -> {
            diagnosticLevel = Level.EASY
            diagnosticKey = Key.NATURAL
            diagnosticAscending = true
            diagnosticTimeSignature = TimeSignature.TIME_SIGNATURE_4_4
            diagnosticMeasuresCount = BarsCount.FOUR
            diagnosticNoteCategories = listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER)
            diagnosticBonusNoteCategory = false
            diagnosticPickup = false
            diagnosticTieLevel = TieLevel.NONE
            diagnosticMaxLeap = MaxLeap.SHORT
            diagnosticRange = Range.WITHIN_OCTAVE
        }
        DiagnosticStep.THREE -> {
            diagnosticLevel = Level.MODERATE
            diagnosticKey = listOf(Key.SHARP_1, Key.SHARP_2, Key.SHARP_3, Key.SHARP_4).random()
            diagnosticAscending = listOf(true, false).random()
            // 4/4 is listed twice, so it is drawn with probability 1/2, while 3/4 and 6/8 each
            // have 1/4.
            diagnosticTimeSignature = listOf(TimeSignature.TIME_SIGNATURE_3_4, TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8).random()
            diagnosticMeasuresCount = BarsCount.FOUR
            diagnosticNoteCategories = listOf(NoteCategory.NOTE_HALF, NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER, NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            diagnosticBonusNoteCategory = true
            diagnosticPickup = false
            diagnosticTieLevel = TieLevel.EASY
            diagnosticMaxLeap = MaxLeap.SHORT
            diagnosticRange = Range.WITHIN_OCTAVE
        }
        DiagnosticStep.FOUR -> {
            diagnosticLevel = Level.DIFFICULT
            // Step FOUR draws only from the five- to seven-sharp keys; it is also the only step
            // with a pickup and range beyond an octave.
            diagnosticKey = listOf(Key.SHARP_5, Key.SHARP_6, Key.SHARP_7).random()
            diagnosticAscending = listOf(true, false).random()
            diagnosticTimeSignature = listOf(TimeSignature.TIME_SIGNATURE_3_4, TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8).random()
            diagnosticMeasuresCount = BarsCount.FOUR
            diagnosticNoteCategories = listOf(NoteCategory.NOTE_QUARTER, NoteCategory.REST_QUARTER, NoteCategory.NOTE_EIGHTH, NoteCategory.REST_EIGHTH)
            diagnosticBonusNoteCategory = true
            diagnosticPickup = true
            diagnosticTieLevel = TieLevel.HARD
            diagnosticMaxLeap = MaxLeap.SHORT
            diagnosticRange = Range.BEYOND_OCTAVE
        }
        else -> { // any other step has no sheet
            // Steps without a sheet, such as END, fail immediately instead of producing settings.
            throw IllegalStateException("[Error] DiagnosticStep, $diagnosticStep, is not valid for getDiagnosticSheet().")
        }
    }

    // The fixed 80 is passed in the seventh position for every step.
    return DiagnosticSheet(
        diagnosticLevel, diagnosticKey, diagnosticAscending, diagnosticMinorScale,
        diagnosticTimeSignature, diagnosticMeasuresCount, 80, diagnosticNoteCategories,
        diagnosticBonusNoteCategory, diagnosticPickup, diagnosticTieLevel, diagnosticMaxLeap, diagnosticRange
    )
}

/**
 * Returns the next harder report for training; DIFFICULT leads to MASTER, and MASTER and NONE map
 * to themselves.
 */
fun getNextDiagnosticReportForTraining(diagnosticReport: DiagnosticReport): DiagnosticReport {
    val startingReport: DiagnosticReport

    when (diagnosticReport) {
        DiagnosticReport.PREP -> {
            startingReport = DiagnosticReport.INTRO
        }
        DiagnosticReport.INTRO -> {
            startingReport = DiagnosticReport.EASY
        }
        DiagnosticReport.EASY -> {
            startingReport = DiagnosticReport.MODERATE
        }
        DiagnosticReport.MODERATE -> {
            startingReport = DiagnosticReport.DIFFICULT
        }
        DiagnosticReport.DIFFICULT -> {
            startingReport = DiagnosticReport.MASTER
        }
        DiagnosticReport.NONE -> {
            startingReport = DiagnosticReport.NONE
        }
        DiagnosticReport.MASTER -> {
            startingReport = DiagnosticReport.MASTER
        }
    }

    return startingReport
}

/**
 * Scores of 85 or more advance one step, and step ONE passes 85 to TWO. Below 85, the test ends
 * with a report tied to the step reached, except that step ONE splits at 50, so 70 gives INTRO and
 * 30 gives PREP.
 */
fun getNextDiagnosticStepAndReport(currentStep: DiagnosticStep, score: Int, callback: (DiagnosticStep, DiagnosticReport) -> Unit) {
    val nextDiagnosticStep: DiagnosticStep
    // The report stays NONE whenever the test continues, so NONE paired with a non-END step means
    // no result yet.
    var diagnosticReportResult = DiagnosticReport.NONE

    when (currentStep) {
        DiagnosticStep.ONE -> {
            if (score >= 85) {
                nextDiagnosticStep = DiagnosticStep.TWO
            } else if (score >= 50) {
                nextDiagnosticStep = DiagnosticStep.END
                diagnosticReportResult = DiagnosticReport.INTRO
            } else {
                nextDiagnosticStep = DiagnosticStep.END
                diagnosticReportResult = DiagnosticReport.PREP
            }
        }
        DiagnosticStep.TWO -> {
            if (score >= 85) {
                nextDiagnosticStep = DiagnosticStep.THREE
            } else {
                nextDiagnosticStep = DiagnosticStep.END
                diagnosticReportResult = DiagnosticReport.EASY
            }
        }
        DiagnosticStep.THREE -> {
            if (score >= 85) {
                nextDiagnosticStep = DiagnosticStep.FOUR
            } else {
                nextDiagnosticStep = DiagnosticStep.END
                diagnosticReportResult = DiagnosticReport.MODERATE
            }
        }
        DiagnosticStep.FOUR -> {
            if (score >= 85) {
                // Passing the last step ends the test with MASTER, the only way to reach that
                // report.
                nextDiagnosticStep = DiagnosticStep.END
                diagnosticReportResult = DiagnosticReport.MASTER
            } else {
                nextDiagnosticStep = DiagnosticStep.END
                diagnosticReportResult = DiagnosticReport.DIFFICULT
            }
        }
        else -> { // any other step has no next step
            throw IllegalStateException("[Error] Current DiagnosticStep, $currentStep, is not valid for getNextDiagnosticStepAndReport().")
        }
    }

    // The callback runs once and synchronously, after exactly one branch has set the next step.
    callback(nextDiagnosticStep, diagnosticReportResult)
}
