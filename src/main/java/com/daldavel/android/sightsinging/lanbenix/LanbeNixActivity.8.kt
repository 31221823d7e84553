package com.daldavel.android.sightsinging.lanbenix

import android.animation.ValueAnimator
import android.provider.Settings
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.coach.CoachView
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView
import com.daldavel.android.sightsinging.widget.SSButton
import java.util.Locale
import unnamed.ActivityLanbeNixBinding
import unnamed.BaseActivity
import unnamed.Course
import unnamed.CollectionChunkUtils
import unnamed.DifficultyLevel
import unnamed.ExerciseMode
import unnamed.FlaggedModeHandler
import unnamed.HorizontalBarsHelper
import unnamed.IllegalStateHelper
import unnamed.InstrumentShift
import unnamed.KeySignature
import unnamed.Logger3
import unnamed.MetricType
import unnamed.Note
import unnamed.NoteRules
import unnamed.NoteTransformer
import unnamed.NoteUtils
import unnamed.NoteUtils2
import unnamed.PlaybackController
import unnamed.RandomProvider
import unnamed.RecordingPlayer
import unnamed.ScoreOrientation
import unnamed.SessionState
import unnamed.LanbeNixViewModel
import unnamed.SolfegeType
import unnamed.StaffPart
import unnamed.StepsProgress
import unnamed.StoreUiFragment
import unnamed.Utils
import unnamed.ViewPostAction
import unnamed.getSettings
import unnamed.initSettings

@Suppress("unused")
class LanbeNixActivity : BaseActivity() {
    var activityBinding: ActivityLanbeNixBinding? = null

    lateinit var sessionState: SessionState
    lateinit var lanbeNixViewModel: LanbeNixViewModel

    var stateHolder: PlaybackController? = null

    lateinit var assignmentLabel: TextView

    var tempo: Double = 0.0

    lateinit var scoreContainerView: ScoreContainerView
    lateinit var coachView: CoachView

    var highOctaveShift: Byte = 0  // Octave shift mark
    var lowOctaveShift: Byte = 0  // Octave shift mark
    var gestureDetector: GestureDetector? = null

    lateinit var keyLabel1: TextView
    lateinit var keyLabel2: TextView
    lateinit var instrumentShiftIndicator: TextView
    lateinit var gradeNotStoredLabel: TextView

    var commentaryItem: MenuItem? = null

    var helpMenuItem: MenuItem? = null

    // Minor scale mode support
    lateinit var minorScaleLabel: TextView
    lateinit var minorScaleContainerView: LinearLayout

    var isLaunchingActivity = false
    var hasKeySignature = false
    lateinit var imageView: ImageView
    lateinit var transposeButton: Button
    var recordingPlayer: RecordingPlayer? = null

    lateinit var nextButton: SSButton
    var flaggedModeHandler: FlaggedModeHandler? = null

