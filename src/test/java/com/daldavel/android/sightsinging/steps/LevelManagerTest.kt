package com.daldavel.android.sightsinging.steps

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.drill.ItemAveragingMode
import app.drill.StepsCourse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The unlock rules the level list rests on: which score opens the next level, and what stays locked. */
@RunWith(RobolectricTestRunner::class)
class LevelManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    // a cancelled scope: the delayed settings save that follows each change does not run here
    private val scope = CoroutineScope(Job().apply { cancel() })

    @Test
    fun theNextLevelOpensOnAGreenAverageOfAllItemsOrOnANinetyOnTheLastItem() {
        val manager = LevelManager()
        val course = StepsCourse.MASTER_TREBLE
        assertTrue(manager.isItemAvailableWithCourse(course, 1, 5, true))
        assertFalse(manager.isItemAvailableWithCourse(course, 2, 1, true))

        // a better score is kept, a worse one is not
        assertEquals(ItemAveragingMode.NONE, manager.updateScore(scope, context, 50, course, 1, 1))
        assertEquals(ItemAveragingMode.NONE, manager.updateScore(scope, context, 40, course, 1, 1))
        assertEquals(50, manager.getRecordedScoreWithCourse(course, 1, 1))

        assertEquals(ItemAveragingMode.BY_LAST_ITEM, manager.updateScore(scope, context, 90, course, 1, 10))
        for (item in 2..9) manager.updateScore(scope, context, 100, course, 1, item)
        assertEquals(ItemAveragingMode.BY_ALL_ITEM_AVERAGE, manager.updateScore(scope, context, 60, course, 1, 1))

        manager.unlockLevelWithCourse(scope, context, course, 2)
        assertTrue(manager.isItemAvailableWithCourse(course, 2, 1, true))
        // the last level opens nothing further
        assertEquals(ItemAveragingMode.NONE, manager.updateScore(scope, context, 100, course, 5, 10))
    }
}
