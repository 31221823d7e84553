package com.daldavel.android.sightsinging.lanbenix

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.coach.CoachView
import com.daldavel.android.sightsinging.scorecontainer.ScoreBeginningView
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView
import com.daldavel.android.sightsinging.scorecontainer.ScoreView
import com.daldavel.android.sightsinging.lanbenix.views.SpeakerButton
import com.daldavel.android.sightsinging.lanbenix.views.TonicButton
import com.daldavel.android.sightsinging.widget.SSButton
import com.daldavel.android.sightsinging.widget.SSSwitch
import kotlin.Lazy
import kotlinx.coroutines.launch
import unnamed.ActivityLanbeNixBinding
import unnamed.AssignmentModeHandler
import unnamed.BaseActivity
import unnamed.ButtonSizeListener
import unnamed.CoachTapListener
import unnamed.CommonUtils
import unnamed.DialogController
import unnamed.ExerciseUtils
import unnamed.FlagSwitchListener
import unnamed.FlaggedModeHandler
import unnamed.NoteUtils
import unnamed.OctaveControlBinding
import unnamed.PdAudioController
import unnamed.PitchReceiver
import unnamed.PlaybackController
import unnamed.ProfileManager
import unnamed.RecordingPlayer
import unnamed.ScoreGestureListener
import unnamed.LanbeNixActivityCoroutine
import unnamed.LanbeNixClickListener
import unnamed.LanbeNixResultListener
import unnamed.LanbeNixViewModel
import unnamed.LanbeNixViewModelFactory
import unnamed.SightSingingRepository
import unnamed.SightSingingSeekListener
import unnamed.TapGestureListener
import unnamed.TodaysTrainingAdapter
import unnamed.Utils
import unnamed.ViewFinder

class LanbeNixActivity : BaseActivity() {
    lateinit var levelAverageScoreLabel: TextView
    lateinit var lanbeNixViewModel: LanbeNixViewModel
    lateinit var levelPassMarkScoreTitleLabel: TextView
    lateinit var gradeNotStoredLabel: TextView
    lateinit var modeControl: RadioGroup
    lateinit var modeControlPracticeButton: RadioButton
    lateinit var modeControlRealButton: RadioButton
    lateinit var pdAudioManager: PdAudioController
    lateinit var todaysTrainingRecyclerView: RecyclerView
    lateinit var activityIndicator: ProgressBar
    var menuItem: MenuItem? = null
    lateinit var assignmentLabel: TextView
    lateinit var speakerHigherButton: SpeakerButton
    lateinit var speakerLowerButton: SpeakerButton
    lateinit var toolbar: Toolbar
    lateinit var toolbarTitle: TextView
    lateinit var cutoutAdjustableContainer: ConstraintLayout
    lateinit var scoreContainerView: ScoreContainerView
    lateinit var buttonLayout: LinearLayout
    lateinit var startButton: SSButton
    lateinit var resetButton: SSButton
    lateinit var nextButton: SSButton
    lateinit var sendButton: SSButton
    lateinit var showNotesButton: SSButton
    lateinit var playButton: SSButton
    lateinit var tonicButton: TonicButton
    lateinit var octaveHigherControl: RadioGroup
    lateinit var octaveLowerControl: RadioGroup
    lateinit var micImage: ImageView
    lateinit var micSeekBar: SeekBar
    lateinit var tempoContainer: LinearLayout
    var dialogController: DialogController? = null
    lateinit var tempoEditButton: SSButton
    /**
     * True only when onCreate ran without saved state.
     */
    var calling: Boolean = false
    lateinit var transposeButton: Button
    /**
     * True only when onCreate restored from saved state.
     */
    var needsRefresh: Boolean = false
    lateinit var instrumentShiftIndicator: TextView
    /**
     * Saved and restored under the key "indicatorBarIndex"; 0 when nothing was saved.
     */
    var indicatorBarIndex: Int = DEFAULT_INDEX
    lateinit var prevItemButton: ImageButton
    lateinit var nextItemButton: ImageButton
    lateinit var levelLabel: TextView
    var flaggedModeHandler: FlaggedModeHandler? = null
    lateinit var tempoLabel: TextView
    var recordingPlayer: RecordingPlayer? = null
    lateinit var tempoNoteImage: ImageView
    var assignmentModeHandler: AssignmentModeHandler? = null
    lateinit var keyLabel1: TextView
    lateinit var gestureDetector: GestureDetector
    lateinit var keyLabel2: TextView
    /**
     * Null until onCreate builds it, which happens before setContentView.
     */
    var _binding: ActivityLanbeNixBinding? = null
    lateinit var minorScaleContainer: LinearLayout
    var playbackController: PlaybackController? = null
    lateinit var minorScaleLabel: TextView
    lateinit var minorScaleEditButton: SSButton
    lateinit var scoreLabel: TextView
    lateinit var coachView: CoachView
    lateinit var medalImage: ImageView
    lateinit var flagSwitch: SSSwitch
    lateinit var flagSwitchImage: ImageView
    lateinit var levelInfoContainer: LinearLayout
    lateinit var levelAverageScoreTitleLabel: TextView
    val lazyValue: Lazy<*>
    val pitchReceiver: PitchReceiver
    val repository: SightSingingRepository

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
        exerciseView.activity = this@LanbeNixActivity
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

    companion object {
        /**
         * Also the value getInt falls back to when no bar index was saved.
         */
        const val DEFAULT_INDEX = 0
    }
}
