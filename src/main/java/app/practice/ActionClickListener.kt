/*
 * Handles clicks for several screens through one listener that branches on an integer type code
 * and casts target and args to whatever that branch expects. Type 0 animates a training plan cell
 * and then runs ConstraintsAction for its item. Type 1 hands an AnswerItem to a callback. Type 2
 * and the fallback branch post a fragment result to the dialog's parent fragment manager and
 * dismiss the dialog. Type 3 toggles a letter in a shared-preferences set. A target or args that
 * doesn't match its type code throws ClassCastException on click.
 */
package app.practice

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.NumberPicker
import androidx.core.os.bundleOf
import app.dictation.AnswerItem
import app.drill.DrillLetterNotation
import app.drill.NotesHiddenMode
import app.settings.drill.DrillModeDialogFragment
import app.ui.hidden.NotesHiddenDialog
import app.ui.picker.TempoDialog
import app.util.animateBackgroundColor
import constraints.ConstraintsAction

class ActionClickListener(
    val target: Any,
    val type: Int,
    val args: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any code other than 0 to 3 falls through to the tempo branch, so a wrong code surfaces
        // as a failed cast to TempoDialog.
        when (type) {
            0 -> {
                val holder = target as TrainingPlanViewHolder
                val item = args as TrainingPlanItem
                val bg = holder.cellBackgroundView
                val ctx = bg.context
                // The cell's background must be a GradientDrawable or this cast throws.
                val gradientDrawable = bg.background as GradientDrawable
                // The action is passed as a lambda, so animateBackgroundColor controls when it
                // runs.
                animateBackgroundColor(ctx, gradientDrawable) { ConstraintsAction(item, 2, ctx).invoke() }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (AnswerItem) -> Unit
                callback.invoke(args as AnswerItem)
            }
            2 -> {
                val dialog = target as NotesHiddenDialog
                // The mode is assigned before updateUi so the refreshed dialog shows the new
                // choice.
                dialog.notesHiddenMode = args as NotesHiddenMode
                dialog.updateUi()
                val fragmentManager = dialog.parentFragmentManager
                val mode = dialog.notesHiddenMode
                val nextQuestionBundle = bundleOf(
                    Pair("bundleKeyNotesHiddenMode", mode.value)
                )
                // A listener for requestKeyNotesHiddenMode on the parent fragment manager receives
                // the mode's value, and the result is set before the dialog goes away.
                fragmentManager.setFragmentResult(
                    "requestKeyNotesHiddenMode",
                    nextQuestionBundle
                )
                dialog.dismiss()
            }
            3 -> {
                val dialog = target as DrillModeDialogFragment
                val note = args as DrillLetterNotation
                val ctx = dialog.requireContext()
                // A missing key yields the empty default, and the copy lets the set be edited
                // without touching the instance the preferences returned.
                val letters = ctx.getSharedPreferences(
                    ctx.packageName + "_preferences", Context.MODE_PRIVATE
                ).getStringSet(
                    "letterNotation", emptySet()
                )!!.toMutableSet()
                val letter = note.value
                // A letter is removed only if others remain: with {x, y}, clicking x leaves {y},
                // and clicking y then leaves {y}, so this path never empties the set.
                if (letters.contains(letter)) {
                    if (letters.size > 1) {
                        letters.remove(letter)
                    }
                } else {
                    letters.add(letter)
                }
                val ctx2 = dialog.requireContext()
                val editor = ctx2.getSharedPreferences(
                    ctx2.packageName + "_preferences", Context.MODE_PRIVATE
                ).edit()
                editor.putStringSet("letterNotation", letters)
                // apply updates the in-memory preferences at once and writes to disk later, so
                // reads in this process see the new set.
                editor.apply()
                dialog.updateUi()
            }
            else -> {
                val dialog = target as TempoDialog
                val picker = args as NumberPicker
                val fragmentManager = dialog.parentFragmentManager
                // The value is read when OK is clicked, so it is whatever the picker shows at that
                // moment.
                val value = picker.value
                val nextQuestionBundle = bundleOf(
                    Pair("bundleKeyTempo", value)
                )
                fragmentManager.setFragmentResult(
                    "requestKeyTempoPicker",
                    nextQuestionBundle
                )
                dialog.dismiss()
            }
        }
    }
}
