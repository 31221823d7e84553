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
import unnamed.OctaveCheckListener
import unnamed.getSettings
import java.util.Locale
import kotlin.math.abs
import unnamed.AppSettings
import unnamed.Assertions
import unnamed.BeatInfo
import unnamed.CourseCatalog
import unnamed.CoroutineLauncher
import unnamed.DiagnosticReport
import unnamed.DiagnosticReportFragment
import unnamed.DiagnosticStepTransitionFragment
import unnamed.DialogChoiceListener
import unnamed.ExerciseMode
import unnamed.ExerciseType
import unnamed.ScoreGenerationException
import unnamed.ScoreVisibility
import unnamed.LanbeNixBinding
import unnamed.LanbeNixClickListener
import unnamed.LanbeNixCoroutineBlock
import unnamed.Steps
import unnamed.Utils
import android.content.res.Configuration
import android.content.res.Resources
import android.media.MediaPlayer
import android.transition.TransitionManager
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.WindowInsetsCompat
import unnamed.BackgroundTask
import unnamed.CommentaryLoader
import unnamed.DisplayUtils
import unnamed.HideMode
import unnamed.ListenerTask
import unnamed.PdMessages
import unnamed.Settings
import unnamed.LanbeNixLayout
import unnamed.StepsCourseModeHandler
import unnamed.initSettings
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.daldavel.android.sightsinging.scorecontainer.ScoreBeginningView
import com.daldavel.android.sightsinging.scorecontainer.ScoreView
import kotlin.Lazy
import unnamed.ButtonSizeListener
import unnamed.CoachTapListener
import unnamed.CommonUtils
import unnamed.FlagSwitchListener
import unnamed.OctaveControlBinding
import unnamed.PitchReceiver
import unnamed.PlaybackController
import unnamed.ProfileManager
import unnamed.ScoreGestureListener
import unnamed.LanbeNixActivityCoroutine
import unnamed.LanbeNixResultListener
import unnamed.LanbeNixViewModelFactory
import unnamed.SightSingingSeekListener
import unnamed.TapGestureListener
import unnamed.ViewFinder
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.view.Menu
import android.view.MotionEvent
import android.widget.Toast
import com.daldavel.android.sightsinging.report.ReportActivity
import com.daldavel.android.sightsinging.setting.SettingActivity
import kotlin.concurrent.thread
import unnamed.AssistantDialog
import unnamed.CourseLevel
import unnamed.CourseLib
import unnamed.DialogFactory
import unnamed.DiagnosticPhase
import unnamed.DynamicScoreImageFragment
import unnamed.ForegroundServiceHelper
import unnamed.InsetsState
import unnamed.ScoreMarkingBuilder
import unnamed.ScoreOrientation
import unnamed.SettingStore
import unnamed.SolfegeDisplay
import unnamed.SolfegeType
import unnamed.TrainingSession
import unnamed.updateTodayCount
import android.animation.ValueAnimator
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import unnamed.Course
import unnamed.CollectionChunkUtils
import unnamed.DifficultyLevel
import unnamed.HorizontalBarsHelper
import unnamed.IllegalStateHelper
import unnamed.InstrumentShift
import unnamed.KeySignature
import unnamed.Logger3
import unnamed.MetricType
import unnamed.Note
import unnamed.NoteRules
import unnamed.NoteTransformer
import unnamed.NoteUtils2
import unnamed.RandomProvider
import unnamed.StaffPart
import unnamed.StepsProgress
import unnamed.StoreUiFragment
import unnamed.ViewPostAction
import androidx.core.os.bundleOf
import unnamed.AccidentalCounts
import unnamed.AudioInputMode
import unnamed.AverageStats
import unnamed.CoachFeedbackDetail
import unnamed.CoachFeedbackType
import unnamed.CoachFragment
import unnamed.CoachReport
import unnamed.DictationUtils
import unnamed.IntervalAccuracy
import unnamed.PitchCounts
import unnamed.PitchStats
import unnamed.RestCounts
import unnamed.ScoreBand
import unnamed.SegmentAccuracies
import unnamed.SustainCounts
import unnamed.TieCounts
import unnamed.accuracy


/**
 * Constants used by SightSingingActivity.kt
 */
private const val PD_FIDDLE_DELAY = 1024.0 / 44100.0 // 1.0 / 44100.0 * 1024.0
/**
 * PD_FIDDLE_DELAY fixes its rate at 44100 on its own: 1024 samples at 44100 Hz is about 23.2 ms.
 * Changing this value leaves that delay unchanged.
 */
private const val DEFAULT_MIN_SAMPLE_RATE = 44100

/**
 * The tag used for debugging and logging.
 */
private const val TAG = "SightSingingActivity"
private const val PD_TAG = "PD in SightSinging"
private const val DIALOG_ASSISTANT = "DialogAssistant"
private const val DIALOG_COMMENTARY = "DialogCommentary"
private const val DIALOG_TEMPO = "DialogTempo"
private const val DIALOG_RATE_ASK_FOR_RATING = "DialogRateAskForRating"
private const val DIALOG_RATE_ASK_FOR_FEEDBACK = "DialogRateAskForFeedback"
private const val DIALOG_RATE_MAIN = "DialogRateMain"
private const val DIALOG_DRILL_KEY = "DialogDrillKey"
private const val DIALOG_MINOR_SCALE = "DialogMinorScale"
private const val DIALOG_DIAGNOSTIC_STEP_TRANSITION = "DialogDiagnosticStepTransition"
private const val DIALOG_DIAGNOSTIC_REPORT = "DialogDiagnosticReport"

private const val DIALOG_DYNAMIC_SCORE_IMAGE = "DialogDynamicScoreImage"

private const val RECORDING_FILE_NAME = "recordedAttempt.wav"

const val SCREEN_SETUP_TIME_FOR_SCROLL_POSITION = 2
const val DELAY_TO_AVOID_CONCURRENT_MODIFICATION_ON_STORE_SETTING = 2000L

/**
 * Bundle keys must stay distinct from one another, or one saved value overwrites another.
 */
private const val BUNDLE_KEY_INDICATOR_BAR_INDEX = "indicatorBarIndex"
private const val BUNDLE_KEY_START_NOTE_INDEX = "startNoteIndex"

/**
 * Same text as PREF_KEY_NOTES, but bundles and preferences are separate stores, so they do not
 * clash.
 */
private const val BUNDLE_KEY_NOTES = "notes"
private const val BUNDLE_KEY_KEY_LABEL_HIDDEN = "keyLabelHidden"
private const val BUNDLE_KEY_SCORE_LABEL_RENDERED = "scoreLabelRendered"
private const val BUNDLE_KEY_SYLLABLE_HIDDEN = "syllableHidden"
private const val BUNDLE_KEY_KEY = "key"

private const val BUNDLE_KEY_CUTOFF_BARS_COUNT = "cutoffBarsCount"
private const val BUNDLE_KEY_CUTOFF_NOTES_COUNT = "cutoffNotesCount"

private const val BUNDLE_KEY_NEW_DIAGNOSTIC_REPORT = "newDiagnosticReport"
private const val BUNDLE_KEY_DIALOG_TO_BE_DISPLAYED = "dialogToBeDisplayed"

private const val BUNDLE_KEY_ACTUAL_PITCH_VALUE_IN_PERIOD = "actualPitchValueInPeriod"
private const val BUNDLE_KEY_RESULTED_PITCH_VALUES_FOR_HALF_NOTE_IN_PERIOD = "resultedPitchValuesForHalfNoteInPeriod"
private const val BUNDLE_KEY_LAST_RECORDING_START_TIME = "lastRecordingStartTime"

class SightSingingActivity : BaseActivity() {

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

