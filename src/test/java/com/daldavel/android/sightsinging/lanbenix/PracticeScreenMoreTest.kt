/*
 * Robolectric tests for the rest of the practice screen: moving between items of a steps level,
 * solfege labels under the notes, the tempo range after leaving a steps item, and the minor-scale,
 * volume and notes-hidden dialogs. Each test first writes the stored settings through
 * AppHelpers.getSettings() and then builds the screen with the open() of a PracticeScreenTest
 * instance. Steps items go through openItem, which stores the course, level and item ids and puts
 * the item's parsed sheet in SheetViewModel.instance.player before the activity exists. Dialogs
 * are driven by clicking their own buttons. The main looper is then idled, or advanced with run(),
 * before the notes, labels, settings, fragments and Pd messages are checked.
 */
package com.daldavel.android.sightsinging.lanbenix

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.drill.Key
import app.drill.MoveableDoMode
import app.drill.StepsMode
import app.drill.Syllable
import app.ui.picker.TempoDialog
import com.daldavel.android.sightsinging.steps.levelselector.LevelSelectorActivity
import org.robolectric.Robolectric
import android.widget.Button
import android.widget.SeekBar
import app.database.SheetViewModel
import app.drill.Course
import app.drill.MinorScale
import app.drill.NotesHiddenMode
import app.drill.StepsCourse
import app.score.LessonCatalog
import app.ui.hidden.NotesHiddenDialog
import app.ui.picker.MinorScalePickerDialog
import app.ui.picker.VolumeDialog
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.steps.readScoreData
import app.util.AppHelpers
import com.google.android.material.button.MaterialButtonToggleGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.puredata.core.PdBase
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The rest: the item arrows of a steps level, the minor-scale and volume pickers;
 * the notes-hidden dialog of ear-training singing.
 */
@RunWith(RobolectricTestRunner::class)
class PracticeScreenMoreTest {

    /**
     * An ordinary instance, used only for its open() and run() helpers; none of its own tests run
     * from here.
     */
    private val screen = PracticeScreenTest()

    /** The pitches of a steps item's exercise file, as the level selector loads it. */
    private fun itemPitches(course: StepsCourse, level: Int, item: Int): List<Int> =
        LessonCatalog.createSettings(readScoreData(RuntimeEnvironment.getApplication(), course, level, item)!!, course)
            .notes.map { (it as app.drill.Note).pitch.toInt() }

    /** Opens the screen on a steps item as the level selector does: the ids stored, the item's sheet loaded. */
    private fun openItem(course: StepsCourse, level: Int, item: Int): SightSingingActivity {
        // All of these are written before screen.open() builds the activity, so the screen starts
        // on this item.
        val setting = AppHelpers.getSettings()
        setting.stepsCourse = course
        setting.stepsCourseLevelId = level
        setting.stepsCourseItemId = item
        // This is the same LessonCatalog result that itemPitches builds, so a test can compare the
        // loaded notes with a fresh read of the same file.
        SheetViewModel.instance!!.player =
            LessonCatalog.createSettings(readScoreData(RuntimeEnvironment.getApplication(), course, level, item)!!, course)
        return screen.open()
    }

    @Test
    fun itemArrowsMoveToTheNextAndPreviousItemOfTheStepsLevel() {
        val activity = openItem(StepsCourse.STANDARD, 1, 1)
        // Only pitches are compared, rounded with toInt(), so the check is on the melody and not
        // on note objects.
        assertEquals(itemPitches(StepsCourse.STANDARD, 1, 1), activity.viewModel.notes.map { it.pitch.toInt() })
        // item 1 has nothing before it
        assertFalse(activity.prevItemButton.isEnabled)

        // run(0.5) advances 50 looper steps of 10 ms, which leaves time for the next item to load
        // before the checks.
        activity.nextItemButton.performClick()
        screen.run(0.5)
        assertEquals(2, AppHelpers.getSettings().stepsCourseItemId)
        // The label ends with "level-item", here "1-2".
        assertTrue(activity.levelLabel.text.endsWith("1-2"))
        val second = itemPitches(StepsCourse.STANDARD, 1, 2)
        // This guards the next assert: if items 1 and 2 had equal pitches, the notes would match
        // even when the arrow had not moved.
        assertNotEquals(itemPitches(StepsCourse.STANDARD, 1, 1), second)
        assertEquals(second, activity.viewModel.notes.map { it.pitch.toInt() })

        activity.prevItemButton.performClick()
        screen.run(0.5)
        assertEquals(1, AppHelpers.getSettings().stepsCourseItemId)
        assertEquals(itemPitches(StepsCourse.STANDARD, 1, 1), activity.viewModel.notes.map { it.pitch.toInt() })
    }

    @Test
    fun solfegeLabelsPutDoOnTheTonicOfTheKey() {
        val setting = AppHelpers.getSettings()
        setting.syllable = Syllable.MOVEABLE_DO
        // Moveable do with DO_BASED_MINOR; in a major key like this C major item, do sits on the
        // tonic C.
        setting.moveableDo = MoveableDoMode.DO_BASED_MINOR
        // Standard 1-3 in C major: E D C D C.
        val activity = openItem(StepsCourse.STANDARD, 1, 3)
        // take(1) keeps only the letter of letterNotation, so octave digits and accidentals do not
        // matter.
        assertEquals(listOf("E", "D", "C", "D", "C"), activity.viewModel.notes.map { it.letterNotation.take(1) })

        // The labels are read from the drawn score, in note order, and matched one to one with the
        // letters above.
        val labels = activity.scoreContainerView.scoreView.noteLabelViews.map { it.text }
        assertEquals(listOf("mi", "re", "do", "re", "do"), labels)
    }

