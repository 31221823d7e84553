/*
 * Tests CourseSelectorActivity by seeding steps progress in the shared level manager and then
 * opening the activity. It reads the adapter's current list of course items and dividers, with
 * their green and total counts. Next it lays out the RecyclerView so the first row can be clicked.
 * Finally it checks the stored course and the intent that opens LevelSelectorActivity.
 */
package com.daldavel.android.sightsinging.steps

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.drill.StepsCourse
import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity
import com.daldavel.android.sightsinging.steps.levelselector.LevelSelectorActivity
import app.util.AppHelpers
import courseselector.CourseItem
import courseselector.CourseViewHolder
import courseselector.DividerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The grouped course list with progress counts; a tapped course opens its levels. */
@RunWith(RobolectricTestRunner::class)
class CourseSelectorActivityTest {

    /**
     * Robolectric gives views no size by itself. Measuring and laying out at exactly 1080 × 1920
     * makes the list create view holders, so findViewHolderForAdapterPosition can find row 0.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun listsTheCoursesWithTheirCountsAndOpensTheLevelsOfTheTappedOne() {
        val levelManager = AppHelpers.getSettings().levelManager
        // every item of level 1 of the standard course passed: 10 of its 100 items are green
        for (item in 1..10) levelManager.progressData[StepsCourse.STANDARD]!![1]!![item] = 90
        val activity = Robolectric.buildActivity(CourseSelectorActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val rows = activity.adapter.currentList
        // 22 course rows and 5 dividers make 27 rows. The first row is STANDARD and the last is
        // ENSEMBLE_STANDARD_BASS.
        assertEquals(22, rows.count { it is CourseItem })
        assertEquals(5, rows.count { it === DividerItem })
        val standard = rows[0] as CourseItem
        assertEquals(StepsCourse.STANDARD, standard.course)
        // The 10 items of level 1 scored 90 count as green, out of 100 items in the course.
        assertEquals(10, standard.greenCount)
        assertEquals(100, standard.totalCount)
        assertEquals(StepsCourse.ENSEMBLE_STANDARD_BASS, (rows.last() as CourseItem).course)

        val list = activity.courseRecyclerView
        layOut(list)
        (list.findViewHolderForAdapterPosition(0) as CourseViewHolder).binding.courseCell.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(StepsCourse.STANDARD, AppHelpers.getSettings().stepsCourse)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LevelSelectorActivity::class.java.name, next.component!!.className)
        // The course goes to the level selector as its string value under the "stepsCourse" extra.
        assertEquals("standard", next.getStringExtra("stepsCourse"))
        // Choosing a course leaves the stored level id at -1.
        assertTrue(AppHelpers.getSettings().stepsCourseLevelId == -1)
    }
}
