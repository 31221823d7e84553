package com.daldavel.android.sightsinging.lanbenix

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.provider.Settings
import android.transition.TransitionManager
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.core.os.bundleOf
import androidx.preference.PreferenceManager
import app.alrevel.DiagnosticReportFragment
import app.coach.coachingText
import app.coach.CoachFragment
import app.coach.ScoreBand
import app.database.SheetViewModel
import app.dialog.AssistantDialogFragment
import app.drill.BaseDrillActivity
import app.drill.BaseFullscreenActivity
import app.drill.Course
import app.drill.DiagnosticReport
import app.drill.Key
import app.drill.MinorScale
import app.drill.ModeType
import app.drill.Note
import app.drill.NotesHiddenMode
import app.drill.ReportLevel
import app.drill.StepsMode
import app.drill.SwipeNavigationListener
import app.drill.Syllable
import app.drill.Temperament
import app.lanbenix.ActivityActionSupplier
import app.lanbenix.ActivityServiceConnection
import app.lanbenix.AudioStartTask
import app.lanbenix.DelayedSetupAction
import app.lanbenix.MicVolumeSeekListener
import app.lanbenix.OctaveRadioListener
import app.lanbenix.PitchFrameReceiver
import app.lanbenix.ResetViewsAnimatorListener
import app.lanbenix.SightSingingCheckedListener
import app.lanbenix.SightSingingClickListener
import app.lanbenix.SightSingingResultListener
import app.lanbenix.StaveHelper
import app.lanbenix.StepsModeAnimatorListener
import app.music.TempoInfo
import app.music.notation.NoteHelper
import app.score.SlurData
import app.score.CourseRules
import app.score.LessonCatalog
import app.scorefragment.DynamicScoreImageFragment
import app.sheet.FlaggedSheet
import app.store.StoreDialogFragment
import app.util.CommonUtils
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.ReportKey
import com.daldavel.android.sightsinging.REQUEST_CODE_RECORD_AUDIO
import com.daldavel.android.sightsinging.coach.CoachView
import com.daldavel.android.sightsinging.databinding.ActivityMainBinding
import com.daldavel.android.sightsinging.diagnostic.DiagnosticStepTransitionFragment
import com.daldavel.android.sightsinging.lanbenix.views.SpeakerButton
import com.daldavel.android.sightsinging.lanbenix.views.TonicButton
import com.daldavel.android.sightsinging.report.ReportActivity
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView
import com.daldavel.android.sightsinging.setSampleRate
import com.daldavel.android.sightsinging.setting.SettingActivity
import com.daldavel.android.sightsinging.setting.SettingStore
import com.daldavel.android.sightsinging.stopPlayer
import com.daldavel.android.sightsinging.stopRecorder
import com.daldavel.android.sightsinging.widget.SSButton
import com.daldavel.android.sightsinging.widget.SSSwitch
import androidx.viewbinding.ViewBindings
import app.util.AppHelpers
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.ZipInputStream
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import melody.NoteSequenceGenerator
import org.puredata.android.service.PdService
import org.puredata.core.PdBase
import r6.EffectsPlayer
import training.SmallCellAdapter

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

class SightSingingActivity : BaseDrillActivity() {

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

                    radioGroup.findViewById<RadioButton>(R.id.radioButton15ma)!!.visibility = View.VISIBLE

