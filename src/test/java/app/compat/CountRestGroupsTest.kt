package app.compat

import app.drill.Accidental
import app.drill.BeamPoint
import app.drill.BeamState
import app.drill.Note
import app.drill.NoteDuration
import app.drill.NoteHead
import app.drill.Slur
import app.drill.Staff
import app.drill.StemDirection
import org.junit.Assert.assertEquals
import org.junit.Test

/** A lesson's trailing rests are counted in whole groups of a bar's length, from the end. */
class CountRestGroupsTest {

    private fun note(letter: String, length: Double) = Note(
        letter, 60.0, length, 0.0, Accidental.NONE, BeamPoint.BLANK, BeamPoint.BLANK,
        StemDirection.BLANK, NoteDuration.QUARTER, NoteHead.BLANK, BeamState.BLANK,
        false, false, Staff.ONE, Slur.BLANK
    )

    @Test
    fun onlyFullGroupsOfTrailingRestsCount() {
        // From the end: rests 2 and 2 fill one group of 4; the rest of 1 before them is left over,
        // and the note before it stops the count.
        val notes = listOf(note("rest", 4.0), note("C", 1.0), note("rest", 1.0), note("rest", 2.0), note("rest", 2.0))

        val groups = CompatHelpers.countRestGroups(notes, 4.0)

        assertEquals(1, groups.first)
        assertEquals(2, groups.second)
    }
}