    @Test
    fun leavingAStepsItemLeavesTheFreeTempoRangeWhole() {
        AppHelpers.getSettings().stepsMode = StepsMode.REAL
        AppHelpers.getSettings().stepsCourse = StepsCourse.STANDARD
        // The level selector opens item 1-1; the user sings it, goes back and opens free practice.
        val intent = Intent(RuntimeEnvironment.getApplication(), LevelSelectorActivity::class.java)
            .putExtra("stepsCourse", StepsCourse.STANDARD.value)
        // The level selector is built from the same intent extra a course screen would pass, and
        // its first layout is idled through.
        val selector = Robolectric.buildActivity(LevelSelectorActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        val list = selector.get().findViewById<RecyclerView>(R.id.level_recycler_view)!!
        // Without an exact measure and layout, the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        ShadowLooper.idleMainLooper()
        // Clicking the row at adapter position 1 stores the steps ids of the item it stands for.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // The selector is paused as if covered; the practice screen is then built directly by
        // open() and not from the started intent.
        selector.pause()
        val item = screen.open()
        assertTrue(AppHelpers.getSettings().inStepsCourseMode())
        // Finishing the item and resuming the selector mirror Back from the item screen.
        item.finish()
        selector.resume()
        ShadowLooper.idleMainLooper()
        // Clearing stepsCourse leaves steps mode, so the next open() is free practice.
        AppHelpers.getSettings().stepsCourse = null

        val activity = screen.open()
        activity.tempoEditButton.performClick()
        ShadowLooper.idleMainLooper()
        val args = (activity.supportFragmentManager.findFragmentByTag("DialogTempo") as TempoDialog).requireArguments()
        // The free-practice bounds, 30 to 130, must come back whole after a steps item was open.
        assertEquals(30, args.getInt("tempoMin"))
        assertEquals(130, args.getInt("tempoMax"))
    }

    @Test
    fun minorScalePickerChangesTheScaleOfTheExercise() {
        AppHelpers.getSettings().isMajor = false
        AppHelpers.getSettings().isScaleMode = true
        AppHelpers.getSettings().keySignatures = listOf(Key.NATURAL)
        // Together: A minor (natural key signature, not major), the scale exercise, harmonic form.
        AppHelpers.getSettings().minorScale = MinorScale.HARMONIC
        val activity = screen.open()
        assertEquals(View.VISIBLE, activity.minorScaleContainerView.visibility)
        val before = activity.viewModel.notes
        // A harmonic minor scale on A raises G only; a melodic one raises F and G going up.
        assertEquals("A", before.first().letterNotation.take(1))
        // With MIDI pitch classes (C = 0), G sharp is 8 (for example 68 % 12) and F sharp is 6 (66
        // % 12). So harmonic has a raised G and no raised F.
        assertTrue(before.any { it.pitch.toInt() % 12 == 8 } && before.none { it.pitch.toInt() % 12 == 6 })

        activity.minorScaleEditButton.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("DialogMinorScale") as MinorScalePickerDialog
        (dialog.binding.group as MaterialButtonToggleGroup).check(R.id.melodic_button)
        dialog.binding.okButton.performClick()
        screen.run(0.5)

        assertEquals(MinorScale.MELODIC, AppHelpers.getSettings().minorScale)
        assertEquals(activity.getString(R.string.melodic_on_minor_scale_label), activity.minorScaleLabel.text.toString())
        // A melodic scale going up must now hold pitch class 6, F sharp.
        assertTrue(activity.viewModel.notes.any { it.pitch.toInt() % 12 == 6 })
    }

    @Test
    fun volumeDialogSetsThePartsPlaybackVolume() {
        // An ensemble item has a second part, so the speaker-higher button is shown.
        val activity = openItem(StepsCourse.ENSEMBLE_STANDARD, 1, 1)
        assertEquals(View.VISIBLE, activity.speakerHigherButton.visibility)

        activity.speakerHigherButton.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("DialogVolume") as VolumeDialog
        // The dialog opened from the higher button is flagged for the higher part.
        assertTrue(dialog.isHigher)
        (dialog.binding.tertiaryView as SeekBar).progress = 40
        (dialog.binding.primaryView as Button).performClick()
        ShadowLooper.idleMainLooper()
        // The seek bar's progress of 40 reaches the screen as levelOffset 40.0.
        assertEquals(40f, activity.levelOffset, 0.001f)

        // Cleared so that only the playback's notes are counted below.
        PdBase.clearMessages()
        activity.playButton.performClick()
        screen.run(0.1)
        val volumes = PdBase.playedNotes().map { it.volume }.toSet()
        // At least one played note carries the new volume; the set of all volumes is the failure
        // message.
        assertTrue(volumes.toString(), 40f in volumes)
    }

    @Test
    fun notesHiddenDialogOfEarTrainingSingingStoresTheTappedMode() {
        AppHelpers.getSettings().course = Course.EAR_TRAINING_SINGING
        val activity = screen.open()

        activity.showNotesButton.performClick()
        ShadowLooper.idleMainLooper()
        // This dialog is found by type rather than by tag; single() fails if none or more than one
        // is present.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<NotesHiddenDialog>().single()
        dialog.dialog!!.findViewById<Button>(R.id.notes_hidden_hide_many)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(NotesHiddenMode.HIDE_MANY, AppHelpers.getSettings().notesHiddenModeForEarTrainingSinging)
        // Tapping a mode also closes the dialog.
        assertTrue(activity.supportFragmentManager.fragments.none { it is NotesHiddenDialog })
    }
}
