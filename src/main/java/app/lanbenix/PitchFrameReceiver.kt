/*
 * Turns a stream of detected frequencies into per-note scores for the sheet the activity is
 * showing, then runs the end-of-sheet work when the last note is scored. Each receiveFloat call
 * gates and median-smooths the frequency using the matcher's pitchState, buffers it until the
 * current note's time window closes, and then reduces the buffer to a trimmed-average pitch that
 * is compared with the note's target and passed to matcher.matchNote. Every closed window appends
 * one entry to detectedPitches, targetPitches, correctFlags and afterRestFlags, and the size of
 * detectedPitches picks the next note, so these lists must stay in step. Scored notes add to the
 * view model's totalNotes and totalPoints, and at sheet end those totals give the percentage that
 * the octave alerts and mode branches read, together with the shared settings from AppHelpers.
 */
package app.lanbenix

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager

import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.RATING_POPUP_REQUIRED_TOTAL_COUNT
import com.daldavel.android.sightsinging.SightSingingApplication
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import app.util.AppHelpers
import com.daldavel.android.sightsinging.notification.getNotificationName

import audio.PitchReceiver
import core.Duration
import app.dispatch.DispatchTask
import com.daldavel.android.sightsinging.ReportKey as Accidental
import app.drill.DetectionPrecision
import app.drill.DiagnosticReport
import app.drill.ItemAveragingMode
import app.drill.ReportLevel
import app.drill.Stage
import app.drill.StepsMode
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.music.notation.NoteHelper
import plan.TrainingPlanJob
import gartatra.RateMainFragment
import app.scoring.MatchResult
import app.scoring.NoteType
import app.scoring.PitchDetectionResult
import training.SmallCellAdapter
import training.TrainingStatus
import app.util.CommonUtils

import java.time.LocalDate
import kotlin.math.abs
import kotlin.math.roundToInt

// Feeds each detected frequency into the sheet matcher. When the matcher reports the sheet as
// complete, the sheet is scored and the follow-up for the current mode runs (octave alerts,
// diagnostic step, training progress, steps-course level unlock, analytics and rating popup).
class PitchFrameReceiver(@JvmField val activity: SightSingingActivity) : PitchReceiver() {

