package com.daldavel.android.sightsinging.lanbenix

import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.daldavel.android.sightsinging.R
import java.util.Locale
import kotlin.math.abs
import unnamed.AccidentalCounts
import unnamed.ActivityLanbeNixBinding
import unnamed.ActivityUiState
import unnamed.AudioEngine
import unnamed.AudioInputMode
import unnamed.AverageStats
import unnamed.BaseActivity
import unnamed.CoachFeedbackDetail
import unnamed.CoachFeedbackType
import unnamed.CoachFragment
import unnamed.CoachReport
import unnamed.DialogChoiceListener
import unnamed.DialogController
import unnamed.DictationUtils
import unnamed.IntervalAccuracy
import unnamed.PitchCounts
import unnamed.PitchStats
import unnamed.RestCounts
import unnamed.ScoreBand
import unnamed.SegmentAccuracies
import unnamed.LanbeNixViewModel
import unnamed.SustainCounts
import unnamed.TieCounts
import unnamed.Utils
import unnamed.accuracy
import unnamed.getSettings

class LanbeNixActivity : BaseActivity() {
    private lateinit var lanbeNixViewModel: LanbeNixViewModel

    lateinit var binding: ActivityLanbeNixBinding

    private val dialogController: DialogController = DialogController(this)

    private lateinit var gestureDetector: GestureDetector

    private lateinit var audioEngine: AudioEngine

    private lateinit var linearLayout: LinearLayout
    private lateinit var radioGroup: RadioGroup

    private lateinit var scoreLabel: TextView
    private lateinit var medalImage: ImageView

    private var tempo: Double = 0.0
    private var currentPageIndex: Int = 0
    private var currentSection: Int = 0
    private var currentBarIndex: Int = 0
    private lateinit var audioInputMode: AudioInputMode


    fun clearScoreDisplay() {
        scoreLabel.text = String.format(Locale.ROOT, "")
        medalImage.visibility = View.INVISIBLE
    }

    fun resetResult() {
        applyState(ActivityUiState.IDLE, false)
    }

    fun showCoachFeedback() {
        // Skips work once the activity is ending or its state is saved, so no transaction is
        // started too late. The commit below still tolerates state loss.
        if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved) {
            return
        }
        val recorder = lanbeNixViewModel.recorder ?: return

