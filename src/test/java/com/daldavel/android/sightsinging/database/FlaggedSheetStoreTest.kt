/*
 * Uses the SheetViewModel singleton as a flagged sheet repository. It sets the sheets list, calls
 * syncSheets and observes one course's flow until it shows the saved sheet. It then marks that
 * sheet toBeRemoved, syncs again, and waits for the course's list to empty while the other course
 * keeps its sheet.
 */
package com.daldavel.android.sightsinging.database

import app.database.SheetViewModel
import app.drill.BarsCount
import app.drill.Clef
import app.drill.Course
import app.drill.Key
import app.drill.Level
import app.drill.MinorScale
import app.drill.ReportLevel
import app.drill.TimeSignature
import app.sheet.FlaggedSheet
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repository saves, observes by course, reads by id and deletes flagged sheets. */
@RunWith(RobolectricTestRunner::class)
class FlaggedSheetStoreTest {

    private fun sheet(course: Course) = FlaggedSheet(
        course, Level.EASY, ReportLevel.ALL, Key.SHARP_1, true, MinorScale.NATURAL,
        TimeSignature.TIME_SIGNATURE_2_4, BarsCount.FOUR, 90, Clef.TREBLE, emptyList<Any>(), null, setOf(2),
    )

    @Test
    fun savesObservesAndDeletesSheetsOfACourse() = runBlocking {
        // instance is read with !!, so the singleton must already exist when the test runs.
        val repository = SheetViewModel.instance!!
        val saved = sheet(Course.SIGHT_SINGING)
        repository.sheets = arrayListOf<Any?>(saved, sheet(Course.EAR_TRAINING_SINGING))
        repository.syncSheets()

        // first with a predicate skips earlier empty emissions. withTimeout turns a sync that
        // never arrives into a failure after 10 seconds.
        val sightSinging = withTimeout(10_000) {
            repository.observeSheet(Course.SIGHT_SINGING).first { (it as List<*>).isNotEmpty() } as List<*>
        }
        assertEquals(listOf(saved), sightSinging)
        assertEquals(null, repository.pendingSheet)

        saved.toBeRemoved = true
        repository.sheets = arrayListOf<Any?>(saved)
        repository.syncSheets()
        withTimeout(10_000) {
            repository.observeSheet(Course.SIGHT_SINGING).first { (it as List<*>).isEmpty() }
        }
        // The other course's sheet was in the list only in the first sync, yet it remains. So
        // removal follows the toBeRemoved flag, not absence from the list.
        val singing = repository.observeSheet(Course.EAR_TRAINING_SINGING).first() as List<*>
        assertEquals(1, singing.size)
    }
}
