package app.core

import app.drill.Accidental
import app.drill.BeamPoint
import app.drill.BeamState
import app.drill.Clef
import app.drill.Key
import app.drill.Note
import app.drill.NoteDuration
import app.drill.NoteHead
import app.drill.Slur
import app.drill.Staff
import app.drill.StemDirection
import app.music.notation.NoteHelper.Companion.assignStemDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A wrong dictation answer changes a note that has an earlier note to compare with and is not tied. */
class ModifiableNotesTest {

    private fun note(letter: String, pitch: Double, tie: NoteHead = NoteHead.BLANK) = Note(
        letter, pitch, 1.0, 0.0, Accidental.NONE, BeamPoint.BLANK, BeamPoint.BLANK,
        StemDirection.UP, NoteDuration.QUARTER, tie, BeamState.BLANK, false, false, Staff.ONE, Slur.BLANK
    )

    @Test
    fun neverPicksTheFirstTheLastOrATiedNote() {
        val notes = listOf(
            note("C4", 60.0), note("D4", 62.0), note("E4", 64.0, NoteHead.START), note("E4", 64.0, NoteHead.STOP),
            note("F4", 65.0), note("G4", 67.0)
        )
        repeat(200) {
            val picked = MiscUtils.findModifiableNotes(notes, emptySet())
            assertTrue("picked $picked", picked == setOf(1) || picked == setOf(4))
        }
        // An index already modified is not picked again.
        repeat(50) {
            assertTrue(MiscUtils.findModifiableNotes(notes, setOf(1)) == setOf(4))
        }
    }

    private fun note68(letter: String, pitch: Double, length: Double, position: Double) = Note(
        letter, pitch, length, position, Accidental.NONE, BeamPoint.BLANK, BeamPoint.BLANK, StemDirection.BLANK,
        if (length == 0.5) NoteDuration.EIGHTH else NoteDuration.QUARTER, NoteHead.BLANK, BeamState.BLANK,
        false, false, Staff.ONE, Slur.BLANK
    )

    // A 6/8 length option can put a quarter next to the middle eighth of a group: the eighths
    // beam only to each other, never to the quarter.
    @Test
    fun sixEightLengthOptionBeamsNoQuarterAfterTheEighths() {
        val notes = listOf(
            note68("C4", 60.0, 0.5, 0.0), note68("D4", 62.0, 0.5, 0.5),
            note68("E4", 64.0, 1.0, 1.0), note68("F4", 65.0, 1.0, 2.0)
        ).assignStemDirections(Key.NATURAL, Clef.TREBLE, 8)
        assertEquals(listOf(BeamPoint.BEGIN, BeamPoint.END, BeamPoint.BLANK, BeamPoint.BLANK), notes.map { it.beam })
    }

    @Test
    fun sixEightLengthOptionBeamsNoQuarterBeforeTheEighths() {
        val notes = listOf(
            note68("C4", 60.0, 1.0, 0.0), note68("D4", 62.0, 1.0, 1.0),
            note68("E4", 64.0, 0.5, 2.0), note68("F4", 65.0, 0.5, 2.5)
        ).assignStemDirections(Key.NATURAL, Clef.TREBLE, 8)
        assertEquals(listOf(BeamPoint.BLANK, BeamPoint.BLANK, BeamPoint.BEGIN, BeamPoint.END), notes.map { it.beam })
    }
}