                    radioGroup.findViewById<RadioButton>(R.id.radioButton8va)!!
                        .setBackgroundResource(R.drawable.segmented_control_center)

                } else {

                    radioGroup.findViewById<RadioButton>(R.id.radioButton15ma)!!.visibility = View.GONE

                    radioGroup.findViewById<RadioButton>(R.id.radioButton8va)!!
                        .setBackgroundResource(R.drawable.segmented_control_right)
                }
            }
        }

        /**
         * Also the value getInt falls back to when no bar index was saved.
         */
    }

    /**
     * The screen's view model, created lazily and kept across configuration changes.
     */
    @JvmField val audioEngine = ViewModelLazy(
        SightSingingViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    val viewModel: SightSingingViewModel
        get() = audioEngine.value

    /**
     * Plays the effect animation of a completed level or training.
     */
    @JvmField val lazyAudioEngine: Lazy<EffectsPlayer> = lazy { EffectsPlayer(this) }

    /**
     * A single thread runs background tasks one at a time in the order they are submitted.
     */
    @JvmField val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Checked when the activity is constructed: the repository must already exist, or
     * construction fails with IllegalStateException.
     */
    @JvmField val levelSequence = checkNotNull(SheetViewModel.instance) {
        "SightSingingRepository must be initialized"
    }

    lateinit var binding: ActivityMainBinding

    // Pure Data: the bound service, its connection, the lock around both and the open patch.
    @JvmField var pdService: PdService? = null
    @JvmField val pdServiceConnection = ActivityServiceConnection(0, this)
    @JvmField val lock = Any()
    @JvmField val pdDispatcher = SightSingingActivityPdDispatcher()
    @JvmField val pitchReceiver = PitchFrameReceiver(this)
    @JvmField var currentBarIndex: Int = 0

    @JvmField var needsRefresh = true
    @JvmField var isAutoPlaying = false
    /**
     * Volumes of the higher and lower part (ensemble), 0 to 100.
     */
    @JvmField var levelOffset = 100.0f
    @JvmField var scoreScale = 100.0f

    lateinit var cutoutAdjustableContainer: ConstraintLayout
    lateinit var assignmentLabel: TextView
    lateinit var gradeNotStoredLabel: TextView
    lateinit var activityIndicator: ProgressBar
    lateinit var levelLabel: TextView
    lateinit var scoreLabel: TextView
    lateinit var medalImage: ImageView
    // Minor scale mode support
    lateinit var minorScaleContainerView: LinearLayout
    lateinit var minorScaleLabel: TextView
    lateinit var minorScaleEditButton: SSButton
    lateinit var levelInfoContainer: LinearLayout
    lateinit var levelAverageScoreLabel: TextView
    lateinit var levelAverageScoreTitleLabel: TextView
    lateinit var levelPassMarkScoreTitleLabel: TextView
    lateinit var tempoContainerView: LinearLayout
    lateinit var tempoLabel: TextView
    lateinit var tempoNoteImage: ImageView
    lateinit var tempoEditButton: SSButton
    lateinit var keyLabel1: TextView
    lateinit var keyLabel2: TextView
    lateinit var scoreContainerView: ScoreContainerView
    lateinit var coachView: CoachView
    lateinit var gestureDetector: GestureDetector
    /* ui elements */
    lateinit var modeControl: RadioGroup
    lateinit var modeControlPracticeButton: RadioButton
    lateinit var modeControlRealButton: RadioButton
    lateinit var octaveHigherControl: RadioGroup
    lateinit var octaveLowerControl: RadioGroup
    lateinit var tonicButton: TonicButton
    lateinit var flagSwitch: SSSwitch
    lateinit var flagSwitchImage: ImageView
    @JvmField var toggleSwitch: SwitchCompat? = null
    lateinit var micImage: ImageView
    lateinit var instrumentShiftIndicator: TextView
    lateinit var micSeekBar: SeekBar
    lateinit var todaysTrainingRecyclerView: RecyclerView
    lateinit var toolbar: Toolbar
    lateinit var titleView: TextView
    lateinit var buttonLayout: LinearLayout
    lateinit var prevItemButton: ImageButton
    lateinit var nextItemButton: ImageButton
    lateinit var transposeButton: Button
    lateinit var speakerHigherButton: SpeakerButton
    lateinit var speakerLowerButton: SpeakerButton
    lateinit var startButton: SSButton
    lateinit var resetButton: SSButton
    lateinit var playButton: SSButton
    lateinit var showNotesButton: SSButton
    lateinit var nextButton: SSButton
    lateinit var sendButton: SSButton

    /**
     * Menu items and the toggle stay null until set, and applyState skips any that are still null.
     */
    @JvmField var helpMenuItem: MenuItem? = null
    @JvmField var previewMenuItem: MenuItem? = null
    @JvmField var redoMenuItem: MenuItem? = null
    @JvmField var commentaryItem: MenuItem? = null
    @JvmField var keyMenuItem: MenuItem? = null
    @JvmField var flagMenuItem: MenuItem? = null
    @JvmField var subtitleLabel: TextView? = null

    @JvmField var speakerButtonsVisible = false
    @JvmField var hasPlayButton = true
    @JvmField var isLaunchingActivity = false
    @JvmField var settingsOpened = false
    @JvmField var isCommentaryAvailable = false
    @JvmField var flagVisible = false
    @JvmField var currentFlaggedItem: FlaggedSheet? = null
    @JvmField var mediaPlayer: MediaPlayer? = null
    @JvmField var completionSound: MediaPlayer? = null

    /**
     * True while the user sings an attempt (the start button then stops it), and while the score
     * is played back (the play button then stops it).
     */
    @JvmField var hasPendingAlert = false
    @JvmField var isRecording = false
    @JvmField var playEnabled: Boolean = false
    @JvmField var hasKeySignature: Boolean = false
    @JvmField var higherOctaveLevel: Byte = 0 // Octave shift mark
    @JvmField var lastScore: Byte = 0 // Octave shift mark

    /**
     * Timing of an attempt, in seconds: one beat, the lead before the first note, and the count-in
     * that playback and singing wait for.
     */
    @JvmField var elapsedBeats: Double = 0.0
    @JvmField var lastTempo: Double = 0.0
    @JvmField var playbackTempo: Double = 0.0
    @JvmField var startTimeMillis = 0L
    @JvmField var scrollPosition = 0.0
    @JvmField var currentStep = 0
    @JvmField var beatCount = 0
    @JvmField var playbackClockJob: Job? = null
    @JvmField var beatClickJob: Job? = null
    // The sampling and metronome loops' names for the start button's startTimeMillis (when the
    // attempt started) and scrollPosition (seconds until singing starts).
    val micStartMillis: Long get() = startTimeMillis
    val singStartSeconds: Double get() = scrollPosition
    @JvmField var micCycle = 0.0
    @JvmField var metronomeLead = 0.0
    @JvmField var octaveOffset = 0
    @JvmField val activeListeners = ArrayList<Job>()

    /**
     * Saved and restored under the key "indicatorBarIndex"; 0 when nothing was saved.
     */
    @JvmField var indicatorBarIndex: Int = DEFAULT_INDEX
    /**
     * True only when onCreate ran without saved state.
     */
    @JvmField var calling: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Looks up a child view of the inflated layout and fails with the view binding message when it is missing
        fun findRequiredView(parent: View, id: Int): View =
            ViewBindings.findChildViewById<View>(parent, id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        binding = run {
            // Inflated without a parent; setContentView attaches it later.
            val rootView = this.layoutInflater.inflate(R.layout.activity_main, null, false)
            val assignmentLabel = findRequiredView(rootView, R.id.assignment_label) as TextView
            val coachView = findRequiredView(rootView, R.id.coachView) as CoachView
            val cutoutAdjustableContainer = findRequiredView(rootView, R.id.cutout_adjustable_container) as ConstraintLayout
            val dialogContainer = findRequiredView(rootView, R.id.dialog_container) as FrameLayout
            val sendButton = findRequiredView(rootView, R.id.send_button) as SSButton
            val showNoteButton = findRequiredView(rootView, R.id.show_note_button) as SSButton
            val speakerHigherButton = findRequiredView(rootView, R.id.speaker_higher_button) as SpeakerButton
            val speakerLowerButton = findRequiredView(rootView, R.id.speaker_lower_button) as SpeakerButton
            this.assignmentLabel = assignmentLabel
            this.coachView = coachView
            this.cutoutAdjustableContainer = cutoutAdjustableContainer
            dialogContainer.visibility = View.GONE
            this.sendButton = sendButton
            this.showNotesButton = showNoteButton
            this.speakerHigherButton = speakerHigherButton
            this.speakerLowerButton = speakerLowerButton
            ActivityMainBinding.bind(rootView)
        }
        // findViewById calls further down (octave controls, mode control, button layout) search
        // the content view, so they must run after this line or they return null.
        setContentView(this.binding.root)

        this.toolbar = this.binding.toolbar
        this.titleView = this.binding.toolbarTitle

        // Must precede the supportActionBar access below; without it supportActionBar is null.
        setSupportActionBar(this.toolbar)
        // The title follows the ordinal of the current exercise category
        this.titleView.setText(
            this.applicationContext.resources.getString(
                when (AppHelpers.getSettings().actualCourse().ordinal) {
                    0 -> {
                        R.string.sight_singing
                    }
                    1 -> {
                        R.string.ear_training_singing
                    }
                    2 -> {
                        R.string.ear_training_dictation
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
        this.supportActionBar?.setDisplayShowTitleEnabled(false)
        this.indicatorBarIndex = DEFAULT_INDEX

        val completedSound = MediaPlayer.create(this, R.raw.completed)
        // Null when the sound can't be prepared; the completion is then silent.
        this.completionSound = completedSound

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
        // setFragmentResult, and a second registration for the same key replaces the first.
        supportFragmentManager.setFragmentResultListener("requestKeyTempoPicker", this, SightSingingResultListener(this, 0))
        supportFragmentManager.setFragmentResultListener("requestKeyVolumePicker", this, SightSingingResultListener(this, 1))
        supportFragmentManager.setFragmentResultListener("requestKeyNotesHiddenMode", this, SightSingingResultListener(this, 2))
        supportFragmentManager.setFragmentResultListener("requestKeyDictationPicker", this, SightSingingResultListener(this, 3))
        supportFragmentManager.setFragmentResultListener("requestKeyMinorScale", this, SightSingingResultListener(this, 4))
        supportFragmentManager.setFragmentResultListener("requestKeyKeyPicker", this, SightSingingResultListener(this, 5))
        supportFragmentManager.setFragmentResultListener("requestKeyDiagnosticReport", this, SightSingingResultListener(this, 6))
        supportFragmentManager.setFragmentResultListener("requestKeyRateApp", this, SightSingingResultListener(this, 7))
        supportFragmentManager.setFragmentResultListener("requestKeyDiagnosticTransition", this, SightSingingResultListener(this, 8))
        supportFragmentManager.setFragmentResultListener("requestKeyAutoDisplayCoachMessageUpdated", this, SightSingingResultListener(this, 9))
        supportFragmentManager.setFragmentResultListener("requestKeyRateRequested", this, SightSingingResultListener(this, 10))
        supportFragmentManager.setFragmentResultListener("requestKeyFeedbackRequested", this, SightSingingResultListener(this, 11))

        // Swipes across the screen move to the previous or next exercise.
        val swipeListener = SwipeNavigationListener()
        swipeListener.activity = this
        this.gestureDetector = GestureDetector(this, swipeListener)

        this.scoreContainerView = this.binding.scoreContainerView
        this.buttonLayout = this.binding.buttonLayout
        this.startButton = this.binding.startButton
        this.resetButton = this.binding.resetButton
        this.nextButton = this.binding.nextButton
        this.playButton = this.binding.playButton
        this.tonicButton = this.binding.tonicButton as TonicButton

        // The integer chooses the listener's action, so a new button needs a value not already
        // taken.
        this.startButton.setOnClickListener(SightSingingClickListener(this, 0))
        this.resetButton.setOnClickListener(SightSingingClickListener(this, 7))
        this.nextButton.setOnClickListener(SightSingingClickListener(this, 8))
        this.sendButton.setOnClickListener(SightSingingClickListener(this, 9))
        this.showNotesButton.setOnClickListener(SightSingingClickListener(this, 11))
        this.playButton.setOnClickListener(SightSingingClickListener(this, 12))
        this.tonicButton.setOnClickListener(SightSingingClickListener(this, 13))

        // Both octave controls contain buttons with the same ids (radioButtonOriginal,
        // radioButton8va, radioButton15ma), so each lookup goes through its own RadioGroup. An
        // activity-wide findViewById would return only the first match.
        this.octaveHigherControl = findViewById<RadioGroup>(R.id.octave_higher_control)!!
        val originalRadioButton: RadioButton = this.octaveHigherControl.findViewById<RadioButton>(R.id.radioButtonOriginal)!!
        // The content descriptions are what tell the matching buttons of the two groups apart for
        // accessibility, since their ids are identical.
        originalRadioButton.contentDescription = "Higher Octave Original"
        val rb: RadioButton = this.octaveHigherControl.findViewById<RadioButton>(R.id.radioButton8va)!!
        rb.contentDescription = "Higher Octave 8va"
        val rb2: RadioButton = this.octaveHigherControl.findViewById<RadioButton>(R.id.radioButton15ma)!!
        rb2.contentDescription = "Higher Octave 15ma"

        this.octaveLowerControl = findViewById<RadioGroup>(R.id.octave_lower_control)!!
        val originalRadioButton2: RadioButton =
            this.octaveLowerControl.findViewById<RadioButton>(R.id.radioButtonOriginal)!!
        originalRadioButton2.contentDescription = "Lower Octave Original"
        val three: RadioButton = this.octaveLowerControl.findViewById<RadioButton>(R.id.radioButton8va)!!
        three.contentDescription = "Lower Octave 8va"
        val four: RadioButton = this.octaveLowerControl.findViewById<RadioButton>(R.id.radioButton15ma)!!
        four.contentDescription = "Lower Octave 15ma"

        this.micImage = this.binding.micImage
        this.micSeekBar = this.binding.micSeekBar
        val settings = AppHelpers.getSettings()
        // Sensitivity is scaled by 100 and truncated, so 0.357 becomes 35. The progress is set
        // before the listener is attached, so this initial value does not reach
        // MicVolumeSeekListener.
        this.micSeekBar.progress = (settings.micVolume * 100.0f).toInt()
        this.micSeekBar.setOnSeekBarChangeListener(MicVolumeSeekListener(this))

        this.prevItemButton = this.binding.prevItemButton
        this.nextItemButton = this.binding.nextItemButton
        this.prevItemButton.setOnClickListener(SightSingingClickListener(this, 14))
        this.nextItemButton.setOnClickListener(SightSingingClickListener(this, 1))
        this.levelLabel = this.binding.levelLabel

        this.tempoLabel = this.binding.tempoLabel
        this.tempoNoteImage = this.binding.tempoNoteImage
        this.tempoContainerView = this.binding.tempoContainer
        this.tempoEditButton = this.binding.tempoEditButton
        this.tempoEditButton.setOnClickListener(SightSingingClickListener(this, 2))
        this.transposeButton = this.binding.transposeButton
        this.transposeButton.setOnClickListener(SightSingingClickListener(this, 3))
        this.instrumentShiftIndicator = this.binding.instrumentShiftIndicator

        this.flagSwitch = this.binding.flagSwitch
        this.flagSwitch.setOnCheckedChangeListener(
            SightSingingCheckedListener(
                this,
                0
            )
        )
        this.flagSwitchImage = this.binding.flagSwitchImage

        this.keyLabel1 = this.binding.keyLabel1
        this.keyLabel2 = this.binding.keyLabel2

        this.minorScaleContainerView = this.binding.minorScaleContainer
        this.minorScaleLabel = this.binding.minorScaleLabel
        this.minorScaleEditButton = this.binding.minorScaleEditButton
        this.minorScaleEditButton.setOnClickListener(SightSingingClickListener(this, 4))

        this.scoreLabel = this.binding.scoreLabel
        // A tap on the coach shows its feedback on the last attempt.
        this.coachView.setOnTap(ActivityActionSupplier(this, 3))
        this.medalImage = this.binding.medalImage
        this.levelInfoContainer = this.binding.levelInfoContainer
        this.levelAverageScoreLabel = this.binding.levelAverageScoreLabel
        this.levelAverageScoreTitleLabel = this.binding.levelAverageScoreTitleLabel
        this.levelPassMarkScoreTitleLabel = this.binding.levelPassMarkScoreTitleLabel
        this.gradeNotStoredLabel = this.binding.gradeNotStoredLabel
        this.modeControl = findViewById(R.id.mode_control)!!
        this.modeControlPracticeButton = findViewById(R.id.radioButtonPractice)!!
        this.modeControlPracticeButton.setOnClickListener(SightSingingClickListener(this, 5))
        this.modeControlRealButton = findViewById(R.id.radioButtonReal)!!
        this.modeControlRealButton.setOnClickListener(SightSingingClickListener(this, 6))
        this.todaysTrainingRecyclerView = this.binding.todaysTrainingRecyclerViewSmall
        // One horizontal span, so today's training items form a single scrolling row.
        this.todaysTrainingRecyclerView.layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        val todaysTrainingAdapter = SmallCellAdapter()
        this.todaysTrainingRecyclerView.adapter = todaysTrainingAdapter
        // The list reflects the settings at creation time; nothing here resubmits it.
        todaysTrainingAdapter.submitList(AppHelpers.todaysTrainingItems(AppHelpers.getSettings().trainingData))

        this.activityIndicator = this.binding.activityIndicator

        val language = AppHelpers.languageCode(applicationContext)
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
        exerciseView.activity = this@SightSingingActivity
        exerciseView.scoreBeginningView = scoreBeginningView
        exerciseView.scrollView = scrollView
        exerciseView.scoreView = scoreView
        exerciseView.startHelper = startHelper
        exerciseView.indicator = indicator
        exerciseView.indicatorBarIndex = indicatorBarIndex
        exerciseView.setupTouchListeners()
        exerciseView.initialized = true

        val buttonList = listOf<Button>(
                this.startButton, this.resetButton, this.nextButton, this.sendButton, this.showNotesButton, this.playButton, this.tonicButton)
        val buttonLayout = findViewById<View>(R.id.button_layout)!!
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
            buttonLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                val neededSize = buttonList.minOf { it.textSize }
                buttonList.forEach { button ->
                    button.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, neededSize)
                }
            }
        }

        // Runs after all views are assigned, since it adjusts the constraints of the inflated
        // layout.
        updateCoachViewConstraints()

        // The Pure Data service is bound once; the connection starts the audio when it comes.
        ActivityActionSupplier(this, 2).invoke()
    }

    /**
     * Leaving the practice screen turns the scale mode off and stores the settings.
     */
    override fun onBackPressed() {
        val s = AppHelpers.getSettings()
        s.isScaleMode = false
        AppHelpers.storeSettings(applicationContext)
        finish()
    }

    override fun onInsetsChanged(overallInsets: WindowInsetsCompat) {
        val notchInsets = overallInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val layoutParams = cutoutAdjustableContainer.layoutParams as ViewGroup.MarginLayoutParams
        // Only the side cutouts are applied. Top and bottom insets are ignored here.
        layoutParams.leftMargin = notchInsets.left
        layoutParams.rightMargin = notchInsets.right
        cutoutAdjustableContainer.layoutParams = layoutParams
        BaseFullscreenActivity.applyToolbarInsets(overallInsets, toolbar)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        updateCoachViewConstraints()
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
                R.id.score_container_view, ConstraintSet.BOTTOM, CommonUtils.dpToPx(4.0f).toInt()
            )
            constraintSet.connect(
                R.id.coachView, ConstraintSet.START,
                R.id.score_label, ConstraintSet.END, CommonUtils.dpToPx(6.0f).toInt()
            )
        } else {
            // Portrait: coach sits below the score label, aligned to its end
            constraintSet.connect(
                R.id.coachView, ConstraintSet.TOP,
                R.id.score_label, ConstraintSet.BOTTOM, CommonUtils.dpToPx(0.0f).toInt()
            )
            constraintSet.connect(
                R.id.coachView, ConstraintSet.END,
                R.id.score_label, ConstraintSet.END, CommonUtils.dpToPx(3.0f).toInt()
            )
        }
        // Must come before applyTo so the constraint change is animated rather than applied at
        // once.
        TransitionManager.beginDelayedTransition(cutoutAdjustableContainer)
        constraintSet.applyTo(cutoutAdjustableContainer)
    }

    /**
     * Rebuilds notes, bar starts, octave shifts, labels and the score. Notes are regenerated
     * only when reinitializeNotesFromSettings is true; otherwise the current notes are redrawn.
     * Returns false when no exercise could be made.
     */
    fun refreshExercise(reinitializeNotesFromSettings: Boolean, alwaysRepeat: Boolean, redrawWithoutRegenerating: Boolean, startWithLastEdit: Boolean): Boolean {
        val settings = AppHelpers.getSettings()
        val viewModel = viewModel
        val session = AppHelpers.getSettings()

        var initKey = viewModel.key
        var finalNotes: List<Note> = viewModel.notes
        var segmentTotal = viewModel.startBar
        var lastBarNotes: List<Note>? = viewModel.extraNotes

        if (reinitializeNotesFromSettings) {
            if (!alwaysRepeat) {

                // Random select key signature
                val selectedNotes = session.actualKeySignatures()
                // An empty key list makes no exercise.
                if (selectedNotes.isEmpty()) return false
                initKey = selectedNotes.random()
            }

            // Drill mode always uses the configured key, even when alwaysRepeat kept the random
            // selection from running.
            if (session.actualMode() == ModeType.DRILL) {
                initKey = session.drillKey
            }

            if (session.inFlaggedMode()) {
                // A flagged session requires the flagged sheet to be set; otherwise !! throws.
                val flaggedItem = levelSequence.currentSheet!!
                @Suppress("UNCHECKED_CAST")
                finalNotes = flaggedItem.notes as List<Note>
                initKey = flaggedItem.key
                lastBarNotes = null
                segmentTotal = 0
            } else if (session.inStepsCourseMode()) {
                val stepsSplit = levelSequence.player
                // With no split, the notes and start bar keep the values read from the view
                // model above.
                if (stepsSplit != null) {
                    @Suppress("UNCHECKED_CAST")
                    finalNotes = stepsSplit.notes as List<Note>
                    initKey = session.actualKeySignatures().first()
                    @Suppress("UNCHECKED_CAST")
                    lastBarNotes = stepsSplit.secondPartNotes() as List<Note>?
                    segmentTotal = 0
                }
            } else if (session.inAssignmentMode()) {
                val assignment = levelSequence.metronome
                if (assignment != null) {
                    @Suppress("UNCHECKED_CAST")
                    finalNotes = assignment.notes as List<Note>
                    initKey = assignment.key
                    lastBarNotes = null
                    segmentTotal = assignment.startBar ?: 0
                }
            } else {
                // Regenerate melody according to settings; drill, level and training sessions use
                // the same generator, which reads the mode and level from the settings.
                val player = NoteSequenceGenerator(initKey, session.actualIsMajor(), session.actualLevel(), session.actualCourse())
                @Suppress("UNCHECKED_CAST")
                finalNotes = player.generate() as List<Note>
                lastBarNotes = null
                segmentTotal = 0
            }
        }
        // An empty note list means the generator found no valid melody for these settings.
        if (finalNotes.isEmpty()) return false

        val lowerIndex2 = AppHelpers.barLengthInQuarters(session.actualTimeSignature())

        // Collect the index of the first note of each bar
        val highlightStartList = ArrayList<Int>()
        var accumulatedDuration = 0.0
        var barStartIndex = 0
        for (noteItem in finalNotes) {
            // A new bar starts once the running sum is within 0.01 of the bar length, which
            // absorbs floating-point error. For example, a bar length of 4.0 with durations 1, 1,
            // 2, 1 gives [0, 3].
            if (barStartIndex == 0 || Math.abs(accumulatedDuration - lowerIndex2) < 0.01) {
                highlightStartList.add(barStartIndex)
                accumulatedDuration = 0.0
            }
            accumulatedDuration += noteItem.length
            barStartIndex++
        }

        val isAccompanied = session.actualIsMajor()

        // Rests are ignored. An empty or all-rest score leaves both values null, which yields no
        // shift.
        var maxPitchValue: Double? = null
        var minPitchValue: Double? = null
        for (noteObj in finalNotes) {
            if (noteObj.letterNotation != "rest") {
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

        val isDrill = session.actualMode() == ModeType.DRILL
        val showTranspose = isDrill
        // The minor-scale controls appear only for scales in minor keys outside drill: the minor
        // scale chosen shapes the notes of a scale only.
        val hasEditForMinorMode = !isDrill && !isAccompanied && session.isScaleMode
        val ruleSet = session.actualMinorScale()

        // Update ViewModel state
        viewModel.notes = finalNotes
        viewModel.extraNotes = lastBarNotes
        viewModel.startBar = segmentTotal
        // The rests of a steps item's closing rest bars are not sung (LessonCatalog counts them).
        viewModel.trailingCount = if (session.inStepsCourseMode()) levelSequence.player?.restGroupSecond ?: 0 else 0
        viewModel.key = initKey
        viewModel.isMajor = isAccompanied
        viewModel.clef = session.actualClef()
        viewModel.tempo = session.actualTempo()
        // Bar starts are rebuilt on every refresh, including redraws that kept the old notes.
        viewModel.barNoteIndices.clear()
        viewModel.barNoteIndices.addAll(highlightStartList)
        viewModel.currentNoteIndex = 0
        if (settings.inStepsCourseMode()) {
            viewModel.currentItem = settings.stepsCourseItemId
            viewModel.itemCount = CourseRules.getItemCount(settings.stepsCourse!!)
        }

        updatePlaybackTempo()
        hasKeySignature = initKey != Key.NATURAL || !session.actualCourse().equals(Course.EAR_TRAINING_DICTATION)
        higherOctaveLevel = highShift.toByte()
        lastScore = lowShift.toByte()
        transposeButton.visibility = if (showTranspose) View.VISIBLE else View.GONE
        if (settings.instrumentAdjustment == Temperament.NONE) {
            instrumentShiftIndicator.visibility = View.GONE
        } else {
            instrumentShiftIndicator.visibility = View.VISIBLE
            val instrumentName: String = when (settings.instrumentAdjustment) {
                // Unreachable inside this branch, but needed for the when to be exhaustive.
                Temperament.NONE -> ""
                Temperament.BFLAT -> getString(R.string.instrument_bflat)
                Temperament.A -> getString(R.string.instrument_a)
                Temperament.F -> getString(R.string.instrument_f)
                Temperament.EFLAT -> getString(R.string.instrument_eflat)
            }
            instrumentShiftIndicator.text = getString(R.string.instrument_shift_indicator, instrumentName)
        }

        viewModel.tonic = AppHelpers.tonicIndex(session.actualClef(), initKey, isAccompanied)

        // Diagnostic sessions show no key label
        val labels: Array<String> = if (settings.inDiagnosticMode()) {
            arrayOf("", "")
        } else {
            // The tonic of the key, e.g. "D" for two sharps in major or "b" in minor, taken from the
            // tonic note the generator starts from (its octave digit dropped).
            val tonicIndex = viewModel.tonic
            val tonicName = with(NoteHelper) { NoteHelper.toPitchWithKey(AppHelpers.naturalNoteNames()[tonicIndex], initKey).toLetterNotation(initKey, false) }
            var str2 = tonicName.filter { !it.isDigit() }
            if (!isAccompanied) {
                str2 = str2.lowercase(Locale.getDefault())
            }
            val str4 = if (!isAccompanied) "minor" else "Major"
            arrayOf(str2, str4)
        }
        keyLabel1.text = labels[0]
        keyLabel2.text = labels[1]
        if (!hasEditForMinorMode) {
            // INVISIBLE rather than GONE keeps the container's space in the layout.
            minorScaleContainerView.visibility = View.INVISIBLE
        } else {
            // Update the label text based on the selected minor scale
            val n: String = when (ruleSet) {
                MinorScale.NATURAL -> getString(R.string.natural_on_minor_scale_label)
                MinorScale.HARMONIC -> getString(R.string.harmonic_on_minor_scale_label)
                MinorScale.MELODIC -> getString(R.string.melodic_on_minor_scale_label)
            }
            minorScaleLabel.text = n
            val systemLanguage = AppHelpers.languageCode(applicationContext)
            // Japanese text uses the smaller size.
            minorScaleLabel.textSize = if (systemLanguage == "ja") 12f else 14f
            minorScaleContainerView.visibility = View.VISIBLE
        }

        updateNotesVisibility()

        // Load the score
        scoreContainerView.loadScore(
            viewModel.notes,
            viewModel.key,
            settings.actualTimeSignature(),
            viewModel.clef,
            viewModel.extraNotes
        )

        // Scrolling and score restore happen only when the existing notes were kept.
        if (!reinitializeNotesFromSettings) {
            // Scroll to score position
            if (startWithLastEdit) {
                scoreContainerView.scrollToIndicator()
            }
            clearScoreDisplay()
        }

        // Show one-time syllable warnings for some courses
        if (settings.inStepsCourseMode()) {
            val course = settings.stepsCourse!!
            // Branches match on ordinal, so reordering StepsCourse changes which messages fire.
            when (course.ordinal) {
                0 -> {
                    if (settings.syllable == Syllable.MOVEABLE_DO) {
                        val stepNumber = settings.stepsCourseLevelId
                        // Setting the flag keeps this message from repeating for levels 9 and 10.
                        if (!settings.isSyllableForNontonalPopupAlreadyDisplayed && (stepNumber == 9 || stepNumber == 10)) {
                            CommonUtils.showMessageDialog(this, null, R.string.syllable_for_nontonal_message, null)
                            settings.isSyllableForNontonalPopupAlreadyDisplayed = true
                            AppHelpers.storeSettings(applicationContext)
                        }
                    }
                }

                11, 12 -> {
                    if (settings.syllable == Syllable.MOVEABLE_DO && !settings.isSyllableForNontonalPopupAlreadyDisplayedForMaster) {
                        CommonUtils.showMessageDialog(this, null, R.string.syllable_for_nontonal_message_with_master_courses, null)
                        settings.isSyllableForNontonalPopupAlreadyDisplayedForMaster = true
                        AppHelpers.storeSettings(applicationContext)
                    }
                }

                13 -> {
                    if (settings.syllable == Syllable.MOVEABLE_DO && !settings.isSyllableForNontonalPopupAlreadyDisplayedForAccidental) {
                        CommonUtils.showMessageDialog(this, null, R.string.syllable_for_nontonal_message_with_accidental_course, null)
                        settings.isSyllableForNontonalPopupAlreadyDisplayedForAccidental = true
                        AppHelpers.storeSettings(applicationContext)
                    }
                }

                14, 15 -> {
                    if (!settings.isChorubungenPopupAlreadyDisplayed) {
                        CommonUtils.showMessageDialog(this, null, R.string.chorubungen_message, null)
                        settings.isChorubungenPopupAlreadyDisplayed = true
                        AppHelpers.storeSettings(applicationContext)
                    }
                }

                else -> {}
            }
        }
        return true
    }

    fun updatePlaybackTempo() {

        val settings = AppHelpers.getSettings()

        val beatsPerMeasure =
            AppHelpers.barLengthInQuarters(
                settings.actualTimeSignature()
            )

        val beatDuration = settings.secondPerQuarterNote

        elapsedBeats = beatDuration
        micCycle = beatDuration

        // One twenty-fourth of a measure, added on top of the full measure length.
        lastTempo = beatDuration * beatsPerMeasure * (1.0 / 24.0)

        // Worked example: a beat of 0.5 with 4 beats per measure gives a 2.0 measure, a secondary
        // of 2.0 / 24 ≈ 0.083, and a count-in of about 2.083.
        playbackTempo = beatDuration * beatsPerMeasure + lastTempo
        metronomeLead = lastTempo
    }

    /**
     * Rebuilds toolbar, labels, buttons and tempo display for the current session type, then
     * refreshes the score. preserveFlags keeps the current flagged item.
     */
    fun updateScreen(for_onCreate: Boolean, forceRefresh: Boolean, preserveFlags: Boolean) {
        // Both flags are cleared first, because this call ends any playing or singing.
        isRecording = false
        hasPendingAlert = false
        val session = AppHelpers.getSettings()

        if (session.actualCourse() == Course.EAR_TRAINING_DICTATION && session.actualMode() == ModeType.DRILL) {
            // Can't show the grade in the Drill Mode with dictation
            scoreLabel.visibility = View.INVISIBLE
            CommonUtils.showMessageDialog(this,
                R.string.drill_mode_with_dictation_alert_title,
                R.string.drill_mode_with_dictation_alert_content,
                null
            )
        }

        // Initialize the current flagged item
        if (!preserveFlags) {
            currentFlaggedItem = null
            // True only when the flagged sheet exists and is not to be removed.
            flagVisible =
                session.inFlaggedMode() && levelSequence.currentSheet?.toBeRemoved == false
        }

        if (session.inDiagnosticMode()) {
            titleView.text = resources.getString(R.string.diagnostic_test_label_for_toolbar)
        } else if (session.inTrainingMode()) {
            titleView.text = resources.getString(R.string.todays_training_label_for_toolbar)
        } else if (session.inStepsCourseMode()) {
            titleView.text = CourseRules.getCourseTitle(applicationContext, session.stepsCourse!!)
            when (session.stepsMode) {
                // REAL is the only mode that grades. It disables playback of the score.
                StepsMode.REAL -> {
                    // Grading mode
                    playEnabled = false
                    playButton.alpha = 0.3f
                    modeControlRealButton.isChecked = true
                    gradeNotStoredLabel.text = ""
                }
                else -> {
                    // Non-grading mode
                    playEnabled = true
                    playButton.alpha = 1f
                    modeControlPracticeButton.isChecked = true
                    gradeNotStoredLabel.text = resources.getString(R.string.grades_are_not_recorded_in_the_practice_mode)
                }
            }

            playButton.isEnabled = playEnabled
        } else if (session.inAssignmentMode()) {
            titleView.text = resources.getString(R.string.assignment_label_for_toolbar)
        } else {
            AppHelpers.showCourseTitle(titleView, applicationContext)
        }

        disableControls()
        keyLabel1.visibility = View.VISIBLE
        keyLabel2.visibility = View.VISIBLE

        updateOctaveControls()

        todaysTrainingRecyclerView.visibility = when (session.inTrainingMode()) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }

        // Change the text view title for levels
        val session1 = AppHelpers.getSettings()
        // Flagged sessions use the yellow 20sp style and the final else branch uses the 17sp
        // primary style. The other branches keep the last color and size set.
        levelLabel.text = if (session1.inFlaggedMode()) {
            levelLabel.setTextColor(getColor(R.color.royalYellowColor))
            levelLabel.textSize = 20f
            levelSequence.getPositionText()
        } else if (session1.inDiagnosticMode()) {
            getString(R.string.diagnostic_test_level_label, session1.diagnosticReportCount + 1)
        } else if (session1.inTrainingMode()) {
            ""
        } else if (session1.inStepsCourseMode()) {
            "${resources.getString(R.string.steps_course_level_text)} ${session1.stepsCourseLevelId}-${session1.stepsCourseItemId}"
        } else if (session1.inAssignmentMode()) {
            levelSequence.metronome?.title ?: ""
        } else {
            levelLabel.textSize = 17f
            when {
                session1.isScaleMode -> ""
                session1.actualMode() == ModeType.DRILL -> {
                    resources.getString(R.string.mode_drill)
                }
                else -> {
                    val curLevel = resources.getString(R.string.level_title)
                    // This mapping assumes the level ordinals run from 0 to 5 in this exact order.
                    val levelRes = when (session1.actualLevel().ordinal) {
                        0 -> R.string.level_introductory_i_long
                        1 -> R.string.level_introductory_ii_long
                        2 -> R.string.level_easy
                        3 -> R.string.level_moderate
                        4 -> R.string.level_difficult
                        5 -> R.string.level_custom
                        else -> throw NoWhenBranchMatchedException()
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
        sendButton.visibility = View.GONE

        if (session.inFlaggedMode()) {
            prevItemButton.visibility = View.VISIBLE
            nextItemButton.visibility = View.VISIBLE
            prevItemButton.isEnabled = true
            prevItemButton.alpha = 1.0f
            nextItemButton.isEnabled = true
            nextItemButton.alpha = 1.0f
            // With a single flagged item there is nothing to step to, so both arrows are
            // dimmed and disabled.
            if (levelSequence.sheets.size == 1) {
                prevItemButton.isEnabled = false
                prevItemButton.alpha = 0.3f
                nextItemButton.isEnabled = false
                nextItemButton.alpha = 0.3f
            }
            invalidateOptionsMenu()
        } else if (session.inDiagnosticMode()) {
            tempoEditButton.visibility = View.INVISIBLE
            minorScaleEditButton.visibility = View.INVISIBLE
            // Diagnostic sessions are graded tests, so playback is disabled.
            playEnabled = false
            playButton.isEnabled = false
            playButton.alpha = 0.3f
            invalidateOptionsMenu()
            flagSwitch.visibility = View.INVISIBLE
            flagSwitchImage.visibility = View.INVISIBLE
            nextButton.visibility = View.INVISIBLE
        } else if (session.inStepsCourseMode()) {
            updateStepsCourseViews()
            flagSwitch.visibility = View.INVISIBLE
            flagSwitchImage.visibility = View.INVISIBLE
            nextButton.visibility = View.INVISIBLE
            modeControl.visibility = View.VISIBLE
        } else if (session.inAssignmentMode()) {
            tempoEditButton.visibility = View.INVISIBLE
            minorScaleEditButton.visibility = View.INVISIBLE
            invalidateOptionsMenu()
            flagSwitch.visibility = View.INVISIBLE
            flagSwitchImage.visibility = View.INVISIBLE
            nextButton.visibility = View.INVISIBLE
            nextButton.visibility = View.GONE
            sendButton.visibility = View.VISIBLE

            val message = resources.getString(R.string.assignment_popup_text)
            // The placeholder in the text is filled with an empty string.
            CommonUtils.showAlertDialog(this, null, String.format(message, ""))

            val labelText = resources.getString(R.string.assignment_label_text)
            assignmentLabel.text = String.format(labelText, "")
            assignmentLabel.visibility = View.VISIBLE
        }

        toggleSwitch?.isChecked = session.isScaleMode

        toolbar.setBackgroundColor(AppHelpers.getThemeColor(applicationContext))

        // Color the tempo label differently if the user changed the tempo
        var tempo = session.actualTempo()
        val lastTempInfo = levelSequence.player
        val tempInfo: TempoInfo?
        val tempColor: Int
        // The color shows how far the settings tempo is from the course's tempo. With a course
        // tempo of 100, a setting of 108 gives a delta of 8 and gray, a setting of 115 gives
        // yellow, and an equal tempo keeps the normal note color.
        if (lastTempInfo != null) {
            tempInfo = lastTempInfo.tempoInfo
            val delta = abs(tempo - lastTempInfo.tempo)
            tempColor = if (delta != 0.0) {
                if (delta <= 10.0) R.color.systemGray2 else R.color.yellowColor
            } else {
                R.color.noteColor
            }
        } else {
            // Without a course, use the tempo unit of the assignment
            tempInfo = levelSequence.metronome?.tempoInfo
            tempColor = R.color.noteColor
        }

        // Unscale and set the tempo label
        if (tempInfo != null) {
            // The settings tempo is stored in quarter notes, so it is converted back to the
            // score's beat note before display.
            tempo = AppHelpers.beatUnitsPerMinute(tempInfo.beatUnit, tempInfo.dot, tempo)
        }

        // toInt() truncates, so 92.7 is shown as 92.
        tempoLabel.text = String.format(Locale.getDefault(), "%d", tempo.toInt())
        tempoLabel.setTextColor(getColor(tempColor))
        tempoNoteImage.setImageResource(if (tempInfo != null) AppHelpers.beatUnitImage(tempInfo) else R.drawable.note_quarter)

        // For flagged mode
        updateFlagSwitch()

        if (session.actualCourse() == Course.EAR_TRAINING_DICTATION) {
            startButton.visibility = View.INVISIBLE
            resetButton.visibility = View.INVISIBLE
            nextButton.visibility = View.INVISIBLE
            coachView.visibility = View.INVISIBLE
            flagSwitch.visibility = View.INVISIBLE
            flagSwitchImage.visibility = View.INVISIBLE
        }

        // isLaunchingActivity is consumed here and cleared at once, so only the first refresh
        // after a launch makes a new exercise.
        val loadFromFile = for_onCreate || isLaunchingActivity || viewModel.notes.isEmpty()
        isLaunchingActivity = false

        val doNotCopy: Boolean
        if (loadFromFile) {
            resetAttempt(false)
            doNotCopy = false
        } else {
            // Away from a new exercise, a score already past its first bar is refreshed without
            // scrolling back. That keeps the current bar position.
            doNotCopy = scoreContainerView.indicatorBarIndex != 0
        }
        // When no exercise can be made, the error is shown; the speaker setup below still runs.
        if (refreshExercise(loadFromFile, forceRefresh, false, doNotCopy)) {
            updateCommentaryMenuItem()
        } else {
            showScoreErrorAlert()
            Log.e("SightSingingActivity", "[Error] Failed to generate a music score")
        }

        // The speaker buttons are shown for ensemble sessions. This method only ever makes them
        // visible.
        speakerButtonsVisible =
            session.actualCourse() == Course.ENSEMBLE
        if (speakerButtonsVisible) {
            speakerHigherButton.setOnClickListener(SightSingingClickListener(this, 15))
            speakerHigherButton.visibility = View.VISIBLE
            speakerLowerButton.setOnClickListener(SightSingingClickListener(this, 16))
            speakerLowerButton.visibility = View.VISIBLE
        } else {
            speakerHigherButton.visibility = View.GONE
            speakerLowerButton.visibility = View.GONE
        }
        updateSpeakerButtons()
        enableAllControls()
    }

    fun updateOctaveControls()
    {
        // Listeners are detached first so the check() calls below do not fire OctaveRadioListener;
        // they are reattached only at the end.
        octaveHigherControl.setOnCheckedChangeListener(null)
        octaveLowerControl.setOnCheckedChangeListener(null)

        // Negative octaveAdjustment selects the lower group and positive the higher; each is
        // clamped below to the octaves the shift can reach, e.g. lastScore 1 turns -2 into -1.
        val settings = AppHelpers.getSettings()

        // Determine whether to show/hide the advanced buttons, depending on whether the higher/lower octaves can be reached.

        if (lastScore == 0.toByte())
        {
            if (settings.octaveAdjustment < 0)
                settings.octaveAdjustment = 0

            // INVISIBLE, not GONE, keeps the group's layout space.
            octaveLowerControl.visibility = View.INVISIBLE
        }
        else if (lastScore == 1.toByte())
        {
            if (settings.octaveAdjustment < -1)
                settings.octaveAdjustment = -1

            // Only one octave can be reached, so hide the 15ma button.
            octaveLowerControl.visibility = View.VISIBLE
            // The 15ma button's visibility marks the group's current state, so it is toggled only
            // when that state differs.
            if (octaveLowerControl.findViewById<View>(R.id.radioButton15ma)!!.visibility == View.VISIBLE)
                setOctaveButtonsVisible(octaveLowerControl, false)
        }
        else
        {
            // Two octaves can be reached, so show the 15ma button.
            octaveLowerControl.visibility = View.VISIBLE
            if (octaveLowerControl.findViewById<View>(R.id.radioButton15ma)!!.visibility == View.GONE)
                setOctaveButtonsVisible(octaveLowerControl, true)
        }


        if (higherOctaveLevel == 0.toByte())
        {
            if (settings.octaveAdjustment > 0)
                settings.octaveAdjustment = 0

            octaveHigherControl.visibility = View.INVISIBLE
        }
        else if (higherOctaveLevel == 1.toByte())
        {
            if (settings.octaveAdjustment > 1)
                settings.octaveAdjustment = 1

            // Only one octave can be reached, so hide the 15ma button.
            octaveHigherControl.visibility = View.VISIBLE
            if (octaveHigherControl.findViewById<View>(R.id.radioButton15ma)!!.visibility == View.VISIBLE)
                setOctaveButtonsVisible(octaveHigherControl, false)
        }
        else
        {
            // Two octaves can be reached, so show the 15ma button.
            octaveHigherControl.visibility = View.VISIBLE
            if (octaveHigherControl.findViewById<View>(R.id.radioButton15ma)!!.visibility == View.GONE)
                setOctaveButtonsVisible(octaveHigherControl, true)
        }


        // Based on the octave adjustment, set the selected state of the double octave transpose controls.
        when (settings.octaveAdjustment)
        {
            -2, -1 ->
            {
                // Only one direction is active at a time: the higher group is reset to original
                // and disabled.
                if (settings.octaveAdjustment == -1)
                    octaveLowerControl.check(R.id.radioButton8va)
                else
                    octaveLowerControl.check(R.id.radioButton15ma)

                octaveHigherControl.check(R.id.radioButtonOriginal)

                setRadioGroupEnabled(octaveLowerControl, true)
                setRadioGroupEnabled(octaveHigherControl, false)
            }

            // An octave adjustment outside -2..2 matches no branch and leaves both groups as they were.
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

                if (settings.octaveAdjustment == 1)
                    octaveHigherControl.check(R.id.radioButton8va)
                else
                    octaveHigherControl.check(R.id.radioButton15ma)

                setRadioGroupEnabled(octaveLowerControl, false)
                setRadioGroupEnabled(octaveHigherControl, true)
            }
        }

        // The second argument differs per group: 0 for the higher group, 1 for the lower.
        octaveHigherControl.setOnCheckedChangeListener(OctaveRadioListener(
            this,
            0
        ))

        octaveLowerControl.setOnCheckedChangeListener(OctaveRadioListener(
            this,
            1
        ))
    }

    /**
     * Enables the controls for a loaded score: the screen is idle, nothing plays and nobody sings.
     */
    fun enableAllControls() {
        val settings = AppHelpers.getSettings()

        val lessonAvailable = true
        val animating = isAutoPlaying

        var backEnabled = false
        var nextEnabled = false

        when {
            settings.inFlaggedMode() -> {
                // Flagged items wrap around in both directions, so back and next are either both
                // useful or both pointless; one item gives nothing to move to.
                backEnabled = levelSequence.sheets.size > 1
                nextEnabled = backEnabled
            }
            settings.inStepsCourseMode() -> {
                val course = settings.stepsCourse!!
                val levelManager = settings.levelManager

                // Items are numbered from 1, so item 1 has no previous item to check.
                if (settings.stepsCourseItemId > 1) {
                    backEnabled =
                        levelManager.isItemAvailableWithCourse(
                            course,
                            settings.stepsCourseLevelId,
                            settings.stepsCourseItemId - 1,
                            lessonAvailable
                        )
                }

                // Next needs a following item that is available.
                nextEnabled =
                    levelManager.isItemAvailableWithCourse(
                        course,
                        settings.stepsCourseLevelId,
                        settings.stepsCourseItemId + 1,
                        lessonAvailable
                    )
            }
        }

        val tempoEditEnabled = settings.run {
            when {
                // Training sessions allow tempo edits while more training remains or the
                // current step scored below 80.
                inTrainingMode() ->
                    trainingData.isMoreTrainingAvailable() ||
                            trainingData.getCurrentStepScore() < 80
                inFlaggedMode() -> true
                // Tempo edits are disabled only in scale mode with exactly one key.
                !isScaleMode ||
                        actualKeySignatures().size != 1 -> true
                else -> false
            }
        }

        // With octave adjustment 0, both octave groups are enabled.
        val octaveAdjustment = settings.octaveAdjustment
        val state = ActivityUiState(
            true,
            true,
            tempoEditEnabled,
            true,
            playEnabled || !(settings.inStepsCourseMode() || settings.inDiagnosticMode()),
            hasKeySignature,
            backEnabled,
            nextEnabled,
            octaveAdjustment >= 0,
            octaveAdjustment <= 0,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            !animating,
            true,
            true
        )

        applyState(state, true)
    }

    /**
     * Locks the controls while an attempt is sung or the score is played.
     */
    fun disableControls() {
        applyState(ActivityUiState.IDLE, false)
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
            if (scoreContainerView.initialized) {
                scoreContainerView.setupTouchListeners()
            }
        } else {
            if (scoreContainerView.initialized) {
                // A listener that returns true consumes every touch, so the score can't be
                // scrolled or tapped until a later call with forLoadedScore restores the
                // listeners.
                scoreContainerView.scrollView.setOnTouchListener { _, _ -> true }
                scoreContainerView.scoreBeginningView.setOnTouchListener { _, _ -> true }
            }
        }

        if (forLoadedScore) {
            startButton.text = resources.getString(R.string.start_button_text)
        }

        startButton.isEnabled = startEnabled

        resetButton.isEnabled = resetEnabled

        nextButton.isEnabled = nextEnabled

        showNotesButton.isEnabled = showNotesEnabled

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
            micImage.alpha = if (AppHelpers.getSettings().useMic()) 1f else 0.3f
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
        if (AppHelpers.getSettings().inFlaggedMode()) {
            flagSwitchImage.alpha = if (flagEnabled) 0.8f else 0.4f
        }

        speakerHigherButton.isEnabled = speakerEnabled
        speakerLowerButton.isEnabled = speakerEnabled
    }

    fun animateOutAndStart() {

        // A song or playback in progress blocks a second transition.
        if (hasPendingAlert || isRecording) return

        resetAttempt(false)
        stopPractice()
        disableControls()

        activityIndicator.visibility = View.VISIBLE

        // All three views fade to 30% together over 100 ms. Only the score fade is set to linear;
        // the others keep the default ObjectAnimator interpolator.
        val score =
            ObjectAnimator.ofFloat(scoreContainerView, "alpha", 1f, 0.3f)
                .setDuration(100)

        val level =
            ObjectAnimator.ofFloat(levelLabel, "alpha", 1f, 0.3f)
                .setDuration(100)

        val tempo =
            ObjectAnimator.ofFloat(tempoContainerView, "alpha", 1f, 0.3f)
                .setDuration(100)

        score.interpolator = LinearInterpolator()

        AnimatorSet().apply {
            play(score)
                .with(level)
                .with(tempo)

            // The listener rebuilds the score and restores the views when the fade ends.
            addListener(ResetViewsAnimatorListener(this@SightSingingActivity))
        }.start()
    }

    fun navigateLevel(direction: Int) {

        val settings = AppHelpers.getSettings()

        if (settings.inFlaggedMode()) {

            var targetItem: FlaggedSheet? = null

            val items = levelSequence.sheets
            val currentIndex = items.indexOf(levelSequence.currentSheet)

            // A negative index means nothing is selected, so targetItem stays null and the early
            // return below skips the reload.
            if (currentIndex >= DEFAULT_INDEX) {
                var index = currentIndex + direction
                if (direction == 1) {
                    // Moving forward past the last flagged item wraps to the first, so next never
                    // runs out while items remain.
                    if (index >= items.size) {
                        index = DEFAULT_INDEX
                    }
                } else {
                    // Moving back before the first flagged item wraps to the last.
                    if (index < DEFAULT_INDEX) {
                        index = items.size - 1
                    }
                }

                targetItem = items[index] as FlaggedSheet
            }

            // The selection has already moved by this point, even when this return skips the
            // reload.
            if (hasPendingAlert || isRecording || targetItem == null) return

            levelSequence.currentSheet = targetItem
            resetAttempt(false)
            stopPractice()
            disableControls()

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

                addListener(ResetViewsAnimatorListener(this@SightSingingActivity))

                start()
            }

        } else if (settings.inStepsCourseMode()) {

            // Only the candidate item is computed here; the setting itself is left unchanged and
            // the new item is handed to the listener.
            val newLesson = settings.stepsCourseItemId + direction

            if (hasPendingAlert ||
                isRecording ||
                !settings.levelManager.isItemAvailableWithCourse(
                    settings.stepsCourse!!,
                    settings.stepsCourseLevelId,
                    newLesson,
                    true
                )
            ) return

            resetAttempt(false)
            stopPractice()
            disableControls()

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
                    StepsModeAnimatorListener(
                        settings,
                        newLesson,
                        this@SightSingingActivity
                    )
                )

                start()
            }
        }
    }

    /**
     * Switches a steps course between practice and real mode; the listener stores the mode and
     * rebuilds the screen when the fade ends.
     */
    fun selectMode(checkedId: Int) {
        val settings = AppHelpers.getSettings()
        val mode = if (checkedId == R.id.radioButtonReal) StepsMode.REAL else StepsMode.PRACTICE
        if (hasPendingAlert || isRecording || settings.stepsMode == mode) return

        resetAttempt(false)
        disableControls()

        activityIndicator.visibility = View.VISIBLE

        val scoreAnim =
            ObjectAnimator.ofFloat(scoreContainerView, "alpha", 1f, 0.3f)
                .setDuration(100)
        scoreAnim.interpolator = LinearInterpolator()
        scoreAnim.addListener(StepsModeAnimatorListener(checkedId, settings, this@SightSingingActivity))
        scoreAnim.start()
    }

    fun advanceTraining() {

        val settings = AppHelpers.getSettings()

        // Flagged sessions have no next score to generate; next means the next flagged item.
        if (settings.inFlaggedMode()) {
            navigateLevel(1)
            return
        }

        resetAttempt(false)

        currentFlaggedItem = null
        flagVisible = false
        updateFlagSwitch()

        if (refreshExercise(true, false, false, false)) {

            updateOctaveControls()

            // The step advances only after the refresh succeeds; a failed refresh skips the
            // increment and the save.
            if (settings.inTrainingMode() &&
                settings.trainingData.isMoreTrainingAvailable()
            ) {
                settings.trainingData.run {
                    step += 1
                }

                // The step is saved before the adapter is rebuilt, and the items are read from
                // freshly fetched settings so they include the new step.
                AppHelpers.storeSettings(applicationContext)

                SmallCellAdapter().also {
                    todaysTrainingRecyclerView.adapter = it

                    it.submitList(
                        AppHelpers.todaysTrainingItems(
                            AppHelpers.getSettings().trainingData
                        )
                    )
                }

                updateNextButtonText()
            }
            enableAllControls()
        } else {
            showScoreErrorAlert()
            Log.e("SightSingingActivity", "[Error] Failed to generate a music score")
        }
    }

    fun onNextClicked() {

        // A completed training stage shows the stage summary instead of generating another
        // score.
        val settings = AppHelpers.getSettings()
        if (settings.inTrainingMode() && !nextButtonCanGetEnabled(settings)) {

            disableControls()

            lifecycleScope.launch(block = DelayedSetupAction(this@SightSingingActivity, settings, null, 3))

            updateScreen(false, false, true)
            return
        }

        advanceTraining()
    }

    fun updateScoreDisplay(): Unit {
        // With no notes counted there is no score to show, and the labels keep whatever
        // clearScoreDisplay left.
        if (viewModel.totalNotes > 0) {
            val isStepsSession = AppHelpers.getSettings().inStepsCourseMode()
            if (isStepsSession) {
                // Steps sessions award the medal at 95% or more; other sessions only when every
                // note is correct. This method only ever shows the medal, never hides it.
                if (viewModel.score >= 95) {
                    medalImage.apply { visibility = View.VISIBLE }
                }
            } else {
                // totalPoints is a Double and toInt truncates it, so 7.5 correct counts as 7
                // and can still match a total of 7.
                if (viewModel.totalPoints.toInt() == viewModel.totalNotes) {
                    medalImage.apply { visibility = View.VISIBLE }
                }
            }

            // 80 and above is green, 40 to 79 yellow, below 40 red.
            val color = when {
                viewModel.score >= 80 -> R.color.greenColor
                viewModel.score >= 40 -> R.color.yellowColor
                else -> R.color.redColor
            }

            scoreLabel.apply {
                setTextColor(this@SightSingingActivity.applicationContext.getColor(color))
                text = this@SightSingingActivity.resources.getString(
                    R.string.score_rendering,
                    viewModel.score
                )
            }
        }
    }

    fun clearScoreDisplay() {
        scoreLabel.text = String.format(Locale.ROOT, "")
        medalImage.visibility = View.INVISIBLE
    }

    fun resetAttempt(suppressScroll: Boolean) {
        scoreContainerView.reset(suppressScroll)

        clearScoreDisplay()

        coachView.visibility = View.INVISIBLE
        gradeNotStoredLabel.visibility = View.INVISIBLE

        viewModel.apply {
            totalPoints = 0.0
            totalNotes = 0
            score = 0
            isSheetCompleted = false
            matcher = null
        }

        // The previous attempt's recording is deleted so it cannot be replayed against the new
        // score.
        val recording = File(applicationContext.filesDir, "recordedAttempt.wav")

        if (recording.exists()) {
            recording.delete()
        }

        // The player and position are reset before the button update, so the button shows no
        // recording.
        mediaPlayer?.reset()

        viewModel.lastBeat = 0.0
    }

    /**
     * Stops the attempt being sung: the clock, the count-in and the recording.
     */
    /**
     * Called on every pitch poll while the last scored note is sung: once the pitch receiver has
     * closed that note (the sheet is complete), the attempt ends.
     */
    fun recyclePitch() {
        if (viewModel.isSheetCompleted) {
            stopPractice()
        }
    }

    fun stopPractice() {
        if (hasPendingAlert) {
            playbackClockJob?.cancel(null)
            beatClickJob?.cancel(null)
            // The beat count restarts from zero, so the next attempt does not continue the old
            // count.
            beatCount = 0
            octaveOffset = 0
            // The count-in's and the stave's animators stop with the attempt: left running, their
            // end would end (or start) the next attempt. Their cancel listeners end the playback
            // of the score, which brings the controls back half a second later.
            scoreContainerView.startHelperAnimator?.cancel()
            scoreContainerView.scrollAnimator?.cancel()
            if (AppHelpers.getSettings().useMic()) {
                // The recorder is stopped before Pd is told to stop the player.
                stopRecorder()
            }
            hasPendingAlert = false
            startButton.text = resources.getString(R.string.start_button_text)
        }
    }

    /**
     * Stops the playback of the score that the play button started.
     */
    fun stopRecording() {
        // Guarded so a repeated call does nothing once playback has already stopped.
        if (isRecording) {
            for (listener in activeListeners) {
                listener.cancel(null)
            }
            // Cancelled jobs are dropped so the next playback starts with an empty list.
            activeListeners.clear()
            viewModel.notePlayer.stop()
            scoreContainerView.startHelperAnimator?.cancel()
            scoreContainerView.scrollAnimator?.cancel()
            scoreContainerView.stopPlayback(0, false)
            // Passing -1 restores the whole-score icon on the redo item.
            updateScoreLocationIcon(-1)
            isRecording = false
            playButton.text = resources.getString(R.string.play_button_text)
            enableAllControls()
        }
    }

    /**
     * Stops the playback of the recorded attempt.
     */
    fun stopPlayback() {
        val player = mediaPlayer ?: return
        if (player.isPlaying) {
            player.stop()
        }
        stopPlayer()
    }

    /**
     * Sets the animator duration scale to 1 when the system setting holds another value, and
     * alerts the user when that cannot be done.
     */
    fun restoreAnimatorDurationScale() {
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
            CommonUtils.showMessageDialog(this, R.string.animator_duration_scale_alert_title, R.string.animator_duration_scale_alert_content, null)
        }
    }

    /**
     * Opens the store once for an unpaid user who has finished 50 or more exercises. The flag that
     * it was shown is kept in the preferences under the first commit's key.
     */
    fun showStoreDialogIfEligible() {

        val session = AppHelpers.getSettings()
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val levelCount = session.reportDataTotal.levelsData[ReportLevel.ALL]?.get(ReportKey.COUNT) ?: 0
        // The dialog needs no purchase, at least 50 counted exercises (a missing entry counts as
        // 0), and no earlier showing.
        if (dirty || levelCount < 50 || preferences.getBoolean("isInitialPaywallAlreadyDisplayed", false)) return

        // Showing a dialog fragment after the state is saved throws, so the method waits until the
        // activity is resumed.
        if (lifecycle.currentState < Lifecycle.State.RESUMED) return

        val storeFragment = StoreDialogFragment()
        storeFragment.show(supportFragmentManager, "DialogStoreUI")

        // Show the store dialog only once
        preferences.edit().putBoolean("isInitialPaywallAlreadyDisplayed", true).apply()
    }

    /**
     * Places the coach's feedback on the last attempt, before the coach view starts talking.
     */
    fun prepareFeedback() {
        showCoachFeedback()
    }

    fun showCoachFeedback() {
        // Skips work once the activity is ending or its state is saved, so no transaction is
        // started too late. The commit below still tolerates state loss.
        if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved) {
            return
        }
        // Nothing was sung yet, so there is nothing to coach.
        if (!viewModel.isSheetCompleted) return

        // Display coaching message.
        val score = viewModel.score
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
        // The coach's text about the main problem the criteria find (app.coach), else a general
        // message for the score band.
        val fallbackGetResourceId: Int = when (scoreBand) {
            ScoreBand.SCORE_100 -> R.array.coach_general_score100
            ScoreBand.SCORE_90_TO_99 -> R.array.coach_general_score90to99
            ScoreBand.SCORE_80_TO_89 -> R.array.coach_general_score80to89
            ScoreBand.SCORE_70_TO_79 -> R.array.coach_general_score70to79
            ScoreBand.SCORE_60_TO_69 -> R.array.coach_general_score60to69
            ScoreBand.SCORE_BELOW_60 -> R.array.coach_general_scoreBelow60
        }
        val defaultCoachingText = viewModel.matcher?.coachingText(resources)
            ?: resources.getStringArray(fallbackGetResourceId).random()
        var coachingText = bandBeginning + "\n\n" + defaultCoachingText
        // Trim surrounding whitespace.
        coachingText = coachingText.trim()

        val automaticallyDisplayed = AppHelpers.getSettings().autoDisplayCoachMessage
        val fragment = CoachFragment()
        fragment.arguments = bundleOf(
            "message" to coachingText,
            "initialAutoDisplay" to automaticallyDisplayed
        )
        // The container is made visible before the fragment is placed. replace keeps at most
        // one coach fragment in it.
        val dialogContainer = findViewById<View>(R.id.dialog_container)!!
        dialogContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.dialog_container, fragment, "DialogCoach")
            .commitAllowingStateLoss()
    }

    fun showScoreErrorAlert() {
        val settings = AppHelpers.getSettings()
        val titleStringId: Int
        val messageStringId: Int
        // Steps courses go back to the previous item; a flagged sheet that can't be loaded has
        // its own message.
        if (settings.inStepsCourseMode()) {
            titleStringId = R.string.score_generation_failed_alert_title
            messageStringId = R.string.score_generation_failed_to_previous_section_alert_content
        } else if (settings.inFlaggedMode()) {
            titleStringId = R.string.flagged_sheet_load_error_alert_title
            messageStringId = R.string.flagged_sheet_load_error_alert_content
        } else {
            titleStringId = R.string.score_generation_failed_alert_title
            messageStringId = R.string.score_generation_failed_alert_content
        }
        CommonUtils.showMessageDialog(
            this,
            titleStringId,
            messageStringId,
            null
        )
    }

    fun updateCommentaryMenuItem() {
        val settings = AppHelpers.getSettings()
        val color: Int
        val alpha: Float
        // Commentaries exist only for steps course items.
        if (!settings.inStepsCourseMode()) {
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
        if (useNextButtonAsAnotherButton(AppHelpers.getSettings())) {
            nextButton.text = resources.getString(R.string.another_button_text)
            nextButton.textSize = 17.0f
            return
        }
        nextButton.text = resources.getString(R.string.next_button_text)
        nextButton.textSize = 18.0f
    }

    fun updateNotesVisibility() {
        val settings = AppHelpers.getSettings()
        // The show-notes button belongs to ear training singing, where the notes can be hidden.
        if (settings.actualCourse() == Course.EAR_TRAINING_SINGING) {
            showNotesButton.visibility = View.VISIBLE
            showNotesButton.background = getDrawable(R.drawable.instrument_background)
            viewModel.notesHiddenMode = settings.notesHiddenModeForEarTrainingSinging
        } else {
            showNotesButton.visibility = View.GONE
            viewModel.notesHiddenMode = NotesHiddenMode.SHOW_ALL
        }
    }

    fun updateScoreLocationIcon(barIndex: Int) {
        val settings = AppHelpers.getSettings()
        if (!settings.inDiagnosticMode()) {
            // Bars are grouped four to a stave, so fewer than four bars or a negative index (as
            // sent by stopRecording) falls through to the whole-score icon.
            val barCount = settings.actualBarsCount()
            if (barIndex >= 0 && barCount >= 4) {
                // Integer division drops a partial stave: 7 bars give 1 stave, 24 bars give 6.
                val staveCount = barCount / 4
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
                @Suppress("UNCHECKED_CAST")
                val resourceId = (StaveHelper.staveImages as List<List<Int>>).getOrNull(staveNumber)?.getOrNull(barNumber)
                if (resourceId == null) {
                    Log.e(
                        "SightSingingActivity",
                        "[Error] Invalid score location index (staveNumber: $staveNumber, barNumber: $barNumber)"
                    )
                    return
                }
                try {
                    redoMenuItem?.icon = applicationContext.getDrawable(resourceId)
                } catch (e: Resources.NotFoundException) {
                    Log.e(
                        "SightSingingActivity",
                        "[Error] Failed to find a resource for the score location indicator with the resourceId: $resourceId"
                    )
                }
                return
            }
            redoMenuItem?.icon = applicationContext.getDrawable(R.drawable.score_image)
        }
    }

    fun updateSpeakerButtons() {
        // The speaker buttons show whether their part sounds at all.
        speakerHigherButton.speakerOn = levelOffset > 0.0f
        speakerHigherButton.updateIcon()
        speakerLowerButton.speakerOn = scoreScale > 0.0f
        speakerLowerButton.updateIcon()
    }

    /**
     * Steps course: shows the item arrows and dims those whose neighbouring item is not
     * available.
     */
    fun updateStepsCourseViews() {
        val settings = AppHelpers.getSettings()
        val course = settings.stepsCourse ?: return
        val level = settings.stepsCourseLevelId
        val item = settings.stepsCourseItemId
        val levelManager = settings.levelManager
        val previousButton = prevItemButton
        previousButton.visibility = View.VISIBLE
        nextItemButton.visibility = View.VISIBLE
        levelInfoContainer.visibility = View.VISIBLE
        // Both arrows are reset to enabled first, so a dimmed arrow recovers once its neighbouring
        // item becomes available.
        previousButton.isEnabled = true
        previousButton.alpha = 1.0f
        nextItemButton.isEnabled = true
        nextItemButton.alpha = 1.0f
        // Dim the arrows whose neighbouring item is not available
        if (!levelManager.isItemAvailableWithCourse(course, level, item - 1, true)) {
            previousButton.isEnabled = false
            previousButton.alpha = 0.3f
        }
        if (!levelManager.isItemAvailableWithCourse(course, level, item + 1, true)) {
            nextItemButton.isEnabled = false
            nextItemButton.alpha = 0.3f
        }
        val average = levelManager.getAverageScoreWithCourse(course, level)
        levelAverageScoreLabel.text = average?.toInt()?.toString() ?: ""
    }

    /**
     * Steps course: the mode control and the labels that follow the practice or real mode.
     */
    fun updateStepsControls(animate: Boolean) {
        val settings = AppHelpers.getSettings()
        if (!settings.inStepsCourseMode()) return
        modeControl.visibility = View.VISIBLE
        gradeNotStoredLabel.visibility =
            if (settings.stepsMode == StepsMode.PRACTICE) View.VISIBLE else View.INVISIBLE
        if (animate) {
            StaveHelper.pulseView(modeControl, lifecycleScope)
        }
    }

    /**
     * Called when the purchase state changes: the available steps course items may change.
     */
    fun updateStepsCourseState() {
        updateStepsCourseViews()
        enableAllControls()
    }

    fun updateFlagSwitch() {
        val settings = AppHelpers.getSettings()
        // The listener is detached so setting the state does not count as a user's flag.
        flagSwitch.setOnCheckedChangeListener(null)
        flagSwitch.isChecked = flagVisible
        flagSwitch.setOnCheckedChangeListener(SightSingingCheckedListener(this, 0))
        val visible = !(settings.inDiagnosticMode() || settings.inStepsCourseMode() || settings.inAssignmentMode())
        flagSwitch.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        flagSwitchImage.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        flagSwitchImage.alpha = if (flagVisible) 1.0f else 0.4f
    }

    fun clearFlag() {
        currentFlaggedItem = null
        flagVisible = false
        updateFlagSwitch()
    }

    fun showDiagnosticReportDialog(diagnosticReport: DiagnosticReport) {
        val bundle = Bundle()
        // Only the report id goes into the arguments, not the report object.
        bundle.putInt("diagnosticReport", diagnosticReport.value)
        bundle.putBoolean("withTitleMessage", true)
        bundle.putBoolean("isPostTest", true)
        bundle.putBoolean("isOverwriteMode", AppHelpers.getSettings().diagnosticReport != DiagnosticReport.NONE)
        val dialog = DiagnosticReportFragment()
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "DialogDiagnosticReport")
    }

    fun showDiagnosticStepDialog() {
        val dialog = DiagnosticStepTransitionFragment()
        val bundle = Bundle()
        bundle.putInt("stepValue", levelSequence.staffFilter.ordinal)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "DialogDiagnosticStepTransition")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.report -> {
                // While singing or while the score plays, the tap is consumed (true) and nothing
                // opens. The same guard is used in every branch below.
                if (hasPendingAlert || isRecording) return true
                isLaunchingActivity = true
                val helpIntent = Intent(this, ReportActivity::class.java)
                startActivity(helpIntent)
                return true
            }
            R.id.setting -> {
                if (hasPendingAlert || isRecording) return true
                isLaunchingActivity = true
                settingsOpened = true
                val settingIntent = Intent(this, SettingActivity::class.java)
                startActivity(settingIntent)
                return true
            }
            R.id.score_image -> {
                if (hasPendingAlert || isRecording) return true
                val settings = AppHelpers.getSettings()

                val otherPartNotes = if (settings.inStepsCourseMode()) {
                    @Suppress("UNCHECKED_CAST")
                    (levelSequence.player?.secondPartNotes() as List<Note>?)
                } else {
                    null
                }

                val notes = viewModel.notes
                val key = viewModel.key

                val bundle = Bundle().apply {
                    putParcelableArrayList("notes", ArrayList<Note>(notes))
                    putString("key", key.value)
                    // A null otherPartNotes is stored as a null list, as happens for sessions that
                    // are not steps courses.
                    // Slurs are drawn only for assignments, which give none here.
                    putIntegerArrayList("slurDataMapKeys", ArrayList<Int>())
                    putParcelableArrayList("slurDataMapValues", ArrayList<SlurData>())
                    putParcelableArrayList("otherPartNotes", otherPartNotes?.let { ArrayList<Note>(it) })
                }

                val dialogFragment = DynamicScoreImageFragment()
                dialogFragment.arguments = bundle
                dialogFragment.show(supportFragmentManager, "DialogDynamicScoreImage")
                return true
            }
            R.id.commentary -> {
                if (hasPendingAlert || isRecording) return true

                val settings = AppHelpers.getSettings()
                // A course item without a commentary shows nothing, but the tap is still reported
                // as handled.
                val commentaryError = if (settings.inStepsCourseMode()) LessonCatalog.getCommentary(settings.stepsCourse!!, settings.stepsCourseLevelId, settings.stepsCourseItemId, applicationContext) else null

                if (commentaryError != null) {
                    val dialogFragment = AssistantDialogFragment()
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

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val settings = AppHelpers.getSettings()

        previewMenuItem = menu.findItem(R.id.setting)
        // Settings are hidden for any diagnostic, training, steps or assignment session.
        previewMenuItem?.isVisible = !(settings.inDiagnosticMode() ||
                settings.inTrainingMode() ||
                settings.inStepsCourseMode() ||
                settings.inAssignmentMode())

        redoMenuItem = menu.findItem(R.id.score_image)
        // The score image is offered outside diagnostic tests.
        redoMenuItem?.isVisible = !settings.inDiagnosticMode()

        commentaryItem = menu.findItem(R.id.commentary)
        commentaryItem?.isVisible = settings.inStepsCourseMode()

        if (settings.inStepsCourseMode()) {
            updateCommentaryMenuItem()
        }

        helpMenuItem = menu.findItem(R.id.report)
        helpMenuItem?.isVisible = !(settings.inDiagnosticMode() || settings.inStepsCourseMode() || settings.inAssignmentMode())

        subtitleLabel = helpMenuItem?.actionView?.findViewById(R.id.today_count)
        subtitleLabel?.text = settings.getTodayCount().toString()
        // An item with an action view does not route its clicks to onOptionsItemSelected. This
        // listener forwards them so the same guard applies.
        helpMenuItem?.actionView?.setOnClickListener {
            helpMenuItem?.let { reportItem -> onOptionsItemSelected(reportItem) }
        }

        keyMenuItem = menu.findItem(R.id.scale_view)
        when (settings.actualCourse()) {
            Course.SIGHT_SINGING -> {
                val isVisible = !(settings.inFlaggedMode() ||
                        settings.inDiagnosticMode() ||
                        settings.inTrainingMode() ||
                        settings.inStepsCourseMode() ||
                        settings.inAssignmentMode() ||
                        settings.actualMode() == ModeType.DRILL)
                keyMenuItem?.isVisible = isVisible

                toggleSwitch = keyMenuItem?.actionView?.findViewById(R.id.scale_switch)
                // Assigning isChecked below would fire the listener, so it is attached after.
                toggleSwitch?.setOnCheckedChangeListener(null)
                toggleSwitch?.isChecked = settings.isScaleMode
                toggleSwitch?.setOnCheckedChangeListener(SightSingingCheckedListener(this, 1))
            }
            else -> {
                keyMenuItem?.isVisible = false
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        // Coming back from the settings screen, the settings may have changed: the screen stored
        // them in the preferences, and they are loaded into the settings this screen reads.
        if (settingsOpened) {
            settingsOpened = false
            isLaunchingActivity = true
            SettingStore.get().load(applicationContext)
        }

        updateScreen(calling, false, needsRefresh)
        calling = false
        // A requested refresh is applied once, then cleared.
        needsRefresh = false
        when (viewModel.dialogTag) {
            "DialogDiagnosticReport" -> {
                // Clearing the tag makes a restored dialog show only once.
                viewModel.diagnosticReport?.let { showDiagnosticReportDialog(it) }
                viewModel.dialogTag = null
            }
            "DialogDiagnosticStepTransition" -> {
                showDiagnosticStepDialog()
                viewModel.dialogTag = null
            }
            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback and singing stop before the audio is released or the service leaves the
        // foreground.
        stopRecording()
        stopPractice()
        stopPlayback()
        if (isFinishing) {
            stopAudio()
        }

        lifecycleScope.launch { AppHelpers.storeSettings(applicationContext) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onPause already releases the audio when the activity is finishing, so it is released
        // here only when finishing was false, which keeps it from being released twice.
        if (!isFinishing) stopAudio()
        mediaPlayer?.release()
        mediaPlayer = null
        completionSound?.release()
        completionSound = null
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
            handled = gestureDetector.onTouchEvent(event)
        } catch (e: Exception) {
        }
        return if (handled) true else super.onTouchEvent(event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request 0 asks for audio recording. An empty result (a cancelled request) counts as
            // a denial and finishes the activity. Audio starts only once permission is granted.
            REQUEST_CODE_RECORD_AUDIO -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    val errorMessage = getString(R.string.record_audio_permission_error_message)
                    Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_LONG).show()
                    Log.e("SightSingingActivity", errorMessage)
                    finish()
                } else {
                    initPureData()
                }
            }
        }
    }

    /**
     * Registers the dispatcher and the pitch listener, then starts the audio on the activity's
     * background executor; any failure finishes the activity.
     */
    fun initPureData() {
        try {
            PdBase.release()
            PdBase.setReceiver(pdDispatcher)
            pdDispatcher.addListener("pitch", pitchReceiver)
            backgroundExecutor.execute(AudioStartTask(this, 1))
        } catch (e: Exception) {
            Log.e("PD in SightSinging", e.toString())
            finish()
        }
    }

    /**
     * Example: 256 frames at 44100 Hz gives 256*1000/44100 ≈ 5.8 ms, doubled ≈ 11.6 ms.
     * Returns false only after an IOException, which is toasted and logged.
     */
    fun startAudio(sampleRate: Int): Boolean {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val outputFPB = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)
        // A missing or non-numeric property falls back to 256 frames.
        val framesPerBuffer = outputFPB?.toIntOrNull() ?: 256
        // Buffer length in milliseconds, doubled
        val bufferMillis = framesPerBuffer * 1000.0f / sampleRate * 2.0f
        return try {
            pdService?.initAudio(sampleRate, bufferMillis)
            setSampleRate(sampleRate)
            true
        } catch (ex: IOException) {
            val text = ex.toString()
            runOnUiThread { Toast.makeText(applicationContext, text, Toast.LENGTH_LONG).show() }
            Log.e("PD in SightSinging", text)
            false
        }
    }

    /**
     * Copies the patch from the raw resource into the files dir, opens ss_main_android.pd, then
     * bangs autooff. Returns the patch handle; IOException propagates.
     */
    @Throws(IOException::class)
    fun openPatch(): Int {
        val dir = filesDir
        ZipInputStream(resources.openRawResource(R.raw.pure_data)).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val file = File(dir, entry.name)
                if (entry.isDirectory) {
                    file.mkdirs()
                } else {
                    file.parentFile?.mkdirs()
                    file.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
        val openPatch = synchronized(PdBase::class.java) {
            PdBase.openPatch(File(dir, "ss_main_android.pd"))
        }
        PdBase.sendBang("autooff")
        return openPatch
    }

    /**
     * Teardown order: stop audio, unbind, release the dispatcher, close the patch, then release
     * Pd.
     */
    fun stopAudio() {
        synchronized(lock) {
            pdService?.stopAudio()
            // unbindService throws IllegalArgumentException for a connection not bound.
            try {
                unbindService(pdServiceConnection)
            } catch (ignored: IllegalArgumentException) {
            }
            pdService = null
            pdDispatcher.release()
            // Handle 0 means no patch is open, so a repeated stop skips this.
            if (currentBarIndex != 0) {
                PdBase.closePatch(currentBarIndex)
                currentBarIndex = 0
            }
            PdBase.release()
        }
    }
}
