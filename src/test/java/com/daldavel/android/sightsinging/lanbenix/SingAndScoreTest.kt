package com.daldavel.android.sightsinging.lanbenix

import app.drill.Effects
import com.google.android.gms.internal.measurement.h5_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.puredata.android.io.AudioInput
import org.puredata.core.PdBase
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Issue 7 jobs 1 and 2: singing an exercise is listened to, recorded and scored note by note. */
@RunWith(RobolectricTestRunner::class)
class SingAndScoreTest {

    @After
    fun forgetMicrophone() {
        System.clearProperty(AudioInput.PROPERTY)
    }

    @Test
    fun startListensToTheMicrophoneAboutTwentyFourTimesABeatAndRecordsTheAttempt() {
        val session = SingingSession()
        PdBase.clearMessages()
        session.sing(0)
        val activity = session.activity
        // Two beats after singing starts.
        session.runUntil(activity.scrollPosition + 2 * activity.elapsedBeats) { false }

        val requests = PdBase.messages().count { it.receiver == "getpitch" }
        assertTrue("pitch requests: $requests", requests in 40..52)
        assertTrue(PdBase.messages().any { it.receiver == "open" })
        val recording = File(activity.filesDir, "recordedAttempt.wav")
        assertTrue(recording.length() > 44 + 2 * 44100 * activity.scrollPosition.toInt())
    }

    @Test
    fun singingTheExercisesOwnNotesScoresEveryNoteRight() {
        val session = SingingSession()
        session.sing(0)
        val vm = session.activity.viewModel
        session.runUntil(session.exerciseSeconds() + 3) { vm.isSheetCompleted }

        assertTrue(vm.isSheetCompleted)
        val flags = vm.matcher!!.correctFlags.filterNotNull()
        assertTrue(flags.isNotEmpty())
        assertTrue("flags $flags", flags.all { it })
        assertEquals(100, vm.score)
    }

    @Test
    fun singingOtherNotesScoresThemWrong() {
        val session = SingingSession()
        // A major third above every written note.
        session.sing(4)
        val vm = session.activity.viewModel
        session.runUntil(session.exerciseSeconds() + 3) { vm.isSheetCompleted }

        assertTrue(vm.isSheetCompleted)
        val flags = vm.matcher!!.correctFlags.filterNotNull()
        assertTrue(flags.isNotEmpty())
        // The pitch heard is smoothed and holds a while, so a note whose written pitch was sung
        // (a third up) for a note shortly before may be heard right; most notes are wrong.
        assertTrue("flags $flags", flags.count { it } * 2 <= flags.size)
        assertTrue(vm.score <= 50)
    }

    @Test
    fun everyNoteCountsSoOneWrongNoteScoresBelowAHundred() {
        val session = SingingSession()
        val vm = session.activity.viewModel
        // A major third above the first written note only.
        session.sing(4, only = vm.notes.indexOfFirst { it.letterNotation != "rest" })
        session.runUntil(session.exerciseSeconds() + 3) { vm.isSheetCompleted }

        assertTrue(vm.isSheetCompleted)
        val flags = vm.matcher!!.correctFlags.filterNotNull()
        assertEquals("flags $flags", vm.notes.count { it.letterNotation != "rest" }, flags.size)
        assertEquals("flags $flags", listOf(false), flags.filter { !it })
        assertTrue("score ${vm.score}", vm.score in 1..99)
    }

    @Test
    fun aSilentTakeScoresNothingAndPassesNoLevel() {
        h5_2.K().effects = Effects.ON
        val session = SingingSession()
        val activity = session.activity
        // No microphone file: the microphone hears silence.
        activity.startButton.performClick()
        session.runUntil(session.exerciseSeconds() + 3) { activity.viewModel.isSheetCompleted }
        // The level effect would come 1.5 s after the end.
        session.runUntil(2.0) { false }

        assertTrue(activity.viewModel.isSheetCompleted)
        assertEquals(0, activity.viewModel.score)
        assertEquals(0, activity.lazyAudioEngine.value.playedCount)
    }
}
