/*
 * Robolectric tests of the practice screen: opening with a generated exercise, drawing it, playing
 * it to the Pd engine, and changing it through Next, Reset, pickers, menu items, Settings and
 * Back. open() grants the microphone, binds a real PdService binder, builds SightSingingActivity
 * and polls until audio is up and notes exist. The other file reuses open() and run() as helpers.
 * Time moves only through ShadowLooper idling in 10 ms steps. sentDuring stamps each PdBase
 * message with the looper-clock time it appeared, so onset and beat spacing can be checked within
 * one 10 ms step. Audio output is observed only through PdBase's recorded messages and played
 * notes.
 */
package com.daldavel.android.sightsinging.lanbenix

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.view.MenuItem
import android.os.SystemClock
import androidx.preference.ListPreference
import app.drill.Level
import app.drill.NoteHead
import app.drill.NoteType
import app.settings.SettingsFragment
import com.daldavel.android.sightsinging.setting.SettingActivity
import org.robolectric.shadows.ShadowChoreographer
import androidx.core.os.bundleOf
import app.drill.Key
import app.scorefragment.DynamicScoreImageFragment
import app.ui.picker.TempoDialog
import com.daldavel.android.sightsinging.R
import app.util.AppHelpers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.puredata.android.service.PdService
import org.puredata.core.PdBase
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The practice screen opens with an exercise drawn, plays it and changes it. */
@RunWith(RobolectricTestRunner::class)
class PracticeScreenTest {

