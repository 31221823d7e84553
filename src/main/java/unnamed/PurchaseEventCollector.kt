/*
 * Routes each emitted event to one of nine handlers picked by mode, and casts owner to the type
 * that handler needs. The handlers show toasts for purchase results, forward or collect events,
 * dismiss a purchase dialog, or replace a paywall flow. One handler also resets the settings to
 * fixed defaults when there is no purchase or subscription. It writes those defaults to
 * SettingsStore and to SharedPreferences, then emits SettingsChanged.
 */
package unnamed

import android.widget.Toast
import com.adapty.models.AdaptyFlow
import com.daldavel.android.sightsinging.R
import java.util.ArrayList

/**
 * The owner must match the type that its mode casts to, or the first emit throws
 * ClassCastException.
 */
class PurchaseEventCollector(
    val owner: Any,
    val mode: Byte
) : b01<Any?> {

    override suspend fun emit(event: Any?) {
        val context = owner
        when (mode.toInt()) {
            0 -> {
                // The cast throws for anything that is not a PurchaseResult, so mode 0 accepts
                // only purchase results.
                event as PurchaseResult

                if (event is PurchaseFailed) {
                    context as PurchaseActivity
                    u05.o(context, null, event.error, null, 24)
                } else {
                    if (event is PurchaseSucceeded) {
                        context as PurchaseActivity

                        Toast.makeText(
                            context,
                            context.applicationContext.resources.getString(R.string.purchase_success_message),
                            Toast.LENGTH_SHORT
                        ).show()

                        // Runs after the success toast is shown.
                        context.onPurchaseSucceeded()
                    } else if (event is PurchasePending) {
                        context as PurchaseActivity
                        Toast.makeText(
                            context,
                            context.applicationContext.resources.getString(R.string.purchase_pending_message),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // A PurchaseResult that is not failed, succeeded, pending or
                        // restore-completed goes to aa1.g() and returns without a toast.
                        if (event !is RestoreCompleted) {
                            aa1.g()
                            return
                        }
                        context as PurchaseActivity

                        Toast.makeText(
                            context,
                            context.applicationContext.resources.getString(R.string.restore_purchase_done_message),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // A null event is replaced with kh1.d before it is handed to v.h.
            1 -> {
                (context as ln2).v.h(event ?: kh1.d)
            }

            2 -> {
                val collector = context as gf0

                // h(true) is called only when h.j() does not return a gy0.
                if (collector.h.j() !is gy0)
                    collector.h(true)
            }

            3 -> {
                // U0 is set before Z() runs, so Z() sees the new value.
                event as am2

                (context as wp0).U0 = event.a
                context.Z()
            }

            // Every event, null included, is appended in arrival order.
            4 -> {
                (context as ArrayList<Any?>).add(event)
            }

            5 -> {
                event as PurchaseResult

                // Restore completion and failure close the dialog. Success and pending leave it
                // open, and a null C0 makes the dismiss a no-op.
                if (event is RestoreCompleted || event is PurchaseFailed) {
                    (context as PurchaseDialogFragment).C0?.dismiss()
                }
            }

            6 -> {
                event as PurchaseState

                // The reset needs both flags false; for example, isSubscribed true alone skips the
                // whole block.
                if (!event.isPurchased && !event.isSubscribed) {
                    context as SettingsViewModel

                    val settings = SettingsStore.getSettings()
                    settings.mode = PracticeMode.STANDARD
                    settings.barsCount = BarsCount.FOUR

                    settings.isMajor = true
                    settings.keySignatures = zo4.A(KeySignature.NATURAL)
                    settings.minorScale = MinorScale.HARMONIC

                    settings.clefs = zo4.A(Clef.TREBLE)
                    settings.randomClefSelector = 0

                    val introductoryLevels = arrayOf(Level.INTRODUCTORY, Level.INTRODUCTORY_II)
                    // Levels and note options change only when the current level is outside the
                    // two introductory levels. INTRODUCTORY keeps its notes, and any other level
                    // becomes INTRODUCTORY_II with these defaults.
                    if (!vf.h0(introductoryLevels).contains(settings.level)) {
                        settings.level = introductoryLevels[1]
                        settings.notes = zo4.B(arrayOf(Note.NOTE_HALF, Note.NOTE_QUARTER))
                        settings.useDotted = false
                        settings.useTuplet = false
                        settings.useAccidental = false
                        settings.tie = Tie.NONE
                        settings.maxLeap = MaxLeap.SHORT
                        settings.range = NoteRange.WITHIN_OCTAVE
                        settings.timeSignatures = zo4.A(TimeSignature.TIME_SIGNATURE_4_4)
                        settings.randomTimeSignatureSelector = 0
                    }
                    // SettingsStore is saved first, and then the same values are written to
                    // preferences under string keys.
                    SettingsStore.saveSettings(context.appContext)

                    // Save settings
                    val editor = context.preferences.edit()

                    editor.putString("mode", settings.mode.value)
                    editor.putString("barsCount", settings.barsCount.value.toString())
                    editor.putBoolean("isMajor", settings.isMajor)
                    // Each enum collection is stored as its value strings, which q00.v0 turns into
                    // the Set that putStringSet needs.
                    val keySignatures = ArrayList<String>(r00.O(settings.keySignatures, 10))
                    for (keySignature in settings.keySignatures) {
                        keySignatures.add(keySignature.value)
                    }
                    editor.putStringSet("keySignatures", q00.v0(keySignatures))
                    editor.putString("minorScale", settings.minorScale.value)
                    val clefs = ArrayList<String>(r00.O(settings.clefs, 10))
                    for (clef in settings.clefs) {
                        clefs.add(clef.value)
                    }
                    editor.putStringSet("clefs", q00.v0(clefs))
                    editor.putInt("randomClefSelector", settings.randomClefSelector)
                    editor.putString("level", settings.level.value)
                    val notes = ArrayList<String>(r00.O(settings.notes, 10))
                    for (note in settings.notes) {
                        notes.add(note.value)
                    }
                    editor.putStringSet("notes", q00.v0(notes))
                    editor.putBoolean("useDotted", settings.useDotted)
                    editor.putBoolean("useTuplet", settings.useTuplet)
                    editor.putBoolean("useAccidental", settings.useAccidental)
                    editor.putString("tie", settings.tie.value)
                    // barsCount and maxLeap values are stored as text through toString, like the
                    // other string entries.
                    editor.putString("maxLeap", settings.maxLeap.value.toString())
                    editor.putString("range", settings.range.value)
                    val timeSignatures = ArrayList<String>(r00.O(settings.timeSignatures, 10))
                    for (timeSignature in settings.timeSignatures) {
                        timeSignatures.add(timeSignature.value)
                    }
                    editor.putStringSet("timeSignatures", q00.v0(timeSignatures))
                    editor.putInt("randomTimeSignatureSelector", settings.randomTimeSignatureSelector)

                    // Apply the changes
                    editor.apply()

                    // apply() updates the in-memory preferences at once but writes to disk
                    // asynchronously, so SettingsChanged(false) listeners may run before the disk
                    // write ends.
                    context.events.emit(SettingsChanged(false))
                }
            }

            7 -> {
                event as n43

                val handler = context as t83
                // The event is stored before b() and e() run, and j is cleared before b(), so b()
                // runs only once per time j is set.
                handler.h = event

                if (handler.j) {
                    handler.j = false
                    handler.b()
                }

                // This runs for every event, whether or not b() ran.
                handler.e(event.a.a, q83.GENERAL)
            }

            else -> {
                // Any mode other than 0 to 7 lands here, and an event that is not an AdaptyFlow
                // throws.
                context as PaywallFragment

                context.adaptyFlow = event as AdaptyFlow
                // The new flow is assigned before onFlowChanged runs.
                context.onFlowChanged()
            }
        }
    }
}