        /**
         * Also the value getInt falls back to when no bar index was saved.
         */




    }


    val audioEngine = AudioEngine(
        SightSingingViewModel::class,
        ViewModelOwnerProducer(this, 0.toByte()),
        DefaultProducer(5.toByte()),
        ViewModelOwnerProducer(this, 1.toByte())
    )
    /**
     * The binding is inflated lazily, on first access. layoutInflater needs the activity's base
     * context, which is not attached while the field is built.
     */

    val bindingLazy = lazy(ActivityInitializer(this, 0.toByte()))

    /**
     * A single thread runs background tasks one at a time in the order they are submitted.
     */
    val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    val viewModelFactory = PitchDetectionViewModelFactory(this)

    lateinit var lanbeNixViewModel: LanbeNixViewModel

    lateinit var pdAudioManager: PdAudioController

    lateinit var flaggedModeHandler: FlaggedModeHandler
    lateinit var assignmentModeHandler: AssignmentModeHandler
    /**
     * True only when onCreate restored from saved state.
     */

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
    // Minor scale mode support
    lateinit var minorScaleLabel: TextView
    lateinit var minorScaleEditButton: SSButton
    lateinit var levelInfoContainer: LinearLayout
    lateinit var levelInfoLabel: TextView
    lateinit var tempoContainerView: LinearLayout
    lateinit var tempoLabel: TextView
    lateinit var subtitleLabel: TextView
    lateinit var keyLabel2: TextView
    var tempoLabel2: TextView? = null
    lateinit var keyLabel1: TextView
    lateinit var scoreContainerView: ScoreContainerView
    lateinit var coachView: CoachView
    lateinit var headerTextView: TextView
    lateinit var gestureDetector: GestureDetector
    /* ui elements */
    lateinit var modeControl: RadioGroup
    lateinit var modeControlPracticeButton: RadioButton
    lateinit var modeControlRealButton: RadioButton
    lateinit var octaveHigherControl: RadioGroup
    lateinit var octaveLowerControl: RadioGroup
    lateinit var tonicButton: TonicButton
    lateinit var flagSwitch: SSSwitch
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
    /**
     * Menu items and the toggle stay null until set, and applyState skips any that are still null.
     */
    var previewMenuItem: MenuItem? = null
    var redoMenuItem: MenuItem? = null
    var commentaryItem: MenuItem? = null
    var keyMenuItem: MenuItem? = null

    lateinit var toolbar: Toolbar
    lateinit var flagSwitchImage: ImageView
    lateinit var tempoNoteImage: ImageView
    lateinit var bottomBar: LinearLayout
    lateinit var prevItemButton: ImageButton
    lateinit var nextItemButton: ImageButton
    var speakerButtonsVisible = false
    lateinit var transposeButton: Button
    var currentPageIndex = 0
    lateinit var speakerHigherButton: SpeakerButton
    lateinit var speakerLowerButton: SpeakerButton
    lateinit var startButton: SSButton
    lateinit var resetButton: SSButton
    lateinit var playButton: SSButton
    var backButton: SSButton? = null
    lateinit var showNotesButton: SSButton
    lateinit var nextButton: SSButton
    lateinit var tempoEditButton: SSButton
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
     * The repository and the activity share one SessionState instance.
     */

    /**
     * Checked when the activity is constructed: the repository and session state must already
     * exist, or construction fails with IllegalStateException.
     */
    val scorePlayer = checkNotNull(SightSingingRepository.instance) {
        "SightSingingRepository must be initialized"
    }

    lateinit var sessionState: SessionState
    var currentBarIndex: Int = 0

    var isLaunchingActivity = false
    lateinit var toolbarTitle: TextView

    var hasFullAccess = false
    var isCommentaryAvailable = false
    var speakerButtonsReady = false
    lateinit var cutoutAdjustableContainer: ConstraintLayout
    var isSinging = false
    var isPlayingBack = false
    lateinit var stopButton: SSButton
    var elapsedBeats = 0
    lateinit var retryButton: SSButton
    var singingJob: BackgroundTask? = null
    var timerJob: BackgroundTask? = null
    var attemptCount = 0
    lateinit var stepsCourseModeHandler: StepsCourseModeHandler
    /**
     * A single thread runs submitted tasks one at a time, in submission order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var higherSpeakerVolume = 0f
    var lowerSpeakerVolume = 0f
    val stateHolder = SessionState()
    lateinit var levelAverageScoreLabel: TextView
    lateinit var levelPassMarkScoreTitleLabel: TextView
    var menuItem: MenuItem? = null
    lateinit var buttonLayout: LinearLayout
    lateinit var sendButton: SSButton
    lateinit var tempoContainer: LinearLayout
    /**
     * True only when onCreate ran without saved state.
     */
    var calling: Boolean = false
    /**
     * Saved and restored under the key "indicatorBarIndex"; 0 when nothing was saved.
     */
    var indicatorBarIndex: Int = DEFAULT_INDEX
    /**
     * Null until onCreate builds it, which happens before setContentView.
     */
    var _binding: ActivityLanbeNixBinding? = null
    lateinit var minorScaleContainer: LinearLayout
    var playbackController: PlaybackController? = null
    lateinit var levelAverageScoreTitleLabel: TextView
    val lazyValue: Lazy<*>
    val pitchReceiver: PitchReceiver
    val repository: SightSingingRepository
    var titleLabel: TextView? = null
    var rootLayout: ConstraintLayout? = null
    var actionButton: SSButton? = null
    val dialogFactory: DialogFactory by lazy { DialogFactory() }
    lateinit var swipeGestureDetector: GestureDetector
    var coachImage: ImageView? = null
    var activityBinding: ActivityLanbeNixBinding? = null
    lateinit var imageView: ImageView

    lateinit var linearLayout: LinearLayout
    lateinit var radioGroup: RadioGroup
    lateinit var audioInputMode: AudioInputMode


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
            addListener(PlaybackAnimatorListener(type, settings, this@SightSingingActivity))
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

                addListener(FlaggedAnimationEndListener(this@SightSingingActivity))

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
                        this@SightSingingActivity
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
                setTextColor(this@SightSingingActivity.applicationContext.getColor(color))
                text = this@SightSingingActivity.resources.getString(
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


    fun updateOctaveControls()
    {
        // Listeners are detached first so the check() calls below do not fire OctaveCheckListener;
        // they are reattached only at the end.
        octaveHigherControl.setOnCheckedChangeListener(null)
        octaveLowerControl.setOnCheckedChangeListener(null)

        // Negative repeatCount selects the lower group and positive the higher; each is clamped
        // below to the octaves the shift can reach, e.g. lowOctaveShift 1 turns -2 into -1.
        val settings = getSettings()

        // Determine whether to show/hide the advanced buttons, depending on whether the higher/lower octaves can be reached.

        if (lowOctaveShift == 0.toByte())
        {
            if (settings.repeatCount < 0)
                settings.repeatCount = 0

            // INVISIBLE, not GONE, keeps the group's layout space.
            octaveLowerControl.visibility = View.INVISIBLE
        }
        else if (lowOctaveShift == 1.toByte())
        {
            if (settings.repeatCount < -1)
                settings.repeatCount = -1

            // Only one octave can be reached, so hide the 15ma button.
            octaveLowerControl.visibility = View.VISIBLE
            // The 15ma button's visibility marks the group's current state, so it is toggled only
            // when that state differs.
            if (octaveLowerControl.findViewById<View>(R.id.radioButton15ma).visibility == View.VISIBLE)
                setOctaveButtonsVisible(octaveLowerControl, false)
        }
        else
        {
            // Two octaves can be reached, so show the 15ma button.
            octaveLowerControl.visibility = View.VISIBLE
            if (octaveLowerControl.findViewById<View>(R.id.radioButton15ma).visibility == View.GONE)
                setOctaveButtonsVisible(octaveLowerControl, true)
        }


        if (highOctaveShift == 0.toByte())
        {
            if (settings.repeatCount > 0)
                settings.repeatCount = 0

            octaveHigherControl.visibility = View.INVISIBLE
        }
        else if (highOctaveShift == 1.toByte())
        {
            if (settings.repeatCount > 1)
                settings.repeatCount = 1

            // Only one octave can be reached, so hide the 15ma button.
            octaveHigherControl.visibility = View.VISIBLE
            if (octaveHigherControl.findViewById<View>(R.id.radioButton15ma).visibility == View.VISIBLE)
                setOctaveButtonsVisible(octaveHigherControl, false)
        }
        else
        {
            // Two octaves can be reached, so show the 15ma button.
            octaveHigherControl.visibility = View.VISIBLE
            if (octaveHigherControl.findViewById<View>(R.id.radioButton15ma).visibility == View.GONE)
                setOctaveButtonsVisible(octaveHigherControl, true)
        }


        // Based on the repeat count, set the selected state of the double octave transpose controls.
        when (settings.repeatCount)
        {
            -2, -1 ->
            {
                // Only one direction is active at a time: the higher group is reset to original
                // and disabled.
                if (settings.repeatCount == -1)
                    octaveLowerControl.check(R.id.radioButton8va)
                else
                    octaveLowerControl.check(R.id.radioButton15ma)

                octaveHigherControl.check(R.id.radioButtonOriginal)

                setRadioGroupEnabled(octaveLowerControl, true)
                setRadioGroupEnabled(octaveHigherControl, false)
            }

            // A repeatCount outside -2..2 matches no branch and leaves both groups as they were.
            0 ->
            {
                octaveLowerControl.check(R.id.radioButtonOriginal)
                octaveHigherControl.check(R.id.radioButtonOriginal)

                setRadioGroupEnabled(octaveLowerControl, true)
                setRadioGroupEnabled(octaveHigherControl, true)
            }

            1, 2 ->
            {
                octaveLowerControl.check(R.id.radioButtonOriginal)

                if (settings.repeatCount == 1)
                    octaveHigherControl.check(R.id.radioButton8va)
                else
                    octaveHigherControl.check(R.id.radioButton15ma)

                setRadioGroupEnabled(octaveLowerControl, false)
                setRadioGroupEnabled(octaveHigherControl, true)
            }
        }

        // The second argument differs per group: 0 for the higher group, 1 for the lower.
        octaveHigherControl.setOnCheckedChangeListener(OctaveCheckListener(
            this,
            0.toByte()
        ))

        octaveLowerControl.setOnCheckedChangeListener(OctaveCheckListener(
            this,
            1.toByte()
        ))
    }

    /**
     * Rebuilds toolbar, labels, buttons and tempo display for the current session type, then
     * refreshes the score and launches the playback coroutine. preserveFlags keeps the current
     * flagged item and its enabled state.
     */
    fun updateModeUi(for_onCreate: Boolean, forceRefresh: Boolean, preserveFlags: Boolean) {
        // Both flags are cleared first, because this call is the pending update and ends any
        // loading state.
        hasPendingUpdate = false
        isLoading = false
        val session = AppSettings.getSettings()

        if (session.sessionMode == ExerciseType.EAR_TRAINING_DICTATION && session.exerciseMode == ExerciseMode.DRILL) {
            // Can't show the grade in the Drill Mode with dictation
            scoreLabel.visibility = View.INVISIBLE
            Utils.showMessageDialog(this,
                R.string.drill_mode_with_dictation_alert_title,
                R.string.drill_mode_with_dictation_alert_content,
                DialogChoiceListener(this, 4)
            )
        }

        // Initialize the current flagged item
        if (!preserveFlags) {
            flaggedModeHandler.currentItem = null
            // This is true only when the flagged item exists and is not cleared. A null
            // flaggedItem compares unequal to false, which disables the handler.
            flaggedModeHandler.enabled =
                session.isRecordedSession && sessionState.flaggedItem?.isCleared == false
        }

        if (session.isLevelSession) {
            toolbarTitle.text = resources.getString(R.string.diagnostic_test_label_for_toolbar)
        } else if (session.isCustomLevelSession) {
            toolbarTitle.text = resources.getString(R.string.todays_training_label_for_toolbar)
        } else if (session.isStepsSession) {
            toolbarTitle.text = CourseCatalog.getCourseTitle(applicationContext, session.courseType)
            hasKeySignature = session.hasKeySignature
            when (session.stepsProgress) {
                // MASTERY is the only step that grades. It forces real and test mode and disables
                // playback of the score.
                Steps.MASTERY -> {
                    // Grading mode
                    playEnabled = false
                    playButton.alpha = 0.3f
                    modeControlRealButton.isChecked = true
                    gradeNotStoredLabel.text = ""
                    lanbeNixViewModel.isRealMode = true
                    lanbeNixViewModel.isTestMode = true
                }
                else -> {
                    // Non-grading mode
                    playEnabled = true
                    playButton.alpha = 1f
                    modeControlPracticeButton.isChecked = true
                    gradeNotStoredLabel.text = resources.getString(R.string.grades_are_not_recorded_in_the_practice_mode)
                    lanbeNixViewModel.isRealMode = false
                    lanbeNixViewModel.isTestMode = false
                }
            }

            playButton.isEnabled = playEnabled
            if (hasKeySignature) {
                tonicButton.alpha = 1f
            } else {
                tonicButton.alpha = 0.3f
            }
            // The tonic button works only when the steps session has a key signature.
            tonicButton.isEnabled = hasKeySignature

            updateTempoPerSession()

            updateGradeNav()
        } else if (session.isAssignmentSession) {
            toolbarTitle.text = resources.getString(R.string.assignment_label_for_toolbar)
        }

        resetResult()
        keyLabel1.visibility = View.VISIBLE
        keyLabel2.visibility = View.VISIBLE
        // Key labels are hidden whenever grading is in progress or the score options hide the
        // score.
        if (lanbeNixViewModel.isTestMode || session.scoreOptions == ScoreVisibility.HIDE) {
            keyLabel1.visibility = View.INVISIBLE
            keyLabel2.visibility = View.INVISIBLE
        }

        updateOctaveControls()

        todaysTrainingRecyclerView.visibility = when (session.isCustomLevelSession) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }

        // Change the text view title for levels
        val session1 = AppSettings.getSettings()
        // Recorded sessions use the yellow 20sp style and the final else branch uses the 17sp
        // primary style. The other branches keep the last color and size set.
        levelLabel.text = if (session1.isRecordedSession) {
            levelLabel.setTextColor(getColor(R.color.royalYellowColor))
            levelLabel.textSize = 20f
            sessionState.levelName()
        } else if (session1.isLevelSession) {
            getString(R.string.diagnostic_test_level_label, sessionState.diagnosticState.reportId)
        } else if (session1.isCustomLevelSession) {
            ""
        } else if (session1.isStepsSession) {
            "${resources.getString(R.string.steps_course_level_text)} ${session1.stepsFirst}-${session1.stepsLast}"
        } else if (session1.isAssignmentSession) {
            session1.sessionState.staffSettings?.title ?: ""
        } else {
            levelLabel.setTextColor(getColor(R.color.colorPrimaryDark))
            levelLabel.textSize = 17f
            when {
                session1.scaleMode -> ""
                session1.exerciseMode == ExerciseMode.DRILL -> {
                    resources.getString(R.string.mode_drill)
                }
                else -> {
                    val curLevel = resources.getString(R.string.level_title)
                    // This mapping assumes the level ordinals run from 0 to 5 in this exact order.
                    val levelRes = when (session1.actualLevel.ordinal) {
                        0 -> R.string.level_introductory_i_long
                        1 -> R.string.level_introductory_ii_long
                        2 -> R.string.level_easy
                        3 -> R.string.level_moderate
                        4 -> R.string.level_difficult
                        5 -> R.string.level_custom
                        else -> { Assertions.fail(); return }
                    }
                    "$curLevel - ${resources.getString(levelRes)}"
                }
            }
        }
        updateNextButtonText()

        // Hide the item navigation and mode controls by default
        prevItemButton.visibility = View.INVISIBLE
        nextItemButton.visibility = View.INVISIBLE
        levelInfoContainer.visibility = View.INVISIBLE
        modeControl.visibility = View.INVISIBLE
        assignmentLabel.visibility = View.INVISIBLE

        if (session.isRecordedSession) {
            flaggedModeHandler.run {
                prevButton.visibility = View.VISIBLE
                nextButton.visibility = View.VISIBLE
                prevButton.isEnabled = true
                prevButton.alpha = 1.0f
                nextButton.isEnabled = true
                nextButton.alpha = 1.0f
                // With a single flagged item there is nothing to step to, so both arrows are
                // dimmed and disabled.
                if (list.items.size == 1) {
                    prevButton.isEnabled = false
                    prevButton.alpha = 0.3f
                    nextButton.isEnabled = false
                    nextButton.alpha = 0.3f
                }
            }
            invalidateOptionsMenu()
        } else if (session.isLevelSession) {
            tempoEditButton.visibility = View.INVISIBLE
            minorScaleEditButton.visibility = View.INVISIBLE
            // Level sessions are graded tests, so playback is disabled and real/test mode is
            // forced.
            playEnabled = false
            playButton.isEnabled = false
            playButton.alpha = 0.3f
            lanbeNixViewModel.isRealMode = true
            lanbeNixViewModel.isTestMode = true
            invalidateOptionsMenu()
            flagSwitch.visibility = View.INVISIBLE
            flagSwitchImage.visibility = View.INVISIBLE
            nextButton.visibility = View.INVISIBLE
        } else if (session.isStepsSession) {
            updateStepsCourseButtons()
            flagSwitch.visibility = View.INVISIBLE
            flagSwitchImage.visibility = View.INVISIBLE
            nextButton.visibility = View.INVISIBLE
            modeControl.visibility = View.VISIBLE
        } else if (session.isAssignmentSession) {
            // Fails early when the assignment handler has not been set up
            assignmentModeHandler
            tempoEditButton.visibility = View.INVISIBLE
            minorScaleEditButton.visibility = View.INVISIBLE
            invalidateOptionsMenu()
            flagSwitch.visibility = View.INVISIBLE
            flagSwitchImage.visibility = View.INVISIBLE
            nextButton.visibility = View.INVISIBLE
            nextButton.visibility = View.GONE

            val message = resources.getString(R.string.assignment_popup_text)
            // The placeholder in the text is filled with an empty string.
            Utils.showDialog(this, null, String.format(message, ""), null, 24)

            val labelText = resources.getString(R.string.assignment_label_text)
            assignmentLabel.text = String.format(labelText, "")
            assignmentLabel.visibility = View.VISIBLE
        }

        toggleSwitch?.isChecked = session.scaleMode

        toolbar.setBackgroundColor(AppSettings.getThemeColor(applicationContext))

        // Color the tempo label differently if the user changed the tempo
        var tempo = AppSettings.getSettings().tempo
        val lastTempInfo = sessionState.tempoInfo
        val tempInfo: BeatInfo?
        val tempColor: Int
        // The color shows how far the settings tempo is from the stored tempo. With a stored 100,
        // a setting of 108 gives a delta of 8 and gray, a setting of 115 gives yellow, and an
        // equal tempo keeps the normal note color.
        if (lastTempInfo != null) {
            tempInfo = lastTempInfo.beatInfo
            val delta = abs(tempo - lastTempInfo.tempo)
            tempColor = if (delta != 0.0) {
                if (delta <= 10.0) R.color.systemGray2 else R.color.yellowColor
            } else {
                R.color.noteColor
            }
        } else {
            // Without tempo info, use the one of the staff settings
            tempInfo = sessionState.staffSettings?.tempoInfo
            tempColor = R.color.noteColor
        }

        // Unscale and set the tempo label
        if (tempInfo != null) {
            // The settings tempo is stored in scaled form, so it is converted back to the score's
            // beat note before display.
            tempo = NoteUtils.unscaleBeatLength(tempInfo.beatNote, tempInfo.beatsPerBar, tempo)
        }

        // toInt() truncates, so 92.7 is shown as 92.
        tempoLabel.text = String.format(Locale.getDefault(), "%d", tempo.toInt())
        tempoLabel.setTextColor(getColor(tempColor))
        tempoNoteImage.setImageResource(NoteUtils.getTempoIconRes(tempInfo))

        // For flagged mode
        flaggedModeHandler.updateButtons()

        updateGradeOptions()

        if (session.sessionMode == ExerciseType.EAR_TRAINING_DICTATION) {
            startButton.visibility = View.INVISIBLE
            resetButton.visibility = View.INVISIBLE
            nextButton.visibility = View.INVISIBLE
            binding.coachView.visibility = View.INVISIBLE
            flagSwitch.visibility = View.INVISIBLE
            flagSwitchImage.visibility = View.INVISIBLE
        }

        // isLaunchingActivity is consumed here and cleared at once, so only the first refresh
        // after a launch reloads from file.
        val loadFromFile = for_onCreate || isLaunchingActivity
        isLaunchingActivity = false

        val doNotCopy: Boolean
        if (loadFromFile) {
            resetSession(false)
            doNotCopy = false
        } else {
            // Away from file loading, a score already past its first bar is refreshed without
            // copying. That keeps the current bar position.
            doNotCopy = currentBarIndex != 0
        }
        // On a ScoreGenerationException the menu color is left as it was. The speaker setup and
        // the coroutine launch below still run.
        try {
            refreshSession(loadFromFile, forceRefresh, false, doNotCopy)
            updateMenuItemColor()
        } catch (e: ScoreGenerationException) {
            showScoreGenerationError()
            Log.e("LanbeNixActivity", "[Error] Failed to generate a music score: $e")
        }

        // The speaker buttons are shown for ensemble sessions or for assignments with ready
        // segments. This method only ever makes them visible.
        speakerButtonsVisible =
            session.sessionMode == ExerciseType.ENSEMBLE ||
                    (session.isAssignmentSession && session.sessionState.staffSettings?.readySegments != null)
        if (speakerButtonsVisible) {
            speakerHigherButton.setOnClickListener(LanbeNixClickListener(this, 15))
            speakerHigherButton.visibility = View.VISIBLE
            speakerLowerButton.setOnClickListener(LanbeNixClickListener(this, 16))
            speakerLowerButton.visibility = View.VISIBLE
        }
        // 2 asks the coroutine block to repeat the current score, because the score was not
        // copied. 0 asks for a reset.
        val resetOrRepeat = if (doNotCopy) 2 else 0
        CoroutineLauncher.launch(CoroutineLauncher.lifecycleScope(this), null, LanbeNixCoroutineBlock(resetOrRepeat, null, this), 3)
    }

    fun showDiagnosticReportDialog(diagnosticReport: DiagnosticReport, overwrite: Boolean) {
        // An overwrite only shows the dialog. It does not store the report again.
        if (overwrite.not()) {
            lanbeNixViewModel.storeDiagnosticReport(diagnosticReport)
        }

        val bundle = Bundle()
        // Only the report id goes into the arguments, not the report object.
        bundle.putInt("diagnosticReport", diagnosticReport.reportId)
        bundle.putBoolean("withTitleMessage", true)
        bundle.putBoolean("isPostTest", true)
        bundle.putBoolean("isOverwriteMode", overwrite)
        val dialog = DiagnosticReportFragment()
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "DialogDiagnosticReport")
    }

    fun showStepTransitionDialog(newStep: Int) {
        val dialog = DiagnosticStepTransitionFragment()
        val bundle = Bundle()
        bundle.putInt("stepValue", newStep)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "DialogDiagnosticStepTransition")
    }

    fun stopPlayback() {
        // Guarded so a repeated call does nothing once playback has already stopped.
        if (isPlayingBack) {
            lanbeNixViewModel.player.stop()
            for (listener in activeListeners) {
                listener.cancel(null)
            }
            // Cancelled listeners are dropped so the next playback starts with an empty list.
            activeListeners.clear()
            scoreContainerView.highlightAnimator?.cancel()
            scoreContainerView.scrollAnimator?.cancel()
            if (getSettings().isRecordingEnabled()) {
                if (recordingPlayer.mediaPlayer.isPlaying) {
                    recordingPlayer.mediaPlayer.stop()
                    recordingPlayer.isPlaying = false
                }
            }
            // Passing -1 restores the whole-score icon on the redo item.
            updateScoreLocationIndicator(-1)
            isPlayingBack = false
        }
    }

    fun stopSinging() {
        if (isSinging) {
            singingJob?.cancel(null)
            timerJob?.cancel(null)
            // The beat count restarts from zero, so the next attempt does not continue the old
            // timer.
            elapsedBeats = 0
            clearSingingProgress()
            scoreContainerView.highlightAnimator?.cancel()
            scoreContainerView.scrollAnimator?.cancel()
            if (getSettings().isRecordingEnabled()) {
                // The audio manager has to be set up before Pd is told to stop
                pdAudioManager.let { PdMessages.send("stop") }
                recordingPlayer.isPlaying = false
                recordingPlayer.setPlaybackState(false, 0.0)
            }
            isSinging = false
        }
    }

    fun updateCoachViewConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(cutoutAdjustableContainer)
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // TOP, START and END are cleared first so anchors from the other orientation do not
        // linger. Each branch reconnects only the edges it needs.
        constraintSet.clear(R.id.coachView, ConstraintSet.TOP)
        constraintSet.clear(R.id.coachView, ConstraintSet.START)
        constraintSet.clear(R.id.coachView, ConstraintSet.END)
        if (isLandscape) {
            // Landscape: coach sits below the score, beside the score label
            constraintSet.connect(
                R.id.coachView, ConstraintSet.TOP,
                R.id.score_container_view, ConstraintSet.BOTTOM, DisplayUtils.dpToPx(4.0f).toInt()
            )
            constraintSet.connect(
                R.id.coachView, ConstraintSet.START,
                R.id.score_label, ConstraintSet.END, DisplayUtils.dpToPx(6.0f).toInt()
            )
        } else {
            // Portrait: coach sits below the score label, aligned to its end
            constraintSet.connect(
                R.id.coachView, ConstraintSet.TOP,
                R.id.score_label, ConstraintSet.BOTTOM, DisplayUtils.dpToPx(0.0f).toInt()
            )
            constraintSet.connect(
                R.id.coachView, ConstraintSet.END,
                R.id.score_label, ConstraintSet.END, DisplayUtils.dpToPx(3.0f).toInt()
            )
        }
        // Must come before applyTo so the constraint change is animated rather than applied at
        // once.
        TransitionManager.beginDelayedTransition(cutoutAdjustableContainer)
        constraintSet.applyTo(cutoutAdjustableContainer)
    }

    fun updateCommentaryMenuItem() {
        val settings = getSettings()
        val course = settings.course
        val level = settings.currentLevel
        val item = settings.currentItem
        val color: Int
        val alpha: Float
        if (CommentaryLoader.findCommentary(level, item, course, applicationContext) == null) {
            isCommentaryAvailable = false
            color = applicationContext.getColor(android.R.color.white)
            alpha = 0.5f
        } else {
            isCommentaryAvailable = true
            color = applicationContext.getColor(R.color.lightYellowColor)
            alpha = 1.0f
        }
        // Uses safe calls, so while commentaryItem is null only the availability flag is updated.
        commentaryItem?.isEnabled = isCommentaryAvailable
        commentaryItem?.icon?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
        // An alpha of 0.5 gives 127 (255 * 0.5 = 127.5, truncated).
        commentaryItem?.icon?.alpha = (255.0f * alpha).toInt()
    }

    fun updateNextButtonText() {
        if (LanbeNixLayout.showsAnotherButton(getSettings())) {
            nextButton.text = resources.getString(R.string.another_button_text)
            nextButton.textSize = 17.0f
            return
        }
        nextButton.text = resources.getString(R.string.next_button_text)
        nextButton.textSize = 18.0f
    }

    fun updateShowNotesButton() {
        val settings = getSettings()
        // Branches on the enum ordinal, so reordering the notesMode enum's constants changes which
        // mode hides or shows the notes. Only mode 2 shows the button and uses the stored
        // hideMode.
        when (settings.notesMode.ordinal) {
            1 -> {
                showNotesButton.visibility = View.GONE
                lanbeNixViewModel.hideMode = HideMode.HIDE_COMPLETE
            }
            2 -> {
                showNotesButton.visibility = View.VISIBLE
                showNotesButton.background = getDrawable(R.drawable.instrument_background)
                lanbeNixViewModel.hideMode = settings.hideMode
            }
            0, 3 -> {
                showNotesButton.visibility = View.GONE
                lanbeNixViewModel.hideMode = HideMode.SHOW_ALL
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun updateScoreLocationIndicator(barIndex: Int) {
        val settings = getSettings()
        if (settings.isPracticeSession()) {
            // Bars are grouped four to a stave, so fewer than four bars or a negative index (as
            // sent by stopPlayback) falls through to the whole-score icon.
            if (barIndex >= 0 && settings.barCount >= 4) {
                // Integer division drops a partial stave: 7 bars give 1 stave, 24 bars give 6.
                val staveCount = settings.barCount / 4
                var staveNumber = 4
                var barNumber = barIndex + 1
                // Example: 24 bars and barIndex 17 give barNumber 18, which is past 16, so it
                // becomes stave 2, bar 2. Up to bar 16 the stave stays 4.
                if (staveCount > 4) {
                    // Scores longer than four staves continue on a second page after bar 16
                    if (barNumber > 16) {
                        staveNumber = staveCount - 4
                        barNumber = barIndex - 15
                    }
                } else {
                    staveNumber = staveCount
                }
                // The getOrNull lookups turn an out-of-range stave or bar into a logged error that
                // leaves the current icon unchanged instead of throwing.
                val resourceId = LanbeNixLayout.scoreLocationIcons.getOrNull(staveNumber)?.getOrNull(barNumber)
                if (resourceId == null) {
                    Log.e(
                        "LanbeNixActivity",
                        "[Error] Invalid score location index (staveNumber: $staveNumber, barNumber: $barNumber)"
                    )
                    return
                }
                try {
                    redoMenuItem?.icon = applicationContext.getDrawable(resourceId)
                } catch (e: Resources.NotFoundException) {
                    Log.e(
                        "LanbeNixActivity",
                        "[Error] Failed to find a resource for the score location indicator with the resourceId: $resourceId"
                    )
                }
                return
            }
            redoMenuItem?.icon = applicationContext.getDrawable(R.drawable.score_image)
        }
    }

    fun updateRecordingButton() {
        val handler = assignmentModeHandler
        val isAssignment = getSettings().isAssignmentSession()
        val button = handler.playRecordingButton
        if (isAssignment) {
            button.visibility = View.VISIBLE
            val context = handler.activity.applicationContext
            val recordingFile = File(context.filesDir, "recordedAttempt.wav")
            var duration = 0
            // The duration is read with a throwaway MediaPlayer that is released in finally. A
            // missing or unreadable file leaves duration at 0, which disables playback.
            if (recordingFile.exists()) {
                var player: MediaPlayer? = null
                try {
                    player = MediaPlayer()
                    player.setDataSource(recordingFile.path)
                    player.prepare()
                    duration = player.duration
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    player?.release()
                }
            }
            // Enabled only for a non-empty recording whose playback position is exactly at the
            // start.
            if (duration > 0 && handler.viewModel.playbackPosition == 0.0) {
                handler.setPlayRecordingEnabled(true)
            } else {
                handler.setPlayRecordingEnabled(false)
            }
            return
        }
        button.visibility = View.GONE
    }

    fun updateSpeakerButtons() {
        val settings = getSettings()
        // The speaker buttons are lateinit, so nothing is touched until speakerButtonsReady is
        // set. Sessions that are neither practice nor assignment keep their current visibility.
        if (speakerButtonsReady) {
            speakerHigherButton.isOn = higherSpeakerVolume > 0.0f
            speakerHigherButton.refresh()
            speakerLowerButton.isOn = lowerSpeakerVolume > 0.0f
            speakerLowerButton.refresh()
            if (settings.isPracticeSession()) {
                // Ordinal-based like updateShowNotesButton. INVISIBLE keeps the buttons' layout
                // space while they are hidden.
                when (settings.speakerMode.ordinal) {
                    0 -> {
                        speakerHigherButton.visibility = View.INVISIBLE
                        speakerLowerButton.visibility = View.INVISIBLE
                    }
                    1 -> {
                        speakerHigherButton.visibility = View.VISIBLE
                        speakerLowerButton.visibility = View.VISIBLE
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return
            }
            if (settings.isAssignmentSession()) {
                speakerHigherButton.visibility = View.VISIBLE
                speakerLowerButton.visibility = View.VISIBLE
            }
        }
    }

    fun updateStepsCourseButtons() {
        val handler = stepsCourseModeHandler
        val fullAccess = hasFullAccess
        val settings = getSettings()
        val course = settings.course
        val level = settings.currentLevel
        val item = settings.currentItem
        val levelManager = settings.levelManager
        val previousButton = handler.previousButton
        previousButton.visibility = View.VISIBLE
        val nextItemButton = handler.nextItemButton
        nextItemButton.visibility = View.VISIBLE
        handler.buttonContainer.visibility = View.VISIBLE
        // Both arrows are reset to enabled first, so a dimmed arrow recovers once its neighbouring
        // item becomes available.
        previousButton.isEnabled = true
        previousButton.alpha = 1.0f
        nextItemButton.isEnabled = true
        nextItemButton.alpha = 1.0f
        // Dim the arrows whose neighbouring item is not available
        if (!levelManager.isItemAvailableWithCourse(course, level, item - 1, fullAccess)) {
            previousButton.isEnabled = false
            previousButton.alpha = 0.3f
        }
        if (!levelManager.isItemAvailableWithCourse(course, level, item + 1, fullAccess)) {
            nextItemButton.isEnabled = false
            nextItemButton.alpha = 0.3f
        }
        handler.refresh()
    }

    override fun onBackPressed() {
        val s: Settings = getSettings()
        s.isScaleMode = false
        initSettings(applicationContext)
        // The check reads s, the settings object obtained before initSettings ran.
        if (s.isAssignmentSession()) {
            stateHolder.listener = null
        }
        finish()
    }

    override fun onInsetsChanged(overallInsets: WindowInsetsCompat) {
        val notchInsets = overallInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val layoutParams = cutoutAdjustableContainer.layoutParams as ViewGroup.MarginLayoutParams
        // Only the side cutouts are applied. Top and bottom insets are ignored here.
        layoutParams.leftMargin = notchInsets.left
        layoutParams.rightMargin = notchInsets.right
        cutoutAdjustableContainer.layoutParams = layoutParams
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        updateCoachViewConstraints()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateContent(savedInstanceState)
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes, so view model state outlives recreation while the views below are rebuilt.
        this.lanbeNixViewModel = ViewModelProvider(this, LanbeNixViewModelFactory(this.application, ProfileManager.getInstance(), 3))[LanbeNixViewModel::class.java]

        // Looks up a child view of the inflated layout and fails with the view binding message when it is missing
        fun findRequiredView(parent: View, id: Int): View =
            ViewFinder.findChildViewById(parent, id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        _binding = run {
            // Inflated without a parent; setContentView attaches it later.
            val rootView = this.layoutInflater.inflate(R.layout.activity_main, null, false)
            val activityIndicator = findRequiredView(rootView, R.id.activity_indicator) as ProgressBar
            val assignmentLabel = findRequiredView(rootView, R.id.assignment_label) as TextView
            val buttonLayout = findRequiredView(rootView, R.id.button_layout) as LinearLayout
            val coachView = findRequiredView(rootView, R.id.coachView) as CoachView
            val cutoutAdjustableContainer = findRequiredView(rootView, R.id.cutout_adjustable_container) as ConstraintLayout
            val dialogContainer = findRequiredView(rootView, R.id.dialog_container) as FrameLayout
            val flagSwitch = findRequiredView(rootView, R.id.flag_switch) as SSSwitch
            val flagSwitchImage = findRequiredView(rootView, R.id.flag_switch_image) as ImageView
            val gradeNotStoredLabel = findRequiredView(rootView, R.id.grade_not_stored_label) as TextView
            val indicator = findRequiredView(rootView, R.id.indicator)
            val instrumentShiftIndicator = findRequiredView(rootView, R.id.instrument_shift_indicator) as TextView
            val keyLabel1 = findRequiredView(rootView, R.id.key_label_1) as TextView
            val keyLabel2 = findRequiredView(rootView, R.id.key_label_2) as TextView
            val levelAverageScoreLabel = findRequiredView(rootView, R.id.level_average_score_label) as TextView
            val levelAverageScoreTitleLabel = findRequiredView(rootView, R.id.level_average_score_title_label) as TextView
            val levelInfoContainer = findRequiredView(rootView, R.id.level_info_container) as LinearLayout
            val levelLabel = findRequiredView(rootView, R.id.level_label) as TextView
            // Only checked for presence and type; the view is not kept.
            findRequiredView(rootView, R.id.level_layout) as ConstraintLayout
            val levelPassMarkScoreTitleLabel = findRequiredView(rootView, R.id.level_pass_mark_score_title_label) as TextView
            // The inflated root itself must be a ConstraintLayout or this cast throws.
            val root = rootView as ConstraintLayout
            val medalImage = findRequiredView(rootView, R.id.medal_image) as ImageView
            val micContainer = findRequiredView(rootView, R.id.mic_container) as LinearLayout
            val micImage = findRequiredView(rootView, R.id.mic_image) as ImageView
            val micSeekBar = findRequiredView(rootView, R.id.mic_seek_bar) as SeekBar
            val minorScaleContainer = findRequiredView(rootView, R.id.minor_scale_container) as LinearLayout
            val minorScaleEditButton = findRequiredView(rootView, R.id.minor_scale_edit_button) as SSButton
            val minorScaleLabel = findRequiredView(rootView, R.id.minor_scale_label) as TextView
            val modeControlView = findRequiredView(rootView, R.id.mode_control)
            // The mode radio buttons are looked up inside mode_control rather than from the root.
            findRequiredView(modeControlView, R.id.radioButtonPractice) as RadioButton
            findRequiredView(modeControlView, R.id.radioButtonReal) as RadioButton
            modeControlView as RadioGroup
            val nextButton = findRequiredView(rootView, R.id.next_button) as SSButton
            val nextItemButton = findRequiredView(rootView, R.id.next_item_button) as ImageButton
            // Binding the octave controls only checks their contents; the groups themselves are
            // fetched again with findViewById after setContentView.
            OctaveControlBinding.bind(findRequiredView(rootView, R.id.octave_higher_control))
            OctaveControlBinding.bind(findRequiredView(rootView, R.id.octave_lower_control))
            val playButton = findRequiredView(rootView, R.id.play_button) as SSButton
            val prevItemButton = findRequiredView(rootView, R.id.prev_item_button) as ImageButton
            val resetButton = findRequiredView(rootView, R.id.reset_button) as SSButton
            val scoreBeginningView = findRequiredView(rootView, R.id.score_beginning_view) as ScoreBeginningView
            val scoreContainerView = findRequiredView(rootView, R.id.score_container_view) as ScoreContainerView
            val scoreLabel = findRequiredView(rootView, R.id.score_label) as TextView
            val scoreView = findRequiredView(rootView, R.id.score_view) as ScoreView
            val scrollView = findRequiredView(rootView, R.id.scroll_view) as HorizontalScrollView
            val sendButton = findRequiredView(rootView, R.id.send_button) as SSButton
            val showNoteButton = findRequiredView(rootView, R.id.show_note_button) as SSButton
            val speakerHigherButton = findRequiredView(rootView, R.id.speaker_higher_button) as SpeakerButton
            val speakerLowerButton = findRequiredView(rootView, R.id.speaker_lower_button) as SpeakerButton
            val startButton = findRequiredView(rootView, R.id.start_button) as SSButton
            val startHelper = findRequiredView(rootView, R.id.start_helper)
            val tempoContainer = findRequiredView(rootView, R.id.tempo_container) as LinearLayout
            val tempoEditButton = findRequiredView(rootView, R.id.tempo_edit_button) as SSButton
            val tempoLabel = findRequiredView(rootView, R.id.tempo_label) as TextView
            val tempoNoteImage = findRequiredView(rootView, R.id.tempo_note_image) as ImageView
            val todaysTrainingRecyclerViewSmall = findRequiredView(rootView, R.id.todays_training_recycler_view_small) as RecyclerView
            val tonicButton = findRequiredView(rootView, R.id.tonic_button) as TonicButton
            val toolbar = findRequiredView(rootView, R.id.toolbar) as Toolbar
            val toolbarTitle = findRequiredView(rootView, R.id.toolbar_title) as TextView
            val transposeButton = findRequiredView(rootView, R.id.transpose_button) as Button
            ActivityLanbeNixBinding(
                root, activityIndicator, assignmentLabel, buttonLayout, coachView,
                cutoutAdjustableContainer, dialogContainer, flagSwitch, flagSwitchImage, gradeNotStoredLabel,
                indicator, instrumentShiftIndicator, keyLabel1, keyLabel2, levelAverageScoreLabel,
                levelAverageScoreTitleLabel, levelInfoContainer, levelLabel, levelPassMarkScoreTitleLabel, medalImage,
                micContainer, micImage, micSeekBar, minorScaleContainer, minorScaleEditButton,
                minorScaleLabel, nextButton, nextItemButton, playButton,
                prevItemButton, resetButton, scoreBeginningView, scoreContainerView,
                scoreLabel, scoreView, scrollView, sendButton,
                showNoteButton, speakerHigherButton, speakerLowerButton, startButton,
                startHelper, tempoContainer, tempoEditButton, tempoLabel,
                tempoNoteImage, todaysTrainingRecyclerViewSmall, tonicButton, toolbar,
                toolbarTitle, transposeButton
            )
        }
        // findViewById calls further down (octave controls, mode control, button layout) search
        // the content view, so they must run after this line or they return null.
        setContentView(this.binding.root)

        // The audio controller is given the activity's pitch receiver.
        this.pdAudioManager = PdAudioController(this, this.pitchReceiver)
        this.playbackController = PlaybackController(this)

        this.toolbar = this.binding.toolbar
        this.toolbarTitle = this.binding.toolbarTitle

        // Must precede the supportActionBar access below; without it supportActionBar is null and
        // the safe call skips J().
        setSupportActionBar(this.toolbar)
        // The title follows the ordinal of the current exercise category
        this.toolbarTitle.setText(
            this.applicationContext.resources.getString(
                when (ExerciseUtils.getSettings().currentCategory().ordinal) {
                    0 -> {
                        R.string.sight_singing
                    }
                    1 -> {
                        R.string.ear_training_dictation
                    }
                    2 -> {
                        R.string.ear_training_singing
                    }
                    3 -> {
                        R.string.sight_singing
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            )
        )
        this.toolbarTitle.textSize = Utils.getTitleTextSize(applicationContext)
        // Only reached with an action bar set by setSupportActionBar above.
        this.supportActionBar?.J()
        this.indicatorBarIndex = DEFAULT_INDEX

        ViewFinder.setupWindow(this)

        val completedSound = Utils.createDialogController(this, R.raw.completed)
        // Stored before initialize() and prepare() run, which are called in that order.
        this.dialogController = completedSound
        completedSound.initialize()
        completedSound.prepare()

        // A fresh launch has no saved state, so calling is true and needsRefresh is false. A
        // recreation restores the bar index and asks for a refresh instead.
        if (savedInstanceState == null) {
            calling = true
            needsRefresh = false
        } else {
            // getInt returns 0 when the key is absent, which equals DEFAULT_INDEX. The key must
            // match the one used when saving instance state.
            indicatorBarIndex = savedInstanceState.getInt("indicatorBarIndex")
            calling = false
            needsRefresh = true
        }

        // Registering with this activity as lifecycle owner delivers results only while it is at
        // least started, and drops the listeners on destroy. Each key must match the key passed to
        // setFragmentResult, and a second registration for the same key replaces the first. The
        // integers 0 to 12 are each used once.
        supportFragmentManager.setFragmentResultListener("requestKeyRateApp", this, LanbeNixResultListener(this, 0))
        supportFragmentManager.setFragmentResultListener("requestKeyRateRequested", this, LanbeNixResultListener(this, 7))
        supportFragmentManager.setFragmentResultListener("requestKeyFeedbackRequested", this, LanbeNixResultListener(this, 8))
        supportFragmentManager.setFragmentResultListener("requestKeyTempoPicker", this, LanbeNixResultListener(this, 9))
        supportFragmentManager.setFragmentResultListener("requestKeyVolumePicker", this, LanbeNixResultListener(this, 10))
        supportFragmentManager.setFragmentResultListener("requestKeyNotesHiddenMode", this, LanbeNixResultListener(this, 11))
        supportFragmentManager.setFragmentResultListener("requestKeyDictationPicker", this, LanbeNixResultListener(this, 12))
        supportFragmentManager.setFragmentResultListener("requestKeyMinorScale", this, LanbeNixResultListener(this, 1))
        supportFragmentManager.setFragmentResultListener("requestKeyKeyPicker", this, LanbeNixResultListener(this, 2))
        supportFragmentManager.setFragmentResultListener("requestKeyDiagnosticReport", this, LanbeNixResultListener(this, 3))
        supportFragmentManager.setFragmentResultListener("requestKeyDiagnosticTransition", this, LanbeNixResultListener(this, 4))
        supportFragmentManager.setFragmentResultListener("requestKeyAutoDisplayCoachMessageUpdated", this, LanbeNixResultListener(this, 5))
        supportFragmentManager.setFragmentResultListener("request_key_subscribe", this, LanbeNixResultListener(this, 6))

        val tapGestureListener = TapGestureListener()
        // The activity is set before the detector is built so the listener already has it when the
        // first event arrives.
        tapGestureListener.activity = this
        this.gestureDetector = GestureDetector(this, tapGestureListener)

        this.cutoutAdjustableContainer = this.binding.cutoutAdjustableContainer
        this.scoreContainerView = this.binding.scoreContainerView
        this.buttonLayout = this.binding.buttonLayout
        this.startButton = this.binding.startButton
        this.resetButton = this.binding.resetButton
        this.nextButton = this.binding.nextButton
        this.sendButton = this.binding.sendButton
        this.showNotesButton = this.binding.showNoteButton
        this.playButton = this.binding.playButton
        this.tonicButton = this.binding.tonicButton

        // The integer chooses the listener's action. Across this method LanbeNixClickListener
        // gets 1 to 14, each exactly once, so a new button needs a value not already taken.
        this.startButton.setOnClickListener(LanbeNixClickListener(this, 1))
        this.resetButton.setOnClickListener(LanbeNixClickListener(this, 6))
        this.nextButton.setOnClickListener(LanbeNixClickListener(this, 7))
        this.sendButton.setOnClickListener(LanbeNixClickListener(this, 8))
        this.showNotesButton.setOnClickListener(LanbeNixClickListener(this, 9))
        this.playButton.setOnClickListener(LanbeNixClickListener(this, 10))
        this.tonicButton.setOnClickListener(LanbeNixClickListener(this, 11))

        // Both octave controls contain buttons with the same ids (radioButtonOriginal,
        // radioButton8va, radioButton15ma), so each lookup goes through its own RadioGroup. An
        // activity-wide findViewById would return only the first match.
        this.octaveHigherControl = findViewById<RadioGroup>(R.id.octave_higher_control)
        val originalRadioButton: RadioButton = this.octaveHigherControl.findViewById<RadioButton>(R.id.radioButtonOriginal)
        // The content descriptions are what tell the matching buttons of the two groups apart for
        // accessibility, since their ids are identical.
        originalRadioButton.contentDescription = "Higher Octave Original"
        val rb: RadioButton = this.octaveHigherControl.findViewById<RadioButton>(R.id.radioButton8va)
        rb.contentDescription = "Higher Octave 8va"
        val rb2: RadioButton = this.octaveHigherControl.findViewById<RadioButton>(R.id.radioButton15ma)
        rb2.contentDescription = "Higher Octave 15ma"

        this.octaveLowerControl = findViewById<RadioGroup>(R.id.octave_lower_control)
        val originalRadioButton2: RadioButton =
            this.octaveLowerControl.findViewById<RadioButton>(R.id.radioButtonOriginal)
        originalRadioButton2.contentDescription = "Lower Octave Original"
        val three: RadioButton = this.octaveLowerControl.findViewById<RadioButton>(R.id.radioButton8va)
        three.contentDescription = "Lower Octave 8va"
        val four: RadioButton = this.octaveLowerControl.findViewById<RadioButton>(R.id.radioButton15ma)
        four.contentDescription = "Lower Octave 15ma"

        this.micImage = this.binding.micImage
        this.micSeekBar = this.binding.micSeekBar
        val settings = ExerciseUtils.getSettings()
        // Sensitivity is scaled by 100 and truncated, so 0.357 becomes 35. The progress is set
        // before the listener is attached, so this initial value does not reach
        // SightSingingSeekListener.
        this.micSeekBar.progress = (settings.micSensitivity * 100.0f).toInt()
        this.micSeekBar.setOnSeekBarChangeListener(SightSingingSeekListener(this))

        this.prevItemButton = this.binding.prevItemButton
        this.nextItemButton = this.binding.nextItemButton
        this.prevItemButton.setOnClickListener(LanbeNixClickListener(this, 12))
        this.nextItemButton.setOnClickListener(LanbeNixClickListener(this, 13))
        this.levelLabel = this.binding.levelLabel

        this.tempoLabel = this.binding.tempoLabel
        this.tempoNoteImage = this.binding.tempoNoteImage
        this.tempoContainer = this.binding.tempoContainer
        this.tempoEditButton = this.binding.tempoEditButton
        this.tempoEditButton.setOnClickListener(LanbeNixClickListener(this, 14))
        this.transposeButton = this.binding.transposeButton
        this.transposeButton.setOnClickListener(LanbeNixClickListener(this, 2))
        this.instrumentShiftIndicator = this.binding.instrumentShiftIndicator

        this.flagSwitch = this.binding.flagSwitch
        this.flagSwitch.setOnCheckedChangeListener(
            FlagSwitchListener(
                this,
                1
            )
        )
        this.flagSwitchImage = this.binding.flagSwitchImage

        this.keyLabel1 = this.binding.keyLabel1
        this.keyLabel2 = this.binding.keyLabel2

        this.minorScaleContainer = this.binding.minorScaleContainer
        this.minorScaleLabel = this.binding.minorScaleLabel
        this.minorScaleEditButton = this.binding.minorScaleEditButton
        this.minorScaleEditButton.setOnClickListener(LanbeNixClickListener(this, 3))

        this.scoreLabel = this.binding.scoreLabel
        this.coachView = this.binding.coachView
        this.coachView.setOnTap(CoachTapListener(this, 5))
        this.medalImage = this.binding.medalImage
        this.levelInfoContainer = this.binding.levelInfoContainer
        this.levelAverageScoreLabel = this.binding.levelAverageScoreLabel
        this.levelAverageScoreTitleLabel = this.binding.levelAverageScoreTitleLabel
        this.levelPassMarkScoreTitleLabel = this.binding.levelPassMarkScoreTitleLabel
        this.gradeNotStoredLabel = this.binding.gradeNotStoredLabel
        this.modeControl = findViewById(R.id.mode_control)
        this.modeControlPracticeButton = findViewById(R.id.radioButtonPractice)
        this.modeControlPracticeButton.setOnClickListener(LanbeNixClickListener(this, 4))
        this.modeControlRealButton = findViewById(R.id.radioButtonReal)
        this.modeControlRealButton.setOnClickListener(LanbeNixClickListener(this, 5))
        this.todaysTrainingRecyclerView = this.binding.todaysTrainingRecyclerViewSmall
        // One horizontal span, so today's training items form a single scrolling row.
        this.todaysTrainingRecyclerView.layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        val todaysTrainingAdapter = TodaysTrainingAdapter()
        this.todaysTrainingRecyclerView.adapter = todaysTrainingAdapter
        // The list reflects the settings at creation time; nothing here resubmits it.
        todaysTrainingAdapter.submitList(CommonUtils.toTrainingList(ExerciseUtils.getSettings().todaysTraining))

        this.activityIndicator = this.binding.activityIndicator
        this.assignmentLabel = this.binding.assignmentLabel

        val language = NoteUtils.getLanguageCode(applicationContext)
        // Languages not listed keep the fonts and sizes from the layout. Japanese gets monospace
        // bold and a smaller transpose label. The listed European languages get condensed fonts,
        // with Italian also shrinking the tempo button.
        when (language) {
            "ja" -> {
                this.startButton.typeface = Typeface.create("monospace", Typeface.BOLD)
                this.resetButton.typeface = Typeface.create("monospace", Typeface.BOLD)
                this.nextButton.typeface = Typeface.create("monospace", Typeface.BOLD)
                this.sendButton.typeface = Typeface.create("monospace", Typeface.BOLD)
                this.showNotesButton.typeface = Typeface.create("monospace", Typeface.BOLD)
                this.playButton.typeface = Typeface.create("monospace", Typeface.BOLD)
                this.tonicButton.typeface =
                    Typeface.create("monospace", Typeface.BOLD)
                // setTextSize(float) is in sp, so these sizes scale with the user's font setting.
                this.transposeButton.setTextSize(8.0f)
                this.modeControlPracticeButton.setTextSize(14.0f)
                this.modeControlRealButton.setTextSize(14.0f)
            }
            "pt", "ru", "it", "id", "fr", "es", "de" -> {
                this.startButton.typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
                this.resetButton.typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
                this.nextButton.typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
                this.sendButton.typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
                this.showNotesButton.typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
                this.playButton.typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
                this.tonicButton.typeface =
                    Typeface.create("sans-serif-condensed", Typeface.BOLD)
                this.tempoEditButton.typeface =
                    Typeface.create("sans-serif-condensed", Typeface.NORMAL)
                if (language == "it") {
                    this.tempoEditButton.setTextSize(13.0f)
                }

                this.minorScaleEditButton.typeface =
                    Typeface.create("sans-serif-condensed", Typeface.NORMAL)
            }
        }

        val scoreBeginningView = this.binding.scoreBeginningView
        val scrollView = this.binding.scrollView
        val scoreView = this.binding.scoreView
        val startHelper = this.binding.startHelper
        val indicator = this.binding.indicator
        val exerciseView = this.scoreContainerView
        // Read after the restore above, so the score container starts on the restored bar rather
        // than always on the default.
        val indicatorBarIndex = this.indicatorBarIndex
        val syllableHidden = this.lanbeNixViewModel.syllableHidden
        exerciseView.activity = this@SightSingingActivity
        exerciseView.scoreBeginningView = scoreBeginningView
        exerciseView.scrollView = scrollView
        exerciseView.scoreView = scoreView
        exerciseView.startHelper = startHelper
        exerciseView.indicator = indicator
        exerciseView.indicatorBarIndex = indicatorBarIndex
        exerciseView.syllableHidden = syllableHidden
        // The score container gets a detector separate from the activity's tap detector, so score
        // gestures and screen taps are handled independently.
        exerciseView.gestureDetector = GestureDetector(exerciseView.context, ScoreGestureListener())
        exerciseView.setupTouchListeners()
        exerciseView.onFirstStave = true
        this.speakerHigherButton = this.binding.speakerHigherButton
        this.speakerLowerButton = this.binding.speakerLowerButton

        // These handlers take lateinit fields as arguments, so they are built only after every one
        // of those fields is assigned above. Moving them earlier would throw
        // UninitializedPropertyAccessException.
        this.flaggedModeHandler = FlaggedModeHandler(
            this, this.lanbeNixViewModel, this.repository, this.prevItemButton, this.nextItemButton, this.flagSwitch, this.flagSwitchImage)
        this.recordingPlayer = RecordingPlayer(
            this, this.prevItemButton, this.nextItemButton, this.levelInfoContainer, this.levelAverageScoreTitleLabel, this.levelAverageScoreLabel, this.levelPassMarkScoreTitleLabel)
        this.assignmentModeHandler = AssignmentModeHandler(this, this.lanbeNixViewModel, this.sendButton)

        val buttonList = listOf<Button>(
                this.startButton, this.resetButton, this.nextButton, this.sendButton, this.showNotesButton, this.playButton, this.tonicButton)
        val buttonLayout = findViewById<View>(R.id.button_layout)
        // Give all buttons the smallest text size among them once the layout is measured
        if (buttonLayout.isLaidOut && !buttonLayout.isLayoutRequested) {
            // textSize is in pixels, hence COMPLEX_UNIT_PX below. For example, buttons at 42, 36
            // and 48 px all end up at 36 px.
            val neededSize = buttonList.minOf { it.textSize }
            buttonList.forEach { button ->
                button.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, neededSize)
            }
        } else {
            val listener =
                ButtonSizeListener(buttonList)
            buttonLayout.addOnLayoutChangeListener(listener)
        }

        // Runs after all views are assigned, since it adjusts the constraints of the inflated
        // layout.
        adjustConstraintsForOrientation()

        // Launched last so every field is assigned before any of these blocks runs. lifecycleScope
        // cancels them when the activity is destroyed.
        lifecycleScope.launch(block = LanbeNixActivityCoroutine(this, null, 3))
        lifecycleScope.launch(block = LanbeNixActivityCoroutine(this, null, 4))
        lifecycleScope.launch(block = LanbeNixActivityCoroutine(this, null, 6))
    }



    override fun onDestroy() {
        super.onDestroy()
        // onPause already releases the audio controller when the activity is finishing, so it is
        // released here only when finishing was false, which keeps it from being released twice.
        if (!isFinishing) pdAudioManager.release()
        recordingPlayer.player().release()
        // Dispose the controllers and clear the references so no callback from them outlives the
        // activity.
        pendingTask?.dispose()
        pendingTask = null
        dialogFactory.controller?.dispose()
        dialogFactory.controller = null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.report -> {
                // While loading or while an update is pending, the tap is consumed (true) and
                // nothing opens. The same guard is used in every branch below.
                if (isLoading || hasPendingUpdate) return true
                isLaunchingActivity = true
                val helpIntent = Intent(this, ReportActivity::class.java)
                startActivity(helpIntent)
                return true
            }
            R.id.setting -> {
                if (isLoading || hasPendingUpdate) return true
                isLaunchingActivity = true
                val settingIntent = Intent(this, SettingActivity::class.java)
                startActivity(settingIntent)
                return true
            }
            R.id.score_image -> {
                if (isLoading || hasPendingUpdate) return true
                val settings = getSettings()

                val noteLength = NoteUtils.getNoteLength(settings.getTimeSignature())
                // Slim notes apply only to a steps session on the classic course.
                val useSlimNotes = settings.isStepsSession() && settings.courseType == CourseLevel.CLASSIC
                val isAssignment = settings.isAssignmentSession()

                // Slur and hairpin markings are built only for assignment sessions. Otherwise the
                // empty maps put empty lists in the bundle.
                val slurDataMap = if (isAssignment) {
                    ScoreMarkingBuilder.buildSlurMap(lanbeNixViewModel.notes, settings.getSlurStyle(), noteLength, ScoreOrientation.VERTICAL, useSlimNotes)
                } else {
                    emptyMap()
                }

                val hairpinDataMap = if (isAssignment) {
                    ScoreMarkingBuilder.buildHairpinMap(lanbeNixViewModel.notes, noteLength, ScoreOrientation.VERTICAL, useSlimNotes)
                } else {
                    emptyMap()
                }

                val otherPartNotes = if (settings.isStepsSession()) {
                    sessionState.stepsPart?.otherPartNotes()
                } else if (settings.isAssignmentSession()) {
                    sessionState.assignmentPart?.otherPartNotes
                } else {
                    null
                }

                val notes = lanbeNixViewModel.notes
                val key = lanbeNixViewModel.key

                val bundle = Bundle().apply {
                    putParcelableArrayList("notes", ArrayList(notes))
                    putString("key", key.symbol)
                    // A Bundle cannot hold a Map, so each map goes in as a key list and a value
                    // list. Both come from the same map, so their orders match by index.
                    putIntegerArrayList("slurDataMapKeys", ArrayList(slurDataMap.keys))
                    putParcelableArrayList("slurDataMapValues", ArrayList(slurDataMap.values))
                    putIntegerArrayList("hairpinDataMapKeys", ArrayList(hairpinDataMap.keys))
                    putParcelableArrayList("hairpinDataMapValues", ArrayList(hairpinDataMap.values))
                    // A null otherPartNotes is stored as a null list, as happens for sessions that
                    // are neither steps nor assignment.
                    putParcelableArrayList("otherPartNotes", otherPartNotes?.let { ArrayList(it) })
                    putBoolean("useSlimNotes", useSlimNotes)
                }

                val dialogFragment = DynamicScoreImageFragment()
                dialogFragment.arguments = bundle
                dialogFragment.show(supportFragmentManager, "DialogDynamicScoreImage")
                return true
            }
            R.id.commentary -> {
                if (isLoading || hasPendingUpdate) return true

                val settings = getSettings()
                val courseType = settings.courseType
                val courseLevel = settings.courseLevel
                val courseLesson = settings.courseLesson
                val commentaryError = CourseLib.getCommentary(courseLevel, courseLesson, courseType, applicationContext)

                // A null result shows nothing, but the tap is still reported as handled.
                if (commentaryError != null) {
                    val dialogFragment = AssistantDialog()
                    val bundle = Bundle().apply {
                        putString("message", commentaryError)
                        putBoolean("autoDisappear", false)
                    }
                    dialogFragment.arguments = bundle
                    dialogFragment.show(supportFragmentManager, "DialogCommentary")
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request 0 asks for audio recording. An empty result (a cancelled request) counts as
            // a denial and finishes the activity. Audio starts only once permission is granted.
            0 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    val errorMessage = getString(R.string.record_audio_permission_error_message)
                    Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_LONG).show()
                    Log.e("LanbeNixActivity", errorMessage)
                    finish()
                } else {
                    pdAudioManager.startAudio()
                }
            }
        }
    }

    override fun bindContent(state: InsetsState) {
        val insets = state.insets
        BaseActivity.applyInsetsToToolbar(state, toolbar)

        val sys = insets.inset(3)
        val ime = insets.inset(2)

        // The system inset sets the left padding and the IME inset sets the right. When an inset
        // is absent, that side keeps its current padding.
        buttonLayout.let {
            it.setPadding(
                sys?.let { s -> (s.size / Utils.dpToPx(1f)).toInt() } ?: it.paddingLeft,
                it.paddingTop,
                ime?.let { i -> (i.size / Utils.dpToPx(1f)).toInt() } ?: it.paddingRight,
                it.paddingBottom
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback and singing stop before the audio controller is released or the service leaves
        // the foreground.
        stopPlayback()
        stopSightSinging()
        if (isFinishing) {
            pdAudioManager.release()
        } else {
            // Take the Pd service out of the foreground while the activity is paused.
            synchronized(pdAudioManager.lock) {
                val service = pdAudioManager.pdService
                if (service != null) {
                    synchronized(service) {
                        ForegroundServiceHelper.prepareStop()
                        // The flag records foreground state. Clearing it keeps stopForeground from
                        // running twice for the same start.
                        if (service.s) {
                            service.stopForeground(true)
                            service.s = false
                        }
                    }
                }
            }
        }

        lifecycleScope.launch { applicationContext.initSettings() }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val settings = getSettings()

        previewMenuItem = menu.findItem(R.id.setting)
        // Settings are hidden for any level, custom-level, steps or assignment session, and when
        // the session-level flag is set.
        previewMenuItem?.isVisible = !(settings.isSessionLevelFlag() ||
                settings.isLevelSession() ||
                settings.isCustomLevelSession() ||
                settings.isStepsSession() ||
                settings.isAssignmentSession())

        redoMenuItem = menu.findItem(R.id.score_image)
        // The score image is offered in steps sessions from step 4 onward, and in every assignment
        // session.
        redoMenuItem?.isVisible = (settings.isStepsSession() && settings.getStepNumber() >= 4) || settings.isAssignmentSession()

        commentaryItem = menu.findItem(R.id.commentary)
        commentaryItem?.isVisible = settings.isStepsSession()

        if (settings.isStepsSession()) {
            updateMenuItemColor()
        }

        helpMenuItem = menu.findItem(R.id.report)
        helpMenuItem?.isVisible = !(settings.isLevelSession() || settings.isStepsSession() || settings.isAssignmentSession())

        subtitleLabel = helpMenuItem?.actionView?.findViewById(R.id.today_count)
        updateTodayCount(subtitleLabel, applicationContext)
        // An item with an action view does not route its clicks to onOptionsItemSelected. This
        // listener forwards them so the same guard applies.
        helpMenuItem?.actionView?.setOnClickListener {
            helpMenuItem?.let { reportItem -> onOptionsItemSelected(reportItem) }
        }

        keyMenuItem = menu.findItem(R.id.scale_view)
        when (settings.trainingSession()) {
            TrainingSession.CHAMBER_MUSIC -> {
                val isVisible = !(settings.isSessionLevelFlag() ||
                        settings.isLevelSession() ||
                        settings.isCustomLevelSession() ||
                        settings.isStepsSession() ||
                        settings.isAssignmentSession() ||
                        settings.exerciseMode() == ExerciseMode.DRILL)
                keyMenuItem?.isVisible = isVisible

                toggleSwitch = keyMenuItem?.actionView?.findViewById(R.id.scale_switch)
                // Assigning isChecked below can fire this listener. When it does, it only writes
                // back the value already in settings.
                toggleSwitch?.setOnCheckedChangeListener { _, isChecked ->
                    getSettings().scaleMode = isChecked
                    applicationContext.initSettings()
                }
                toggleSwitch?.isChecked = settings.scaleMode
            }
            else -> {
                keyMenuItem?.isVisible = false
                // Scale mode exists only for chamber music, so any other session forces it off and
                // saves that.
                settings.scaleMode = false
                applicationContext.initSettings()
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        // Audio init and engine preparation run on separate threads. Neither waits for the other.
        thread { pdAudioManager.initAudio() }

        val executor = Executors.newSingleThreadExecutor()
        executor.execute { pdAudioManager.prepareAudioEngine() }

        updateTodayCount(subtitleLabel, applicationContext)

        val settingStore = SettingStore.instance
            ?: error("SettingStore must be initialized")
        settingStore.reload(applicationContext)

        updateModeUi(false, false, needsRefresh)
        // A requested refresh is applied once, then cleared.
        needsRefresh = false
        val current = lanbeNixViewModel.pendingDialogTag
        if (current == null) {
            val settings = getSettings()
            // The popup is considered only until it has been answered once, and only when the
            // settings are not already moveable do with Hindustani names.
            if (!settings.hindustaniPopupShown && (settings.solfegeSystem != SolfegeType.MOVEABLE_DO ||
                        settings.noteNaming != SolfegeDisplay.HINDUSTANI_NOTATION)) {
                val onAccept = {
                    settings.solfegeSystem = SolfegeType.MOVEABLE_DO
                    settings.noteNaming = SolfegeDisplay.HINDUSTANI_NOTATION
                    settings.hindustaniPopupShown = true
                    applicationContext.initSettings()
                }
                val onDecline = {
                    settings.hindustaniPopupShown = true
                    applicationContext.initSettings()
                }

                // Country from the SIM, then the network, then the device locale.
                var countryCode: String? = null
                try {
                    val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val simCountryIso = manager.simCountryIso
                    if (!simCountryIso.isNullOrBlank()) {
                        // Locale.ROOT keeps the uppercasing independent of the device language.
                        countryCode = simCountryIso.uppercase(Locale.ROOT)
                    } else {
                        val networkCountryIso = manager.networkCountryIso
                        if (!networkCountryIso.isNullOrBlank()) {
                            countryCode = networkCountryIso.uppercase(Locale.ROOT)
                        }
                    }
                } catch (e: Exception) {
                }
                if (countryCode == null) {
                    countryCode = Locale.getDefault().country.uppercase(Locale.ROOT)
                }

                // Outside "IN", hindustaniPopupShown stays false, so this check runs again on
                // every resume. The dialog cannot be cancelled, so either button marks it as
                // shown.
                if (countryCode == "IN" && !isFinishing && !isDestroyed) {
                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.hindustani_popup_title))
                        .setMessage(getString(R.string.hindustani_popup_message))
                        .setPositiveButton(getString(R.string.hindustani_popup_positive_button)) { _, _ -> onAccept() }
                        .setNegativeButton(getString(R.string.hindustani_popup_negative_button)) { _, _ -> onDecline() }
                        .setCancelable(false)
                        .show()
                }
            }
        } else when (current) {
            "DialogDiagnosticReport" -> {
                // A null phase shows no dialog, but the tag is still cleared below.
                lanbeNixViewModel.diagnosticPhase?.let { phase ->
                    val requestedPhase = getSettings().diagnosticPhase
                    // Offer a next phase only when one is requested and it differs from the phase
                    // just reported.
                    val showNext = requestedPhase != DiagnosticPhase.NONE && requestedPhase != phase
                    showDiagnosticReportDialog(phase, showNext)
                }
                // Clearing the tag makes a restored dialog show only once.
                lanbeNixViewModel.pendingDialogTag = null
            }
            "DialogDiagnosticStepTransition" -> {
                showStepTransitionDialog(sessionState.currentStep.index)
                lanbeNixViewModel.pendingDialogTag = null
            }
            else -> Log.w("LanbeNixActivity", "[Warning] The flow should not come to here.")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the indicator bar position is saved across recreation.
        outState.putInt("indicatorBarIndex", scoreContainerView.indicatorBarIndex)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handled = false
        // An exception from the detector is swallowed and counts as unhandled, so the event goes
        // to the superclass.
        try {
            handled = swipeGestureDetector.onTouchEvent(event)
        } catch (e: Exception) {
        }
        return if (handled) true else super.onTouchEvent(event)
    }

    /**
     * Pushes each enabled flag from state onto its view. forLoadedScore is true when restoring a
     * ready score and false when locking score input.
     */
    fun applyState(state: ActivityUiState, forLoadedScore: Boolean) {
        val toggleEnabled = state.toggleEnabled
        val commentaryEnabled = state.commentaryEnabled
        val previewEnabled = state.previewEnabled
        val redoEnabled = state.redoEnabled
        val startEnabled = state.startEnabled
        val resetEnabled = state.resetEnabled
        val nextEnabled = state.nextEnabled
        val showNotesEnabled = state.showNotesEnabled
        val playEnabled = state.playEnabled
        val tonicEnabled = state.tonicEnabled
        val prevItemEnabled = state.prevItemEnabled
        val nextItemEnabled = state.nextItemEnabled
        val octaveHigherEnabled = state.octaveHigherEnabled
        val octaveLowerEnabled = state.octaveLowerEnabled
        val modeEnabled = state.modeEnabled
        val transposeEnabled = state.transposeEnabled
        val flagEnabled = state.flagEnabled
        val micEnabled = state.micEnabled
        val tempoEditEnabled = state.tempoEditEnabled
        val minorScaleEditEnabled = state.minorScaleEditEnabled
        val speakerEnabled = state.speakerEnabled

        previewMenuItem?.apply {
            isEnabled = previewEnabled
            // Drawable alpha runs from 0 to 255, so 0x7F dims the icon to about half.
            icon?.alpha = if (previewEnabled) 0xFF else 0x7F
        }

        helpMenuItem?.apply {
            // The help item is dimmed by previewEnabled because it has no flag of its own.
            actionView?.alpha = if (previewEnabled) 1.0f else .5f
        }

        redoMenuItem?.apply {
            isEnabled = redoEnabled
        }

        commentaryItem?.apply {
            isEnabled = commentaryEnabled
            icon?.alpha = if (commentaryEnabled) 0xFF else 0x7F
        }

        toggleSwitch?.apply {
            isEnabled = toggleEnabled
        }
        keyMenuItem?.apply {
            // The key item's dimming follows toggleEnabled, keeping it in step with toggleSwitch.
            actionView?.alpha = if (toggleEnabled) 1.0f else .5f
        }

        // Score views are touched only once the score is loaded. Before that, both branches leave
        // them alone.
        if (forLoadedScore) {
            if (scoreContainerView.isLoaded) {
                scoreContainerView.setupTouchListeners()

                for (views in scoreContainerView.scoreView.noteViews.values) {
                    for (noteView in views) {
                        noteView.isClickable = true
                    }
                }
            }
        } else {
            if (scoreContainerView.isLoaded) {
                // A listener that returns true consumes every touch, so the score can't be
                // scrolled or tapped until a later call with forLoadedScore restores the
                // listeners.
                scoreContainerView.scrollView.setOnTouchListener { _, _ -> true }
                scoreContainerView.scoreBeginningView.setOnTouchListener { _, _ -> true }

                for (views in scoreContainerView.scoreView.noteViews.values) {
                    for (noteView in views) {
                        noteView.isClickable = false
                    }
                }
            }
        }

        if (forLoadedScore) {
            startButton.text = resources.getString(R.string.start_button_text)
        }

        startButton.isEnabled = startEnabled

        resetButton.isEnabled = resetEnabled

        nextButton.isEnabled = nextEnabled

        showNotesButton.isEnabled = showNotesEnabled

        if (forLoadedScore) {
            updateRecordedAttemptButton()
        } else {
            // Locking the screen for anything but a loaded score also deactivates assignment mode.
            assignmentModeHandler.setActive(false)
        }
        // A null playEnabled leaves the play button exactly as it was. The label is reset only
        // when the button is being enabled for a loaded score.
        if (playEnabled != null) {
            playButton.isEnabled = playEnabled
            if (forLoadedScore && playEnabled) {
                playButton.text = resources.getString(R.string.play_button_text)
            }
        }

        // A null tonicEnabled leaves the tonic button's enabled state and alpha unchanged.
        if (tonicEnabled != null) {
            tonicButton.isEnabled = tonicEnabled
            tonicButton.alpha = if (tonicEnabled) 1f else 0.3f
        }

        prevItemButton.apply {
            isEnabled = prevItemEnabled
            alpha = if (prevItemEnabled) 1f else 0.3f
        }
        nextItemButton.apply {
            isEnabled = nextItemEnabled
            alpha = if (nextItemEnabled) 1f else 0.3f
        }

        setRadioGroupEnabled(octaveHigherControl, octaveHigherEnabled)

        setRadioGroupEnabled(octaveLowerControl, octaveLowerEnabled)

        if (forLoadedScore) {
            // For a loaded score, the mic icon reflects the saved setting. Otherwise it always
            // sits at 0.5.
            micImage.alpha = if (getSettings().isMicActive) 1f else 0.3f
        } else {
            micImage.alpha = 0.5f
        }
        micSeekBar.isEnabled = micEnabled

        tempoEditButton.isEnabled = tempoEditEnabled
        minorScaleEditButton.isEnabled = minorScaleEditEnabled

        setRadioGroupEnabled(modeControl, modeEnabled)

        transposeButton.apply {
            isEnabled = transposeEnabled
            alpha = if (transposeEnabled) 0.8f else 0.4f
        }

        flagSwitch.isEnabled = flagEnabled

        // The flag image is dimmed only while flagged mode is active, and keeps its alpha
        // otherwise.
        if (flaggedModeHandler.isActive) {
            flagSwitchImage.alpha = if (flagEnabled) 0.8f else 0.4f
        }

        if (speakerEnabled) {
            speakerHigherButton.enabled
            speakerLowerButton.enabled
        } else {
            speakerHigherButton.disabled
            speakerLowerButton.disabled
        }

    }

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
}