    /**
     * Steps = seconds × 100, truncated: 0.5 gives 50 steps (500 ms), and anything under 0.01 gives
     * none.
     */
    internal fun run(seconds: Double) {
        repeat((seconds * 100).toInt()) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS) }
    }

    /** Opens the practice screen with the microphone allowed and the Pd service bound. */
    internal fun open(): SightSingingActivity {
        val app = RuntimeEnvironment.getApplication()
        // The RECORD_AUDIO permission is granted on the shadow application before the activity
        // exists.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A real PdService is created and its binder taken, so the binding from the screen reaches
        // a working service.
        val binder = Robolectric.buildService(PdService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PdService::class.java), binder)
        val activity = Robolectric.buildActivity(SightSingingActivity::class.java).setup().get()
        // Up to 100 rounds, each 20 ms of looper time plus a 20 ms real sleep so the audio start
        // thread can run. This is at most about 2 s of looper time, and it stops once a bar index
        // is set and notes exist.
        repeat(100) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (activity.currentBarIndex != 0 && activity.viewModel.notes.isNotEmpty()) return activity
            Thread.sleep(20)
        }
        // If the exercise never appears, the activity is still returned, and the test's own
        // asserts fail.
        return activity
    }

    /** Runs the clock in 10 ms steps and gives every message sent meanwhile with its time in ms. */
    private fun sentDuring(seconds: Double): List<Pair<Long, PdBase.Message>> {
        val sent = ArrayList<Pair<Long, PdBase.Message>>()
        // SystemClock here is the looper clock that idleMainLooper advances, so every stamp is a
        // multiple of 10 ms after start.
        val start = SystemClock.uptimeMillis()
        repeat((seconds * 100).toInt()) {
            // The count before each step lets drop(seen) keep only the messages sent during that
            // step.
            val seen = PdBase.messages().size
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            PdBase.messages().drop(seen).forEach { sent += (SystemClock.uptimeMillis() - start) to it }
        }
        return sent
    }

    /**
     * Metronome ticks go to receivers named "heartbeat-…"; only their times are kept.
     */
    private fun List<Pair<Long, PdBase.Message>>.ticks() = filter { it.second.receiver.startsWith("heartbeat-") }.map { it.first }

    @Test
    fun playbackSendsEachNoteAndTickAtItsOwnOnset() {
        // Frames come only as the clock moves, so the animations don't move the clock on.
        ShadowChoreographer.setPaused(true)
        val activity = open()
        // elapsedBeats is used as seconds per beat, so 0.5 gives beatMillis 500.
        val beatMillis = activity.elapsedBeats * 1000
        val notes = activity.viewModel.notes
        PdBase.clearMessages()
        activity.playButton.performClick()
        // Total beats × seconds per beat, plus 1 s of margin; for example, 8 beats at 0.5 s run
        // 500 steps.
        val played = sentDuring(notes.sumOf { it.length } * activity.elapsedBeats + 1)

        // Each note sounds its written onset after the first (a tie's later notes only hold it).
        val onsets = notes.indices.filter { notes[it].letterNotation != "rest" && notes[it].tie != NoteHead.STOP && notes[it].tie != NoteHead.STOP_START }
            .map { i -> notes.take(i).sumOf { it.length } * beatMillis }
        // Each note start is a message to "trigger1".
        val triggers = played.filter { it.second.receiver == "trigger1" }.map { it.first }
        assertEquals(onsets.size, triggers.size)
        for (i in onsets.indices) {
            // Times are taken relative to the first note, so start latency cancels; 10 ms is one
            // looper step. Onsets 0, 500, 1500 against triggers at 30, 530, 1530 pass.
            assertEquals(onsets[i] - onsets[0], (triggers[i] - triggers[0]).toDouble(), 10.0)
        }
        // The playback's metronome ticks once a beat.
        val ticks = played.ticks()
        // Four ticks at least, so that the spacing check below has gaps to check.
        assertTrue(ticks.toString(), ticks.size >= 4)
        // Every gap between neighbouring ticks must be one beat, within one step.
        ticks.zipWithNext { a, b -> assertEquals(beatMillis, (b - a).toDouble(), 10.0) }

    }

    @Test
    fun anExerciseWithRestsIsDrawnAndPlayed() {
        val setting = AppHelpers.getSettings()
        setting.level = Level.MODERATE
        // Rest types are allowed, but a generated exercise may still have none, hence the loop
        // below.
        setting.notes = listOf(NoteType.NOTE_QUARTER, NoteType.REST_QUARTER, NoteType.NOTE_HALF, NoteType.REST_HALF)
        val activity = open()
        // At most 20 tries; Next is clicked only while the current exercise lacks a rest.
        repeat(20) {
            if (activity.viewModel.notes.none { it.letterNotation == "rest" }) {
                activity.nextButton.performClick()
                run(0.3)
            }
        }
        val notes = activity.viewModel.notes
        assertTrue(notes.any { it.letterNotation == "rest" })
        // Rests are drawn too, so the drawn views match the note count one to one.
        assertEquals(notes.size, activity.scoreContainerView.scoreView.noteViews[app.drill.StaffSection.MAIN]!!.size)

        PdBase.clearMessages()
        activity.playButton.performClick()
        run(notes.sumOf { it.length } * activity.elapsedBeats + 1)
        // Rests and the later notes of a tie send no note, just as in the onset test.
        assertEquals(notes.count { it.letterNotation != "rest" && it.tie != NoteHead.STOP && it.tie != NoteHead.STOP_START }, PdBase.playedNotes().size)
    }

    @Test
    fun aLevelChosenInSettingsIsTheLevelOfTheExerciseOnReturn() {
        // The session keeps the controller, so the activity can be stopped and restarted around
        // Settings.
        val session = SingingSession()
        val activity = session.activity
        activity.onOptionsItemSelected(RoboMenuItem(R.id.setting))
        // The menu item only starts an intent; nextStartedActivity returns it for the check and
        // for building Settings.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, started.component!!.className)
        // Paused and stopped, as if covered by Settings.
        session.controller.pause().stop()

        // In Settings the user picks the level Moderate and goes back.
        val settings = Robolectric.buildActivity(SettingActivity::class.java, started).setup()
        ShadowLooper.idleMainLooper()
        val level = (settings.get().supportFragmentManager.findFragmentById(R.id.settings) as SettingsFragment)
            .findPreference<ListPreference>("level")!!
        // callChangeListener runs first, and the value is set only if it accepts, as the
        // preference framework does for a user's choice.
        if (level.callChangeListener("level-moderate")) level.value = "level-moderate"
        settings.pause().stop().destroy()
        // Restart, start and resume are the lifecycle of returning to the screen.
        session.controller.restart().start().resume()
        ShadowLooper.idleMainLooper()

        assertEquals(Level.MODERATE, AppHelpers.getSettings().actualLevel())
        // The label ends with the moderate level's string; the whole label is the failure message.
        assertTrue(activity.levelLabel.text.toString(), activity.levelLabel.text.endsWith(activity.getString(R.string.level_moderate)))
    }

    /** A drill exercise with triplets is made whole: a triplet does not end the exercise. */
    @Test
    fun aDrillExerciseWithTripletsIsMadeWhole() {
        val setting = AppHelpers.getSettings()
        setting.mode = app.drill.ModeType.DRILL
        setting.level = Level.MODERATE
        setting.letterNotation = listOf(app.drill.DrillLetterNotation.C, app.drill.DrillLetterNotation.D, app.drill.DrillLetterNotation.E)
        setting.useTuplet = true
        setting.notes = listOf(NoteType.NOTE_QUARTER)
        setting.barsCount = app.drill.BarsCount.FOUR
        setting.timeSignatures = listOf(app.drill.TimeSignature.TIME_SIGNATURE_4_4)
        // Four bars of 4/4 give 16 beats, whichever notes are drawn.
        setting.randomTimeSignatureSelector = 0
        // Twenty generations, since each exercise is random and one triplet could land at the end.
        repeat(20) {
            @Suppress("UNCHECKED_CAST")
            val notes = melody.NoteSequenceGenerator(Key.NATURAL, true, setting.actualLevel(), setting.actualCourse()).generate() as List<app.drill.Note>
            // A tolerance of 0.01 absorbs sums of thirds, which are not exact in floating point.
            assertEquals(16.0, notes.sumOf { it.length }, 0.01)
        }
    }

    @Test
    fun opensWithAGeneratedExerciseDrawnOnTheStave() {
        val activity = open()
        val notes = activity.viewModel.notes

        assertTrue(notes.isNotEmpty())
        // The first bar starts at note 0.
        assertEquals(0, activity.viewModel.barNoteIndices.first())
        val drawn = activity.scoreContainerView.scoreView.noteViews[app.drill.StaffSection.MAIN]!!
        assertEquals(notes.size, drawn.size)
        assertNotNull(activity.scoreContainerView.scoreBeginningView.clefView)
        // The staff has as many bars as the settings ask for.
        assertEquals(AppHelpers.getSettings().actualBarsCount(), activity.scoreContainerView.scoreView.barCount)
    }

    @Test
    fun playSendsTheExercisesNotesToTheAudioEngineAndStopStopsIt() {
        val activity = open()
        PdBase.clearMessages()
        activity.playButton.performClick()
        // isRecording is true while playing, and a second click stops it.
        assertTrue(activity.isRecording)
        // A second click while playing is the stop button.
        activity.playButton.performClick()
        assertFalse(activity.isRecording)
        val count = PdBase.playedNotes().size
        run(3.0)
        // Over 3 s after the stop, no more notes are sent.
        assertEquals(count, PdBase.playedNotes().size)

        PdBase.clearMessages()
        activity.playButton.performClick()
        // One millisecond is enough for the first note to go out.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        val played = PdBase.playedNotes()
        assertTrue(played.isNotEmpty())
        val first = activity.viewModel.notes.first { it.letterNotation != "rest" }
        val setting = AppHelpers.getSettings()
        // Expected MIDI = written pitch + octaveAdjustment × 12 + staff offset; for example, 60
        // with octave −1 and offset 0 is 48.
        val expected = first.pitch + setting.octaveAdjustment * 12 + AppHelpers.getStaffOffset(setting.instrumentAdjustment)
        assertEquals(expected.toFloat(), played.first().midiNote, 0.01f)
    }

    @Test
    fun tonicButtonSoundsTheTonicAndTheMetronomeBeatsWhileSinging() {
        // Paused frames keep animations from moving the looper clock.
        ShadowChoreographer.setPaused(true)
        val activity = open()
        PdBase.clearMessages()
        activity.tonicButton.performClick()
        // The tonic's note name is looked up by viewModel.tonic and turned into a pitch in the
        // exercise key.
        val tonicPitch = app.music.notation.NoteHelper.toPitchWithKey(AppHelpers.naturalNoteNames()[activity.viewModel.tonic], activity.viewModel.key)
        assertTrue(PdBase.playedNotes().isNotEmpty())
        val setting = AppHelpers.getSettings()
        val offset = setting.octaveAdjustment * 12 + AppHelpers.getStaffOffset(setting.instrumentAdjustment)
        assertEquals((tonicPitch + offset).toFloat(), PdBase.playedNotes().first().midiNote, 0.01f)

        // The count-in ticks once a beat.
        PdBase.clearMessages()
        activity.startButton.performClick()
        // scrollPosition is used as the seconds before singing starts, so only count-in messages
        // are collected.
        val ticks = sentDuring(activity.scrollPosition).ticks()
        assertTrue(ticks.toString(), ticks.size >= 4)
        ticks.zipWithNext { a, b -> assertEquals(activity.elapsedBeats * 1000, (b - a).toDouble(), 10.0) }
    }

    @Test
    fun nextMakesANewExerciseAndResetClearsTheResult() {
        val activity = open()
        val before = activity.viewModel.notes
        activity.nextButton.performClick()
        run(0.5)
        // assertNotSame checks identity: Next must put a new list in place; the contents could
        // still match.
        assertNotSame(before, activity.viewModel.notes)
        assertTrue(activity.viewModel.notes.isNotEmpty())

        activity.viewModel.score = 80
        activity.viewModel.totalNotes = 4
        // The score is forced and shown first, so Reset has text to clear.
        activity.updateScoreDisplay()
        assertTrue(activity.scoreLabel.text.isNotEmpty())
        activity.resetButton.performClick()
        assertEquals("", activity.scoreLabel.text.toString())
        assertEquals(0, activity.viewModel.score)
    }

    @Test
    fun tempoAndKeyPickersChangeTheExercise() {
        val activity = open()
        activity.tempoEditButton.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("DialogTempo") is TempoDialog)

        // The result goes straight to the fragment manager under the tempo request key, as the
        // dialog would deliver it.
        activity.supportFragmentManager.setFragmentResult("requestKeyTempoPicker", bundleOf("bundleKeyTempo" to 100))
        ShadowLooper.idleMainLooper()
        assertEquals(100.0, AppHelpers.getSettings().actualTempo(), 0.001)
        // The label shows the tempo as a whole number.
        assertEquals("100", activity.tempoLabel.text.toString())

        // The key travels as Key.value and comes back as a Key in the settings.
        activity.supportFragmentManager.setFragmentResult("requestKeyKeyPicker", bundleOf("bundleKeyKey" to Key.SHARP_2.value))
        ShadowLooper.idleMainLooper()
        assertEquals(Key.SHARP_2, AppHelpers.getSettings().drillKey)
    }

    @Test
    fun scoreImageMenuItemOpensTheDynamicScoreImageWithTheExercise() {
        val activity = open()
        val item: MenuItem = RoboMenuItem(R.id.score_image)
        activity.onOptionsItemSelected(item)
        ShadowLooper.idleMainLooper()

        val dialog = activity.supportFragmentManager.findFragmentByTag("DialogDynamicScoreImage") as DynamicScoreImageFragment
        val args = dialog.requireArguments()
        assertEquals(activity.viewModel.key.value, args.getString("key"))
        // getParcelableArrayList(String) is deprecated from API 33; the suppression covers the
        // next line.
        @Suppress("DEPRECATION")
        assertEquals(activity.viewModel.notes.size, args.getParcelableArrayList<app.drill.Note>("notes")!!.size)
    }

    /** Redrawing a score with a second part reuses the views of the first drawing. */
    @Test
    fun redrawingASecondPartAddsNoViews() {
        val activity = open()
        val vm = activity.viewModel
        val ts = AppHelpers.getSettings().actualTimeSignature()
        // Both calls pass the same notes as the second part, so the second drawing changes nothing
        // in the score.
        activity.scoreContainerView.loadScore(vm.notes, vm.key, ts, vm.clef, vm.notes)
        val count = activity.scoreContainerView.scoreView.childCount
        // The view count stays as it was, so the views of the first drawing are reused.
        activity.scoreContainerView.loadScore(vm.notes, vm.key, ts, vm.clef, vm.notes)
        assertEquals(count, activity.scoreContainerView.scoreView.childCount)
    }

    /** With every note hidden, a tied pair's marker spans the pair, from the tie's first note. */
    @Test
    fun aHiddenTiedPairsMarkerSpansJustThePair() {
        val activity = open()
        fun note(letter: String, pitch: Double, position: Double, tie: NoteHead) = app.drill.Note(
            letter, pitch, 1.0, position, app.drill.Accidental.NONE, app.drill.BeamPoint.BLANK, app.drill.BeamPoint.BLANK,
            app.drill.StemDirection.UP, app.drill.NoteDuration.QUARTER, tie, app.drill.BeamState.BLANK, false, false,
            app.drill.Staff.ONE, app.drill.Slur.BLANK
        )
        // Four quarters at beats 0 to 3, with the two D notes tied from the START note to the STOP
        // note.
        val notes = listOf(note("C4", 60.0, 0.0, NoteHead.BLANK), note("D4", 62.0, 1.0, NoteHead.START),
            note("D4", 62.0, 2.0, NoteHead.STOP), note("E4", 64.0, 3.0, NoteHead.BLANK))
        activity.viewModel.notesHiddenMode = app.drill.NotesHiddenMode.HIDE_ALL_NOTES
        // A null second part draws the main staff alone.
        activity.scoreContainerView.loadScore(notes, Key.NATURAL, AppHelpers.getSettings().actualTimeSignature(), app.drill.Clef.TREBLE, null)
        val markers = activity.scoreContainerView.scoreView.hiddenSpaceIndices
        // Four notes give three markers, because the tied pair shares one.
        assertEquals(3, markers.size)
        // The markers run left to right, and the pair's marker ends at or before the next marker
        // starts.
        assertTrue(markers.map { it.x }.toString(), markers[0].x < markers[1].x && markers[1].x < markers[2].x)
        // It ends where the tied pair ends, short of the next note's marker.
        assertTrue(markers[1].x + markers[1].layoutParams.width <= markers[2].x)
    }

    /** Leaving the screen with Back turns the scale mode off and stores it. */
    @Test
    fun backLeavesTheScreenWithTheScaleModeOff() {
        AppHelpers.getSettings().isScaleMode = true
        val activity = open()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertFalse(AppHelpers.getSettings().isScaleMode)
        // Read with default true, so this passes only if false was written to the preferences.
        assertFalse(androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isScaleMode", true))
    }
}
