package com.daldavel.android.sightsinging.lanbenix

import android.view.MenuItem
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView
import com.daldavel.android.sightsinging.lanbenix.views.SpeakerButton
import com.daldavel.android.sightsinging.lanbenix.views.TonicButton
import com.daldavel.android.sightsinging.widget.SSButton
import com.daldavel.android.sightsinging.widget.SSSwitch
import unnamed.ActivityUiState
import unnamed.AssignmentModeHandler
import unnamed.BaseActivity
import unnamed.FlaggedModeHandler
import unnamed.LanbeNixViewModel
import unnamed.getSettings

class LanbeNixActivity : BaseActivity() {

    lateinit var lanbeNixViewModel: LanbeNixViewModel

    lateinit var flaggedModeHandler: FlaggedModeHandler
    lateinit var assignmentModeHandler: AssignmentModeHandler

    /* ui elements */
    lateinit var modeControl: RadioGroup
    /**
     * Menu items and the toggle stay null until set, and applyState skips any that are still null.
     */
    var previewMenuItem: MenuItem? = null
    var redoMenuItem: MenuItem? = null
    var commentaryItem: MenuItem? = null
    lateinit var speakerLowerButton: SpeakerButton
    lateinit var speakerHigherButton: SpeakerButton
    var helpMenuItem: MenuItem? = null
    var keyMenuItem: MenuItem? = null
    var toggleSwitch: SwitchCompat? = null
    lateinit var scoreContainerView: ScoreContainerView

    lateinit var startButton: SSButton
    lateinit var resetButton: SSButton
    lateinit var nextButton: SSButton
    lateinit var showNotesButton: SSButton
    lateinit var playButton: SSButton

    lateinit var tonicButton: TonicButton
    lateinit var octaveHigherControl: RadioGroup
    lateinit var octaveLowerControl: RadioGroup

    lateinit var micImage: ImageView
    lateinit var micSeekBar: SeekBar

    lateinit var tempoEditButton: SSButton
    lateinit var minorScaleEditButton: SSButton
    lateinit var transposeButton: Button
    lateinit var prevItemButton: ImageButton
    lateinit var nextItemButton: ImageButton

    lateinit var flagSwitch: SSSwitch
    lateinit var flagSwitchImage: ImageView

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

}