    /**
     * Sets the animator duration scale to 1 when the system setting holds another value, and
     * alerts the user when that cannot be done.
     */
    fun resetAnimatorDurationScale() {
        // Force the animator duration scale to 1 when the system setting differs
        val currentScale = Settings.Global.getFloat(
            contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 100.0f
        )
        // 100.0f is the default returned when the setting is absent, so both a missing setting and
        // a scale already at 1 leave the animator untouched.
        if (currentScale == 1.0f || currentScale == 100.0f) return
        try {
            // The method is looked up by reflection and invoked with a null receiver because it is
            // static. Any failure, including a missing method, falls through to the alert dialog
            // instead of crashing.
            val durationScaleMode =
                ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType)
            durationScaleMode.invoke(null, 1.0f)
        } catch (e: Throwable) {
            Utils.showMessageDialog(this, R.string.animator_duration_scale_alert_title, R.string.animator_duration_scale_alert_content, null)
        }
    }

    /**
     * Rebuilds notes, bar highlights, octave shifts, labels and the score. Notes are regenerated
     * only when reinitializeNotesFromSettings is true; otherwise the current notes and recorded
     * onsets are redrawn.
     */
    fun refreshSession(reinitializeNotesFromSettings: Boolean, alwaysRepeat: Boolean, redrawWithoutRegenerating: Boolean, startWithLastEdit: Boolean) {
        val settings = getSettings()
        val viewModel = lanbeNixViewModel
        val session = getSettings()
        // SessionState.instance must exist; otherwise the refresh fails and returns without
        // changes.
        val activeSessionState = SessionState.instance ?: run {
            IllegalStateHelper.fail("SessionState must be initialized before use")
            return
        }

        var initKey = viewModel.key
        var finalNotes: List<Note> = viewModel.notes
        var segmentTotal = viewModel.startIndex
        var extraFlags = viewModel.startOffset
        var lastBarNotes: List<Note>? = null

        if (reinitializeNotesFromSettings) {
            // Regenerate the melody
            viewModel.highlights.clear()

            if (!alwaysRepeat) {

                // Random select key signature
                val selectedNotes = session.selectedNotes
                // selectedNotes must not be empty, because random() throws NoSuchElementException
                // on an empty list and only IllegalArgumentException is caught below.
                initKey = selectedNotes.random()

                // Random select timeSignature
                session.timeSignatureIndex = try {
                    // An empty list gives an empty range. An IllegalArgumentException from the
                    // pick is logged and the refresh stops before any view-model state is changed.
                    RandomProvider.pickFrom(0 until session.timeSignatures.size)
                } catch (e: IllegalArgumentException) {
                    Logger3.e(e.message)
                    return
                }

                initSettings(viewModel.context)

                if (session.sessionType == ExerciseMode.STANDARD) {
                    // Random select Exercise
                    session.exerciseIndex = try {
                        RandomProvider.pickFrom(0 until session.exercises.size)
                    } catch (e: IllegalArgumentException) {
                        Logger3.e(e.message)
                        return
                    }

                    initSettings(viewModel.context)
                }
            }

            // Drill mode always uses the configured key, even when alwaysRepeat kept the random
            // selection from running.
            if (session.sessionType == ExerciseMode.DRILL) {
                initKey = session.keyMode
            }

            val defaultKey = viewModel.key
            // The drill redraw transposes this list built from Note.copyOf results, not
            // viewModel.notes itself.
            val defaultNotes = viewModel.notes.map { Note.copyOf(it) }

            var pendingNotesList: List<Note> = ArrayList(defaultNotes)
            if (session.isRecordedSession) {
                // A recorded session requires flaggedItem to be set; otherwise !! throws.
                val flaggedItem = activeSessionState.flaggedItem!!
                finalNotes = flaggedItem.notes
                lastBarNotes = null
                segmentTotal = 0
                extraFlags = 0
            } else if (session.isLevelSession || session.isCustomLevelSession) {
                val player = RecordingPlayer(initKey, session.isAccompanimentEnabled, session)
                finalNotes = player.generate().result()
                lastBarNotes = null
                segmentTotal = 0
                extraFlags = 0
            } else if (session.isStepsSession) {
                val stepsSplit = activeSessionState.stepsSplit
                // With no split, the notes, start index and offset keep the values read from the
                // view model above.
                if (stepsSplit != null) {
                    finalNotes = stepsSplit.partNotes[StaffPart.MAIN] ?: ArrayList()
                    lastBarNotes = stepsSplit.extraNotes()
                    segmentTotal = stepsSplit.startIndex
                    extraFlags = stepsSplit.startOffset
                }
            } else if (session.isAssignmentSession) {
                val assignment = activeSessionState.assignment
                if (assignment != null) {
                    assignment.preparedNotes = assignment.prepareNotes(assignment.notes())
                    val extraSource = assignment.extraNotes()
                    assignment.preparedExtraNotes = if (extraSource != null) assignment.prepareNotes(extraSource) else null
                    // The returned pair's first value may be null, in which case the start index
                    // falls back to 0.
                    val startPosition = CollectionChunkUtils.findStartPosition(
                        assignment.preparedNotes!!,
                        NoteUtils.getNoteLength(assignment.timeSignature()),
                    )
                    val startIndex = startPosition.first
                    assignment.startOffset = startPosition.second
                    finalNotes = assignment.preparedNotes ?: emptyList()
                    lastBarNotes = assignment.preparedExtraNotes
                    segmentTotal = startIndex ?: 0
                    extraFlags = assignment.startOffset ?: 0
                }
            } else {
                if (session.sessionType == ExerciseMode.DRILL) {
                    // Both drill paths leave pendingNotesList in the natural key, so the single
                    // transpose below always goes from NATURAL to initKey.
                    if (redrawWithoutRegenerating) {
                        // Bring the current notes back to the natural key
                        NoteTransformer.transpose(
                            session.currentExercise,
                            pendingNotesList, defaultKey, KeySignature.NATURAL
                        )
                    } else {
                        val tempPlayer = RecordingPlayer(KeySignature.NATURAL, true, session)
                        pendingNotesList = tempPlayer.generate().result()
                    }
                    NoteTransformer.transpose(
                        session.currentExercise,
                        pendingNotesList, KeySignature.NATURAL, initKey
                    )
                    finalNotes = NoteUtils2.transposeNotes(pendingNotesList, NoteUtils.getNoteLength(session.timeSignature()))
                } else {
                    // Regenerate melody according to settings
                    val player = RecordingPlayer(initKey, session.isAccompanimentEnabled, session)
                    finalNotes = player.generate().result()
                }
                lastBarNotes = null
                segmentTotal = 0
                extraFlags = 0
            }
        }

        val lowerIndex2 = NoteUtils.getNoteLength(session.timeSignature())

        // Collect the index of the first note of each bar
        val highlightStartList = ArrayList<Int>()
        var accumulatedDuration = 0.0
        var barStartIndex = 0
        for (noteItem in finalNotes) {
            // A new bar starts once the running sum is within 0.01 of the bar length, which
            // absorbs floating-point error. For example, a bar length of 4.0 with durations 1, 1,
            // 2, 1 gives [0, 3]. If the sum passes the bar length without landing near it, no
            // later bar starts are recorded.
            if (barStartIndex == 0 || Math.abs(accumulatedDuration - lowerIndex2) < 0.01) {
                highlightStartList.add(barStartIndex)
                accumulatedDuration = 0.0
            }
            accumulatedDuration += noteItem.duration
            barStartIndex++
        }

        val isAccompanied = session.isAccompanimentEnabled
        val exerciseIdx = session.currentExercise
        val isTransposable = session.isTransposable
        val keyIndex: Int
        if (isTransposable) {
            val transposeKey = NoteUtils.PITCH_NAMES
            keyIndex = NoteUtils.getTonicIndex(
                exerciseIdx,
                initKey,
                isAccompanied
            )
            NoteUtils2.formatPitch(NoteUtils2.parsePitch(transposeKey[keyIndex], initKey), initKey, false)
        } else {
            keyIndex = 0
        }

        // Rests are ignored. An empty or all-rest score leaves both values null, which yields no
        // shift.
        var maxPitchValue: Double? = null
        var minPitchValue: Double? = null
        for (noteObj in finalNotes) {
            if (noteObj.type != "rest") {
                if (maxPitchValue == null || noteObj.pitch > maxPitchValue) {
                    maxPitchValue = noteObj.pitch
                }
                if (minPitchValue == null || noteObj.pitch < minPitchValue) {
                    minPitchValue = noteObj.pitch
                }
            }
        }
        val maxElement = maxPitchValue
        val minElement = minPitchValue
        // 0 to 2 octaves of upward shift room, based on the highest non-rest pitch. For example,
        // max 60 gives 84 <= 90, so 2; max 70 gives 82 <= 90, so 1; max 80 gives 0.
        val highShift = when {
            maxElement == null -> 0
            maxElement + 24.0 <= 90.0 -> 2
            maxElement + 12.0 <= 90.0 -> 1
            else -> 0
        }
        // The same rule downward from the lowest pitch. For example, min 64 gives 40 >= 39, so 2;
        // min 55 gives 43, so 1; min 45 gives 0.
        val lowShift = when {
            minElement == null -> 0
            minElement - 24.0 >= 39.0 -> 2
            minElement - 12.0 >= 39.0 -> 1
            else -> 0
        }

        // This local shadows the property and is copied to this.tempo further down.
        val tempo = session.beatDuration
        val isDrill = session.sessionType == ExerciseMode.DRILL
        val showTranspose = isDrill
        // The minor-scale controls appear only for non-drill, unaccompanied sessions with
        // minorScaleEnabled set.
        val hasEditForMinorMode = !isDrill && !isAccompanied && session.minorScaleEnabled
        val ruleSet = session.harmonyMode

        // Update ViewModel state
        viewModel.notes = finalNotes
        viewModel.extraNotes = lastBarNotes
        viewModel.startIndex = segmentTotal
        viewModel.startOffset = extraFlags
        viewModel.key = initKey
        viewModel.keyIndex = keyIndex
        // Highlights are rebuilt on every refresh, including redraws that kept the old notes.
        viewModel.highlights.clear()
        viewModel.highlights.addAll(highlightStartList)

        updatePlaybackTempo()
        hasKeySignature = isTransposable
        highOctaveShift = highShift.toByte()
        lowOctaveShift = lowShift.toByte()
        this.tempo = tempo
        transposeButton.visibility = if (showTranspose) View.VISIBLE else View.GONE
        if (settings.instrumentShift == InstrumentShift.NONE) {
            instrumentShiftIndicator.visibility = View.GONE
        } else {
            instrumentShiftIndicator.visibility = View.VISIBLE
            val instrumentName: String = when (settings.instrumentShift) {
                // Unreachable inside this branch, but needed for the when to be exhaustive.
                InstrumentShift.NONE -> ""
                InstrumentShift.BFLAT_INSTRUMENT -> getString(R.string.instrument_bflat)
                InstrumentShift.A_INSTRUMENT -> getString(R.string.instrument_a)
                InstrumentShift.F_INSTRUMENT -> getString(R.string.instrument_f)
                InstrumentShift.EFLAT_INSTRUMENT -> getString(R.string.instrument_eflat)
            }
            instrumentShiftIndicator.text = getString(R.string.instrument_shift_indicator, instrumentName)
        }

        // Level sessions show no key label
        val labelSettings = getSettings()
        val labels: Array<String> = if (labelSettings.isLevelSession) {
            arrayOf("", "")
        } else if (hasKeySignature) {
            val candidateKeys = NoteUtils.PITCH_NAMES
            val labelExercise = labelSettings.currentExercise
            val labelIsAccompanied = labelSettings.isAccompanimentEnabled
            // keyIndex is recomputed here from fresh settings and overwrites the value stored
            // above.
            lanbeNixViewModel.keyIndex = NoteUtils.getTonicIndex(
                labelExercise, lanbeNixViewModel.key, labelIsAccompanied)
            val str1 = candidateKeys[lanbeNixViewModel.keyIndex]
            val tonicPitch = NoteUtils2.parsePitch(str1, lanbeNixViewModel.key)
            val formattedPitch = NoteUtils2.formatPitch(tonicPitch, lanbeNixViewModel.key, false)
            // Drops the first character of the formatted pitch. Unaccompanied keys are lowercased
            // and labelled minor; accompanied keys are labelled Major.
            var str2 = formattedPitch.drop(1)
            if (!labelIsAccompanied) {
                str2 = str2.lowercase(Locale.getDefault())
            }
            // The last ':' segment is appended only when there are at least three segments.
            val str3: String = if (formattedPitch.split(":").lastIndex > 1) formattedPitch.split(":").last() else ""
            val str4 = if (!labelIsAccompanied) "minor" else "Major"
            arrayOf(str2 + str3, str4)
        } else {
            arrayOf("", "")
        }
        keyLabel1.text = labels[0]
        keyLabel2.text = labels[1]
        if (!hasEditForMinorMode) {
            // INVISIBLE rather than GONE keeps the container's space in the layout.
            minorScaleContainerView.visibility = View.INVISIBLE
        } else {
            // Update the label text based on the selected RuleSet
            val n: String = when (ruleSet) {
                NoteRules.NATURAL -> getString(R.string.natural_on_minor_scale_label)
                NoteRules.HARMONIC -> getString(R.string.harmonic_on_minor_scale_label)
                NoteRules.MELODIC -> getString(R.string.melodic_on_minor_scale_label)
            }
            minorScaleLabel.text = n
            val systemLanguage = NoteUtils.getSystemLanguage(applicationContext)
            // Japanese text uses the smaller size.
            minorScaleLabel.textSize = if (systemLanguage == "ja") 12f else 14f
            minorScaleContainerView.visibility = View.VISIBLE
        }

        updateShowNotesButton()

        // Load the score
        val noteLength = NoteUtils.getNoteLength(settings.timeSignature())
        // True only for steps sessions on Course.CLASSIC.
        val isClassicAssignment = settings.isStepsSession && settings.courseType == Course.CLASSIC
        val slurMap = if (settings.isAssignmentSession) {
            HorizontalBarsHelper.buildSlurMap(
                lanbeNixViewModel.notes, settings.currentExercise, noteLength, ScoreOrientation.HORIZONTAL, isClassicAssignment)
        } else {
            emptyMap()
        }
        val crescendoMap = if (settings.isAssignmentSession) {
            HorizontalBarsHelper.buildCrescendoMap(
                lanbeNixViewModel.notes, noteLength, ScoreOrientation.HORIZONTAL, isClassicAssignment)
        } else {
            emptyMap()
        }
        val extraNotes = lanbeNixViewModel.extraNotes
        scoreContainerView.loadScore(
            notes = lanbeNixViewModel.notes,
            key = lanbeNixViewModel.key,
            timeSignature = settings.timeSignature(),
            isLevelMode = settings.isLevelSession,
            useSimplifiedNotationCuts = isClassicAssignment,
            isChordCourse = lanbeNixViewModel.isChordCourse,
            slurSpans = slurMap,
            crescendoSpans = crescendoMap,
            extraNotes = extraNotes
        )

        // Scrolling, onset replay and coach restore happen only when the existing notes were kept.
        if (!reinitializeNotesFromSettings) {
            // Scroll to score position
            if (startWithLastEdit) {
                val containerView = scoreContainerView
                if (containerView.scrollToMeasure) {
                    // Posted so that the scroll runs after the score has been laid out.
                    containerView.scrollView.post(ViewPostAction(containerView, 5.toByte()))
                }
            }

            // Replay the recorded onsets onto the reloaded score
            val lastSquare = lanbeNixViewModel.recorder
            if (lastSquare != null) {
                lastSquare.scoreView = scoreContainerView
                val savedStartTimes = lastSquare.measureStarts
                val savedPlacement = lastSquare.measureMap

                savedStartTimes.forEachIndexed { idx, savedTime ->
                    val noteIndex = idx + lanbeNixViewModel.indexOffset
                    if (noteIndex >= 0 && noteIndex < lanbeNixViewModel.notes.size) {
                        if (lanbeNixViewModel.notes[noteIndex].type != "rest") {
                            lastSquare.addOnset(noteIndex, savedTime, savedPlacement[noteIndex])
                        }
                    }
                }
            }

            clearScoreDisplay()

            if (lanbeNixViewModel.showAssignment) {
                updateScoreDisplay()
                assignmentLabel.visibility = View.INVISIBLE
                coachView.showWithFade(0L, 0L, false)

                if (settings.isStepsSession) {
                    // Progress values other than these leave the label as it was.
                    when (settings.stepsProgress) {
                        StepsProgress.NEW -> gradeNotStoredLabel.visibility = View.INVISIBLE
                        StepsProgress.FAILED -> gradeNotStoredLabel.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Show one-time syllable warnings for some courses
        if (settings.isStepsSession) {
            val course = settings.courseType
            // Branches match on ordinal, so reordering Course changes which messages fire.
            when (course.ordinal) {
                0 -> {
                    if (settings.solfegeSystem == SolfegeType.MOVEABLE_DO) {
                        val stepNumber = settings.stepNumber
                        // Setting isLeapsEnabled keeps this message from repeating for steps 9 and
                        // 10.
                        if (!settings.isLeapsEnabled && (stepNumber == 9 || stepNumber == 10)) {
                            Utils.showMessageDialog(this, null, R.string.syllable_for_nontonal_message, null)
                            settings.isLeapsEnabled = true
                            initSettings(applicationContext)
                        }
                    }
                }

                11, 12 -> {
                    if (settings.solfegeSystem == SolfegeType.MOVEABLE_DO && !settings.hasShownMasterCoursesMessage) {
                        Utils.showMessageDialog(this, null, R.string.syllable_for_nontonal_message_with_master_courses, null)
                        settings.hasShownMasterCoursesMessage = true
                        initSettings(applicationContext)
                        return
                    }
                }

                13 -> {
                    if (settings.solfegeSystem == SolfegeType.MOVEABLE_DO && !settings.hasShownAccidentalCourseMessage) {
                        Utils.showMessageDialog(this, null, R.string.syllable_for_nontonal_message_with_accidental_course, null)
                        settings.hasShownAccidentalCourseMessage = true
                        initSettings(applicationContext)
                        return
                    }
                }

                14, 15 -> {
                    if (!settings.hasShownChorubungenMessage) {
                        Utils.showMessageDialog(this, null, R.string.chorubungen_message, null)
                        settings.hasShownChorubungenMessage = true
                        initSettings(applicationContext)
                        return
                    }
                }

                else -> {}
            }
        }
    }

    fun showStoreDialogIfEligible() {

        val session = getSettings()
        // Both casts throw if the state is null or not a Boolean.
        val storeUIStatus = lanbeNixViewModel.storeUiStatus.state.value as Boolean
        val purchasedProducts = lanbeNixViewModel.purchaseStatus.state.value as Boolean
        val levelCount = session.levelsReport.levelsData[DifficultyLevel.ALL]?.get(MetricType.COUNT) ?: 0
        // The dialog needs the store UI to be enabled, no purchase, at least 50 counted levels (a
        // missing entry counts as 0), and no earlier showing.
        if (!storeUIStatus || purchasedProducts || levelCount < 50 || session.repeatMode) return

        // Showing a dialog fragment after the state is saved throws, so the method waits until the
        // activity is resumed.
        if (lifecycle.currentState < Lifecycle.State.RESUMED) return

        val storeFragment = StoreUiFragment()
        storeFragment.show(supportFragmentManager, "DialogStoreUI")

        // Show the store dialog only once
        session.repeatMode = true
        initSettings(applicationContext)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
