package com.daldavel.android.sightsinging.lanbenix

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.coach.CoachView
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView
import com.daldavel.android.sightsinging.lanbenix.views.SpeakerButton
import com.daldavel.android.sightsinging.lanbenix.views.TonicButton
import com.daldavel.android.sightsinging.widget.SSButton
import com.daldavel.android.sightsinging.widget.SSSwitch
import java.io.File
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import unnamed.ActivityInitializer
import unnamed.ActivityLanbeNixBinding
import unnamed.ActivityUiState
import unnamed.AssignmentModeHandler
import unnamed.AudioEngine
import unnamed.BackgroundJob
import unnamed.BaseActivity
import unnamed.CourseUtils
import unnamed.DefaultProducer
import unnamed.DialogController
import unnamed.ExerciseUtils
import unnamed.FlaggedAnimationEndListener
import unnamed.FlaggedItem
import unnamed.FlaggedModeHandler
import unnamed.GenerationException
import unnamed.GradeLevel
import unnamed.NoteUtils
import unnamed.PdAudioController
import unnamed.PitchDetectionViewModelFactory
import unnamed.PlaybackAnimatorListener
import unnamed.RecordingPlayer
import unnamed.SessionHelper
import unnamed.SessionState
import unnamed.SettingsManager
import unnamed.LanbeNixViewModel
import unnamed.SightSingingRepository
import unnamed.SightSingingViewModel
import unnamed.StepsMode
import unnamed.TimeSignatures
import unnamed.TodaysTrainingAdapter
import unnamed.ViewModelOwnerProducer

class LanbeNixActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
        const val INITIAL_VALUE = 0

        @JvmStatic
        fun setRadioGroupEnabled(radioGroup: RadioGroup, enabled: Boolean) {
            (0 until radioGroup.childCount).forEach {
                radioGroup[it].apply {
                    isEnabled = enabled
                    alpha = if (enabled) 1f else 0.3f
                }
            }
        }

        @JvmStatic
        fun setOctaveButtonsVisible(radioGroup: RadioGroup, isVisible: Boolean) {
            run {
                if (isVisible) {

                    radioGroup.findViewById<RadioButton>(R.id.radioButton15ma).visibility = View.VISIBLE

                    radioGroup.findViewById<RadioButton>(R.id.radioButton8va)
                        .setBackgroundResource(R.drawable.segmented_control_center)

                } else {

                    radioGroup.findViewById<RadioButton>(R.id.radioButton15ma).visibility = View.GONE

                    radioGroup.findViewById<RadioButton>(R.id.radioButton8va)
                        .setBackgroundResource(R.drawable.segmented_control_right)
                }
            }
        }
    }

    val audioEngine = AudioEngine(
        SightSingingViewModel::class,
        ViewModelOwnerProducer(this, 0.toByte()),
        DefaultProducer(5.toByte()),
        ViewModelOwnerProducer(this, 1.toByte())
    )

    val bindingLazy = lazy(ActivityInitializer(this, 0.toByte()))

    /**
     * A single thread runs background tasks one at a time in the order they are submitted.
     */
    val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    val viewModelFactory = PitchDetectionViewModelFactory(this)

    lateinit var lanbeNixViewModel: LanbeNixViewModel

    lateinit var pdAudioManager: PdAudioController

    lateinit var flaggedModeHandler: FlaggedModeHandler
    var assignmentModeHandler: AssignmentModeHandler? = null

    var needsRefresh = true
    var scoreJob: BackgroundJob? = null
    var scoreDeferred: BackgroundJob? = null
    var isAutoPlaying = false
    var higherSpeakerLevel = 100.0f
    var lowerSpeakerLevel = 100.0f
    var pendingTask: BackgroundJob? = null
    var lastUpdateTimestamp: Long = 0L

    var currentSection: Int = 0

    lateinit var constraintLayout: ConstraintLayout
    lateinit var assignmentLabel: TextView
    lateinit var medalLabel: TextView
    lateinit var gradeNotStoredLabel: TextView
    lateinit var activityIndicator: ProgressBar
    lateinit var levelLabel: TextView
    lateinit var scoreLabel: TextView
    lateinit var medalImage: ImageView
    lateinit var minorScaleContainerView: LinearLayout
    lateinit var minorScaleLabel: TextView
    lateinit var minorScaleEditButton: SSButton
    lateinit var levelInfoContainer: LinearLayout
    lateinit var levelInfoLabel: TextView
    lateinit var tempoContainerView: LinearLayout
    lateinit var tempoLabel: TextView
    lateinit var subtitleLabel: TextView
    var keyLabel2: TextView? = null
    var tempoLabel2: TextView? = null
    var keyLabel1: TextView? = null
    lateinit var scoreContainerView: ScoreContainerView
    lateinit var coachView: CoachView
    lateinit var headerTextView: TextView
    var gestureDetector: GestureDetector? = null
    lateinit var modeControl: RadioGroup
    lateinit var modeControlPracticeButton: RadioButton
    lateinit var modeControlRealButton: RadioButton
    var octaveHigherControl: RadioGroup? = null
    lateinit var octaveLowerControl: RadioGroup
    var tonicButton: TonicButton? = null
    var flagSwitch: SSSwitch? = null
    var toggleSwitch: SwitchCompat? = null
    lateinit var micImage: ImageView
    lateinit var instrumentShiftIndicator: TextView
    lateinit var micSeekBar: SeekBar
    lateinit var todaysTrainingRecyclerView: RecyclerView

    lateinit var binding: ActivityLanbeNixBinding
    var dialogController: DialogController? = null
    var sessionHelper: SessionHelper? = null
    lateinit var recordingPlayer: RecordingPlayer
    var helpMenuItem: MenuItem? = null
    var previewMenuItem: MenuItem? = null
    var redoMenuItem: MenuItem? = null
    var commentaryItem: MenuItem? = null
    var keyMenuItem: MenuItem? = null
    var toolbar: Toolbar? = null
    var flagSwitchImage: ImageView? = null
    var tempoNoteImage: ImageView? = null
    var bottomBar: LinearLayout? = null
    var prevItemButton: ImageButton? = null
    var nextItemButton: ImageButton? = null
    var speakerButtonsVisible = false
    var transposeButton: Button? = null
    var currentPageIndex = 0
    lateinit var speakerHigherButton: SpeakerButton
    lateinit var speakerLowerButton: SpeakerButton
    var startButton: SSButton? = null
    var resetButton: SSButton? = null
    var playButton: SSButton? = null
    var backButton: SSButton? = null
    var showNotesButton: SSButton? = null
    var nextButton: SSButton? = null
    var tempoEditButton: SSButton? = null
    var showBarLine = true
    var courseAvailabilityFlag: Boolean = false
    val activeListeners = ArrayList<Any>()
    var isLoading = false
    var hasPendingUpdate: Boolean = false
    var playEnabled: Boolean = false
    var hasKeySignature: Boolean = false
    var stepIndex: Int = 0
    var instrumentShiftIndex: Int = 0
    var highOctaveShift: Byte = 0
    var lowOctaveShift: Byte = 0
    var playbackTempo: Double = 0.0
    var playbackTempoSecondary: Double = 0.0
    var tempo: Double = 0.0
    var thirdTempo: Double = 0.0

    /**
     * Checked when the activity is constructed: the repository and session state must already
     * exist, or construction fails with IllegalStateException.
     */
    val scorePlayer = checkNotNull(SightSingingRepository.instance) {
        "SightSingingRepository must be initialized"
    }
    val sessionState = checkNotNull(SessionState.instance) {
        "SessionState must be initialized before use"
    }

    fun updateNavigationState() {
        val settings = SettingsManager.getSettings()

        val showBack = needsRefresh
        val showNext = showBarLine
        val lessonAvailable = courseAvailabilityFlag
        val animating = isAutoPlaying
        val repeatCount = settings.repeatCount

        val session = checkNotNull(SessionState.instance) {
            "SessionState must be initialized before use"
        }

        var backEnabled = false
        var nextEnabled = false

        when {
            settings.isRecordedSession() -> {
                // Flagged items wrap around in both directions, so back and next are either both
                // useful or both pointless; one item gives nothing to move to.
                backEnabled = session.flaggedItems.size > 1
                nextEnabled = backEnabled
            }
            settings.isStepsSession() -> {
                val course = settings.courseType
                val levelManager = settings.levelManager

                // Lessons are numbered from 1, so lesson 1 has no previous lesson to check.
                if (settings.courseLesson > 1) {
                    backEnabled =
                        levelManager.isItemAvailableWithCourse(
                            course,
                            settings.courseLevel,
                            settings.courseLesson - 1,
                            lessonAvailable
                        )
                }

                // Next needs both a following lesson within the course's lesson count and that
                // lesson being available.
                nextEnabled =
                    settings.courseLesson < CourseUtils.lessonCount(course) &&
                            levelManager.isItemAvailableWithCourse(
                                course,
                                settings.courseLevel,
                                settings.courseLesson + 1,
                                lessonAvailable
                            )
            }
        }

        val tempoEditEnabled = settings.run {
            when {
                // Custom-level sessions allow tempo edits while more training remains or the
                // current step scored below 80.
                isCustomLevelSession() ->
                    trainingData.isMoreTrainingAvailable() ||
                            trainingData.currentStepScore < 80
                isRecordedSession() -> true
                // Tempo edits are disabled only in scale mode with exactly one selected note and
                // exactly one exercise.
                !scaleMode ||
                        getSelectedNotes().size != 1 ||
                        exercises.size != 1 -> true
                else -> false
            }
        }

        val privacyVisible = when {
            settings.isStepsSession() && settings.stepsMode == StepsMode.PRACTICE -> true
            settings.isAssignmentSession() -> session.assignment?.getSubmission() != null
            else -> false
        }

        // takeIf turns false into null, so showNext and showBack are passed as either true or
        // null, never false. With repeatCount 0, both repeat flags are true.
        val state = ActivityUiState(
            true,
            true,
            tempoEditEnabled,
            true,
            showNext.takeIf { it },
            showBack.takeIf { it },
            backEnabled,
            nextEnabled,
            repeatCount >= 0,
            repeatCount <= 0,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            animating,
            true,
            privacyVisible
        )

        applyState(state, true)
    }

    fun onCreateContent(bundle: Bundle?) {
        super.onCreate(bundle)

        // The listener is attached inside a coroutine, so playButton must be assigned before this
        // block runs or the !! throws.
        lifecycleScope.launch {

            val playListener = SpeakerButtonListener {
                playPressed()
            }

            // activeListeners holds a reference to the listener for as long as the activity keeps
            // the list.
            activeListeners.add(playListener)
            playButton!!.setOnPress(playListener)
        }
    }

    fun resetScoreIndicator() {
        // The pending score job is cancelled in every mode; only the indicator restyle depends on
        // compact mode.
        scoreDeferred?.cancel(null)

        if (!scoreContainerView.isCompactMode) return

        scoreContainerView.apply {
            indicator.setBackgroundColor(context.getColor(R.color.colorPrimary))
            indicator.alpha = 0.6f
        }
    }

    fun animateOutAndStart(type: Int) {

        val settings = SettingsManager.getSettings()

        // A load or update already in progress blocks a second transition.
        if (isLoading || hasPendingUpdate) return

        resetIndicators()
        stopSightSinging()
        resetResult()

        activityIndicator.visibility = View.VISIBLE

        // All four views fade to 30% together over 100 ms. Only the score fade is set to linear;
        // the others keep the default ObjectAnimator interpolator.
        val score =
            ObjectAnimator.ofFloat(scoreContainerView, "alpha", 1f, 0.3f)
                .setDuration(100)

        val level =
            ObjectAnimator.ofFloat(levelLabel, "alpha", 1f, 0.3f)
                .setDuration(100)

        val levelInfo =
            ObjectAnimator.ofFloat(levelInfoContainer, "alpha", 1f, 0.3f)
                .setDuration(100)

        val tempo =
            ObjectAnimator.ofFloat(tempoContainerView, "alpha", 1f, 0.3f)
                .setDuration(100)

        score.interpolator = LinearInterpolator()

        AnimatorSet().apply {
            play(score)
                .with(level)
                .with(levelInfo)
                .with(tempo)

            // Nothing here loads new content; the listener receives type and settings when the
            // fade ends.
            addListener(PlaybackAnimatorListener(type, settings, this@LanbeNixActivity))
        }.start()
    }

    fun moveToAdjacentLevel(direction: Int) {

        val settings = SettingsManager.getSettings()

        if (settings.isRecordedSession()) {

            val handler = flaggedModeHandler

            var targetItem: FlaggedItem? = null

            if (direction == 1) {

                val navigation = handler.sessionState
                val items = navigation.flaggedItems

                // A negative currentIndex means nothing is selected, so targetItem stays null and
                // the early return below skips the reload.
                if (navigation.currentIndex >= DEFAULT_INDEX) {

                    // Moving forward past the last flagged item wraps to the first, so next never
                    // runs out while items remain.
                    var index = navigation.currentIndex + 1
                    if (index >= items.size) {
                        index = DEFAULT_INDEX
                    }

                    targetItem = items[index]

                    navigation.currentItem = targetItem
                    navigation.currentIndex = if (targetItem != null) index else -1
                }

            } else {

                val navigation = handler.sessionState
                val items = navigation.flaggedItems

                if (navigation.currentIndex >= DEFAULT_INDEX) {

                    // Moving back before the first flagged item wraps to the last.
                    var index = navigation.currentIndex - 1
                    if (index < DEFAULT_INDEX) {
                        index = items.size - 1
                    }

                    targetItem = items[index]

                    navigation.currentItem = targetItem
                    navigation.currentIndex = if (targetItem != null) index else -1
                }
            }

            // The selection in sessionState has already moved by this point, even when this return
            // skips the reload.
            if (isLoading || hasPendingUpdate || targetItem == null) return

            resetIndicators()
            stopSightSinging()
            resetResult()

            val scoreAnim =
                ObjectAnimator.ofFloat(scoreContainerView, "alpha", 1f, 0.3f)
                    .setDuration(100)

            val levelAnim =
                ObjectAnimator.ofFloat(levelLabel, "alpha", 1f, 0.3f)
                    .setDuration(100)

            val tempoAnim =
                ObjectAnimator.ofFloat(tempoContainerView, "alpha", 1f, 0.3f)
                    .setDuration(100)

            scoreAnim.interpolator = LinearInterpolator()

            AnimatorSet().apply {

                play(scoreAnim)
                    .with(levelAnim)
                    .with(tempoAnim)

                addListener(FlaggedAnimationEndListener(this@LanbeNixActivity))

                start()
            }

        } else if (settings.isStepsSession()) {

            // Only the candidate lesson is computed here; settings.courseLesson itself is left
            // unchanged and newLesson is handed to the listener.
            val newLesson = settings.courseLesson + direction

            if (isLoading ||
                hasPendingUpdate ||
                !settings.levelManager.isItemAvailableWithCourse(
                    settings.courseType,
                    settings.courseLevel,
                    newLesson,
                    courseAvailabilityFlag
                )
            ) return

            resetIndicators()
            stopSightSinging()
            resetResult()

            activityIndicator.visibility = View.VISIBLE

            val scoreAnim =
                ObjectAnimator.ofFloat(scoreContainerView, "alpha", 1f, 0.3f)
                    .setDuration(100)

            val levelAnim =
                ObjectAnimator.ofFloat(levelLabel, "alpha", 1f, 0.3f)
                    .setDuration(100)

            val levelInfoAnim =
                ObjectAnimator.ofFloat(levelInfoContainer, "alpha", 1f, 0.3f)
                    .setDuration(100)

            val tempoAnim =
                ObjectAnimator.ofFloat(tempoContainerView, "alpha", 1f, 0.3f)
                    .setDuration(100)

            scoreAnim.interpolator = LinearInterpolator()

            AnimatorSet().apply {

                play(scoreAnim)
                    .with(levelAnim)
                    .with(levelInfoAnim)
                    .with(tempoAnim)

                addListener(
                    PlaybackAnimatorListener(
                        settings,
                        newLesson,
                        this@LanbeNixActivity
                    )
                )

                start()
            }
        }
    }

    fun startNextSession() {

        val settings = SettingsManager.getSettings()

        // Recorded sessions have no next score to generate; next means the next flagged item.
        if (settings.isRecordedSession()) {
            moveToAdjacentLevel(1)
            return
        }

        resetSession(false)

        flaggedModeHandler.apply {
            selectedItem = null
            isEditing = false
            refresh()
        }

        try {
            refreshSession(true, false, false, false)

            updateOctaveControls()

            // The step advances only after refreshSession succeeds; a GenerationException skips
            // the increment and the save.
            if (settings.isCustomLevelSession() &&
                settings.trainingData.isMoreTrainingAvailable()
            ) {
                settings.trainingData.run {
                    step += 1
                }

                // The step is saved before the adapter is rebuilt, and the items are read from
                // freshly fetched settings so they include the new step.
                SettingsManager.saveSettings(applicationContext)

                TodaysTrainingAdapter().also {
                    todaysTrainingRecyclerView.adapter = it

                    it.setItems(
                        NoteUtils.trainingItems(
                            SettingsManager.getSettings().trainingData
                        )
                    )
                }

                updateNextButtonText()
            }
        } catch (e: GenerationException) {
            showScoreGenerationError()
            Log.e("LanbeNixActivity", "[Error] Failed to generate a music score: $e")
        }
    }

    fun onNextPressed() {

        // A completed stage shows the stage summary instead of generating another score.
        if (ExerciseUtils.isStageComplete(SettingsManager.getSettings())) {

            val settings = SettingsManager.getSettings()

            val session = checkNotNull(SessionState.instance) {
                "SessionState must be initialized before use"
            }

            session.stageSummary =
                NoteUtils.stageItems(
                    NoteUtils.levelOf(
                        settings.customLevel
                    ),
                    settings.trainingData.stage
                )

            resetResult()

            scoreContainerView.run {
                refreshScore()
            }

            updateModeUi(true, false, false)

            updateNavigationState()
            return
        }

        startNextSession()
    }

    fun updateScoreDisplay(): Unit {
        // With no notes counted there is no score to show, and the labels keep whatever
        // clearScoreDisplay left.
        if (lanbeNixViewModel.totalNoteCount > 0) {
            val isStepsSession = SettingsManager.getSettings().isStepsSession()
            if (isStepsSession) {
                // Steps sessions award the medal at 95% or more; other sessions only when every
                // note is correct. This method only ever shows the medal, never hides it.
                if (lanbeNixViewModel.scorePercentage >= 95) {
                    medalImage.apply { visibility = View.VISIBLE }
                }
            } else {
                // correctNoteCount is a Double and toInt truncates it, so 7.5 correct counts as 7
                // and can still match a total of 7.
                if (lanbeNixViewModel.correctNoteCount.toInt() == lanbeNixViewModel.totalNoteCount) {
                    medalImage.apply { visibility = View.VISIBLE }
                }
            }

            // 80 and above is green, 40 to 79 yellow, below 40 red.
            val color = when {
                lanbeNixViewModel.scorePercentage >= 80 -> R.color.greenColor
                lanbeNixViewModel.scorePercentage >= 40 -> R.color.yellowColor
                else -> R.color.redColor
            }

            scoreLabel.apply {
                setTextColor(this@LanbeNixActivity.applicationContext.getColor(color))
                text = this@LanbeNixActivity.resources.getString(
                    R.string.score_rendering,
                    lanbeNixViewModel.scorePercentage
                )
            }
        }
    }

    fun resetSession(suppressScroll: Boolean) {
        if (scoreContainerView.isCompactMode) {

            scoreContainerView.scoreView.hideFeedbackViews()

            // suppressScroll keeps the current scroll position and indicator bar.
            if (!suppressScroll && scoreContainerView.isCompactMode) {
                scoreContainerView.scrollView.scrollTo(0, 0)
                scoreContainerView.indicatorBarIndex = 0
            }
        }

        clearScoreDisplay()

        coachView.visibility = View.INVISIBLE
        gradeNotStoredLabel.visibility = View.INVISIBLE

        lanbeNixViewModel.apply {
            correctNoteCount = 0.0
            totalNoteCount = 0
            scorePercentage = 0
            isGraded = false
            lastResult = null
            grade = GradeLevel.NONE
        }

        // The previous attempt's recording is deleted so it cannot be replayed against the new
        // score.
        val recording = File(applicationContext.filesDir, "recordedAttempt.wav")

        if (recording.exists()) {
            recording.delete()
        }

        // The player and position are reset before the button update, so the button shows no
        // recording.
        recordingPlayer.isAvailable = false

        lanbeNixViewModel.recordingPosition = 0.0

        updateRecordedAttemptButton()
    }

    fun updatePlaybackTempo() {

        val settings = SettingsManager.getSettings()

        val beatsPerMeasure =
            TimeSignatures.beatsPerMeasure(
                settings.timeSignature
            )

        val beatDuration = settings.getBeatDuration()

        playbackTempo = beatDuration

        // One twenty-fourth of a measure, added on top of the full measure length.
        playbackTempoSecondary = beatDuration * beatsPerMeasure * (1.0 / 24.0)

        // Worked example: a beat of 0.5 with 4 beats per measure gives a 2.0 measure, a secondary
        // of 2.0 / 24 ≈ 0.083, and a thirdTempo of about 2.083.
        thirdTempo = beatDuration * beatsPerMeasure + playbackTempoSecondary
    }

}
