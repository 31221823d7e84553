package com.daldavel.android.sightsinging.lanbenix

import android.content.res.Configuration
import android.content.res.Resources
import android.media.MediaPlayer
import android.transition.TransitionManager
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.WindowInsetsCompat
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView
import com.daldavel.android.sightsinging.lanbenix.views.SpeakerButton
import com.daldavel.android.sightsinging.lanbenix.views.TonicButton
import com.daldavel.android.sightsinging.widget.SSButton
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unnamed.AssignmentModeHandler
import unnamed.BackgroundTask
import unnamed.BaseActivity
import unnamed.CommentaryLoader
import unnamed.DisplayUtils
import unnamed.FlaggedModeHandler
import unnamed.HideMode
import unnamed.ListenerTask
import unnamed.PdAudioController
import unnamed.PdMessages
import unnamed.RecordingPlayer
import unnamed.SessionState
import unnamed.Settings
import unnamed.LanbeNixLayout
import unnamed.LanbeNixViewModel
import unnamed.StepsCourseModeHandler
import unnamed.getSettings
import unnamed.initSettings

class LanbeNixActivity : BaseActivity() {

    var hasFullAccess = false
    lateinit var lanbeNixViewModel: LanbeNixViewModel
    lateinit var pdAudioManager: PdAudioController
    var redoMenuItem: MenuItem? = null
    var commentaryItem: MenuItem? = null
    lateinit var speakerHigherButton: SpeakerButton
    var isCommentaryAvailable = false
    lateinit var speakerLowerButton: SpeakerButton
    var speakerButtonsReady = false
    lateinit var scoreLabel: TextView
    lateinit var cutoutAdjustableContainer: ConstraintLayout
    lateinit var scoreContainerView: ScoreContainerView
    lateinit var bottomBar: LinearLayout
    var isSinging = false
    lateinit var startButton: SSButton
    var isPlayingBack = false
    lateinit var stopButton: SSButton
    lateinit var nextButton: SSButton
    var elapsedBeats = 0
    lateinit var playButton: SSButton
    lateinit var showNotesButton: SSButton
    lateinit var retryButton: SSButton
    var singingJob: BackgroundTask? = null
    lateinit var tonicButton: TonicButton
    var timerJob: BackgroundTask? = null
    var attemptCount = 0
    lateinit var flaggedModeHandler: FlaggedModeHandler
    lateinit var stepsCourseModeHandler: StepsCourseModeHandler
    lateinit var assignmentModeHandler: AssignmentModeHandler
    lateinit var recordingPlayer: RecordingPlayer
    /**
     * A single thread runs submitted tasks one at a time, in submission order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var higherSpeakerVolume = 0f
    var lowerSpeakerVolume = 0f
    val activeListeners = ArrayList<ListenerTask>()
    val stateHolder = SessionState()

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
}
