/*
 * Tests LevelSelectorActivity, which start() opens with the course's value in the "stepsCourse"
 * extra. Rows are laid out level by level, one title followed by ten cells, so level L item i sits
 * at (L − 1) × 11 + i. Scores are seeded directly in the shared level manager's progress data and
 * read back through the adapter or the view model's UI state. tap() lays out a tall list so that
 * any row up to the end has a view holder, then clicks it. The @After hook clears the test billing
 * account, so a paid state from one test does not carry into the next.
 */
package com.daldavel.android.sightsinging.steps

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.billing.BillingKeys
import app.database.SheetViewModel
import app.drill.Clef
import app.drill.StepsCourse
import app.score.CourseRules
import com.android.billingclient.api.TestPlayAccount
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
import com.daldavel.android.sightsinging.steps.levelselector.LevelSelectorActivity
import app.util.AppHelpers
import levelselector.CellItem
import levelselector.LevelSelectorUiState
import levelselector.TitleItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The level list with scores and locks; tapping an item starts it or says why not. */
@RunWith(RobolectricTestRunner::class)
class LevelSelectorActivityTest {

    private fun start(course: StepsCourse): ActivityController<LevelSelectorActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), LevelSelectorActivity::class.java)
            .putExtra("stepsCourse", course.value)
        val controller = Robolectric.buildActivity(LevelSelectorActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        return controller
    }

    private fun open(course: StepsCourse): LevelSelectorActivity = start(course).get()

    private fun tap(activity: LevelSelectorActivity, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.level_recycler_view)!!
        // The height of 20000 is enough that row 2 × 11 + 1 = 23 is laid out and can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        ShadowLooper.idleMainLooper()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun buildsATitleRowAndTheItemCellsOfEveryLevelWithScoresAndLocks() {
        val progress = AppHelpers.getSettings().levelManager.progressData[StepsCourse.STANDARD]!![1]!!
        progress[1] = 96
        val controller = start(StepsCourse.STANDARD)
        val rows = controller.get().levelAdapter.currentList

        // 10 levels × (1 title + 10 cells) = 110 rows.
        assertEquals(10 * 11, rows.size)
        val level1 = rows[0] as TitleItem
        assertEquals(1, level1.levelId)
        // Level 1 has a single scored item at 96, so its average reads "96.0".
        assertEquals("96.0", level1.averageScore)
        val scored = rows[1] as CellItem
        assertTrue(scored.showsMedal)
        assertNotEquals(0, scored.stampResourceId)
        val unscored = rows[2] as CellItem
        assertFalse(unscored.showsMedal)
        assertEquals(0, unscored.stampResourceId)
        // the free version opens level 1 and the course's sample items (level 3 item 2), no others
        assertTrue(unscored.isAvailable)
        assertFalse((rows[2 * 11 + 1] as CellItem).isAvailable)
        assertTrue((rows[2 * 11 + 2] as CellItem).isAvailable)

        // a score stored by the practice screen shows when the list comes back to the front
        progress[2] = 80
        // Pausing and resuming makes the list read the progress again. With 96 and 80 on two
        // items, the average becomes (96 + 80) / 2 = 88.0.
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        val state = controller.get().levelSelectorViewModel.uiState.value as LevelSelectorUiState
        assertEquals("88.0", (state.levelData[0] as TitleItem).averageScore)
    }

    @Test
    fun anOpenItemStartsThePracticeScreenOnItsExercise() {
        // the course selector stored the course
        AppHelpers.getSettings().stepsCourse = StepsCourse.PREP_BASS
        val activity = open(StepsCourse.PREP_BASS)
        // Position 2 is level 1, item 2. Tapping it stores those ids and gives the player the
        // course's bass clef.
        tap(activity, 2)

        assertEquals(1, AppHelpers.getSettings().stepsCourseLevelId)
        assertEquals(2, AppHelpers.getSettings().stepsCourseItemId)
        assertEquals(Clef.BASS, SheetViewModel.instance!!.player.clef)
        assertEquals(SightSingingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @After
    fun unpaidAgain() {
        // Runs after every test, so a subscription given in one test does not leave the next one
        // paid.
        TestPlayAccount.clear()
        BillingKeys.KEY_FIRST = ""
    }

    @Test
    fun aLockedItemOfThePaidCoursesTellsWhatOpensIt() {
        // test-only paid account: a subscription signed with the test's own key
        TestPlayAccount.giveSignedSubscription()
        val activity = open(StepsCourse.STANDARD)
        val end = System.currentTimeMillis() + 10_000
        // The paid state arrives asynchronously, so the test polls levelDataState until it is true
        // and stops with "timed out" after 10 seconds of real time.
        while (activity.levelSelectorViewModel.levelDataState.value != true) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Row 23 is level 3, item 1, which stays locked even for a paid account.
        tap(activity, 2 * 11 + 1)

        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The alert text is built from the locked-item string with the course's pass mark for
        // level 2 filled in.
        assertEquals(activity.getString(R.string.locked_item_alert_content, 2, 2, CourseRules.getScorePassMark(StepsCourse.STANDARD, 2), 2, 90), message)
    }

    @Test
    fun anItemOutsideTheFreeVersionAsksForTheSettingsPurchase() {
        val activity = open(StepsCourse.STANDARD)
        tap(activity, 2 * 11 + 1)

        // Unpaid, the same tap starts no activity and instead shows the alert asking for the
        // purchase in settings.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals(activity.getString(R.string.setting_required_alert_content_steps_course), message)
    }
}
