/*
 * Robolectric tests of the dictation answer picker dialog. pickAndCheck builds a session activity
 * and opens the picker with that activity's key and notes as arguments. It then selects either a
 * correct or an incorrect option through the picker's view model, presses the check button, and
 * returns the picked item together with all items as they stand after the check. The two picking
 * tests read the marks from that result. The third test skips the dialog and binds two items into
 * one recycled holder of the list adapter.
 */
package app.dictation

import android.widget.Button
import androidx.core.os.bundleOf
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.lanbenix.SingingSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The dictation answer picker offers the options and marks a picked one. */
@RunWith(RobolectricTestRunner::class)
class DictationAnswerPickerTest {

    /**
     * executePendingTransactions makes show() attach the dialog at once, so picker.viewModel and
     * requireDialog can be used right after. Each idleMainLooper call lets posted work run before
     * the next step reads state.
     */
    private fun pickAndCheck(correct: Boolean): Pair<AnswerItem, List<AnswerItem>> {
        val activity = SingingSession().activity
        val vm = activity.viewModel
        val picker = DictationAnswerPickerFragment()
        picker.arguments = bundleOf(KEY_KEY to vm.key.value, KEY_TONIC_INDEX to 0, KEY_CORRECT_NOTES to ArrayList(vm.notes))
        picker.show(activity.supportFragmentManager, "DialogDictation")
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()

        val options = picker.viewModel.state.value.answerItems
        // The list must hold 2 or 4 options. The first call picks the first CORRECT option when
        // correct is true, and the first option of any other type when it is false. So at least
        // one option of each kind is assumed, or first throws.
        assertTrue(options.size == 2 || options.size == 4)
        val choice = options.first { (it.type == AnswerResult.CORRECT) == correct }
        picker.viewModel.selectChoice(choice)
        ShadowLooper.idleMainLooper()
        picker.requireDialog().findViewById<Button>(R.id.check_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        val checked = picker.viewModel.state.value.answerItems
        // The picked item is looked up again by id in the list read after the check, because
        // choice still holds its state from before the check.
        return checked.first { it.id == choice.id } to checked
    }

    @Test
    fun pickingTheRightAnswerMarksItRight() {
        val (picked, _) = pickAndCheck(true)
        assertTrue(picked.isCorrect)
    }

    @Test
    fun pickingAWrongAnswerMarksItWrongAndShowsTheRightOne() {
        val (picked, all) = pickAndCheck(false)
        assertTrue(picked.isWrong)
        // Exactly one item must end up correct, and it must be of type CORRECT. So a wrong pick
        // both marks itself and reveals the right answer.
        assertEquals(listOf(AnswerResult.CORRECT), all.filter { it.isCorrect }.map { it.type })
    }

    @Test
    fun aRecycledOptionCellDropsTheMarkOfTheOptionBefore() {
        val activity = SingingSession().activity
        val vm = activity.viewModel
        val wrong = AnswerItem(1, "1", AnswerResult.INCORRECT_PITCH, ArrayList(vm.notes), false, emptySet(), app.drill.Key.NATURAL, true, false, true)
        val plain = AnswerItem(2, "2", AnswerResult.CORRECT, ArrayList(vm.notes), false, emptySet(), app.drill.Key.NATURAL, false, false, false)
        val adapter = SelectorListAdapter(option.OptionClickCallback { })
        adapter.submitList(listOf<Any>(wrong, plain))
        ShadowLooper.idleMainLooper()
        // The same holder is bound first to position 0, whose last boolean flags are set, and then
        // to position 1, whose flags are not. The second bind must clear the feedback image rather
        // than keep the first item's drawable.
        val holder = adapter.onCreateViewHolder(android.widget.FrameLayout(activity), 0) as DictationViewHolder
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        assertNull(holder.binding.feedbackImageView.drawable)
    }
}
