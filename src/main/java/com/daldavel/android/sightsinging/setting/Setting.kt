/*
 * Holds one user's settings, per-course report history and steps-course position, and decides
 * which values a session uses. Each actual* method checks its modes in one fixed order: flagged
 * sheet, diagnostic, training, steps course, assignment. The first active mode supplies the value,
 * taken from a sheet that the shared SheetViewModel exposes. When no mode applies, the method
 * falls back to this object's own fields. Derived timings (secondPerBar, secondPerQuarterNote),
 * the syllable choice and the report level are built on top of these resolvers, so they follow
 * whichever mode is currently active.
 */
package com.daldavel.android.sightsinging.setting

import android.content.Context
import android.util.Log

import app.drill.Clef
import app.drill.Course
import app.drill.BarsCount
import app.drill.DetectionPrecision
import app.drill.DiagnosticReport
import app.drill.IndicatorDisplay
import app.drill.Key
import app.drill.KeySignatureTextDisplay
import app.drill.LeapSize
import app.drill.Level
import app.drill.Metronome
import app.drill.MinorScale
import app.drill.ModeType
import app.drill.MoveableDoMode as MoveableDo
import app.drill.NoteType
import app.drill.NotesHiddenMode
import app.drill.PlayButtonMode
import app.drill.PlaybackSound
import app.drill.Effects
import app.drill.RangeType
import com.daldavel.android.sightsinging.ReportKey as Accidental
import app.drill.FixedDoSeventhNoteSyllable
import app.drill.ReportLevel
import app.drill.Temperament
import app.drill.Syllable
import app.drill.Stage
import app.drill.StepsCourse
import app.drill.StepsMode
import app.drill.TieLevel
import app.drill.TimeSignature
import com.daldavel.android.sightsinging.TonicButtonMode
import app.drill.DrillLetterNotation
import app.drill.ScreenOrientation
import com.daldavel.android.sightsinging.Swipe
import app.drill.TuningStandard

import app.sheet.FlaggedSheet
import app.score.SyllableInfo
import app.score.Player
import app.diagnostic.DiagnosticReports
import app.diagnostic.SettingsStore
import app.music.ExtendedStaffSettings
import app.database.SheetViewModel
import app.settings.DateFormats.dateFormat

import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingData
import com.daldavel.android.sightsinging.report.DailyReport
import com.daldavel.android.sightsinging.report.TotalReport
import com.daldavel.android.sightsinging.steps.LevelManager
import app.util.AppHelpers

import java.util.Calendar
import java.util.Date

/**
 * The constructor values are the user's own choices. Every field is a mutable var that callers may
 * replace. In the actual* methods, these values lose to any active sheet mode, so changing a field
 * has no effect while such a mode is on.
 */