        // Process results.
        val detectedPitches = recorder.detectedPitches
        val expectedPitches = recorder.expectedPitches
        val correctFlags = recorder.correctFlags
        val result =
            if (detectedPitches.isNotEmpty() && expectedPitches.isNotEmpty() && correctFlags.isNotEmpty()) {
                // This uses the first non-null flag rather than index 0. If every flag is null,
                // the first note counts as missed.
                val firstIsCorrect = correctFlags.filterNotNull().firstOrNull() ?: false
                val pitchCountError = run {
                    var numTotalNotes = 0
                    var numFlat = 0
                    var numSharp = 0
                    // zip stops at the shorter list, and NaN detections are skipped without
                    // counting toward the total.
                    for ((detected, expected) in detectedPitches.zip(expectedPitches)) {
                        if (detected.isNaN()) continue
                        numTotalNotes++
                        val deviation = expected - detected
                        // Deviations of 1.5 or more in either direction still count toward the
                        // total but are neither flat nor sharp. For example, expected 60.0 and
                        // detected 59.6 gives 0.4, which counts as flat, while detected 58.0 gives
                        // 2.0, which counts as neither.
                        if (deviation > 0.25 && deviation < 1.5) {
                            numFlat++
                        } else if (deviation < -0.25 && deviation > -1.5) {
                            numSharp++
                        }
                    }
                    PitchCounts(numTotalNotes, numFlat, numSharp)
                }
                val validPitches = detectedPitches.filter { !it.isNaN() }
                val pitchError: PitchStats? =
                    if (validPitches.isEmpty()) null else {
                        val average = validPitches.average()
                        var numHigh = 0
                        var numCorrectHigh = 0
                        var numLow = 0
                        var numCorrectLow = 0
                        for ((pitch, correct) in detectedPitches.zip(correctFlags)) {
                            if (pitch.isNaN()) continue
                            // High and low are measured from the mean of the non-NaN pitches. For
                            // example, with an average of 62.0, 64.5 is high, 59.5 is low and 63.0
                            // is neither.
                            if (pitch > average + 2.0) {
                                numHigh++
                                if (correct == true) {
                                    numCorrectHigh++
                                }
                            } else if (pitch < average - 2.0) {
                                numLow++
                                if (correct == true) {
                                    numCorrectLow++
                                }
                            }
                        }
                        // Range feedback needs both sides represented by at least 3 notes;
                        // otherwise there is no range finding.
                        if (numHigh >= 3 && numLow >= 3) {
                            PitchStats(numHigh, numCorrectHigh, numLow, numCorrectLow)
                        } else {
                            null
                        }
                    }
                // Only positions marked as accidentals are judged. With none, there is no
                // accidental finding.
                val accidentalInfo = recorder.accidentalFlags.zip(correctFlags).filter { it.first }.let { accidentalMatches ->
                    if (accidentalMatches.isEmpty()) null else {
                        val totalAccidentalCount = accidentalMatches.size
                        val correctAccidentalCount = accidentalMatches.count { it.second == true }
                        AccidentalCounts(totalAccidentalCount, correctAccidentalCount)
                    }
                }
                // Only notes with a sustain value of 2.0 or more are judged; null values are
                // excluded.
                val sustainInfo = recorder.sustainValues.zip(correctFlags).filter { it.first != null && it.first!! >= 2.0 }.let { sustainMatches ->
                    if (sustainMatches.isEmpty()) null else {
                        val totalSustainCount = sustainMatches.size
                        val correctSustainCount = sustainMatches.count { it.second == true }
                        SustainCounts(totalSustainCount, correctSustainCount)
                    }
                }
                val overallTiming = recorder.noteDurations.let { timings ->
                    val averageDuration = if (timings.isEmpty()) 0.0 else timings.sum().toDouble() / timings.size

                    val tied = recorder.tiedFlags
                    val averageTie = if (tied.isEmpty()) 0.0 else tied.count { it }.toDouble() / tied.size
                    AverageStats(averageDuration, averageTie)
                }
                // As with accidentals, only notes flagged as following a rest are judged, and the
                // same applies to ties below.
                val restInfo = recorder.afterRestFlags.zip(correctFlags).filter { it.first }.let { restMatches ->
                    if (restMatches.isEmpty()) null else {
                        val totalNotesAfterRest = restMatches.size
                        val restHitCount = restMatches.count { it.second == true }
                        RestCounts(totalNotesAfterRest, restHitCount)
                    }
                }
                val tieInfo = recorder.afterTieFlags.zip(correctFlags).filter { it.first }.let { tieMatches ->
                    if (tieMatches.isEmpty()) null else {
                        val totalNotesAfterTie = tieMatches.size
                        val tieHitCount = tieMatches.count { it.second == true }
                        TieCounts(totalNotesAfterTie, tieHitCount)
                    }
                }
                val leapAccuracies: IntervalAccuracy? = run {
                    // Both lists are indexed directly, so the loop is bounded by the shorter one.
                    // An interval needs at least two notes.
                    val n = minOf(detectedPitches.size, correctFlags.size)
                    if (n <= 1) {
                        null
                    } else {
                        var largeUpCount = 0
                        var correctLargeUpCount = 0
                        var largeDownCount = 0
                        var correctLargeDownCount = 0
                        for (i in 1 until n) {
                            val previous = detectedPitches[i - 1]
                            if (detectedPitches[i].isNaN() || previous.isNaN()) {
                                continue
                            }
                            val interval = detectedPitches[i] - previous
                            // A leap is 5.0 or more in either direction. For example, 60.0 to 65.0
                            // counts as up and 67.0 to 62.0 counts as down. Either note being NaN
                            // skips the pair.
                            if (interval >= 5.0) {
                                largeUpCount++
                                if (correctFlags[i] == true) {
                                    correctLargeUpCount++
                                }
                            } else if (interval <= -5.0) {
                                largeDownCount++
                                if (correctFlags[i] == true) {
                                    correctLargeDownCount++
                                }
                            }
                        }
                        if (largeUpCount > 0 || largeDownCount > 0) {
                            IntervalAccuracy(
                                largeUpCount,
                                correctLargeUpCount,
                                largeDownCount,
                                correctLargeDownCount
                            )
                        } else {
                            null
                        }
                    }
                }
                val segmentAccuracies: SegmentAccuracies? = run {
                    // Balance needs at least 6 detected pitches and at least 75% as many flags,
                    // truncated. For example, 10 pitches need 7 flags and 9 pitches need 6.
                    if (
                        detectedPitches.size < 6 ||
                        correctFlags.size < (detectedPitches.size * 0.75).toInt()
                    ) {
                        null
                    } else {
                        val flags = correctFlags.filterNotNull()
                        // Null flags are dropped before splitting, and an odd count puts the extra
                        // flag in the second half. For example, 7 flags split into 3 and 4.
                        val halfSize = flags.size / 2
                        val segments1 = flags.subList(0, halfSize)
                        val segments2 = flags.subList(halfSize, flags.size)
                        val segment1Size = segments1.size
                        val segment1Accuracy = segments1.accuracy()
                        val segment2Size = segments2.size
                        val segment2Accuracy = segments2.accuracy()
                        SegmentAccuracies(segment1Size, segment1Accuracy, segment2Size, segment2Accuracy)
                    }
                }
                // A NaN detection makes the difference NaN, and the comparison is then false, so
                // unpitched notes never trigger this.
                val evidentMistakeInLeaps = detectedPitches.zip(expectedPitches).any { abs(it.first - it.second) >= 2.5 }
                CoachReport(
                    pitchCountError,
                    pitchError,
                    accidentalInfo,
                    sustainInfo,
                    overallTiming,
                    firstIsCorrect,
                    restInfo,
                    tieInfo,
                    leapAccuracies,
                    segmentAccuracies,
                    evidentMistakeInLeaps
                )
            } else {
                null
            }
        // If any of the three core lists is empty, nothing is shown and the cached text and
        // flagged type stay as they were.
        if (result == null) {
            return
        }

