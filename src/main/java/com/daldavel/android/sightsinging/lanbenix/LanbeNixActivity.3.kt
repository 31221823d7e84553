package com.daldavel.android.sightsinging.lanbenix

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.coach.CoachView
import com.daldavel.android.sightsinging.lanbenix.views.SpeakerButton
import com.daldavel.android.sightsinging.lanbenix.views.TonicButton
import com.daldavel.android.sightsinging.widget.SSButton
import com.daldavel.android.sightsinging.widget.SSSwitch
import java.util.Locale
import kotlin.math.abs
import unnamed.AppSettings
import unnamed.Assertions
import unnamed.AssignmentModeHandler
import unnamed.BaseActivity
import unnamed.BeatInfo
import unnamed.CourseCatalog
import unnamed.CoroutineLauncher
import unnamed.DiagnosticReport
import unnamed.DiagnosticReportFragment
import unnamed.DiagnosticStepTransitionFragment
import unnamed.DialogChoiceListener
import unnamed.ExerciseMode
import unnamed.ExerciseType
import unnamed.FlaggedModeHandler
import unnamed.NoteUtils
import unnamed.ScoreGenerationException
import unnamed.ScoreVisibility
import unnamed.SessionState
import unnamed.LanbeNixBinding
import unnamed.LanbeNixClickListener
import unnamed.LanbeNixCoroutineBlock
import unnamed.LanbeNixViewModel
import unnamed.SightSingingRepository
import unnamed.Steps
import unnamed.Utils

class LanbeNixActivity : BaseActivity() {
    /**
     * The binding is inflated lazily, on first access. layoutInflater needs the activity's base
     * context, which is not attached while the field is built.
     */
    val bindingLazy: Lazy<LanbeNixBinding> = lazy {
        LanbeNixBinding.inflate(layoutInflater)
    }

    val sessionState = SessionState()
    /**
     * The repository and the activity share one SessionState instance.
     */
    val scorePlayer = SightSingingRepository(this, sessionState)

    var hasPendingUpdate = false

    var isAutoPlaying = false

    var hasKeySignature = false

    var currentBarIndex = 0
    var playEnabled = false
    var speakerButtonsVisible = false

    var toggleSwitch: SwitchCompat? = null

    var isLoading = false

    var isLaunchingActivity = false

    lateinit var flaggedModeHandler: FlaggedModeHandler

    var helpMenuItem: MenuItem? = null
    var keyMenuItem: MenuItem? = null

    lateinit var toolbar: Toolbar
    lateinit var toolbarTitle: TextView
    lateinit var levelInfoContainer: LinearLayout
    lateinit var subtitleLabel: TextView
    lateinit var assignmentLabel: TextView
    lateinit var levelLabel: TextView
    lateinit var flagSwitch: SSSwitch
    lateinit var flagSwitchImage: ImageView
    lateinit var scoreLabel: TextView
    lateinit var tempoLabel: TextView
    lateinit var tempoNoteImage: ImageView
    lateinit var coachView: CoachView
    lateinit var gradeNotStoredLabel: TextView
    lateinit var keyLabel1: TextView
    lateinit var keyLabel2: TextView
    lateinit var resetButton: SSButton
    lateinit var playButton: SSButton
    lateinit var showNotesButton: SSButton
    lateinit var startButton: SSButton
    lateinit var nextButton: SSButton
    lateinit var prevItemButton: ImageButton
    lateinit var nextItemButton: ImageButton
    lateinit var tonicButton: TonicButton
    lateinit var tempoEditButton: SSButton
    lateinit var minorScaleEditButton: SSButton
    lateinit var modeControl: RadioGroup
    lateinit var modeControlPracticeButton: RadioButton
    lateinit var modeControlRealButton: RadioButton
    lateinit var speakerHigherButton: SpeakerButton
    lateinit var speakerLowerButton: SpeakerButton
    lateinit var todaysTrainingRecyclerView: RecyclerView
    lateinit var assignmentModeHandler: AssignmentModeHandler

    lateinit var lanbeNixViewModel: LanbeNixViewModel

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
}
