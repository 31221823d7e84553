package com.daldavel.android.sightsinging.lanbenix

import app.database.SheetViewModel
import app.drill.Course
import app.drill.Key
import app.music.ExtendedStaffSettings
import app.drill.Effects
import com.daldavel.android.sightsinging.R
import app.util.AppHelpers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.puredata.android.io.AudioInput
import org.puredata.core.PdBase
import org.robolectric.RobolectricTestRunner
import java.io.File
import melody.NoteSequenceGenerator

/**
 * Singing an exercise is listened to, recorded and scored note by note.
 * Takes in a row each start and score.
 */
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

    /** An assignment sheet handed to the practice screen starts on the start button and is scored. */
    @Test
    fun anAssignmentSheetStartsAndIsScored() {
        val setting = AppHelpers.getSettings()
        val notes = NoteSequenceGenerator(Key.NATURAL, setting.actualIsMajor(), setting.actualLevel(), setting.actualCourse()).generate()
        SheetViewModel.instance!!.metronome = ExtendedStaffSettings().apply {
            this.notes = ArrayList(notes)
            startBar = 0
        }
        val session = SingingSession()
        assertTrue(AppHelpers.getSettings().inAssignmentMode())
        session.sing(0)
        val vm = session.activity.viewModel
        session.runUntil(session.exerciseSeconds() + 3) { vm.isSheetCompleted }

        assertTrue(vm.isSheetCompleted)
        assertEquals(100, vm.score)
    }

    @Test
    fun singingOtherNotesScoresThemWrong() {
        val session = SingingSession()
        val vm = session.activity.viewModel
        // The pitch heard holds a value that came within a semitone of a written note (on the
        // glide from one sung note to the next, too) while the notes after it are sung further
        // off, so every note is sung two semitones above the exercise's highest note or more.
        val pitches = vm.notes.filter { it.letterNotation != "rest" }.map { it.pitch }
        val shift = (pitches.max() - pitches.min()).toInt() + 2
        session.sing(shift)
        session.runUntil(session.exerciseSeconds() + 3) { vm.isSheetCompleted }

        assertTrue(vm.isSheetCompleted)
        val flags = vm.matcher!!.correctFlags.filterNotNull()
        assertTrue(flags.isNotEmpty())
        assertTrue("flags $flags", flags.none { it })
        assertTrue(vm.score < 100)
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
        AppHelpers.getSettings().effects = Effects.ON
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

    @Test
    fun tenTakesInARowInEarTrainingSingingEachStartAndScore() {
        AppHelpers.getSettings().course = Course.EAR_TRAINING_SINGING
        val session = SingingSession()
        val activity = session.activity
        val vm = activity.viewModel
        val start = activity.getString(R.string.start_button_text)
        repeat(10) { take ->
            // As soon as the controls come back, the next exercise, then Start.
            session.runUntil(10.0) { activity.nextButton.isEnabled }
            if (take > 0) activity.nextButton.performClick()
            session.runUntil(10.0) { activity.startButton.isEnabled && activity.startButton.text == start }
            session.sing(0)
            session.runUntil(session.exerciseSeconds() + 3) { vm.isSheetCompleted }
            assertTrue("take ${take + 1}: ${vm.totalNotes} notes", vm.isSheetCompleted)
            assertEquals(100, vm.score)
        }
        session.runUntil(10.0) { !activity.hasPendingAlert && activity.startButton.isEnabled }
        assertEquals(start, activity.startButton.text.toString())
    }
}