        // Display coaching message.
        val coachViewModel = lanbeNixViewModel
        // Text is built once and cached in the view model, so showing the dialog again reuses the
        // same random picks. flaggedFeedbackType carries over to the next result so a repeated
        // problem can be recognised.
        if (coachViewModel.coachText == null) {
            // Generate or get cached coaching feedback text.
            val score = coachViewModel.score
            val coachTypeFlaggedError: CoachFeedbackType? = coachViewModel.flaggedFeedbackType
            val scoreBand = when {
                score == 100 -> ScoreBand.SCORE_100
                // The ranges are half-open. For example, 90 until 100 covers 90 to 99, and 100 is
                // matched separately above.
                score in 90 until 100 -> ScoreBand.SCORE_90_TO_99
                score in 80 until 90 -> ScoreBand.SCORE_80_TO_89
                score in 70 until 80 -> ScoreBand.SCORE_70_TO_79
                score in 60 until 70 -> ScoreBand.SCORE_60_TO_69
                else -> ScoreBand.SCORE_BELOW_60
            }
            val getBandResource: Int = when (scoreBand) {
                ScoreBand.SCORE_100 -> R.array.coach_beginning_score100
                ScoreBand.SCORE_90_TO_99 -> R.array.coach_beginning_score90to99
                ScoreBand.SCORE_80_TO_89 -> R.array.coach_beginning_score80to89
                ScoreBand.SCORE_70_TO_79 -> R.array.coach_beginning_score70to79
                ScoreBand.SCORE_60_TO_69 -> R.array.coach_beginning_score60to69
                ScoreBand.SCORE_BELOW_60 -> R.array.coach_beginning_scoreBelow60
            }
            val bandBeginning = resources.getStringArray(getBandResource).random()
            // For example, a tempo of 120.0 gives 5.0 for the rhythm check.
            val scaledTempo = tempo / 24.0

            val defaultCoachingText: String
            val newTypeFlaggedError: CoachFeedbackType?

            // Decide which issue requires attention.
            val details = mutableListOf<CoachFeedbackDetail>()
            // Check and list all possible problems.
            DictationUtils.detectPitchError(result.pitchCounts)?.let { details.add(it) }
            DictationUtils.detectRangeError(result.pitchStats)?.let { details.add(it) }
            DictationUtils.detectAccidentalMiss(result.accidentalCounts)?.let { details.add(it) }
            DictationUtils.detectSustainMiss(result.sustainCounts)?.let { details.add(it) }
            DictationUtils.detectRhythmError(result.averageStats, scaledTempo)?.let { details.add(it) }
            if (!result.firstNoteCorrect) {
                details.add(CoachFeedbackDetail(CoachFeedbackType.FIRST_NOTE_MISS, 0.5))
            }
            DictationUtils.detectNoteAfterRestMiss(result.restCounts)?.let { details.add(it) }
            DictationUtils.detectNoteAfterTieMiss(result.tieCounts)?.let { details.add(it) }
            DictationUtils.detectLeapMiss(result.intervalAccuracy)?.let { details.add(it) }
            DictationUtils.detectBalanceFeedback(result.segmentAccuracies)?.let { details.add(it) }

            // Find the most error-worthy problem; the first one wins on ties.
            var rarestProblem = details.maxByOrNull { it.rarity }
            if (rarestProblem == null && result.hasMajorPitchMiss) {
                // With no other problem found, fall back to a major pitch miss.
                rarestProblem = CoachFeedbackDetail(CoachFeedbackType.MAJOR_PITCH_MISS, 0.1)
            }
            var complimentText = ""
            // When the same problem is chosen twice in a row, the "Repeated" text is used and the
            // flag is kept.
            if (coachTypeFlaggedError != null && rarestProblem?.type == coachTypeFlaggedError) {
                // The current flagged error type happens again so it is frequently seen.
                defaultCoachingText = DictationUtils.getFeedbackText(this, coachTypeFlaggedError, "Repeated")
                newTypeFlaggedError = coachTypeFlaggedError
            } else {
                // See if the previously flagged error is avoided, compare with the new result.
                if (coachTypeFlaggedError != null) {
                    // Cases follow the feedback type's ordinal, grouped by the detector that reports it.
                    val notFlagged = when (coachTypeFlaggedError.ordinal) {
                        0, 1 -> DictationUtils.detectPitchError(result.pitchCounts)?.type != coachTypeFlaggedError
                        2, 3 -> DictationUtils.detectRangeError(result.pitchStats)?.type != coachTypeFlaggedError
                        4 -> DictationUtils.detectAccidentalMiss(result.accidentalCounts) == null
                        5 -> DictationUtils.detectSustainMiss(result.sustainCounts) == null
                        6, 7 -> DictationUtils.detectRhythmError(result.averageStats, scaledTempo)?.type != coachTypeFlaggedError
                        8 -> result.firstNoteCorrect
                        9 -> DictationUtils.detectNoteAfterRestMiss(result.restCounts) == null
                        10 -> DictationUtils.detectNoteAfterTieMiss(result.tieCounts) == null
                        11, 12 -> DictationUtils.detectLeapMiss(result.intervalAccuracy)?.type != coachTypeFlaggedError
                        13, 14 -> DictationUtils.detectBalanceFeedback(result.segmentAccuracies)?.type != coachTypeFlaggedError
                        15 -> !result.hasMajorPitchMiss
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Praise is given when the previously flagged problem is no longer detected,
                    // but never for a major pitch miss.
                    if (notFlagged && coachTypeFlaggedError != CoachFeedbackType.MAJOR_PITCH_MISS) {
                        complimentText = DictationUtils.getFeedbackText(this, coachTypeFlaggedError, "Praise")
                    }
                }
                // The chosen problem becomes the flag that the next result is compared against.
                if (rarestProblem != null) {
                    newTypeFlaggedError = rarestProblem.type
                    defaultCoachingText = DictationUtils.getFeedbackText(this, newTypeFlaggedError, "Normal")
                } else {
                    // No problem found: pick a general message for the score band.
                    val fallbackGetResourceId: Int = when (scoreBand) {
                        ScoreBand.SCORE_100 -> R.array.coach_general_score100
                        ScoreBand.SCORE_90_TO_99 -> R.array.coach_general_score90to99
                        ScoreBand.SCORE_80_TO_89 -> R.array.coach_general_score80to89
                        ScoreBand.SCORE_70_TO_79 -> R.array.coach_general_score70to79
                        ScoreBand.SCORE_60_TO_69 -> R.array.coach_general_score60to69
                        ScoreBand.SCORE_BELOW_60 -> R.array.coach_general_scoreBelow60
                    }
                    defaultCoachingText = resources.getStringArray(fallbackGetResourceId).random()
                    // With no problem, the flag is cleared, so the next result can neither repeat
                    // nor praise.
                    newTypeFlaggedError = null
                }
            }
            var coachingText =
                if (complimentText.isNotEmpty()) {
                    complimentText + "\n\n" + defaultCoachingText
                } else {
                    bandBeginning + "\n\n" + defaultCoachingText
                }
            // Trim surrounding whitespace.
            coachingText = coachingText.trim()
            lanbeNixViewModel.coachText = coachingText
            lanbeNixViewModel.flaggedFeedbackType = newTypeFlaggedError
        }

        lanbeNixViewModel.coachText?.let { coachText ->
            val automaticallyDisplayed = getSettings().coachAutoDisplay
            val fragment = CoachFragment()
            fragment.arguments = bundleOf(
                "message" to coachText,
                "initialAutoDisplay" to automaticallyDisplayed
            )
            // The container is made visible before the fragment is placed. replace keeps at most
            // one coach fragment in it.
            binding.dialogContainer.visibility = View.VISIBLE
            supportFragmentManager.beginTransaction()
                .replace(R.id.dialog_container, fragment, "DialogCoach")
                .commitAllowingStateLoss()
        }
    }

    fun showScoreGenerationError() {
        val settings = getSettings()
        val titleStringId: Int
        val messageStringId: Int
        val dialogChoiceListener: DialogChoiceListener
        // Section, course and lesson modes are checked before a flagged sheet, so a flagged sheet
        // in those modes gets the section message.
        if (settings.isSectionMode() || settings.isCourseMode() || settings.isLessonMode()) {
            dialogChoiceListener = DialogChoiceListener(this, 2)
            titleStringId = R.string.score_generation_failed_alert_title
            messageStringId = R.string.score_generation_failed_to_previous_section_alert_content
        } else if (settings.isFlaggedSheet()) {
            dialogChoiceListener = DialogChoiceListener(this, 3)
            titleStringId = R.string.flagged_sheet_load_error_alert_title
            messageStringId = R.string.flagged_sheet_load_error_alert_content
        } else {
            dialogChoiceListener = DialogChoiceListener(this, 1)
            titleStringId = R.string.score_generation_failed_alert_title
            messageStringId = R.string.score_generation_failed_alert_content
        }
        Utils.showMessageDialog(
            this,
            titleStringId,
            messageStringId,
            dialogChoiceListener
        )
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
