package com.daldavel.android.sightsinging.lanbenix

import app.drill.Note
import app.lanbenix.playNotes
import app.prefs.ConfigHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Plays notes through the audio engine: each call of [play] launches the playback scheduler
 * (playNotes) for one part on its own channel; [stop] cancels every part still scheduled.
 */
class NotePlayer {
    private val jobs = ArrayList<Job>()

    /**
     * [beatLength] is the seconds of one beat, [barLength] the beats of a bar and [beatMode] the
     * counted beats of a bar; [startTime] is when the first note sounds, [endTime] the offset into
     * the score where playback starts and [loopEnd] the count-in before it. [onNote] hears of
     * every new bar, [onBeat] of every metronome tick of the count-in.
     */
    fun play(
        scope: CoroutineScope,
        notes: List<Note>,
        beatLength: Double,
        barLength: Double,
        beatMode: Int,
        volume: Float,
        startTime: Double,
        endTime: Double,
        loopEnd: Double,
        countInBeats: Int,
        metronomeEnabled: Boolean,
        onNote: ((Double, Int) -> Unit)?,
        onBeat: ((Double) -> Unit)?,
        channel: String,
    ) {
        jobs.add(scope.launch {
            playNotes(
                startTime, notes, beatLength, endTime, onNote, barLength, loopEnd, countInBeats,
                metronomeEnabled, beatMode, onBeat, channel, volume, ConfigHolder(0),
            )
        })
    }

    fun stop() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }
}
