package app.lanbenix

import app.compat.CompatHelpers
import app.drill.Note
import app.drill.NoteHead
import app.prefs.ConfigHolder
import app.util.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.puredata.core.PdBase
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Schedules the Pd-side playback of [notes], which begin [startTime] seconds in. Every sounding
 * note whose onset is at or after [endTime] is sent to Pd after a delay of its onset minus
 * [endTime] plus [loopEnd]; a tie start is played for the combined length of the notes tied to it.
 * [highlightListener] is told whenever a note falls into a new unit of [noteLength].
 *
 * If [metronomeEnabled] is true, heartbeat ticks are scheduled every [beatLength] (doubled for
 * [beatMode] 2, halved for 8) up to the end of the notes, and [beatListener] gets the time of
 * every tick that comes before [loopEnd].
 */
internal suspend fun CoroutineScope.playNotes(
    startTime: Double,
    notes: List<Note>,
    beatLength: Double,
    endTime: Double,
    highlightListener: ((Double, Int) -> Unit)?,
    noteLength: Double,
    loopEnd: Double,
    countInBeats: Int,
    metronomeEnabled: Boolean,
    beatMode: Int,
    beatListener: ((Double) -> Unit)?,
    currentLyric: String,
    overrideVolume: Float,
    configHolder: ConfigHolder,
) {
    // Waits 50 ms before anything is scheduled; every note and tick delay below is measured from
    // after this pause.
    delay(50.toDuration(DurationUnit.MILLISECONDS))
    var time = startTime
    var ptrPosition = -1
    for ((ptr, n) in notes.withIndex()) {
        val startBefore = ptr + 1
        // Advances time to this note's onset. Example: startTime 1.0, beatLength 0.5, previous
        // note length 2 gives an onset 1.0 later.
        time += (if (ptr > 0) notes[ptr - 1].length * beatLength else 0.0)

        if (n.letterNotation == "rest" || n.tie == NoteHead.STOP || n.tie == NoteHead.STOP_START) {
            // rests and tied continuations are not sent on their own
        } else if (time < endTime) {
            // before the playback start, nothing is sent
        } else {
            var alteredNote = n
            if (n.tie == NoteHead.START) {
                alteredNote = Note.copyOf(n)
                var tiedLength = 0.0
                // Collects the run of STOP_START/STOP notes right after a START. Example: lengths
                // 1 + 1 + 0.5 give one note of 2.5.
                var slurAnchor: Note? = if (startBefore < notes.size) notes[startBefore] else null
                var slurAnchorPtr = startBefore
                while (slurAnchor != null) {
                    if (slurAnchor.tie != NoteHead.STOP_START && slurAnchor.tie != NoteHead.STOP) break
                    tiedLength += slurAnchor.length
                    slurAnchorPtr += 1
                    slurAnchor = if (slurAnchorPtr < notes.size) notes[slurAnchorPtr] else null
                }
                alteredNote.length += tiedLength
            }
            val finalAlteredNote = alteredNote
            val onset = time
            launch {
                // Delay is the onset relative to endTime, shifted by loopEnd. Example: onset 5,
                // endTime 4, loopEnd 1 gives 2000 ms.
                delay(((onset - endTime + loopEnd) * 1000).toDuration(DurationUnit.MILLISECONDS))
                CompatHelpers.sendNoteToPd(finalAlteredNote, currentLyric, overrideVolume)
            }
        }
        if (highlightListener != null) {
            // Notes in the same noteLength unit share an index, so the listener fires once per
            // unit and not once per note.
            val currentIndex = Math.floor(n.position / noteLength).toInt()
            if (currentIndex != ptrPosition) {
                ptrPosition = currentIndex
                highlightListener(time - endTime + loopEnd, ptrPosition)
            }
        }
    }

    // Turns the last onset into the end of the last note, less the count-in. An empty notes list
    // throws here.
    time += notes.last().length * beatLength - countInBeats * noteLength * beatLength

    if (metronomeEnabled) {
        var beatTime = 0.0
        PdBase.sendFloat("set-heartbeat-volume", AppHelpers.getSettings().heartbeatVolume * 4f)
        var beatUnit = beatLength
        var beatsPerMeasure = noteLength
        when (beatMode) {
            2 -> { beatUnit *= 2.0; beatsPerMeasure = 2.0 }
            8 -> { beatUnit /= 2.0; beatsPerMeasure = 3.0 }
        }
        while (true) {
            val elapsed = beatTime + startTime
            // The 0.01 s margin keeps a tick that lands exactly on the end from being scheduled.
            val remaining = (time - endTime + loopEnd) - 0.01
            if (!(elapsed < remaining)) break
            // the first beat of every measure is strong, the rest are weak
            var weak = true
            // rint absorbs floating error in beatTime. Example: beatUnit 0.5, beatTime 1.5, 3 per
            // measure gives beat 3, which is strong.
            if (Math.rint(beatTime / beatUnit).toInt() % beatsPerMeasure.toInt() == 0) weak = false
            val tickTime = beatTime + startTime
            launch {
                delay((tickTime * 1000).toDuration(DurationUnit.MILLISECONDS))
                if (weak) PdBase.sendBang("heartbeat-weak")
                else PdBase.sendBang("heartbeat-strong")
            }
            if (beatListener != null && beatTime < loopEnd) {
                beatListener(beatTime + startTime)
            }
            beatTime += beatUnit
        }
    }
}
