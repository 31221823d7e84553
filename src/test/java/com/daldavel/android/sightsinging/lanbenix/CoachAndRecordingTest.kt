/*
 * Sings one attempt through SingingSession in each test and checks what follows the completed
 * sheet. The coach dialog must show a perfect-score comment, either by itself or after a tap on
 * the coach view, depending on autoDisplayCoachMessage. The recorded WAV file must match the sung
 * file sample by sample and play back through MediaPlayer. forgetMicrophone clears the AudioInput
 * system property after each test so that later tests do not see a value left over from this one.
 */
package com.daldavel.android.sightsinging.lanbenix

import android.widget.TextView
import app.coach.CoachFragment
import com.daldavel.android.sightsinging.R
import app.util.AppHelpers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.puredata.android.io.AudioInput
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The coach comments on a sung attempt, and the attempt plays back. A tap on the coach shows
 * its feedback; its two sentences differ.
 */
@RunWith(RobolectricTestRunner::class)
class CoachAndRecordingTest {

    @After
    fun forgetMicrophone() {
        System.clearProperty(AudioInput.PROPERTY)
    }

    @Test
    fun afterAPerfectAttemptTheCoachShowsAPerfectScoreComment() {
        // With automatic display on, the coach dialog must appear without any tap.
        AppHelpers.getSettings().autoDisplayCoachMessage = true
        val session = SingingSession()
        session.sing(0)
        val activity = session.activity
        // The wait allows up to the exercise's length plus 3 s for the sheet to complete.
        session.runUntil(session.exerciseSeconds() + 3) { activity.viewModel.isSheetCompleted }
        // The comment comes 1.7 s after the end.
        session.runUntil(2.0) { false }

        val coach = activity.supportFragmentManager.findFragmentByTag("DialogCoach") as CoachFragment
        val message = coach.requireView().findViewById<TextView>(R.id.message_label)!!.text.toString()
        val beginnings = activity.resources.getStringArray(R.array.coach_beginning_score100)
        val general = activity.resources.getStringArray(R.array.coach_general_score100)
        // The message must start with one of the perfect-score beginnings and end with one of the
        // general perfect-score lines. The message itself is used as the failure text.
        assertTrue(message, beginnings.any { message.startsWith(it) })
        assertTrue(message, general.any { message.endsWith(it) })
        // Splitting on a blank line separates the two sentences. In assertNotEquals the first
        // argument is only the failure message, so it is the first and last sentences that are
        // compared.
        val sentences = message.split("\n\n")
        assertNotEquals(message, sentences.first(), sentences.last())
    }

    @Test
    fun tappingTheCoachAfterATakeShowsItsFeedback() {
        // With automatic display off, no coach dialog may exist even 2 s after completion.
        AppHelpers.getSettings().autoDisplayCoachMessage = false
        val session = SingingSession()
        session.sing(0)
        val activity = session.activity
        session.runUntil(session.exerciseSeconds() + 3) { activity.viewModel.isSheetCompleted }
        session.runUntil(2.0) { false }
        assertNull(activity.supportFragmentManager.findFragmentByTag("DialogCoach"))

        activity.coachView.performClick()
        // Half a second lets the dialog opened by the tap be shown.
        session.runUntil(0.5) { false }
        val coach = activity.supportFragmentManager.findFragmentByTag("DialogCoach") as CoachFragment
        val message = coach.requireView().findViewById<TextView>(R.id.message_label)!!.text.toString()
        assertTrue(message, activity.resources.getStringArray(R.array.coach_beginning_score100).any { message.startsWith(it) })
    }

    @Test
    fun theRecordedAttemptHoldsWhatWasSungAndPlaysBack() {
        val session = SingingSession()
        val sung = File.createTempFile("sung", ".wav")
        // sing is also given a file, and the checks below read that file as the WAV the microphone
        // was fed.
        session.sing(0, sung)
        val activity = session.activity
        session.runUntil(session.exerciseSeconds() + 3) { activity.viewModel.isSheetCompleted }

        // The recording is a WAV of what the microphone heard: the sung file's samples.
        val recording = File(activity.filesDir, "recordedAttempt.wav")
        // Both files are read little-endian, which is the byte order of WAV data.
        val recorded = ByteBuffer.wrap(recording.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        val heard = ByteBuffer.wrap(sung.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals(0x46464952, recorded.getInt(0))
        // In the 44-byte canonical WAV header, the int at offset 40 is the byte size of the sample
        // data. Halving it gives the number of 16-bit samples, which must exceed 44100.
        val frames = recorded.getInt(40) / 2
        assertTrue("recorded $frames frames", frames > 44100)
        for (i in 0 until frames) {
            // Each sample after the header may differ from the sung one by at most 2.
            assertTrue(kotlin.math.abs(recorded.getShort(44 + 2 * i) - heard.getShort(44 + 2 * i)) <= 2)
        }

        // ShadowMediaPlayer has to know a data source's info before it can play it. This registers
        // a 5000 ms duration with no preparation delay for the recording's path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.absolutePath), ShadowMediaPlayer.MediaInfo(5000, 0))
        activity.playButton.performClick()
        // The wait ends once the click has led to a mediaPlayer being set.
        session.runUntil(activity.scrollPosition + 2) { activity.mediaPlayer != null }
        val player = activity.mediaPlayer
        assertNotNull(player)
        // The player must be reading the recording's path, not some other file.
        assertEquals(DataSource.toDataSource(recording.absolutePath), shadowOf(player).dataSource)
    }
}
