package app.core

import app.drill.Accidental
import app.drill.BeamPoint
import app.drill.BeamState
import app.drill.Note
import app.drill.NoteDuration
import app.drill.NoteHead
import app.drill.Slur
import app.drill.Staff
import app.drill.StemDirection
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
}
