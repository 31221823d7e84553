package com.daldavel.android.sightsinging.lanbenix

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.view.MenuItem
import androidx.core.os.bundleOf
import app.drill.Key
import app.drill.MoveableDoMode
import app.drill.Syllable
import app.scorefragment.DynamicScoreImageFragment
import app.ui.picker.TempoDialog
import com.daldavel.android.sightsinging.R
import com.google.android.gms.internal.measurement.h5_2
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

/** Issue 6: the practice screen opens with an exercise drawn, plays it and changes it. */
@RunWith(RobolectricTestRunner::class)
class PracticeScreenTest {

    internal fun run(seconds: Double) {
        repeat((seconds * 100).toInt()) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS) }
    }

    /** Opens the practice screen with the microphone allowed and the Pd service bound. */
    internal fun open(): SightSingingActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val binder = Robolectric.buildService(PdService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PdService::class.java), binder)
        val activity = Robolectric.buildActivity(SightSingingActivity::class.java).setup().get()
        repeat(100) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (activity.currentBarIndex != 0 && activity.viewModel.notes.isNotEmpty()) return activity
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun opensWithAGeneratedExerciseDrawnOnTheStave() {
        val activity = open()
        val notes = activity.viewModel.notes

        assertTrue(notes.isNotEmpty())
        assertEquals(0, activity.viewModel.barNoteIndices.first())
        val drawn = activity.scoreContainerView.scoreView.noteViews[app.drill.StaffSection.MAIN]!!
        assertEquals(notes.size, drawn.size)
        assertNotNull(activity.scoreContainerView.scoreBeginningView.clefView)
        assertEquals(h5_2.K().actualBarsCount(), activity.scoreContainerView.scoreView.barCount)
    }

    @Test
    fun playSendsTheExercisesNotesToTheAudioEngineAndStopStopsIt() {
        val activity = open()
        PdBase.clearMessages()
        activity.playButton.performClick()
        assertTrue(activity.isRecording)
        // A second click while playing is the stop button.
        activity.playButton.performClick()
        assertFalse(activity.isRecording)
        val count = PdBase.playedNotes().size
        run(3.0)
        assertEquals(count, PdBase.playedNotes().size)

        PdBase.clearMessages()
        activity.playButton.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        val played = PdBase.playedNotes()
        assertTrue(played.isNotEmpty())
        val first = activity.viewModel.notes.first { it.letterNotation != "rest" }
        val setting = h5_2.K()
        val expected = first.pitch + setting.octaveAdjustment * 12 + h5_2.F(setting.instrumentAdjustment)
        assertEquals(expected.toFloat(), played.first().midiNote, 0.01f)
    }

    @Test
    fun tonicButtonSoundsTheTonicAndTheMetronomeBeatsWhileSinging() {
        val activity = open()
        PdBase.clearMessages()
        activity.tonicButton.performClick()
        val tonicPitch = app.music.notation.NoteHelper.toPitchWithKey(h5_2.H()[activity.viewModel.tonic], activity.viewModel.key)
        assertTrue(PdBase.playedNotes().isNotEmpty())
        val setting = h5_2.K()
        val offset = setting.octaveAdjustment * 12 + h5_2.F(setting.instrumentAdjustment)
        assertEquals((tonicPitch + offset).toFloat(), PdBase.playedNotes().first().midiNote, 0.01f)

        PdBase.clearMessages()
        activity.startButton.performClick()
        run(activity.scrollPosition)
        assertTrue(PdBase.messages().any { it.receiver.startsWith("heartbeat-") })
    }

    @Test
    fun nextMakesANewExerciseAndResetClearsTheResult() {
        val activity = open()
        val before = activity.viewModel.notes
        activity.nextButton.performClick()
        run(0.5)
        assertNotSame(before, activity.viewModel.notes)
        assertTrue(activity.viewModel.notes.isNotEmpty())

        activity.viewModel.score = 80
        activity.viewModel.totalNotes = 4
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

        activity.supportFragmentManager.setFragmentResult("requestKeyTempoPicker", bundleOf("bundleKeyTempo" to 100))
        ShadowLooper.idleMainLooper()
        assertEquals(100.0, h5_2.K().actualTempo(), 0.001)
        assertEquals("100", activity.tempoLabel.text.toString())

        activity.supportFragmentManager.setFragmentResult("requestKeyKeyPicker", bundleOf("bundleKeyKey" to Key.SHARP_2.value))
        ShadowLooper.idleMainLooper()
        assertEquals(Key.SHARP_2, h5_2.K().drillKey)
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
        @Suppress("DEPRECATION")
        assertEquals(activity.viewModel.notes.size, args.getParcelableArrayList<app.drill.Note>("notes")!!.size)
    }

    @Test
    fun moveableDoLabelsNameEachNoteFromTheKeysTonic() {
        val setting = h5_2.K()
        setting.syllable = Syllable.MOVEABLE_DO
        setting.moveableDo = MoveableDoMode.DO_BASED_MINOR
        setting.keySignatures = listOf(Key.SHARP_2)
        setting.isMajor = true
        setting.useAccidental = false
        val activity = open()

        // D major: do is D (pitch 62 and its octaves).
        val names = mapOf(0 to "do", 2 to "re", 4 to "mi", 5 to "fa", 7 to "so", 9 to "la", 11 to "ti")
        val sung = activity.viewModel.notes.filter { it.letterNotation != "rest" }
        val labels = activity.scoreContainerView.scoreView.noteLabelViews.map { it.text }
        assertEquals(sung.map { names[Math.floorMod(it.pitch.toInt() - 62, 12)] }, labels)
    }
}