class Setting(
    var course: Course,
    var isIntroAlreadyDisplayed: Boolean,
    var isRatingPopupAlreadyDisplayed: Boolean,
    var lastVersionPromptedForReview: String,
    var isSyllableForNontonalPopupAlreadyDisplayed: Boolean,
    var isSyllableForNontonalPopupAlreadyDisplayedForMaster: Boolean,
    var isSyllableForNontonalPopupAlreadyDisplayedForAccidental: Boolean,
    var isChorubungenPopupAlreadyDisplayed: Boolean,
    var isScaleMode: Boolean,
    var mode: ModeType,
    var drillKey: Key,
    var drillIsMajor: Boolean,
    var drillIsOrdered: Boolean,
    var drillMaxLeap: Int,
    var level: Level,
    var barsCount: BarsCount,
    var tempo: Int,
    var notes: List<NoteType>,
    var timeSignatures: List<TimeSignature>,
    var randomTimeSignatureSelector: Int,
    var keySignatures: List<Key>,
    var minorScale: MinorScale,
    var letterNotation: List<DrillLetterNotation>,
    var tie: TieLevel,
    var maxLeap: LeapSize,
    var range: RangeType,
    var isMajor: Boolean,
    var clef: Clef,
    var useDotted: Boolean,
    var useTuplet: Boolean,
    var useAccidental: Boolean,
    var octaveAdjustment: Int,
    var micVolume: Float,
    var playButtonMode: PlayButtonMode,
    var tonicButtonMode: TonicButtonMode,
    var syllable: Syllable,
    var moveableDo: MoveableDo,
    var fixedDoSeventhNoteSyllable: FixedDoSeventhNoteSyllable,
    var keySignatureTextDisplay: KeySignatureTextDisplay,
    var instrumentAdjustment: Temperament,
    var indicatorDisplay: IndicatorDisplay,
    var tuningStandard: TuningStandard,
    var playbackSound: PlaybackSound,
    var heartbeatVolume: Float,
    var effects: Effects,
    var metronome: Metronome,
    var swipe: Swipe,
    var detectionPrecision: DetectionPrecision,
    var screenOrientation: ScreenOrientation,
    var notesHiddenModeForEarTrainingSinging: NotesHiddenMode,
    var autoDisplayCoachMessage: Boolean,
    var isScaleSwitchAlreadyUsed: Boolean,
    var isOctaveLowerControlAlreadyUsed: Boolean,
    var isOctaveHigherControlAlreadyUsed: Boolean,
    var isFlagSwitchAlreadyUsed: Boolean,
    var reportDataDaily: List<DailyReport>,
    var reportDataTotal: TotalReport,
    var reportDataDailyEarTrainingDictation: List<DailyReport>,
    var reportDataTotalEarTrainingDictation: TotalReport,
    var reportDataDailyEarTrainingSinging: List<DailyReport>,
    var reportDataTotalEarTrainingSinging: TotalReport,
    var reportDataDailyEnsemble: List<DailyReport>,
    var reportDataTotalEnsemble: TotalReport,
    var reportSelected: Accidental,
    var lastLoginDate: Date?,
    var consecutiveLoginDaysCount: Int,
    var levelManager: LevelManager,
    var stepsMode: StepsMode,
    var stepsCourse: StepsCourse?,
    var stepsCourseLevelId: Int,
    var stepsCourseItemId: Int,
    var diagnosticReport: DiagnosticReport,
    var diagnosticReportCount: Int,
    var trainingData: TrainingData,
    var useDictationHint: Boolean,
    var emailAsStudent: String,
    var assignmentIdsUsedToday: Set<String>,
) {
    // The repository is read once, when the object is built. Construction throws
    // IllegalStateException if SheetViewModel.instance is still null, so the view model must exist
    // before any Setting is created.
    private val sightSingingRepository =
        SheetViewModel.instance ?: throw IllegalStateException("SightSingingRepository must be initialized")

    // This and the sheet getters below re-read the repository on every access, so mode checks and
    // sheet values always reflect its current state rather than a cached copy.
    private val diagnosticSheet: SettingsStore?
        get() = sightSingingRepository.sheetSettings

    private val stepsCourseSheet: Player?
        get() = sightSingingRepository.player

    private val trainingSheet: SettingsStore?
        get() = sightSingingRepository.otherSettings

    val flaggedSheet: FlaggedSheet?
        get() = sightSingingRepository.currentSheet

    val assignmentSheet: ExtendedStaffSettings?
        get() = sightSingingRepository.metronome

    // Resolves bars per exercise. Sheet modes return their sheet's count; assignment mode returns
    // beatCount. Otherwise the result depends on the course, level and mode.
    fun actualBarsCount(): Int {
        if (inFlaggedMode()) {
            return flaggedSheet!!.barsCount.value
        }

        if (inDiagnosticMode()) {
            return diagnosticSheet!!.barsCount.value
        }

        if (inTrainingMode()) {
            return trainingSheet!!.barsCount.value
        }

        if (inStepsCourseMode()) {
            return stepsCourseSheet!!.barsCount.value
        }

        if (inAssignmentMode()) {
            return assignmentSheet!!.beatCount
        }

        // The actualLevel() and actualMode() calls below can only run when no sheet mode is
        // active. In that case they return the plain level and mode fields.
        return when (course) {
            Course.EAR_TRAINING_SINGING -> {
                // Ear-training singing uses 1 bar for INTRODUCTORY or INTRODUCTORY_II in STANDARD
                // mode and 2 otherwise. For example, EASY gives 2, and INTRODUCTORY in DRILL mode
                // also gives 2.
                if (listOf(
                        Level.INTRODUCTORY,
                        Level.INTRODUCTORY_II,
                    )
                        .contains(actualLevel()) && actualMode() == ModeType.STANDARD
                ) {
                    1
                } else {
                    2
                }
            }

            Course.SIGHT_SINGING -> {
                // Scale mode always uses 4 bars, whatever the level. This matches the fixed 4/4
                // time chosen in actualTimeSignature().
                if (isScaleMode) {
                    4
                } else {
                    // Only STANDARD mode pins the introductory levels. INTRODUCTORY in DRILL mode
                    // falls through to the user's barsCount.value.
                    if (actualLevel() == Level.INTRODUCTORY && actualMode() == ModeType.STANDARD) {
                        1
                    } else if (actualLevel() == Level.INTRODUCTORY_II && actualMode() == ModeType.STANDARD) {
                        2
                    } else {
                        barsCount.value
                    }
                }
            }

            Course.EAR_TRAINING_DICTATION -> {
                // Dictation checks only the level, not the mode: INTRODUCTORY gives 1 bar and
                // every other level gives 2.
                if (actualLevel() == Level.INTRODUCTORY) {
                    1
                } else {
                    2
                }
            }

            Course.ENSEMBLE -> {
                // ENSEMBLE is reached only when the course field itself is ENSEMBLE outside every
                // sheet mode. The method logs an error and returns 0 bars, so callers get zero
                // rather than an exception.
                Log.e("Setting", "[Error] Ensemble is used only by steps courses.")
                0
            }

        }
    }

    fun actualClef(): Clef {
        if (inFlaggedMode()) {
            return flaggedSheet!!.clef
        }

        if (inDiagnosticMode()) {
            // Diagnostic mode takes the clef straight from the repository, not from the diagnostic
            // sheet. Training mode, just below, keeps the user's own clef.
            return sightSingingRepository.clef
        }

        if (inTrainingMode()) {
            return clef
        }

        if (inStepsCourseMode()) {
            return stepsCourseSheet!!.clef
        }

        if (inAssignmentMode()) {
            return assignmentSheet!!.clef
        }

        return clef
    }

    // Steps courses report ENSEMBLE only for the two ensemble variants and SIGHT_SINGING for every
    // other steps course. Diagnostic, training and assignment modes are always SIGHT_SINGING.
    fun actualCourse(): Course {
        if (inFlaggedMode()) {
            return flaggedSheet!!.course
        }

        if (inDiagnosticMode()) {
            return Course.SIGHT_SINGING
        }

        if (inTrainingMode()) {
            return Course.SIGHT_SINGING
        }

        if (inStepsCourseMode()) {
            if (listOf(
                    StepsCourse.ENSEMBLE_STANDARD,
                    StepsCourse.ENSEMBLE_STANDARD_BASS,
                ).contains(stepsCourse!!)
            ) return Course.ENSEMBLE
            return Course.SIGHT_SINGING
        }

        if (inAssignmentMode()) {
            return Course.SIGHT_SINGING
        }

        return course
    }

    fun actualIsMajor(): Boolean {
        if (inFlaggedMode()) {
            return flaggedSheet!!.isMajor
        }

        if (inDiagnosticMode()) {
            return diagnosticSheet!!.isMajor
        }

        if (inTrainingMode()) {
            return trainingSheet!!.isMajor
        }

        if (inStepsCourseMode()) {
            return stepsCourseSheet!!.isMajor
        }

        if (inAssignmentMode()) {
            return assignmentSheet!!.enabled
        }

        // Outside the sheet modes, DRILL mode reads drillIsMajor and every other mode reads
        // isMajor. The two flags are stored independently.
        return if (actualMode() == ModeType.DRILL) drillIsMajor else isMajor
    }

    // Flagged and assignment sheets carry a single key, so their result is a one-element list. The
    // other sheets hold arrays, and the spread operator copies each array into a new list.
    fun actualKeySignatures(): List<Key> {
        if (inFlaggedMode()) {
            val key = flaggedSheet!!.key
            return listOf(key)
        }

        if (inDiagnosticMode()) {
            val keysArray = diagnosticSheet!!.keys
            return listOf(*keysArray)
        }

        if (inTrainingMode()) {
            return listOf(*trainingSheet!!.keys)
        }

        if (inStepsCourseMode()) {
            return listOf(*stepsCourseSheet!!.keys)
        }

        if (inAssignmentMode()) {
            return listOf(assignmentSheet!!.key)
        }

        return keySignatures
    }

    // In steps-course and assignment modes no sheet level exists. The method logs an error and
    // returns the user's level field instead.
    fun actualLevel(): Level {
        if (inFlaggedMode()) {
            return flaggedSheet!!.level
        }

        if (inDiagnosticMode()) {
            return diagnosticSheet!!.level
        }

        if (inTrainingMode()) {
            return trainingSheet!!.level
        }

        if (inStepsCourseMode()) {
            Log.e(
                "Setting",
                "[Error] The 'actualLevel()' should not be used with the steps course mode.",
            )
            return level
        }

        if (inAssignmentMode()) {
            Log.e(
                "Setting",
                "[Error] The 'actualLevel()' should not be used with the assignment mode.",
            )
            return level
        }

        return level
    }

    // Only diagnostic and training sheets override the leap size. Flagged, steps-course and
    // assignment modes use the user's maxLeap. The same pattern holds for notes, range, tie,
    // accidentals, dotted notes and tuplets below.
    fun actualMaxLeap(): LeapSize {
        if (inDiagnosticMode()) {
            return diagnosticSheet!!.maxLeap
        }

        if (inTrainingMode()) {
            return trainingSheet!!.maxLeap
        }

        return maxLeap
    }

    fun actualMinorScale(): MinorScale {
        if (inFlaggedMode()) {
            return flaggedSheet!!.minorScale
        }

        if (inDiagnosticMode()) {
            return diagnosticSheet!!.minorScale
        }

        if (inTrainingMode()) {
            return trainingSheet!!.minorScale
        }

        if (inStepsCourseMode()) {
            return stepsCourseSheet!!.minorScale
        }

        if (inAssignmentMode()) {
            return assignmentSheet!!.minorScale
        }

        return minorScale
    }

    // Every sheet mode forces STANDARD, so DRILL can only take effect when no sheet is active. The
    // STANDARD checks in actualBarsCount() and determineReportLevel() depend on this.
    fun actualMode(): ModeType {
        if (inFlaggedMode()) {
            return ModeType.STANDARD
        }

        if (inDiagnosticMode()) {
            return ModeType.STANDARD
        }

        if (inTrainingMode()) {
            return ModeType.STANDARD
        }

        if (inStepsCourseMode()) {
            return ModeType.STANDARD
        }

        if (inAssignmentMode()) {
            return ModeType.STANDARD
        }

        return mode
    }

    fun actualNotes(): List<NoteType> {
        if (inDiagnosticMode()) {
            return diagnosticSheet!!.notes
        }

        if (inTrainingMode()) {
            return trainingSheet!!.notes
        }

        return notes
    }

    fun actualRange(): RangeType {
        if (inDiagnosticMode()) {
            return diagnosticSheet!!.range
        }

        if (inTrainingMode()) {
            return trainingSheet!!.range
        }

        return range
    }

    fun actualTempo(): Double {
        if (inFlaggedMode()) {
            return flaggedSheet!!.tempo.toDouble()
        }

        if (inDiagnosticMode()) {
            return diagnosticSheet!!.tempo.toDouble()
        }

        if (inTrainingMode()) {
            return trainingSheet!!.tempo.toDouble()
        }

        // A customized tempo stored by levelManager for this course, level and item wins if it is
        // greater than 0. A value of 0 or less means none is stored, and the sheet tempo is used.
        if (inStepsCourseMode()) {
            val customizedTempo =
                levelManager.getCustomizedTempoWithCourse(
                    stepsCourse!!,
                    stepsCourseLevelId,
                    stepsCourseItemId,
                )
            if (customizedTempo > 0) {
                return customizedTempo
            }
            return stepsCourseSheet!!.tempo
        }

        if (inAssignmentMode()) {
            return assignmentSheet!!.tempo.toDouble()
        }

        return tempo.toDouble()
    }

    fun actualTie(): TieLevel {
        if (inDiagnosticMode()) {
            return diagnosticSheet!!.tie
        }

        if (inTrainingMode()) {
            return trainingSheet!!.tie
        }

        return tie
    }

    fun actualTimeSignature(): TimeSignature {
        if (inFlaggedMode()) {
            return flaggedSheet!!.timeSignature
        }

        if (inDiagnosticMode()) {
            return diagnosticSheet!!.timeSignature
        }

        if (inTrainingMode()) {
            return trainingSheet!!.timeSignature
        }

        if (inStepsCourseMode()) {
            return stepsCourseSheet!!.timeSignature
        }

        if (inAssignmentMode()) {
            return assignmentSheet!!.timeSignature
        }

        // Scale mode always uses 4/4. Otherwise randomTimeSignatureSelector indexes timeSignatures
        // and must lie in 0 until its size, or the lookup throws. For example, [3/4, 6/8] with
        // selector 1 gives 6/8.
        return if (isScaleMode) {
            TimeSignature.TIME_SIGNATURE_4_4
        } else {
            timeSignatures[randomTimeSignatureSelector]
        }
    }

    fun actualUseAccidental(): Boolean {
        if (inDiagnosticMode()) {
            return diagnosticSheet!!.useAccidental
        }

        if (inTrainingMode()) {
            return trainingSheet!!.useAccidental
        }

        return useAccidental
    }

    fun actualUseDotted(): Boolean {
        if (inDiagnosticMode()) {
            return diagnosticSheet!!.useDotted
        }

        if (inTrainingMode()) {
            return trainingSheet!!.useDotted
        }

        return useDotted
    }

    fun actualUseTuplet(): Boolean {
        if (inDiagnosticMode()) {
            return diagnosticSheet!!.useTuplet
        }

        if (inTrainingMode()) {
            return trainingSheet!!.useTuplet
        }

        return useTuplet
    }

    // The checks run in this order: flagged sheet, steps course, DRILL mode, scale mode, then the
    // level. A DRILL session in scale mode is therefore reported as CUSTOM, not SCALE.
    fun determineReportLevel(): ReportLevel {
        if (inFlaggedMode()) {
            return flaggedSheet!!.reportLevel
        }

        if (inStepsCourseMode()) {
            return ReportLevel.CUSTOM
        }

        if (actualMode() == ModeType.DRILL) {
            return ReportLevel.CUSTOM
        }

        if (isScaleMode) {
            return ReportLevel.SCALE
        }

        // The when covers every Level, so adding a Level value means adding a ReportLevel branch
        // here.
        return when (actualLevel()) {
            Level.INTRODUCTORY -> ReportLevel.INTRODUCTORY
            Level.INTRODUCTORY_II -> ReportLevel.INTRODUCTORY_II
            Level.EASY -> ReportLevel.EASY
            Level.MODERATE -> ReportLevel.MODERATE
            Level.DIFFICULT -> ReportLevel.DIFFICULT
            Level.CUSTOM -> ReportLevel.CUSTOM
        }
    }

    // Bar length is the time signature's length in quarters times the seconds per quarter. At
    // tempo 120 a quarter takes 0.5 s, so a bar 4 quarters long lasts 2.0 s.
    val secondPerBar: Double
        get() {
            val secondPerQuarterNote = secondPerQuarterNote
            return AppHelpers.barLengthInQuarters(
                actualTimeSignature(),
            ) * secondPerQuarterNote
        }

    val secondPerQuarterNote: Double
        get() = 60.0 / actualTempo()

    val syllableInfo: SyllableInfo
        get() {
            // Moveable-do users are switched to fixed do inside steps courses for STANDARD levels
            // 9 and above, both master courses and ACCIDENTAL. Any other chosen syllable is passed
            // through unchanged.
            val actualSyllable =
                if (syllable == Syllable.MOVEABLE_DO) {
                    if (inStepsCourseMode() &&
                        (
                            (stepsCourse == StepsCourse.STANDARD && stepsCourseLevelId >= 9) ||
                                inStepsMasterCourses() ||
                                stepsCourse == StepsCourse.ACCIDENTAL
                        )
                    ) {
                        Syllable.FIXED_DO
                    } else {
                        Syllable.MOVEABLE_DO
                    }
                } else {
                    syllable
                }

            return SyllableInfo(
                actualSyllable,
                moveableDo,
                fixedDoSeventhNoteSyllable,
            )
        }

    // Sums today's exercise counts across sight singing and the two ear-training courses; ensemble
    // is left out. The default date is taken at call time. It is formatted with the shared
    // dateFormat and compared with each report's date string.
    fun getTodayCount(today: Date = Calendar.getInstance().time): Int {
        val todayString = dateFormat.format(today)
        return listOf(
            reportDataDaily,
            reportDataDailyEarTrainingDictation,
            reportDataDailyEarTrainingSinging,
        )
            .sumOf { reportDataList ->
                (reportDataList.lastOrNull()?.takeIf { it.date == todayString }?.levelsData?.get(ReportLevel.ALL)?.get(
                    Accidental.COUNT,
                )
                    ?: 0).toInt()
            }.toInt()
    }

    fun inStepsMasterCourses(): Boolean =
        stepsCourse == StepsCourse.MASTER_TREBLE || stepsCourse == StepsCourse.MASTER_BASS

    fun getReportDataDailyForCourse(course: Course): List<DailyReport> =
        when (course) {
            Course.SIGHT_SINGING -> reportDataDaily
            Course.EAR_TRAINING_DICTATION -> reportDataDailyEarTrainingDictation
            Course.EAR_TRAINING_SINGING -> reportDataDailyEarTrainingSinging
            Course.ENSEMBLE -> reportDataDailyEnsemble
        }

    // The mode checks test different repository values: assignment mode tests metronome,
    // diagnostic mode tests staffFilter against Stage.NONE, and training mode tests otherSettings.
    // The actual* methods then dereference the matching sheet with !!. So diagnostic mode also
    // needs sheetSettings to be set, or those calls throw NullPointerException.
    fun inAssignmentMode(): Boolean = sightSingingRepository.metronome != null

    fun inDiagnosticMode(): Boolean = sightSingingRepository.staffFilter != Stage.NONE

    fun inFlaggedMode(): Boolean = flaggedSheet != null

    // All three values must be set, with both ids above 0. A level or item id of 0 means no steps
    // course is active, even when stepsCourse is non-null.
    fun inStepsCourseMode(): Boolean = stepsCourse != null && stepsCourseLevelId > 0 && stepsCourseItemId > 0

    fun inTrainingMode(): Boolean = sightSingingRepository.otherSettings != null

    fun getReportDataTotalForCourse(course: Course): TotalReport =
        when (course) {
            Course.SIGHT_SINGING -> reportDataTotal
            Course.EAR_TRAINING_DICTATION -> reportDataTotalEarTrainingDictation
            Course.EAR_TRAINING_SINGING -> reportDataTotalEarTrainingSinging
            Course.ENSEMBLE -> reportDataTotalEnsemble
        }

    // Turns the stored diagnosticReport into counts, then asks DiagnosticReports for a summary.
    // The summary is destructured into a date string and a list of exercises. trainingData is
    // replaced with that date and the exercise count.
    fun initializeTrainingDataBasedOnDiagnosticReport(context: Context) {
        val diagnosticCounts = AppHelpers.planReport(diagnosticReport)
        val (trainingDateString, exercises) = DiagnosticReports.getReportSummary(diagnosticCounts, context)
        trainingData = TrainingData(trainingDateString, exercises.size)
    }

    // Tonality depends only on the steps course: STANDARD levels 9 and 10, master levels 1, 2 and
    // 5, and all ACCIDENTAL levels are non-tonal. Everything outside a steps course counts as
    // tonal.
    val isTonal: Boolean
        get() {
            if (inStepsCourseMode()) {
                return when (stepsCourse) {
                    StepsCourse.STANDARD -> {
                        stepsCourseLevelId != 9 && stepsCourseLevelId != 10
                    }

                    StepsCourse.MASTER_TREBLE, StepsCourse.MASTER_BASS -> {
                        stepsCourseLevelId != 1 && stepsCourseLevelId != 2 && stepsCourseLevelId != 5
                    }

                    StepsCourse.ACCIDENTAL -> {
                        false
                    }

                    else -> {
                        true
                    }
                }
            } else {
                return true
            }
        }

    // Writes go to the same place the matching actualTempo() branch reads from. Integer targets
    // truncate the value, so 89.9 is stored as 89.
    fun setActualTempo(
        tempo: Double,
        context: Context,
    ) {
        if (inFlaggedMode()) {
            flaggedSheet!!.tempo = tempo.toInt()
            return
        }

        // Diagnostic tempos are fixed. The call is logged and ignored, and nothing is stored.
        if (inDiagnosticMode()) {
            Log.e(
                "Setting",
                "[Error] The 'setActualTempo()' should not be used with the diagnostic mode.",
            )
            return
        }

        if (inTrainingMode()) {
            trainingSheet!!.tempo = tempo.toInt()
            return
        }

        if (inStepsCourseMode()) {
            // Steps-course tempo is stored through levelManager, which needs the context.
            // actualTempo() later returns this value, because any value greater than 0 overrides
            // the sheet tempo.
            levelManager.setCustomizedTempo(
                context,
                tempo,
                stepsCourse!!,
                stepsCourseLevelId,
                stepsCourseItemId,
            )
            return
        }

        // The this qualifier is required because the tempo parameter shadows the field.
        this.tempo = tempo.toInt()
    }

    fun setReportDataDailyForCourse(
        course: Course,
        newReportDataDaily: List<DailyReport>,
    ) {
        // The when covers every Course, so each course writes only its own daily list. The getter
        // above and the total-report setter below follow the same exhaustive mapping.
        when (course) {
            Course.SIGHT_SINGING -> reportDataDaily = newReportDataDaily
            Course.EAR_TRAINING_DICTATION -> reportDataDailyEarTrainingDictation = newReportDataDaily
            Course.EAR_TRAINING_SINGING -> reportDataDailyEarTrainingSinging = newReportDataDaily
            Course.ENSEMBLE -> reportDataDailyEnsemble = newReportDataDaily
        }
    }

    fun setReportDataTotalForCourse(
        course: Course,
        newReportDataTotal: TotalReport,
    ) {
        when (course) {
            Course.SIGHT_SINGING -> reportDataTotal = newReportDataTotal
            Course.EAR_TRAINING_DICTATION -> reportDataTotalEarTrainingDictation = newReportDataTotal
            Course.EAR_TRAINING_SINGING -> reportDataTotalEarTrainingSinging = newReportDataTotal
            Course.ENSEMBLE -> reportDataTotalEnsemble = newReportDataTotal
        }
    }

    // The microphone counts as in use only when micVolume is above 0. A volume of zero or less
    // turns it off.
    fun useMic(): Boolean = micVolume > 0
}
