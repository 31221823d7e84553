package app.drill

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The practice screen keeps its notes across a restart by parcelling them: every field must come back. */
@RunWith(RobolectricTestRunner::class)
class NoteParcelTest {

    @Test
    fun aParcelledNoteComesBackEqual() {
        val note = Note(
            "F:4", 65.0, 1.5, 2.0, Accidental.SHARP, BeamPoint.BACKWARD_HOOK, BeamPoint.END,
            StemDirection.DOWN, NoteDuration.QUARTER, NoteHead.STOP_START, BeamState.START,
            true, true, Staff.TWO, Slur.STOP
        )
        val parcel = Parcel.obtain()
        note.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        val restored = Note.CREATOR.createFromParcel(parcel)

        assertEquals(note, restored)
        parcel.recycle()
    }
}