    /**
     * Called once per detected frame. All state lives in the matcher and the view model, so frames
     * must arrive in order for the same sheet.
     */
    override fun receiveFloat(name: String, frequency: Float) {
        // Kept mutable because the noise gate and the smoothing below replace the incoming value
        // before it is buffered.
        var freq = frequency
        // With no matcher loaded the frame is dropped and nothing is recorded.
        val matcher = activity.viewModel.matcher ?: return
        val transpose = matcher.transposition
        val detectionPrecision = AppHelpers.getSettings().detectionPrecision
        val afterRestFlags = matcher.afterRestFlags
        val correctFlags = matcher.correctFlags
        val targetPitches = matcher.targetPitches
        val temperament = matcher.temperament
        val frequencyBuffer = matcher.frequencyBuffer
        val detectedPitches = matcher.detectedPitches
        val notes = matcher.notes
        // The block gives null while the current note's window is still open. It gives a result
        // only on the frame that closes a window.
        val detectionResult: PitchDetectionResult? = run {
            // Index of the next note to score: one past the pitches detected so far, offset by
            // firstNoteIndex.
            val currentBeat = matcher.firstNoteIndex + detectedPitches.size
            val targetBeat = notes.size - matcher.trailingNoteCount
            // Every scorable note has been scored (all notes except the trailing ones), so later
            // frames change nothing.
            if (currentBeat == targetBeat) { return@run null }

            val noteIndex = currentBeat
            val note = notes[noteIndex]
            val letterNotation = note.letterNotation
            // For rests, gating and smoothing are skipped and the raw frequency goes straight into
            // the window buffer.
            if (letterNotation != "rest") {
                val pitchState = matcher.pitchState
                val actualNotePitch = note.pitch.toFloat()
                val temperament_ = pitchState.temperament
                val transposition = pitchState.transposition
                val now = SystemClock.uptimeMillis()
                // Noise gate: drop very low frequencies and pitches more than an octave below the note or above 90
                if (freq > 0) {
                    // Anything under 40 Hz is treated as silence (0).
                    if (freq < 40) { freq = 0f }
                    else {
                        val midiPitch = Duration.frequencyToPitch(freq.toDouble(), transposition, temperament_)
                        // Keeps only pitches from one octave below the target up to 90. For a
                        // target of 60, a frame reading 47 is zeroed and one reading 55 is kept.
                        if (!((actualNotePitch - 12) <= midiPitch && midiPitch <= 90f)) { freq = 0f }
                    }
                }
                // Ring buffer of the last five frames; once full, its median is used
                pitchState.ringBuffer[pitchState.ringIndex] = freq
                pitchState.ringIndex = (pitchState.ringIndex + 1) % 5
                // sampleCount stops at 5, so the median path starts on the fifth frame after the
                // state is reset. Until then the gated frequency is buffered without smoothing.
                if (pitchState.sampleCount < 5) { pitchState.sampleCount += 1 }
                if (pitchState.sampleCount >= 5) {
                    System.arraycopy(pitchState.ringBuffer, 0, pitchState.sortBuffer, 0, 5)
                    pitchState.sortBuffer.sort()
                    // Middle of five sorted values. For frames 0, 220, 221, 219, 0 the sorted
                    // order is 0, 0, 219, 220, 221, so the median is 219 and one or two silent
                    // frames do not mute the note.
                    val corr = pitchState.sortBuffer[2]
                    if (corr == 0f) {
                        // Within 500 ms of the last voiced frame the last median is held; after that it resets to silence.
                        if (now - pitchState.lastVoicedTime < 500) { freq = pitchState.lastMedian } else { pitchState.smoothedFrequency = 0f; freq = 0f }
                    } else {
                        // Remembered so that a short run of silent medians can reuse it, within
                        // the 500 ms hold above.
                        pitchState.lastMedian = corr
                        if (freq > 0) { pitchState.lastVoicedTime = now }  // update only when a valid pitch is actually detected this frame
                        val corrPitch = Duration.frequencyToPitch(corr.toDouble(), transposition, temperament_)
                        // Signed distance, in the same units as the 12-per-octave check, between
                        // the median and the note being sung.
                        val diff = corrPitch - actualNotePitch
                        // More than an octave away from the note: keep the previous smoothed value.
                        if (abs(diff) > 12) { freq = pitchState.smoothedFrequency }
                        else {
                            // The current smoothed value, converted to a pitch, so that the median
                            // and the running value can be compared by how close each is to the
                            // target.
                            val curPitch = Duration.frequencyToPitch(pitchState.smoothedFrequency.toDouble(), transposition, temperament_)
                            val corrDiff = abs(diff)
                            val curDiff = abs(curPitch - actualNotePitch)
                            // Measured in Hz, not pitch, so the 2 and 9 limits below are frequency
                            // jumps.
                            val pitchGap = abs(corr - pitchState.smoothedFrequency)
                            val corrOutside = corrDiff > curDiff
                            val curInside = curDiff < 1.0

                            when {
                                // The first voiced median after silence seeds the smoothed value
                                // directly.
                                pitchState.smoothedFrequency == 0f -> { pitchState.smoothedFrequency = corr; freq = pitchState.smoothedFrequency }
                                // A median within one unit of the target is taken at once, so a
                                // correct note is reached without lag.
                                corrDiff < 1.0 -> { pitchState.smoothedFrequency = corr; freq = pitchState.smoothedFrequency }
                                (!curInside || !corrOutside) && (!corrOutside || !(pitchGap > 2f)) && !(pitchGap > 9f) -> {
                                    // Roughly 40/60 blend. With smoothed 220 Hz and median 222 Hz
                                    // the result is 0.4·222 + 0.6·220 = 220.8 Hz.
                                    pitchState.smoothedFrequency = corr * 0.39999998f + pitchState.smoothedFrequency * 0.6f
                                    freq = pitchState.smoothedFrequency
                                }
                                else -> { freq = pitchState.smoothedFrequency }
                            }
                        }
                    }
                }
            }
            // A note window closes after enough frames or once its length plus half of it has passed.
            var result: PitchDetectionResult? = null
            // Seconds since matcher.startTime. Frames that arrive before nextWindowStart are not
            // buffered at all.
            val elapsed = ((SystemClock.uptimeMillis() - matcher.startTime) / 1000.0F).toDouble()
            if (elapsed > matcher.nextWindowStart) {
                frequencyBuffer.add(freq.toDouble())

                // Nominal length of the note in seconds.
                val noteDuration = matcher.secondsPerBeat * note.length
                val bufferTime_ = noteDuration * 0.5
                // At 24 frames per beat, a note of length 1.0 closes after 24 frames. With
                // secondsPerBeat 0.5 and length 2.0, the note lasts 1.0 s and closes after 48
                // frames or at nextWindowStart + 1.5 s, whichever comes first.
                val shouldCountNote = frequencyBuffer.size >= (note.length * 24.0).roundToInt() ||
                        elapsed >= matcher.nextWindowStart + noteDuration + bufferTime_

                if (shouldCountNote) {
                    // Advances by the nominal duration rather than by actual elapsed time, so
                    // later windows stay on the beat grid even when this one closed late.
                    matcher.nextWindowStart += noteDuration
                    // windowAverage: sorted frames with 40% cut from each end, averaged over the voiced (> 0) rest.
                    val trimmed = frequencyBuffer.sorted()
                    // With 10 frames the cut is 4 and the bound is 6, so only sorted indices 4 and
                    // 5 are averaged. Small windows can leave nothing: with 2 frames the cut is 0,
                    // but with 1 frame both indices cover the single value.
                    val cut = (trimmed.size * 0.4).toInt(); val bound = trimmed.size - cut
                    val windowSum = (cut until bound).fold(0.0) { acc, i -> val v = trimmed[i]; if (v > 0) acc + v else acc }
                    val validCount = (cut until bound).count { trimmed[it] > 0 }
                    // A window with no voiced frame in its middle band averages to 0.0 instead of
                    // dividing by zero.
                    val windowAverage = (if (validCount == 0) 0.0 else windowSum / validCount)
                    // Uses the matcher's transposition and temperament, which were read once at
                    // the start of this call.
                    val windowFrequency = Duration.frequencyToPitch(windowAverage, transpose, temperament)
                    // The snapped pitch is appended first. A close match can replace it with the
                    // exact target below.
                    val windowPitch = NoteHelper.run { windowFrequency.snapToStaffPosition() }
                    detectedPitches.add(windowPitch)

                    var res = NoteType.NOTE
                    val score: MatchResult
                    // Rests record a NaN target and a null correctness flag. They return REST, so
                    // the totals below ignore their INCORRECT score.
                    if (note.letterNotation == "rest") {
                        targetPitches.add(Double.NaN)
                        correctFlags.add(null)
                        afterRestFlags.add(false)
                        res = NoteType.REST
                        score = MatchResult.INCORRECT
                    } else {
                        // True when the previous note is a rest. For the first note the index
                        // check fails, so the flag is false.
                        afterRestFlags.add((noteIndex - 1 in notes.indices) && notes[noteIndex - 1].letterNotation == "rest")
                        val targetPitch = note.pitch.toDouble()
                        targetPitches.add(targetPitch)
                        var bestPitch = windowPitch
                        // Tolerance in pitch units. With target 60 and a window at 60.5, NORMAL
                        // (0.75) accepts the note as exactly 60, while the stricter setting (0.25)
                        // keeps the snapped value for comparison.
                        val tolerance = if (detectionPrecision == DetectionPrecision.NORMAL) 0.75 else 0.25
                        if (abs(targetPitch - windowFrequency) <= tolerance) {
                            // Replaces the snapped value appended above, so detectedPitches still
                            // gains only one entry for this note.
                            detectedPitches.removeAt(detectedPitches.size - 1)
                            detectedPitches.add(targetPitch)
                            bestPitch = targetPitch
                        }

                        // Exact equality works because bestPitch is either the target itself or a
                        // snapped value.
                        val match = targetPitch == bestPitch
                        correctFlags.add(match)

                        var processedPossibleNextTargetPitch: Double? = null
                        // Looks ahead to the next non-rest note, to see whether the singer moved
                        // on to it early.
                        if (noteIndex + 1 in notes.indices && notes[noteIndex + 1].letterNotation != "rest") {
                            processedPossibleNextTargetPitch = notes[noteIndex + 1].pitch.toDouble()
                        }
                        // A repeated pitch cannot be told apart from the current note, so the
                        // look-ahead is dropped.
                        if (processedPossibleNextTargetPitch == targetPitch) { processedPossibleNextTargetPitch = null }

                        var matchIndex: Int? = null
                        var wasNextNoteSung = false
                        // One pass finds the first frame within 0.25 of the target (the onset) and
                        // checks for the next note's pitch in the last quarter of the buffer. With
                        // 24 frames, that means index 18 onward.
                        for ((sungIndex, sungFrequency) in frequencyBuffer.withIndex()) {
                            val sungPitch = Duration.frequencyToPitch(sungFrequency, transpose, temperament)
                            if (matchIndex == null && abs(targetPitch - sungPitch) <= 0.25) {
                                matchIndex = sungIndex
                            }
                            if (processedPossibleNextTargetPitch != null && !wasNextNoteSung && sungIndex >= (frequencyBuffer.size * 0.75).toInt()) { if (abs(processedPossibleNextTargetPitch - sungPitch) <= 0.25) { wasNextNoteSung = true; continue } }
                        }
                        // Onsets are recorded only for notes judged correct.
                        if (!match) { matchIndex = null }
                        if (processedPossibleNextTargetPitch == null) { wasNextNoteSung = false }
                        if (matchIndex != null) { matcher.onsetIndices.add(matchIndex) }
                        // nextNoteSungFlags gains an entry only when a distinct next pitch
                        // existed, so its length can differ from the note count.
                        if (wasNextNoteSung) { matcher.nextNoteSungFlags.add(true) }
                        else if (processedPossibleNextTargetPitch != null) { matcher.nextNoteSungFlags.add(false) }

                        // Stays empty unless the half-window case below fills it, and is passed to
                        // matchNote either way.
                        val overallWindowPitches = ArrayList<Double>()
                        // Only unmatched notes of length 2.0 get a per-half trimmed average. Each
                        // half is cut by 40% of its own size: with 49 frames, the halves are 24
                        // and 25 and the cuts are 9 and 10.
                        if (!match && note.length == 2.0) {
                            val lowerHalfPitchValues = frequencyBuffer.subList(0, frequencyBuffer.size / 2)
                            val upperHalfPitchValues = frequencyBuffer.subList(frequencyBuffer.size / 2, frequencyBuffer.size)
                            val lowerH = lowerHalfPitchValues.sorted()
                            val upperH = upperHalfPitchValues.sorted()
                            val lowerCut = (lowerH.size * 0.4).toInt()
                            val lowerBound = lowerH.size - lowerCut
                            var lowerAvgSum = 0.0
                            var lowerValidCount = 0
                            for (i in lowerCut until lowerBound) {
                                val p = lowerH[i].toDouble()
                                if (p > 0) { lowerAvgSum += p; lowerValidCount += 1 }
                            }
                            val lowerAvg = if (lowerValidCount == 0) 0.0 else (lowerAvgSum / lowerValidCount)
                            overallWindowPitches.add(NoteHelper.run { Duration.frequencyToPitch(lowerAvg, transpose, temperament).snapToStaffPosition() })
                            val upperCut = (upperH.size * 0.4).toInt()
                            val upperBound = upperH.size - upperCut
                            var upperAvgSum = 0.0
                            var upperValidCount = 0
                            for (i in upperCut until upperBound) {
                                val p = upperH[i].toDouble()
                                if (p > 0) { upperAvgSum += p; upperValidCount += 1 }
                            }
                            val upperAvg = if (upperValidCount == 0) 0.0 else (upperAvgSum / upperValidCount)
                            overallWindowPitches.add(NoteHelper.run { Duration.frequencyToPitch(upperAvg, transpose, temperament).snapToStaffPosition() })
                            // Stored by note index, so only unmatched notes of length 2.0 have an
                            // entry.
                            matcher.halfWindowPitches[noteIndex] = overallWindowPitches
                        }
                        score = matcher.matchNote(noteIndex, bestPitch, overallWindowPitches)
                    }
                    // Cleared after every closed window, so the next note starts with an empty
                    // buffer.
                    frequencyBuffer.clear()
                    result = PitchDetectionResult(
                        res,
                        score,
                        matcher.firstNoteIndex == 0 && detectedPitches.size == notes.size - matcher.trailingNoteCount
                    )
                }
            }
            result
        }

        // No window closed on this frame.
        if (detectionResult == null) {
            return
        }
        // Only notes, not rests, count toward the totals.
        if (detectionResult.processedType == NoteType.NOTE) {
            activity.viewModel.totalNotes += 1
            // The first two MatchResult ordinals earn 1 and 0.5 points. Any other result earns
            // nothing but still counts as a note.
            when (detectionResult.score.ordinal) {
                0 -> {
                    activity.viewModel.totalPoints += 1.0
                }

                1 -> {
                    activity.viewModel.totalPoints += 0.5
                }
                else -> {}
            }
        }

        if (detectionResult.sheetCompleted) {
            val viewModel = activity.viewModel
            val levelSequence = activity.levelSequence
            // Percentage rounded down: 7.5 points over 10 notes gives 75. A sheet with no scored
            // notes gives 0.0/0 = NaN, which toInt turns into 0.
            viewModel.score = (activity.viewModel.totalPoints / activity.viewModel.totalNotes * 100).toInt()
            activity.updateScoreDisplay()
            activity.viewModel.isSheetCompleted = true
            val setting = AppHelpers.getSettings()
            var scoreUpdateResult = ItemAveragingMode.NONE
            // Only steps-course mode with StepsMode.REAL stores the score. Its result, which stays
            // NONE otherwise, decides the level unlock and the score-improved check further down.
            if (setting.inStepsCourseMode() && setting.stepsMode == StepsMode.REAL) {
                val levelManager = setting.levelManager
                scoreUpdateResult = levelManager.updateScore(
                    activity.lifecycleScope,
                    activity.applicationContext,
                    activity.viewModel.score,
                    setting.stepsCourse!!,
                    setting.stepsCourseLevelId,
                    setting.stepsCourseItemId
                )
            }
            // Queued on the background executor. The coroutine near the end waits behind it before
            // reading report counts.
            activity.backgroundExecutor.execute(DispatchTask(activity, 24, setting))

            // These two activity values cap how many octaves up or down the alerts may suggest,
            // after adjusting for transposition.
            val currentOctave = activity.higherOctaveLevel
            val counterOctava = activity.lastScore
            val modeDirectAction = ActivityActionSupplier(activity, 7)
            val octaveIndicator = matcher.octaveIndicator

            val modeAscMessageTitle: String
            val modeAscMessageContent: String
            var shouldPopupModeAscMessage = false
            // Thresholds are checked in order and the first one below octaveIndicator wins. For
            // example, with currentOctave 3 and transpose 1, the difference is 2, so the
            // two-octaves-higher alert is shown.
            if (octaveIndicator < matcher.twoOctavesHigherThreshold) {
                if (currentOctave - transpose < 2) {
                    modeAscMessageTitle = ""
                    modeAscMessageContent = ""
                } else {
                    shouldPopupModeAscMessage = true
                    modeAscMessageTitle = activity.getString(R.string.two_octaves_higher_alert_title)
                    modeAscMessageContent =
                        activity.getString(R.string.two_octaves_higher_alert_content)
                }
            } else if (octaveIndicator < matcher.anOctaveHigherThreshold) {
                if (currentOctave - transpose < 1) {
                    modeAscMessageTitle = ""
                    modeAscMessageContent = ""
                } else {
                    shouldPopupModeAscMessage = true
                    modeAscMessageTitle = activity.getString(R.string.an_octave_higher_alert_title)
                    modeAscMessageContent =
                        activity.getString(R.string.an_octave_higher_alert_content)
                }
            } else if (octaveIndicator < matcher.anOctaveLowerThreshold) {
                if (counterOctava + transpose < 1) {
                    modeAscMessageTitle = ""
                    modeAscMessageContent = ""
                } else {
                    shouldPopupModeAscMessage = true
                    modeAscMessageTitle = activity.getString(R.string.an_octave_lower_alert_title)
                    modeAscMessageContent =
                        activity.getString(R.string.an_octave_lower_alert_content)
                }
            } else if (octaveIndicator < matcher.twoOctavesLowerThreshold) {
                if (counterOctava + transpose < 2) {
                    modeAscMessageTitle = ""
                    modeAscMessageContent = ""
                } else {
                    shouldPopupModeAscMessage = true
                    modeAscMessageTitle = activity.getString(R.string.two_octaves_lower_alert_title)
                    modeAscMessageContent =
                        activity.getString(R.string.two_octaves_lower_alert_content)
                }
            } else {
                modeAscMessageTitle = ""
                modeAscMessageContent = ""
            }

            // The alert's callback runs modeDirectAction, built above for this activity.
            if (shouldPopupModeAscMessage) {
                CommonUtils.showAlert(
                    activity,
                    modeAscMessageTitle,
                    "$modeAscMessageContent ${activity.getString(R.string.octave_alerts_additional_content)}",
                    { modeDirectAction.invoke() }
                )
            }

            // When an octave alert shows, the mode follow-up, analytics and rating popup are
            // skipped for this sheet. The coach animation below still runs.
            if (!shouldPopupModeAscMessage) {
                // Each mode branch yields whether the coach message may show. A false value sends
                // control to the analytics and rating path instead.
                val showCoachMessage: Boolean = if (setting.inDiagnosticMode()) {
                    if (levelSequence.staffFilter != Stage.END) {
                        val currentScore = activity.viewModel.score
                        val currentSetting = AppHelpers.getSettings()
                        val currentStage = levelSequence.staffFilter
                        val stepHandler = DiagnosticStepHandler(activity, currentSetting)
                        var nextStage = Stage.END
                        var reportLevel = DiagnosticReport.NONE
                        // Stage ordinals 1 to 4 are handled and any other stage throws. For
                        // example, a score of 72 at ordinal 1 keeps nextStage at END with an INTRO
                        // report, while 85 or more moves to Stage.TWO with no report.
                        when (currentStage.ordinal) {
                            1 -> {
                                if (currentScore >= 85) {
                                    nextStage = Stage.TWO
                                } else {
                                    reportLevel = if (currentScore >= 50) DiagnosticReport.INTRO else DiagnosticReport.PREP
                                }
                            }
                            2 -> {
                                if (currentScore >= 85) {
                                    nextStage = Stage.THREE
                                } else {
                                    reportLevel = DiagnosticReport.EASY
                                }
                            }
                            3 -> {
                                if (currentScore >= 85) {
                                    nextStage = Stage.FOUR
                                } else {
                                    reportLevel = DiagnosticReport.MODERATE
                                }
                            }
                            4 -> {
                                reportLevel = if (currentScore >= 85) DiagnosticReport.MASTER else DiagnosticReport.DIFFICULT
                            }
                            else -> throw IllegalStateException(
                                "[Error] Current DiagnosticStep, $currentStage, is not valid for getNextDiagnosticStepAndReport()."
                            )
                        }
                        // The handler gets the next stage and the report. nextStage is END
                        // whenever the score fell short or the last stage was reached.
                        stepHandler.invoke(nextStage, reportLevel)
                    } else {
                        Log.w(
                            "SightSingingActivity",
                            "[Warning] Should not call processDiagnosticStepTransition() with DiagnosticStep.End"
                        )
                    }
                    // Diagnostic mode never shows the coach message, so it always takes the
                    // analytics path.
                    false
                } else if (setting.inTrainingMode()) {
                    val todaysCumulativeScore = activity.viewModel.score
                    val currentSetting = AppHelpers.getSettings()
                    val updatedStatus: TrainingStatus =
                        currentSetting.trainingData.updateCurrentStepScore(todaysCumulativeScore)

                    // Launched on every training sheet, whatever the returned status.
                    activity.lifecycleScope.launch(block = DelayedActivityAction(6, null, activity))

                    // On any status change, the today's-training list is rebuilt from fresh
                    // settings, the completion sound replays from the start, and the list is
                    // enlarged over one second.
                    if (updatedStatus != TrainingStatus.NONE) {
                        val latestSetting = AppHelpers.getSettings()
                        val trainingRecyclerViewSmallCellAdapter = SmallCellAdapter()
                        activity.todaysTrainingRecyclerView.adapter =
                            trainingRecyclerViewSmallCellAdapter
                        trainingRecyclerViewSmallCellAdapter.submitList(AppHelpers.todaysTrainingItems(latestSetting.trainingData))
                        activity.completionSound?.let { sound ->
                            sound.seekTo(0)
                            sound.start()
                        }
                        activity.todaysTrainingRecyclerView.animate().scaleY(1.3f).scaleX(1.3f)
                            .setDuration(1000)

                        activity.lifecycleScope.launch(block = DelayedActivityAction(9, null, activity))

                        activity.updateNextButtonText()

                        // Ordinals 0 and 1 need nothing beyond the shared updates above, and any
                        // ordinal past 4 throws.
                        when (updatedStatus.ordinal) {
                            0, 1 -> Unit
                            2 -> {
                                Toast.makeText(
                                    activity.applicationContext,
                                    R.string.todays_training_completed_message,
                                    Toast.LENGTH_LONG
                                ).show()
                                val date = LocalDate.now()
                                // Cancels the unique work named for today's date once today's
                                // training is completed.
                                WorkManager.getInstance(activity.applicationContext)
                                    .cancelUniqueWork(getNotificationName(date))
                            }

                            3 -> {
                                activity.lifecycleScope.launch(
                                    block = DelayedSetupAction(activity, currentSetting, null, 3)
                                )
                            }

                            4 -> {
                                // The plan is finished: advance the diagnostic report and start a new plan.
                                val trainingData = currentSetting.trainingData
                                val planName = trainingData.planName
                                val diagnosticReport = currentSetting.diagnosticReport
                                // Ordinals 5 and 6 both map to MASTER, and an unknown ordinal
                                // throws.
                                currentSetting.diagnosticReport =
                                    when (diagnosticReport.ordinal) {
                                        0 -> DiagnosticReport.NONE
                                        1 -> DiagnosticReport.INTRO
                                        2 -> DiagnosticReport.EASY
                                        3 -> DiagnosticReport.MODERATE
                                        4 -> DiagnosticReport.DIFFICULT
                                        5 -> DiagnosticReport.MASTER
                                        6 -> DiagnosticReport.MASTER
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                // Rebuilds the training data from the report just set, so it must
                                // run after that assignment.
                                currentSetting.initializeTrainingDataBasedOnDiagnosticReport(activity.applicationContext)

                                activity.lifecycleScope.launch(block = DelayedActivityAction(7, null, activity))

                                activity.lifecycleScope.launch(
                                    block = TrainingPlanJob(currentSetting, activity, planName, null, 10)
                                )
                            }

                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    // Stage or plan completion hides the coach message and goes to the analytics
                    // path. Every other status allows the coach message.
                    !(updatedStatus == TrainingStatus.STAGE_COMPLETED || updatedStatus == TrainingStatus.PLAN_COMPLETED)
                } else if (setting.inStepsCourseMode()) {
                    val courses = setting.stepsCourse!!
                    val levelID = setting.stepsCourseLevelId
                    val itemID = setting.stepsCourseItemId
                    val levelManager = setting.levelManager
                    // True only when every scored note earned a full point and no stored-score
                    // update happened. For example, 9.5 points over 10 notes truncates to 9, which
                    // is not equal to 10.
                    val scoreImproved = (activity.viewModel.totalPoints.toInt() == activity.viewModel.totalNotes) &&
                    scoreUpdateResult == ItemAveragingMode.NONE

                    if (scoreImproved) {
                        activity.lifecycleScope.launch(
                            block = DelayedSetupAction(activity, setting, null, 0)
                        )
                    }

                    // The first ordinal hides the not-stored label and may unlock the next level.
                    // The second shows the label and passes -10 as the score. Any other ordinal
                    // throws.
                    when (setting.stepsMode.ordinal) {
                        0 -> {
                            activity.gradeNotStoredLabel.visibility = View.INVISIBLE
                            // When the stored-score update returned something other than NONE, the
                            // next level is unlocked and the unlock dialog is launched instead of
                            // the coach message.
                            val showCoach = if (scoreUpdateResult != ItemAveragingMode.NONE) {
                                val nextLevel = levelID + 1
                                levelManager.unlockLevelWithCourse(
                                    activity.lifecycleScope,
                                    activity.applicationContext,
                                    courses,
                                    nextLevel
                                )
                                activity.lifecycleScope.launch(
                                    block = LevelUnlockDialogAction(
                                        activity,
                                        setting,
                                        scoreUpdateResult,
                                        levelID,
                                        courses,
                                        nextLevel,
                                        null
                                    )
                                )
                                false
                            } else {
                                true
                            }
                            // Runs after any unlock request, so the steps-course views refresh in
                            // both cases.
                            activity.updateStepsCourseViews()
                            showCoach
                        }

                        1 -> {
                            activity.gradeNotStoredLabel.visibility = View.VISIBLE
                            levelManager.updateScore(
                                activity.lifecycleScope,
                                activity.applicationContext,
                                -10,
                                courses,
                                levelID,
                                itemID
                            )
                            true
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // The right-hand side uses integer division. With 12 notes, 96/10 is 9, so 9
                    // points (75%) is enough to launch the setup action.
                    if (activity.viewModel.totalPoints >= (activity.viewModel.totalNotes * 8) / 10) {
                        activity.lifecycleScope.launch(
                            block = DelayedSetupAction(activity, setting, null, 1)
                        )
                    }
                    true
                }

                // Coach messages appear only when the mode allowed them and the setting for auto
                // display is on.
                if (showCoachMessage) {
                    if (setting.autoDisplayCoachMessage) {
                        activity.lifecycleScope.launch(block = DelayedActivityAction(1, null, activity))
                    }
                } else activity.lifecycleScope.launch {
                    // The count is read once this exercise is recorded: the background executor
                    // runs its tasks in order, so this empty one ends after the record above.
                    withContext(activity.backgroundExecutor.asCoroutineDispatcher()) {}
                    val counts =
                        setting.reportDataTotal.levelsData[ReportLevel.ALL]
                    // The total exercise count from the report data. If that level or key is
                    // missing, both the analytics event and the rating check are skipped.
                    val n = counts?.get(Accidental.COUNT)
                    n?.let {
                        val bundle = Bundle().apply {
                            this.putInt("count", n)
                        }
                        val mFirebaseAnalytics = (activity.application as SightSingingApplication).firebaseAnalytics
                        // Logs the completed exercise with the running count as its only
                        // parameter.
                        mFirebaseAnalytics.logEvent("exercise_complete", bundle)
                    }
                    // Shows the rating dialog once. The flag is saved right away, so it is not
                    // shown again on later sheets.
                    if (!setting.isRatingPopupAlreadyDisplayed && n != null && n >= RATING_POPUP_REQUIRED_TOTAL_COUNT) {
                        val ratingDialog = RateMainFragment()
                        ratingDialog.show(
                            activity.supportFragmentManager,
                            "DialogRateMain"
                        )
                        setting.isRatingPopupAlreadyDisplayed = true
                        AppHelpers.storeSettings(activity.applicationContext)
                    }
                    // Runs after every analytics-path completion, whether or not the rating dialog
                    // was shown.
                    activity.showStoreDialogIfEligible()
                }
            }

            // Runs on every completed sheet, including sheets that raised an octave alert.
            activity.coachView.startPulse()
            activity.coachView.show(true, 1L, 2L)

            // Assignment mode launches its own action in addition to whatever mode branch ran
            // above.
            if (setting.inAssignmentMode()) {
                activity.lifecycleScope.launch(block = DelayedActivityAction(2, null, activity))
            }
        }
    }
}
