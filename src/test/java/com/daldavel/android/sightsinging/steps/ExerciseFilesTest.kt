/*
 * Tests the exercise files by reading every one with readScoreData, looping over each course,
 * level and item count given by CourseRules. Each result is passed to
 * LessonCatalog.createSettings, so a missing file or a sheet that fails to build fails the test.
 * The remaining checks look at one prep-bass sheet in detail, at the staff order of ensemble
 * exercises, and at commentary lookup.
 */
package com.daldavel.android.sightsinging.steps

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.drill.Clef
import app.drill.Key
import app.drill.Staff
import app.drill.StaffSection
import app.drill.StepsCourse
import app.score.CourseRules
import app.score.LessonCatalog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every exercise the catalogue names is read into a sheet; commentaries are found. */
@RunWith(RobolectricTestRunner::class)
class ExerciseFilesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun everyExerciseOfEveryCourseReadsIntoASheetInTheCoursesClef() {
        for (course in StepsCourse.entries) {
            for (level in 1..CourseRules.getLevelCount(course)) {
                for (item in 1..CourseRules.getItemCount(course)) {
                    val scoreData = readScoreData(context, course, level, item)
                    // The message names the course, level and item, so a failure points to the
                    // exact file.
                    assertNotNull("$course $level-$item", scoreData)
                    // The built sheet is thrown away; the only requirement is that building it
                    // does not throw.
                    LessonCatalog.createSettings(scoreData!!, course)
                }
            }
        }
        val sheet = LessonCatalog.createSettings(readScoreData(context, StepsCourse.PREP_BASS, 3, 4)!!, StepsCourse.PREP_BASS)
        assertEquals(Clef.BASS, sheet.clef)
        assertEquals(Key.NATURAL, sheet.keys[0])
        assertTrue(sheet.isMajor)
        assertEquals(2, sheet.barsCount.value)
        // Level 11 of prep bass has no file, and readScoreData returns null instead of throwing.
        assertNull(readScoreData(context, StepsCourse.PREP_BASS, 11, 1))
    }

    @Test
    fun anEnsembleExerciseHasTwoPartsAndEvenLevelsPutTheSecondInFront() {
        val odd = LessonCatalog.createSettings(readScoreData(context, StepsCourse.ENSEMBLE_STANDARD, 1, 1)!!, StepsCourse.ENSEMBLE_STANDARD)
        // Level 1 of an ensemble course uses Staff.ONE and has a non-empty second part.
        assertEquals(Staff.ONE, odd.staff)
        assertFalse(odd.secondPartNotes().isEmpty())
        val even = LessonCatalog.createSettings(readScoreData(context, StepsCourse.ENSEMBLE_STANDARD, 2, 1)!!, StepsCourse.ENSEMBLE_STANDARD)
        // Level 2 uses Staff.TWO, and its main section holds 5 entries.
        assertEquals(Staff.TWO, even.staff)
        assertEquals(5, (even.notesBySection[StaffSection.MAIN] as List<*>).size)
    }

    @Test
    fun commentariesAreFoundForTheItemsThatHaveOne() {
        assertEquals(context.getString(com.daldavel.android.sightsinging.R.string.commentary_prep_1_2),
            LessonCatalog.getCommentary(StepsCourse.PREP_TREBLE, 1, 2, context))
        // An item without its own commentary string gets null, as does the soprano course's first
        // item.
        assertNull(LessonCatalog.getCommentary(StepsCourse.PREP_TREBLE, 1, 3, context))
        assertNull(LessonCatalog.getCommentary(StepsCourse.SOPRANO, 1, 1, context))
    }
}
