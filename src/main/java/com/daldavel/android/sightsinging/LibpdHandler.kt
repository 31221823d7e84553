/*
 * Drives a Pure Data patch through PdBase by sending floats and bangs to named receivers. playNote
 * reads the shared setting, turns a note into a MIDI number and a length in milliseconds, and
 * picks a sample set before it fires the channel's trigger. The volume functions scale setting
 * values before sending them. stopRecorder calls setupRecordedAttempt on the main thread two
 * seconds later.
 */
package com.daldavel.android.sightsinging

import android.os.Handler
import android.os.Looper
import app.util.AppHelpers
import org.puredata.core.PdBase

fun completedSound() {
    val volume = 0.25f
    PdBase.sendFloat("set-completed-volume", volume)
    PdBase.sendBang("completed")
}

fun festivalSound() {
    val volume = 0.25f
    PdBase.sendFloat("set-festival-volume", volume)
    PdBase.sendBang("festival-short")
}

/**
 * Both whens are exhaustive over their enums, so a new constant in either one stops this compiling
 * until it is mapped.
 */
fun getInstSound(tuningStandard: TuningStandard, playbackSound: PlaybackSound): InstSound {
    return when(tuningStandard) {
        TuningStandard.HZ_440 -> {
            when(playbackSound) {
                PlaybackSound.PIANO_1 -> InstSound.PIANO1_440HZ
                PlaybackSound.PIANO_2 -> InstSound.PIANO2_440HZ
            }
        }
        TuningStandard.HZ_442 -> {
            when(playbackSound) {
                PlaybackSound.PIANO_1 -> InstSound.PIANO1_442HZ
                PlaybackSound.PIANO_2 -> InstSound.PIANO2_442HZ
            }
        }
    }
}

fun playHeartbeat(mode: String) {
    PdBase.sendBang(mode)
}

fun playNote (note: Note, channel: String) {
    val currentSetting = setting
    val secondPerQuarterNote = currentSetting.secondPerQuarterNote
    val currentInstrument = currentSetting.instrumentAdjustment
    val octaveAdjustment = currentSetting.octaveAdjustment
    // Shifts by whole octaves: nPitch 60 with octaveAdjustment -1 gives 48, before the staff
    // offset is added.
    val notePitch = note.nPitch + octaveAdjustment * 12 + AppHelpers.getStaffOffset(currentInstrument)
    // Quarter-note length times seconds per quarter, in milliseconds: 1.5 at 0.5 s gives 750.
    PdBase.sendFloat("length$channel", (note.nLength * secondPerQuarterNote * 1000).toFloat())
    PdBase.sendFloat("midinote$channel", notePitch.toFloat())
    PdBase.sendFloat("inst$channel", getInstSound(currentSetting.tuningStandard, currentSetting.playbackSound).value.toFloat())
    // Banged last so that length, pitch and sample set are already sent when it fires.
    PdBase.sendBang("trigger$channel")
}

fun setHeartbeatVolume () {
    PdBase.sendFloat("set-heartbeat-volume", setting.heartbeatVolume.toFloat() * 4)
}

fun setSampleRate (sampleRate: Int) {
    // Sent in kHz: 44100 becomes 44.1.
    val sampleRateFloat = sampleRate / 1000.0f
    PdBase.sendFloat("sample-rate", sampleRateFloat)
}

fun setupRecordedAttempt () {
    PdBase.sendBang("setup-recorded-attempt")
}

fun startPlayer(playStartTime: Float) {
    PdBase.sendFloat("volume", setting.micVolume * 5f)
    PdBase.sendFloat("start-time", playStartTime)
    PdBase.sendBang("start-player")
}

fun startRecorder () {
    PdBase.sendBang("start-recorder")
}

fun stopPlayer() {
    PdBase.sendBang("stop-player")
}

fun stopRecorder () {
    PdBase.sendBang("stop-recorder")
    // Prepare the recorded attempt on the main thread once the recorder has had time to stop
    val mainLooper = Handler(Looper.getMainLooper())
    mainLooper.postDelayed({
        setupRecordedAttempt()
    }, 2000)
}
