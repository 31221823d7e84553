package com.daldavel.android.sightsinging.lanbenix

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.coach.CoachView
import com.daldavel.android.sightsinging.report.ReportActivity
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView
import com.daldavel.android.sightsinging.setting.SettingActivity
import com.daldavel.android.sightsinging.widget.SSButton
import com.daldavel.android.sightsinging.widget.SSSwitch
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.AudioEngine
import unnamed.AssistantDialog
import unnamed.CourseLevel
import unnamed.CourseLib
import unnamed.DialogController
import unnamed.DialogFactory
import unnamed.DiagnosticPhase
import unnamed.DynamicScoreImageFragment
import unnamed.ExerciseMode
import unnamed.FlaggedModeHandler
import unnamed.ForegroundServiceHelper
import unnamed.InsetsState
import unnamed.NoteUtils
import unnamed.PdAudioController
import unnamed.RecordingPlayer
import unnamed.ScoreMarkingBuilder
import unnamed.ScoreOrientation
import unnamed.SessionState
import unnamed.SettingStore
import unnamed.LanbeNixViewModel
import unnamed.SolfegeDisplay
import unnamed.SolfegeType
import unnamed.TrainingSession
import unnamed.Utils
import unnamed.getSettings
import unnamed.initSettings
import unnamed.updateTodayCount

class LanbeNixActivity : BaseActivity() {

    lateinit var lanbeNixViewModel: LanbeNixViewModel

    lateinit var pdAudioManager: PdAudioController
    val audioEngine = AudioEngine()
    var previewMenuItem: MenuItem? = null
    var redoMenuItem: MenuItem? = null
    var commentaryItem: MenuItem? = null
    var helpMenuItem: MenuItem? = null
    var subtitleLabel: TextView? = null
    var keyMenuItem: MenuItem? = null
    var toggleSwitch: SwitchCompat? = null
    lateinit var toolbar: Toolbar
    var titleLabel: TextView? = null
    var rootLayout: ConstraintLayout? = null
    lateinit var scoreContainerView: ScoreContainerView
    lateinit var buttonLayout: LinearLayout
    var isLoading = false
    var actionButton: SSButton? = null
    var hasPendingUpdate = false
    val dialogFactory: DialogFactory by lazy { DialogFactory() }
    var pendingTask: DialogController? = null
    var isLaunchingActivity = false
    var needsRefresh = false
    var flaggedModeHandler: FlaggedModeHandler? = null
    lateinit var swipeGestureDetector: GestureDetector
    lateinit var recordingPlayer: RecordingPlayer
    var coachView: CoachView? = null
    var coachImage: ImageView? = null
    var flagSwitch: SSSwitch? = null
    var flagSwitchImage: ImageView? = null
    val sessionState = SessionState()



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

    companion object {
        const val DEFAULT_INDEX = 0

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



}
