package com.daldavel.android.sightsinging.lanbenix

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.util.AppHelpers
import org.puredata.android.io.AudioInput
import org.puredata.android.service.PdService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

/**
 * Test helper: opens the practice screen with the microphone allowed and the Pd service bound,
 * writes what the singer sings as a WAV for the microphone stand-in, and lets time run.
 */
class SingingSession {
    val app: Application = RuntimeEnvironment.getApplication()
    val controller: ActivityController<SightSingingActivity>
    val activity: SightSingingActivity

    init {
        // Frames come only as the clock moves, so a running animation doesn't move the clock on.
        ShadowChoreographer.setPaused(true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val binder = Robolectric.buildService(PdService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PdService::class.java), binder)
        controller = Robolectric.buildActivity(SightSingingActivity::class.java).setup()
        activity = controller.get()
        waitForAudio()
    }

    /** Lets the audio start task (its own thread) open the patch and the exercise be drawn. */
    fun waitForAudio() {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (activity.currentBarIndex != 0 && activity.viewModel.notes.isNotEmpty()) return
            Thread.sleep(20)
        }
    }

    /**
     * Presses start with the microphone reading [wav], which holds silence until singing starts
     * and then each note of the exercise, shifted by [semitones] (only the note at index [only]
     * when given), for its length.
     */
    fun sing(semitones: Int, wav: File = File.createTempFile("sung", ".wav"), only: Int? = null) {
        System.setProperty(AudioInput.PROPERTY, wav.absolutePath)
        activity.startButton.performClick()
        val vm = activity.viewModel
        val setting = AppHelpers.getSettings()
        val offset = setting.octaveAdjustment * 12 + AppHelpers.getStaffOffset(setting.instrumentAdjustment)
        val rate = 44100
        val samples = ArrayList<Short>()
        var phase = 0.0
        fun add(seconds: Double, hz: Double) {
            repeat((seconds * rate).toInt()) {
                phase += 2 * PI * hz / rate
                samples.add(if (hz > 0) (sin(phase) * 12000).toInt().toShort() else 0)
            }
        }
        add(activity.scrollPosition, 0.0)
        for ((index, note) in vm.notes.withIndex().drop(vm.currentNoteIndex)) {
            val shift = if (only == null || only == index) semitones else 0
            val hz = if (note.letterNotation == "rest") 0.0
            else 440.0 * 2.0.pow((note.pitch + shift + offset - 69) / 12.0)
            add(note.length * activity.elapsedBeats, hz)
        }
        add(1.0, 0.0)
        writeWav(wav, rate, samples)
    }

    /** Runs the main looper in 10 ms steps until [done] or [maxSeconds] have passed. */
    fun runUntil(maxSeconds: Double, done: () -> Boolean) {
        var t = 0.0
        while (t < maxSeconds && !done()) {
            // What the screen handed to its background thread is done before the clock moves on,
            // however slow the machine.
            activity.backgroundExecutor.submit {}.get(10, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            t += 0.01
        }
    }

    /** Seconds the exercise takes from the start button to its last note. */
    fun exerciseSeconds(): Double =
        activity.scrollPosition + activity.viewModel.notes.sumOf { it.length } * activity.elapsedBeats

    companion object {
        fun writeWav(file: File, rate: Int, samples: List<Short>) {
            val b = ByteBuffer.allocate(44 + samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
            b.putInt(0x46464952).putInt(36 + samples.size * 2).putInt(0x45564157)
            b.putInt(0x20746d66).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
                .putShort(2).putShort(16)
            b.putInt(0x61746164).putInt(samples.size * 2)
            samples.forEach { b.putShort(it) }
            RandomAccessFile(file, "rw").use { it.setLength(0); it.write(b.array()) }
        }
    }
}
