/*
 * Shows a settings dialog for drill mode with a mode switch, a major/minor switch, an ordered
 * switch, a maximum-leap stepper with plus and minus buttons, a grid of note buttons, and a small
 * score that draws one whole note per note the current clef can show. T binds every view from the
 * layout, draws the hidden note images for the stored clef, maps each DrillItem to its button,
 * attaches all listeners, then calls updateUi. updateUi re-reads the shared preferences file and
 * sets every checked state, alpha, enabled flag, note visibility and button background from those
 * values. addDrillMaxLeap and saveLetterNotation each store a value and then call updateUi, so the
 * screen follows the stored state after every write. w removes the score listeners and clears
 * binding, which ends the period in which updateUi can run.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.scorecontainer.ScoreBeginningView;
import com.daldavel.android.sightsinging.widget.SSButton;
import com.daldavel.android.sightsinging.widget.preference.DrillModeScoreView;
import com.daldavel.android.sightsinging.widget.preference.ModePreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Overrides methods named A, B, C, Q, T, U, w and onClick from ql2 and DialogInterface handling.
 * The order in which they are called is decided outside this class. Inside the class one ordering
 * rule holds: T must finish before updateUi runs, because updateUi reads both binding and
 * noteButtonViewMap and both are set only in T.
 */
public final class DrillModePreferenceDialog extends ql2 {
    /**
     * Holds every view T looked up, under the field names of DrillModeDialogBinding. It is null
     * before T finishes and again after w. Any call to updateUi outside that period fails with a
     * NullPointerException at the first binding access.
     */
    public DrillModeDialogBinding binding;
    /**
     * Created with the dialog by fq4.n from this dialog, os2.a(SharedViewModel.class) and two
     * ViewModelProducer objects that differ only in their byte tag, 0 and 1.
     */
    public final xo viewModel = fq4.n(this, os2.a(SharedViewModel.class),
            new ViewModelProducer(this, (byte) 0),
            new ViewModelProducer(this, (byte) 1));
    /**
     * Decides whether a positive click in onClick sends the drill-mode refresh request. B writes
     * this flag into the saved state and Q reads it back, so a dialog that is recreated keeps its
     * value instead of falling back to false.
     */
    public boolean modeUpdated;
    /**
     * Filled near the end of T from 40 DrillItem and Button pairs. updateUi reads it to restyle
     * each note button. Both readers guard against null by calling kh1.R with the field name and
     * then executing throw null.
     */
    public Map noteButtonViewMap;
    public boolean isLayoutPending;
    /**
     * Kept in a field so that w can remove the exact instance T added to the score scroll view's
     * ViewTreeObserver. Removal matches on the object reference, so a newly created listener would
     * not detach the registered one.
     */
    public ScoreLayoutListener layoutListener;
    /**
     * Kept for the same removal reason as layoutListener. T builds it with the second row of note
     * buttons and with the same ScoreState object it gives to layoutListener, so the two listeners
     * share that state.
     */
    public ScoreScrollListener scrollListener;

    /**
     * Reads the stored clef as text and converts it with ClefCompanion.fromValue. When no value is
     * stored it uses "clef-treble". The file is read on every call. T draws notes for the clef
     * stored when T runs, and updateUi skips notes for the clef stored when updateUi runs. The
     * indexes of the two only line up while the stored clef stays the same.
     */
    public final Clef getClef() {
        Context context = this.K();
        // The same call, with the name from xl2.c and mode 0 (Context.MODE_PRIVATE), opens the
        // preferences in every method here, so all the keys this dialog reads and writes are in
        // one file.
        SharedPreferences prefs = context.getSharedPreferences(xl2.c(context), 0);

        // The default applies only when the "clef" key is missing. An unexpected stored string is
        // passed to fromValue as it is.
        String defValue = "clef-treble";
        String clefText = prefs.getString("clef", defValue);
        Clef clef = ClefCompanion.fromValue(clefText);

        return clef;
    }

    /**
     * Returns the stored maximum leap. When none is stored it returns 7. The value is not
     * range-checked here; the 1 to 22 range is kept only by updateUi enabling or disabling the
     * plus and minus buttons.
     */
    public final int getDrillMaxLeap() {
        Context context = this.K();
        SharedPreferences prefs = context.getSharedPreferences(xl2.c(context), 0);

        String key = "drillMaxLeap";

        // With nothing stored, updateUi shows 7 and enables both stepper buttons, because 7 is
        // below 22 and above 1.
        int defValue = 7;
        int pref = prefs.getInt(key, defValue);

        return pref;
    }

    /**
     * Adds size to the stored leap and stores the sum; size may be negative. Example: stored 21,
     * size 1 gives 22, and the updateUi call then disables the increment button because 22 is not
     * below 22. The method does not clamp, so the stepper limits depend only on the buttons being
     * disabled at the edges.
     */
    public final void addDrillMaxLeap(int size) {
        // The parameter is reused to hold the new total. The old value is read first, so two quick
        // calls build on each other: 7 plus 1 plus 1 stores 9.
        size = getDrillMaxLeap() + size;

        Context context = this.K();
        SharedPreferences prefs = context.getSharedPreferences(xl2.c(context), 0);
        SharedPreferences.Editor editor = prefs.edit();

        String key = "drillMaxLeap";
        editor.putInt(key, size);
        // apply updates the in-memory preferences immediately and writes to disk in the
        // background. That is why the updateUi call below already reads the new value.
        editor.apply();

        // Redraws the label text and the enabled state of both stepper buttons from the value just
        // stored.
        this.updateUi();
    }

    /**
     * Restyles the whole dialog from stored state in a fixed order. It first sets the mode switch,
     * then the alphas and enabled flags of the drill options, then note visibility on the score,
     * then the note button backgrounds and enabled flags, and last the major and ordered switches
     * and the leap label. Every value is read fresh, so calling it twice in a row gives the same
     * result. It needs binding and noteButtonViewMap to be set.
     */
    public final void updateUi() {
        // S() is cast to ModePreference. A different type throws a ClassCastException here, and
        // the getClass() call on the next line throws a NullPointerException if S() gave null.
        ModePreference pref = (ModePreference) this.S();
        pref.getClass();
        String modeName = pref.mode;

        // Only a mode for which kh1.d holds against "mode-drill" takes the drill branch. Every
        // other mode string gets the dimmed standard layout.
        boolean isDrillMode = kh1.d(modeName, "mode-drill");

        // CompoundButton.setChecked calls the attached change listener only when the checked state
        // actually changes. Restoring the stored value therefore re-enters the tag 0 listener only
        // if the switch shows a different state.
        binding.twoOptionsSwitch.setChecked(isDrillMode);

        Context context = this.K();
        SharedPreferences prefs = context.getSharedPreferences(xl2.c(context), 0);


        // A missing key counts as major. A fresh install therefore shows the major label at full
        // strength and the minor label dimmed.
        boolean isMajor = prefs.getBoolean("drillIsMajor", true);

        Context context0 = this.K();
        SharedPreferences prefs1 = context0.getSharedPreferences(xl2.c(context0), 0);


        // A missing key counts as ordered. On first use this leaves the maximum-leap controls
        // dimmed and disabled until ordering is switched off.
        boolean isOrdered = prefs1.getBoolean("drillIsOrdered", true);

        // These two stay fully opaque in both modes, so the mode switch and its help button always
        // look active even when everything else is dimmed.
        binding.twoOptionsSwitch.setAlpha(1.0F);
        binding.drillModeFaqButton.setAlpha(1.0F);

        // In drill mode, active controls are shown at alpha 1.0 and the unselected label of each
        // pair at 0.4. In standard mode, every drill control falls to 0.3 and is disabled, except
        // the two sample buttons, which drop to 0.5.
        if (isDrillMode) {
            binding.onLabel.setAlpha(1.0F);
            // The label for the mode that is not active is dimmed to 0.4, so exactly one of on and
            // off looks selected.
            binding.offLabel.setAlpha(0.4F);
            binding.scoreContainer.setAlpha(1.0F);
            binding.isMajorSwitch.setAlpha(1.0F);
            binding.isMajorSwitch.setEnabled(true);

            // For example, isMajor true gives major 1.0 and minor 0.4, and isMajor false gives the
            // reverse.
            if (isMajor) {
                binding.majorLabel.setAlpha(1.0F);
                binding.minorLabel.setAlpha(0.4F);
            } else {
                binding.majorLabel.setAlpha(0.4F);
                binding.minorLabel.setAlpha(1.0F);
            }
            binding.orderedSwitch.setAlpha(1.0F);
            binding.orderedSwitch.setEnabled(true);

            View orderedLabel = binding.orderedLabel;
            float orderedAlpha;
            // The ordered label is bright only when ordering is on. With ordering off it drops to
            // 0.4, the same dimming used for the other unselected labels.
            if (isOrdered) {
                orderedAlpha = 1.0F;
            } else {
                if (isOrdered) {
                    aa1.g();
                    return;
                }

                orderedAlpha = 0.4F;
            }

            // The alpha is chosen above and applied once here, so both branches end on this same
            // call.
            orderedLabel.setAlpha(orderedAlpha);
            binding.orderedFaqButton.setAlpha(1.0F);

            // While ordering is on, the leap label and both stepper buttons are dimmed to 0.4 and
            // disabled, so the leap cannot be changed.
            if (isOrdered) {
                binding.drillMaxLeapLabel.setAlpha(0.4F);
                binding.incrementButton.setEnabled(false);
                binding.incrementButton.setAlpha(0.4F);
                binding.decrementButton.setEnabled(false);
                binding.decrementButton.setAlpha(0.4F);
            } else {
                binding.drillMaxLeapLabel.setAlpha(1.0F);
                // With ordering off, each stepper button is enabled only while a step in its
                // direction stays inside 1 to 22. Example: a stored 22 disables increment at 0.3
                // and keeps decrement enabled; a stored 1 does the opposite; 7 enables both.
                int maxLeap = this.getDrillMaxLeap();
                // The bound is strict: 21 still allows one more step to 22, and after that step
                // the button turns off.
                if (maxLeap < 22) {
                    binding.incrementButton.setEnabled(true);
                    binding.incrementButton.setAlpha(1.0F);
                } else {
                    binding.incrementButton.setEnabled(false);
                    binding.incrementButton.setAlpha(0.3F);
                }

                // The value is read again instead of reusing the first read. Both reads return the
                // same number unless the file changes in between.
                maxLeap = this.getDrillMaxLeap();
                // A stored 1 disables decrement, so the stepper never lets the user reach 0 or a
                // negative value.
                if (maxLeap > 1) {
                    binding.decrementButton.setEnabled(true);
                    binding.decrementButton.setAlpha(1.0F);
                } else {
                    binding.decrementButton.setEnabled(false);
                    binding.decrementButton.setAlpha(0.3F);
                }
            }

            // The help button for the leap is always bright in drill mode, even when ordering has
            // disabled the leap controls it explains.
            binding.drillMaxLeapFaqButton.setAlpha(1.0F);
            // The two sample buttons are usable only in drill mode. In standard mode they are
            // disabled at 0.5.
            binding.sampleChordsButton.setEnabled(true);
            binding.sampleChordsButton.setAlpha(1.0F);
            binding.sampleIntervalsButton.setEnabled(true);
            binding.sampleIntervalsButton.setAlpha(1.0F);
        } else {
            // Standard mode inverts the on/off label emphasis and greys out the score at 0.3 while
            // leaving it on screen.
            binding.onLabel.setAlpha(0.4F);
            binding.offLabel.setAlpha(1.0F);
            binding.scoreContainer.setAlpha(0.3F);
            binding.isMajorSwitch.setAlpha(0.3F);
            // Disabling the switches here blocks the major and ordered listeners in standard mode.
            // updateUi can still set their checked state programmatically at the end of this
            // method.
            binding.isMajorSwitch.setEnabled(false);
            binding.majorLabel.setAlpha(0.3F);
            // Both labels share 0.3, so neither major nor minor looks selected while drill mode is
            // off.
            binding.minorLabel.setAlpha(0.3F);
            binding.orderedSwitch.setAlpha(0.3F);
            binding.orderedSwitch.setEnabled(false);
            binding.orderedLabel.setAlpha(0.3F);
            binding.orderedFaqButton.setAlpha(0.3F);
            binding.drillMaxLeapLabel.setAlpha(0.3F);
            binding.incrementButton.setEnabled(false);
            binding.incrementButton.setAlpha(0.3F);
            binding.decrementButton.setEnabled(false);
            binding.decrementButton.setAlpha(0.3F);
            binding.drillMaxLeapFaqButton.setAlpha(0.3F);
            binding.sampleChordsButton.setEnabled(false);
            // The sample buttons use 0.5 instead of the 0.3 used for the other disabled controls.
            binding.sampleChordsButton.setAlpha(0.5F);
            binding.sampleIntervalsButton.setEnabled(false);
            binding.sampleIntervalsButton.setAlpha(0.5F);
        }

        Context context1 = this.K();
        SharedPreferences prefs2 = context1.getSharedPreferences(xl2.c(context1), 0);
        String letterNotationKey = "letterNotation";
        Set defaultLetterNotation = bt0.r;
        // The stored string set lists the values of the DrillItem keys currently selected. When no
        // set is stored, bt0.r is used. The getClass() call on the next line throws a
        // NullPointerException if the result is null, before any note is restyled.
        Set<String> letterNotation = prefs2.getStringSet(letterNotationKey, defaultLetterNotation);
        letterNotation.getClass();

        // accidentalViews runs parallel to scoreView.noteViews. Entry i of both lists belongs to
        // the same drawn note, and an entry in accidentalViews is null when that note has no
        // accidental.
        DrillModeScoreView scoreView = binding.scoreView;
        Clef scoreClef = this.getClef();
        ArrayList accidentalViews = scoreView.accidentalViews;

        // Notes the current clef cannot show are skipped, because T created no image for them.
        // Skipping them keeps the counter i in step with the lists T filled.
        Set unsupportedNotes = DrillResolver.getUnsupportedNotes(scoreClef);
        Iterator noteIterator = DrillItem.allNotes.iterator();
        int i = 0;

        // show only the notes whose letter is selected
        while (noteIterator.hasNext()) {
            // Iterates DrillItem.allNotes in the same order T did. That shared order is what lets
            // i index the two parallel lists.
            DrillItem key = (DrillItem) noteIterator.next();
            boolean shouldSkipClefIncompatibledNote = unsupportedNotes.contains(key);
            if (!shouldSkipClefIncompatibledNote) {

                // A note shows on the score only when its value is in the stored selection, so a
                // note can be selected and still be hidden only by being unsupported for the clef.
                boolean isNotationLetterChecked = letterNotation.contains(key.value);

                boolean shouldShowNote = isNotationLetterChecked;
                // 0 is View.VISIBLE and 4 is View.INVISIBLE. INVISIBLE keeps each note's space, so
                // hiding a note does not shift the others.
                int noteVisibility = shouldShowNote ? 0 : 4;
                ((ImageView) scoreView.noteViews.get(i)).setVisibility(noteVisibility);
                // A null entry means T drew no accidental for this note, so there is nothing to
                // show or hide.
                if (accidentalViews.get(i) != null) {
                    int accidentalVisibility;
                    // The accidental follows its note: for example, a selected sharp note shows
                    // both its head and its sharp sign, and an unselected one hides both.
                    if (shouldShowNote) {
                        accidentalVisibility = 0;
                    } else {
                        if (shouldShowNote) {
                            aa1.g();
                            return;
                        }

                        accidentalVisibility = 4;
                    }

                    Object accidentalView = accidentalViews.get(i);
                    accidentalView.getClass();
                    ((ImageView) accidentalView).setVisibility(accidentalVisibility);
                }
                // T adds views only for drawn notes, so the index counts drawn notes only.
                i++;
            }
        }

        Context context2 = this.K();
        SharedPreferences prefs3 = context2.getSharedPreferences(xl2.c(context2), 0);

        // The clef is read again here. With an unchanged file this matches scoreClef above, and it
        // decides which buttons the clef disables.
        String prefsClef = prefs3.getString("clef", "clef-treble");
        Clef clef = ClefCompanion.fromValue(prefsClef); // convert to clef enum
        clef.getClass();

        // This set is the same as the one above for the same clef. The loop uses it to disable
        // buttons for notes the clef cannot show.
        Set clefNotes = DrillResolver.getUnsupportedNotes(clef); // get notes not playable from clef
        Map buttonMap = this.noteButtonViewMap;
        // The map is null only if T did not reach the point where it is built. In that case this
        // throws before any button is touched.
        if (buttonMap == null) {
            kh1.R("noteButtonViewMap");
            throw null;
        }

        // map used for updating the appearance of buttons
        // Iterate over each entry (key-value pair) in the map
        for (Map.Entry entry : (Set<Map.Entry>) buttonMap.entrySet()) {
            DrillItem noteKey = (DrillItem) entry.getKey(); // note key
            Button noteButton = (Button) entry.getValue(); // note button

            // initialize a drawable object to represent the button's background (selected or unselected)
            Drawable btnBackground = this.K().getDrawable(R.drawable.button_selected);
            // The selected background is shown exactly when the stored set contains this key's
            // value. Otherwise the background is set to null, which leaves the button with no
            // background drawable.
            boolean btnIsCheckedInPrefs = letterNotation.contains(noteKey.value);

            if (!btnIsCheckedInPrefs) {
                if (btnIsCheckedInPrefs) {
                    aa1.g();
                    return;
                }

                btnBackground = null; // no selected background
            }

            // Alpha and the enabled flag are reset on every pass, because an earlier call may have
            // dimmed this button. Without the reset, a button would stay disabled after drill mode
            // is turned back on.
            noteButton.setBackground(btnBackground);
            noteButton.setAlpha(1.0F);
            noteButton.setEnabled(true);

            // in drill mode, notes the clef can show stay enabled
            if (isDrillMode && !clefNotes.contains(noteKey)) {
                // Example: in drill mode, a note the clef supports stays at 1.0 and enabled. In
                // standard mode every button is dimmed to 0.3 and disabled, but it keeps its
                // selected background, so the saved choice stays visible.
                continue;
            }
            // otherwise the button is made less visible and disabled
            noteButton.setAlpha(0.3F);
            noteButton.setEnabled(false);
        }

        // The major switch is checked exactly when drillIsMajor is false. A stored true leaves it
        // unchecked, and a stored false checks it. Because setChecked notifies the tag 1 listener
        // only on a change, this call triggers it only when the shown state is out of date.
        binding.isMajorSwitch.setChecked(!isMajor);
        // Unlike the major switch, the ordered switch mirrors drillIsOrdered directly: a stored
        // true checks it.
        binding.orderedSwitch.setChecked(isOrdered);
        // The label is formatted from the drill_max_leap_text resource with the current stored
        // leap as an Integer argument. It is read after any addDrillMaxLeap write, so it always
        // shows the value just stored.
        binding.drillMaxLeapLabel.setText(this.h().getString(R.string.drill_max_leap_text, Integer.valueOf(this.getDrillMaxLeap())));
    }

    /**
     * Replaces the stored note selection with the values of the given DrillItem list, then
     * redraws. An empty list stores an empty set, which hides every note on the score and removes
     * the selected background from every button. An element that is not a DrillItem throws a
     * ClassCastException in the loop, before anything is stored.
     */
    public final void saveLetterNotation(ArrayList letterNotation) {
        Context context = this.K();
        SharedPreferences prefs = context.getSharedPreferences(xl2.c(context), 0);
        prefs.getClass();

        SharedPreferences.Editor editor = prefs.edit();

        String key = "letterNotation";
        ArrayList values = new ArrayList<>(r00.O(letterNotation, 10));

        // Each DrillItem contributes only its value string, the same string updateUi later tests
        // with contains.
        for (Object item : letterNotation) {
            String text = ((DrillItem) item).value;
            values.add(text);
        }

        // Because the result is a Set, repeated DrillItems in the input are stored once.
        Set value = q00.v0((List) values);

        editor.putStringSet(key, value);
        // apply makes the new set visible in memory at once, so the updateUi call below draws the
        // new selection right away.
        editor.apply();
        this.updateUi();
    }

    /**
     * Empty, so nothing is saved through this method. The only result this dialog sends is the
     * refresh request in onClick.
     */
    @Override
    public final void U(boolean positiveResult) {
    }

    /**
     * Sets V to true, then makes the dialog window fill the screen width and wrap its content
     * height. When there is no dialog or no window, attributes stays null and nothing is changed.
     */
    @Override
    public final void A() {
        this.V = true;
        Window window;
        WindowManager.LayoutParams attributes;
        Dialog dialog = this.C0;
        if (dialog != null && (window = dialog.getWindow()) != null) {

            attributes = window.getAttributes();
        } else {
            attributes = null;
        }

        if (attributes != null) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window spans the full width.
            attributes.width = -1;
        }

        if (attributes != null) {
            // -2 is WRAP_CONTENT, so the window is only as tall as its content.
            attributes.height = -2;
        }

        // The attributes object returned by getAttributes does not change the window until it is
        // passed back through setAttributes. Skipping this step would leave the window at its
        // default size.
        dialog = this.C0;
        if (dialog != null) {
            window = dialog.getWindow();
            if (window != null) {
                window.setAttributes(attributes);
            }
        }

    }

    /**
     * Stores modeUpdated under "modeUpdated". Q reads the same key when the dialog is recreated,
     * so the two key strings must stay equal.
     */
    @Override
    public final void B(Bundle outState) {
        super.B(outState);

        outState.putBoolean("modeUpdated", this.modeUpdated);
    }

    /**
     * After super.C(), calls k65.m with k65.h(this), null, a DiagnosticReportLoader tagged 5, and
     * 3.
     */
    @Override
    public final void C() {
        super.C();

        k65.m(k65.h(this), null, new DiagnosticReportLoader(this, null, (byte) 5), 3);
    }

    /**
     * Builds the dialog through super.Q, restores modeUpdated from saved state, and stops a tap
     * outside the window from closing it.
     */
    @Override
    public final Dialog Q(Bundle savedInstanceState) {
        Dialog dialog = super.Q(savedInstanceState);
        dialog.getClass();
        // On a first creation savedInstanceState is null, so modeUpdated keeps its default false.
        // After recreation it takes the value B saved.
        if (savedInstanceState != null) {
            this.modeUpdated = savedInstanceState.getBoolean("modeUpdated");
        }

        // Only a tap outside the window is blocked here. Dismissing through the dialog's buttons
        // still goes through onClick.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Looks up each required view by id in a nested chain, builds the binding, draws the note
     * images and wires everything, then calls updateUi. Before each lookup, id is set to that
     * view's id. The first lookup that returns null leaves id naming the missing view, control
     * falls out of every nested block, and the last lines report that view's resource name.
     * Example: without a lower_g_button view, no later lookups run and the message names
     * lower_g_button.
     */
    @Override
    public final void T(View view) {
        super.T(view);
        int id = R.id.a_button;
        // Every lookup goes through ai.h with the root view and one id, and each result is cast to
        // the widget type the binding expects, so a view of another class throws a
        // ClassCastException.
        Button aBtn = (Button) ai.h(view, R.id.a_button);
        if (aBtn != null) {
            id = R.id.a_flat_button;
            Button aFlatBtn = (Button) ai.h(view, R.id.a_flat_button);
            if (aFlatBtn != null) {
                id = R.id.a_sharp_button;
                Button aSharpBtn = (Button) ai.h(view, R.id.a_sharp_button);
                if (aSharpBtn != null) {
                    id = R.id.b_button;
                    Button bBtn = (Button) ai.h(view, R.id.b_button);
                    if (bBtn != null) {
                        id = R.id.b_flat_button;
                        Button bFlatBtn = (Button) ai.h(view, R.id.b_flat_button);
                        if (bFlatBtn != null) {
                            id = R.id.b_sharp_button;
                            Button bSharpBtn = (Button) ai.h(view, R.id.b_sharp_button);
                            if (bSharpBtn != null) {
                                id = R.id.c_button;
                                Button cBtn = (Button) ai.h(view, R.id.c_button);
                                if (cBtn != null) {
                                    id = R.id.c_flat_button;
                                    Button cFlatBtn = (Button) ai.h(view, R.id.c_flat_button);
                                    if (cFlatBtn != null) {
                                        id = R.id.c_sharp_button;
                                        Button cSharpBtn = (Button) ai.h(view, R.id.c_sharp_button);
                                        if (cSharpBtn != null) {
                                            id = R.id.d_button;
                                            Button dBtn = (Button) ai.h(view, R.id.d_button);
                                            if (dBtn != null) {
                                                id = R.id.d_flat_button;
                                                Button dFlatBtn = (Button) ai.h(view, R.id.d_flat_button);
                                                if (dFlatBtn != null) {
                                                    id = R.id.d_sharp_button;
                                                    Button dSharpBtn = (Button) ai.h(view, R.id.d_sharp_button);
                                                    if (dSharpBtn != null) {
                                                        id = R.id.decrement_button;
                                                        ImageButton drillMaxLeapDecBtn = (ImageButton) ai.h(view, R.id.decrement_button);
                                                        if (drillMaxLeapDecBtn != null) {
                                                            id = R.id.drill_max_leap_faq_button;
                                                            Button drillMaxLeapFaqBtn = (Button) ai.h(view, R.id.drill_max_leap_faq_button);
                                                            if (drillMaxLeapFaqBtn != null) {
                                                                id = R.id.drill_max_leap_label;
                                                                TextView drillMaxLeapLabel = (TextView) ai.h(view, R.id.drill_max_leap_label);
                                                                if (drillMaxLeapLabel != null) {
                                                                    id = R.id.drill_mode_faq_button;
                                                                    Button drillFaqBtn = (Button) ai.h(view, R.id.drill_mode_faq_button);
                                                                    if (drillFaqBtn != null) {
                                                                        id = R.id.e_button;
                                                                        Button eBtn = (Button) ai.h(view, R.id.e_button);
                                                                        if (eBtn != null) {
                                                                            id = R.id.e_flat_button;
                                                                            Button eFlatBtn = (Button) ai.h(view, R.id.e_flat_button);
                                                                            if (eFlatBtn != null) {
                                                                                id = R.id.e_sharp_button;
                                                                                Button eSharpBtn = (Button) ai.h(view, R.id.e_sharp_button);
                                                                                if (eSharpBtn != null) {
                                                                                    id = R.id.f_button;
                                                                                    Button fBtn = (Button) ai.h(view, R.id.f_button);
                                                                                    if (fBtn != null) {
                                                                                        id = R.id.f_flat_button;
                                                                                        Button fFlatBtn = (Button) ai.h(view, R.id.f_flat_button);
                                                                                        if (fFlatBtn != null) {
                                                                                            id = R.id.f_sharp_button;
                                                                                            Button fSharpBtn = (Button) ai.h(view, R.id.f_sharp_button);
                                                                                            if (fSharpBtn != null) {
                                                                                                id = R.id.first_row;
                                                                                                // The first row is required to exist, but it is not
                                                                                                // passed to the binding; only its presence is
                                                                                                // checked.
                                                                                                LinearLayout firstRowLayout = (LinearLayout) ai.h(view, R.id.first_row);
                                                                                                if (firstRowLayout != null) {
                                                                                                    id = R.id.g_button;
                                                                                                    Button gBtn = (Button) ai.h(view, R.id.g_button);
                                                                                                    if (gBtn != null) {
                                                                                                        id = R.id.g_flat_button;
                                                                                                        Button gFlatBtn = (Button) ai.h(view, R.id.g_flat_button);
                                                                                                        if (gFlatBtn != null) {
                                                                                                            id = R.id.g_sharp_button;
                                                                                                            Button gSharpBtn = (Button) ai.h(view, R.id.g_sharp_button);
                                                                                                            if (gSharpBtn != null) {
                                                                                                                id = R.id.increment_button;
                                                                                                                ImageButton drillMaxLeapIncBtn = (ImageButton) ai.h(view, R.id.increment_button);
                                                                                                                if (drillMaxLeapIncBtn != null) {
                                                                                                                    id = R.id.is_major_switch;
                                                                                                                    SwitchCompat isMajorSwitch = (SwitchCompat) ai.h(view, R.id.is_major_switch);
                                                                                                                    if (isMajorSwitch != null) {
                                                                                                                        id = R.id.lower_a_button;
                                                                                                                        Button lowerABtn = (Button) ai.h(view, R.id.lower_a_button);
                                                                                                                        if (lowerABtn != null) {
                                                                                                                            id = R.id.lower_a_flat_button;
                                                                                                                            Button lowerAFlatBtn = (Button) ai.h(view, R.id.lower_a_flat_button);
                                                                                                                            if (lowerAFlatBtn != null) {
                                                                                                                                id = R.id.lower_a_sharp_button;
                                                                                                                                Button lowerASharpBtn = (Button) ai.h(view, R.id.lower_a_sharp_button);
                                                                                                                                if (lowerASharpBtn != null) {
                                                                                                                                    id = R.id.lower_b_button;
                                                                                                                                    Button lowerBBtn = (Button) ai.h(view, R.id.lower_b_button);
                                                                                                                                    if (lowerBBtn != null) {
                                                                                                                                        id = R.id.lower_b_flat_button;
                                                                                                                                        Button lowerBFlatBtn = (Button) ai.h(view, R.id.lower_b_flat_button);
                                                                                                                                        if (lowerBFlatBtn != null) {
                                                                                                                                            id = R.id.lower_b_sharp_button;
                                                                                                                                            Button lowerBSharpBtn = (Button) ai.h(view, R.id.lower_b_sharp_button);
                                                                                                                                            if (lowerBSharpBtn != null) {
                                                                                                                                                id = R.id.lower_g_button;
                                                                                                                                                Button lowerGBtn = (Button) ai.h(view, R.id.lower_g_button);
                                                                                                                                                if (lowerGBtn != null) {
                                                                                                                                                    id = R.id.lower_g_sharp_button;
                                                                                                                                                    Button lowerGSharpBtn = (Button) ai.h(view, R.id.lower_g_sharp_button);
                                                                                                                                                    if (lowerGSharpBtn != null) {
                                                                                                                                                        id = R.id.major_label;
                                                                                                                                                        TextView majorLabel = (TextView) ai.h(view, R.id.major_label);
                                                                                                                                                        if (majorLabel != null) {
                                                                                                                                                            id = R.id.minor_label;
                                                                                                                                                            TextView minorLabel = (TextView) ai.h(view, R.id.minor_label);
                                                                                                                                                            if (minorLabel != null) {
                                                                                                                                                                id = R.id.off_label;
                                                                                                                                                                TextView offLabel = (TextView) ai.h(view, R.id.off_label);
                                                                                                                                                                if (offLabel != null) {
                                                                                                                                                                    id = R.id.on_label;
                                                                                                                                                                    TextView onLabel = (TextView) ai.h(view, R.id.on_label);
                                                                                                                                                                    if (onLabel != null) {
                                                                                                                                                                        id = R.id.ordered_faq_button;
                                                                                                                                                                        Button orderedFaqBtn = (Button) ai.h(view, R.id.ordered_faq_button);
                                                                                                                                                                        if (orderedFaqBtn != null) {
                                                                                                                                                                            id = R.id.ordered_label;
                                                                                                                                                                            TextView orderedLabel = (TextView) ai.h(view, R.id.ordered_label);
                                                                                                                                                                            if (orderedLabel != null) {
                                                                                                                                                                                id = R.id.ordered_switch;
                                                                                                                                                                                SwitchCompat orderedSwitch = (SwitchCompat) ai.h(view, R.id.ordered_switch);
                                                                                                                                                                                if (orderedSwitch != null) {
                                                                                                                                                                                    id = R.id.sample_chords_button;
                                                                                                                                                                                    SSButton sampleChordsBtn = (SSButton) ai.h(view, R.id.sample_chords_button);
                                                                                                                                                                                    if (sampleChordsBtn != null) {
                                                                                                                                                                                        id = R.id.sample_intervals_button;
                                                                                                                                                                                        SSButton sampleIntervalsBtn = (SSButton) ai.h(view, R.id.sample_intervals_button);
                                                                                                                                                                                        if (sampleIntervalsBtn != null) {
                                                                                                                                                                                            id = R.id.score_beginning_view;
                                                                                                                                                                                            ScoreBeginningView scoreBeginnView = (ScoreBeginningView) ai.h(view, R.id.score_beginning_view);
                                                                                                                                                                                            if (scoreBeginnView != null) {
                                                                                                                                                                                                id = R.id.score_container;
                                                                                                                                                                                                ConstraintLayout scoreContainerLayout = (ConstraintLayout) ai.h(view, R.id.score_container);
                                                                                                                                                                                                if (scoreContainerLayout != null) {
                                                                                                                                                                                                    id = R.id.score_scroll_view;
                                                                                                                                                                                                    HorizontalScrollView scoreScrollView = (HorizontalScrollView)ai.h(view, R.id.score_scroll_view);
                                                                                                                                                                                                    if (scoreScrollView != null) {
                                                                                                                                                                                                        id = R.id.score_view;
                                                                                                                                                                                                        DrillModeScoreView scoreView = (DrillModeScoreView)ai.h(view, R.id.score_view);
                                                                                                                                                                                                        if (scoreView != null) {
                                                                                                                                                                                                            id = R.id.second_row;
                                                                                                                                                                                                            LinearLayout secondRowLayout = (LinearLayout)ai.h(view, R.id.second_row);
                                                                                                                                                                                                            if (secondRowLayout != null) {
                                                                                                                                                                                                                id = R.id.third_row;
                                                                                                                                                                                                                // Like the first row, the third row only has to be
                                                                                                                                                                                                                // present; the binding does not keep it.
                                                                                                                                                                                                                LinearLayout thirdRowLayout = (LinearLayout)ai.h(view, R.id.third_row);
                                                                                                                                                                                                                if (thirdRowLayout != null) {
                                                                                                                                                                                                                    id = R.id.two_options_switch;
                                                                                                                                                                                                                    SwitchCompat harmonyModeSwitch = (SwitchCompat)ai.h(view, R.id.two_options_switch);
                                                                                                                                                                                                                    if (harmonyModeSwitch != null) {
                                                                                                                                                                                                                        id = R.id.upper_c_button;
                                                                                                                                                                                                                        Button upperCBtn = (Button)ai.h(view, R.id.upper_c_button);
                                                                                                                                                                                                                        if (upperCBtn != null) {
                                                                                                                                                                                                                            id = R.id.upper_c_flat_button;
                                                                                                                                                                                                                            Button upperCFlatBtn = (Button)ai.h(view, R.id.upper_c_flat_button);
                                                                                                                                                                                                                            if (upperCFlatBtn != null) {
                                                                                                                                                                                                                                id = R.id.upper_c_sharp_button;
                                                                                                                                                                                                                                Button upperCSharpBtn = (Button)ai.h(view, R.id.upper_c_sharp_button);
                                                                                                                                                                                                                                if (upperCSharpBtn != null) {
                                                                                                                                                                                                                                    id = R.id.upper_d_button;
                                                                                                                                                                                                                                    Button upperDBtn = (Button)ai.h(view, R.id.upper_d_button);
                                                                                                                                                                                                                                    if (upperDBtn != null) {
                                                                                                                                                                                                                                        id = R.id.upper_d_flat_button;
                                                                                                                                                                                                                                        Button upperDFlatBtn = (Button)ai.h(view, R.id.upper_d_flat_button);
                                                                                                                                                                                                                                        if (upperDFlatBtn != null) {
                                                                                                                                                                                                                                            id = R.id.upper_d_sharp_button;
                                                                                                                                                                                                                                            Button upperDSharpBtn = (Button)ai.h(view, R.id.upper_d_sharp_button);
                                                                                                                                                                                                                                            if (upperDSharpBtn != null) {
                                                                                                                                                                                                                                                id = R.id.upper_e_button;
                                                                                                                                                                                                                                                Button upperEBtn = (Button)ai.h(view, R.id.upper_e_button);
                                                                                                                                                                                                                                                if (upperEBtn != null) {
                                                                                                                                                                                                                                                    id = R.id.upper_e_flat_button;
                                                                                                                                                                                                                                                    Button upperEFlatBtn = (Button)ai.h(view, R.id.upper_e_flat_button);
                                                                                                                                                                                                                                                    if (upperEFlatBtn != null) {
                                                                                                                                                                                                                                                        id = R.id.upper_e_sharp_button;
                                                                                                                                                                                                                                                        Button upperESharpBtn = (Button)ai.h(view, R.id.upper_e_sharp_button);
                                                                                                                                                                                                                                                        if (upperESharpBtn != null) {
                                                                                                                                                                                                                                                            id = R.id.upper_f_button;
                                                                                                                                                                                                                                                            Button upperFBtn = (Button)ai.h(view, R.id.upper_f_button);
                                                                                                                                                                                                                                                            if (upperFBtn != null) {
                                                                                                                                                                                                                                                                id = R.id.upper_f_flat_button;
                                                                                                                                                                                                                                                                Button upperFFlatBtn = (Button)ai.h(view, R.id.upper_f_flat_button);
                                                                                                                                                                                                                                                                if (upperFFlatBtn != null) {
                                                                                                                                                                                                                                                                    // The layout root must be a ScrollView, or this cast
                                                                                                                                                                                                                                                                    // throws a ClassCastException after every lookup has
                                                                                                                                                                                                                                                                    // already succeeded.
                                                                                                                                                                                                                                                                    ScrollView rootView = (ScrollView)view;
                                                                                                                                                                                                                                                                    // Arguments are passed by position. Most of them are
                                                                                                                                                                                                                                                                    // Buttons, so two swapped arguments would still
                                                                                                                                                                                                                                                                    // compile and would attach a note's listener and
                                                                                                                                                                                                                                                                    // label to the wrong button. Any new view must go in
                                                                                                                                                                                                                                                                    // the slot DrillModeDialogBinding's constructor
                                                                                                                                                                                                                                                                    // expects.
                                                                                                                                                                                                                                                                    binding = new DrillModeDialogBinding(aBtn,
                                                                                                                                                                                                                                                                            aFlatBtn,
                                                                                                                                                                                                                                                                            aSharpBtn,
                                                                                                                                                                                                                                                                            bBtn,
                                                                                                                                                                                                                                                                            bFlatBtn,
                                                                                                                                                                                                                                                                            bSharpBtn,
                                                                                                                                                                                                                                                                            cBtn,
                                                                                                                                                                                                                                                                            cFlatBtn,
                                                                                                                                                                                                                                                                            cSharpBtn,
                                                                                                                                                                                                                                                                            dBtn,
                                                                                                                                                                                                                                                                            dFlatBtn,
                                                                                                                                                                                                                                                                            dSharpBtn,
                                                                                                                                                                                                                                                                            drillMaxLeapDecBtn,
                                                                                                                                                                                                                                                                            drillMaxLeapFaqBtn,
                                                                                                                                                                                                                                                                            drillMaxLeapLabel,
                                                                                                                                                                                                                                                                            drillFaqBtn,
                                                                                                                                                                                                                                                                            eBtn,
                                                                                                                                                                                                                                                                            eFlatBtn,
                                                                                                                                                                                                                                                                            eSharpBtn,
                                                                                                                                                                                                                                                                            fBtn,
                                                                                                                                                                                                                                                                            fFlatBtn,
                                                                                                                                                                                                                                                                            fSharpBtn,
                                                                                                                                                                                                                                                                            gBtn,
                                                                                                                                                                                                                                                                            gFlatBtn,
                                                                                                                                                                                                                                                                            gSharpBtn,
                                                                                                                                                                                                                                                                            drillMaxLeapIncBtn,
                                                                                                                                                                                                                                                                            isMajorSwitch,
                                                                                                                                                                                                                                                                            lowerABtn,
                                                                                                                                                                                                                                                                            lowerAFlatBtn,
                                                                                                                                                                                                                                                                            lowerASharpBtn,
                                                                                                                                                                                                                                                                            lowerBBtn,
                                                                                                                                                                                                                                                                            lowerBFlatBtn,
                                                                                                                                                                                                                                                                            lowerBSharpBtn,
                                                                                                                                                                                                                                                                            lowerGBtn,
                                                                                                                                                                                                                                                                            lowerGSharpBtn,
                                                                                                                                                                                                                                                                            majorLabel,
                                                                                                                                                                                                                                                                            minorLabel,
                                                                                                                                                                                                                                                                            offLabel,
                                                                                                                                                                                                                                                                            onLabel,
                                                                                                                                                                                                                                                                            orderedFaqBtn,
                                                                                                                                                                                                                                                                            orderedLabel,
                                                                                                                                                                                                                                                                            orderedSwitch,
                                                                                                                                                                                                                                                                            sampleChordsBtn,
                                                                                                                                                                                                                                                                            sampleIntervalsBtn,
                                                                                                                                                                                                                                                                            scoreBeginnView,
                                                                                                                                                                                                                                                                            scoreContainerLayout,
                                                                                                                                                                                                                                                                            scoreScrollView,
                                                                                                                                                                                                                                                                            scoreView,
                                                                                                                                                                                                                                                                            secondRowLayout,
                                                                                                                                                                                                                                                                            harmonyModeSwitch,
                                                                                                                                                                                                                                                                            upperCBtn,
                                                                                                                                                                                                                                                                            upperCFlatBtn,
                                                                                                                                                                                                                                                                            upperCSharpBtn,
                                                                                                                                                                                                                                                                            upperDBtn,
                                                                                                                                                                                                                                                                            upperDFlatBtn,
                                                                                                                                                                                                                                                                            upperDSharpBtn,
                                                                                                                                                                                                                                                                            upperEBtn,
                                                                                                                                                                                                                                                                            upperEFlatBtn,
                                                                                                                                                                                                                                                                            upperESharpBtn,
                                                                                                                                                                                                                                                                            upperFBtn,
                                                                                                                                                                                                                                                                            upperFFlatBtn);

                                                                                                                                                                                                                                                                    // The mode switch gets DrillModeSwitchListener with
                                                                                                                                                                                                                                                                    // tag 0. The major and ordered switches get tags 1
                                                                                                                                                                                                                                                                    // and 2 further down. The tag chooses which of the
                                                                                                                                                                                                                                                                    // three switches the shared listener class handles.
                                                                                                                                                                                                                                                                    binding.twoOptionsSwitch.setOnCheckedChangeListener(new DrillModeSwitchListener(this, (byte) 0));

                                                                                                                                                                                                                                                                    // Both on and off labels take their text from string
                                                                                                                                                                                                                                                                    // resources, so the switch shows the drill and
                                                                                                                                                                                                                                                                    // standard mode names.
                                                                                                                                                                                                                                                                    binding.onLabel.setText(this.h().getString(R.string.mode_drill));

                                                                                                                                                                                                                                                                    binding.offLabel.setText(this.h().getString(R.string.mode_standard));

                                                                                                                                                                                                                                                                    // The help button for drill mode uses
                                                                                                                                                                                                                                                                    // DrillModeButtonListener tag 6. The other buttons
                                                                                                                                                                                                                                                                    // use tags 0 to 5 below.
                                                                                                                                                                                                                                                                    binding.drillModeFaqButton.setOnClickListener(new DrillModeButtonListener(this, (byte) 6));

                                                                                                                                                                                                                                                                    LinearLayout secondRow = binding.secondRow;
                                                                                                                                                                                                                                                                    // One ScoreState object is shared by the layout
                                                                                                                                                                                                                                                                    // listener and the scroll listener, so whatever one
                                                                                                                                                                                                                                                                    // records about the score scroll view is visible to
                                                                                                                                                                                                                                                                    // the other.
                                                                                                                                                                                                                                                                    ScoreState state = new ScoreState();
                                                                                                                                                                                                                                                                    binding.scoreScrollView.getViewTreeObserver();

                                                                                                                                                                                                                                                                    this.layoutListener = new ScoreLayoutListener(this, state);
                                                                                                                                                                                                                                                                    this.scrollListener = new ScoreScrollListener(this, secondRow, state);

                                                                                                                                                                                                                                                                    // Both listeners are added to the scroll view's
                                                                                                                                                                                                                                                                    // ViewTreeObserver and must be removed from the same
                                                                                                                                                                                                                                                                    // observer, which w does.
                                                                                                                                                                                                                                                                    binding.scoreScrollView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);

                                                                                                                                                                                                                                                                    binding.scoreScrollView.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);

                                                                                                                                                                                                                                                                    // The beginning of the score is drawn as not being
                                                                                                                                                                                                                                                                    // on the first stave.
                                                                                                                                                                                                                                                                    binding.scoreBeginningView.setOnFirstStave(false);

                                                                                                                                                                                                                                                                    // The clef is drawn with a natural key signature and
                                                                                                                                                                                                                                                                    // 4/4 time, and the clef is the one getClef returns
                                                                                                                                                                                                                                                                    // at this moment.
                                                                                                                                                                                                                                                                    binding.scoreBeginningView.updateNotation(this.getClef(), KeySignature.NATURAL, TimeSignature.TIME_SIGNATURE_4_4);

                                                                                                                                                                                                                                                                    // The whole score container is scaled to 0.58 on
                                                                                                                                                                                                                                                                    // both axes, including the note images added to it
                                                                                                                                                                                                                                                                    // below. Positions below are computed in unscaled
                                                                                                                                                                                                                                                                    // dp; for example, a 28 dp wide note image appears
                                                                                                                                                                                                                                                                    // about 16.24 dp wide on screen.
                                                                                                                                                                                                                                                                    binding.scoreContainer.setScaleX(0.58F);

                                                                                                                                                                                                                                                                    binding.scoreContainer.setScaleY(0.58F);

                                                                                                                                                                                                                                                                    DrillModeScoreView noteScoreView = binding.scoreView;
                                                                                                                                                                                                                                                                    Clef clef = this.getClef();
                                                                                                                                                                                                                                                                    ViewGroup container = binding.scoreContainer;

                                                                                                                                                                                                                                                                    // vertical offset of the notes for the clef
                                                                                                                                                                                                                                                                    float clefOffset = 0.0F;
                                                                                                                                                                                                                                                                    // The vertical shift for all notes depends on the
                                                                                                                                                                                                                                                                    // clef's ordinal: 0 gives 0, 1 gives -30, 3 gives
                                                                                                                                                                                                                                                                    // -36, and 4 gives -6. Ordinal 2 and any other value
                                                                                                                                                                                                                                                                    // log an error and keep 0, so notes are still drawn,
                                                                                                                                                                                                                                                                    // without a shift.
                                                                                                                                                                                                                                                                    switch (clef.ordinal()) {
                                                                                                                                                                                                                                                                        case 0:
                                                                                                                                                                                                                                                                            break;
                                                                                                                                                                                                                                                                        case 1:
                                                                                                                                                                                                                                                                            clefOffset = -30.0F;
                                                                                                                                                                                                                                                                            break;
                                                                                                                                                                                                                                                                        case 3:
                                                                                                                                                                                                                                                                            clefOffset = -36.0F;
                                                                                                                                                                                                                                                                            break;
                                                                                                                                                                                                                                                                        case 4:
                                                                                                                                                                                                                                                                            clefOffset = -6.0F;
                                                                                                                                                                                                                                                                            break;
                                                                                                                                                                                                                                                                        default:
                                                                                                                                                                                                                                                                            Log.e("DrillModeScoreView", "[Error] The clef, '" + clef + "', is not supported here.");
                                                                                                                                                                                                                                                                            break;
                                                                                                                                                                                                                                                                    }

                                                                                                                                                                                                                                                                    int clefOrdinal = clef.ordinal();
                                                                                                                                                                                                                                                                    int baseOctave;
                                                                                                                                                                                                                                                                    // Ordinals 1 and 4 start one octave lower, at 3;
                                                                                                                                                                                                                                                                    // every other ordinal uses 4. The label loop below
                                                                                                                                                                                                                                                                    // uses the same choice, so note names and button
                                                                                                                                                                                                                                                                    // labels agree.
                                                                                                                                                                                                                                                                    if (clefOrdinal != 1 && clefOrdinal != 4) {
                                                                                                                                                                                                                                                                        baseOctave = 4;
                                                                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                                                                        baseOctave = 3;
                                                                                                                                                                                                                                                                    }

                                                                                                                                                                                                                                                                    // Notes in this set get no image and no entry in the
                                                                                                                                                                                                                                                                    // parallel lists, matching the skip in updateUi.
                                                                                                                                                                                                                                                                    Set unsupportedNotes = DrillResolver.getUnsupportedNotes(clef);
                                                                                                                                                                                                                                                                    // Eight lower notes sit an octave below the base and
                                                                                                                                                                                                                                                                    // eleven upper notes sit an octave above it. Every
                                                                                                                                                                                                                                                                    // other note stays at the base octave.
                                                                                                                                                                                                                                                                    List lowerNotes = zo4.B(new DrillItem[]{DrillItem.LOWER_G, DrillItem.LOWER_G_SHARP, DrillItem.LOWER_A_FLAT, DrillItem.LOWER_A, DrillItem.LOWER_A_SHARP, DrillItem.LOWER_B_FLAT, DrillItem.LOWER_B, DrillItem.LOWER_B_SHARP});
                                                                                                                                                                                                                                                                    List upperNotes = zo4.B(new DrillItem[]{DrillItem.UPPER_C_FLAT, DrillItem.UPPER_C, DrillItem.UPPER_C_SHARP, DrillItem.UPPER_D_FLAT, DrillItem.UPPER_D, DrillItem.UPPER_D_SHARP, DrillItem.UPPER_E_FLAT, DrillItem.UPPER_E, DrillItem.UPPER_E_SHARP, DrillItem.UPPER_F_FLAT, DrillItem.UPPER_F});
                                                                                                                                                                                                                                                                    Iterator noteIterator = DrillItem.allNotes.iterator();

                                                                                                                                                                                                                                                                    // index counts every note in allNotes, including
                                                                                                                                                                                                                                                                    // skipped ones, and sets the horizontal slot and the
                                                                                                                                                                                                                                                                    // noteOffsetsY entry. The lists, by contrast, grow
                                                                                                                                                                                                                                                                    // only for drawn notes. A skipped note therefore
                                                                                                                                                                                                                                                                    // leaves an empty 25 dp slot rather than closing the
                                                                                                                                                                                                                                                                    // gap.
                                                                                                                                                                                                                                                                    int index = 0;

                                                                                                                                                                                                                                                                    // draw a hidden whole note, and its accidental, for every note the clef can show
                                                                                                                                                                                                                                                                    while (noteIterator.hasNext()) {
                                                                                                                                                                                                                                                                        // next is computed before the skip test, so index
                                                                                                                                                                                                                                                                        // advances by one for every note whether or not it
                                                                                                                                                                                                                                                                        // is drawn.
                                                                                                                                                                                                                                                                        int next = index + 1;
                                                                                                                                                                                                                                                                        DrillItem note = (DrillItem) noteIterator.next();
                                                                                                                                                                                                                                                                        if (!unsupportedNotes.contains(note)) {
                                                                                                                                                                                                                                                                            String letter;
                                                                                                                                                                                                                                                                            int octaveShift;
                                                                                                                                                                                                                                                                            if (lowerNotes.contains(note)) {
                                                                                                                                                                                                                                                                                // For lower notes the letter is the single character
                                                                                                                                                                                                                                                                                // at position 5 of the value, and the octave is
                                                                                                                                                                                                                                                                                // shifted down by one.
                                                                                                                                                                                                                                                                                letter = note.value.substring(5, 6);
                                                                                                                                                                                                                                                                                octaveShift = -1;
                                                                                                                                                                                                                                                                            } else if (upperNotes.contains(note)) {
                                                                                                                                                                                                                                                                                // Upper notes take the letter from the same position
                                                                                                                                                                                                                                                                                // and are shifted up one octave.
                                                                                                                                                                                                                                                                                letter = note.value.substring(5, 6);
                                                                                                                                                                                                                                                                                octaveShift = 1;
                                                                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                                                                // For every other note the letter comes from u33.j0
                                                                                                                                                                                                                                                                                // applied to ni3.r0 of the value with "-", and the
                                                                                                                                                                                                                                                                                // octave is not shifted.
                                                                                                                                                                                                                                                                                letter = (String) u33.j0(ni3.r0(note.value, new String[]{"-"}));
                                                                                                                                                                                                                                                                                octaveShift = 0;
                                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                                            // The note name is the letter followed by the octave
                                                                                                                                                                                                                                                                            // number. Example: with base octave 3 (ordinals 1
                                                                                                                                                                                                                                                                            // and 4), a lower note gets octave 2 and an upper
                                                                                                                                                                                                                                                                            // note gets octave 4. This is why the ledger cases
                                                                                                                                                                                                                                                                            // for ordinal 4 are named with a 2.
                                                                                                                                                                                                                                                                            String noteName = letter + (octaveShift + baseOctave);
                                                                                                                                                                                                                                                                            // The accidental is the last element of the sequence
                                                                                                                                                                                                                                                                            // in parts.b after mapping through parts.c. The loop
                                                                                                                                                                                                                                                                            // below keeps only the latest mapped value.
                                                                                                                                                                                                                                                                            al0 parts = ni3.r0(note.value, new String[]{"-"});
                                                                                                                                                                                                                                                                            j61 transform = (j61) parts.c;
                                                                                                                                                                                                                                                                            Iterator partIterator = ((q33) parts.b).iterator();
                                                                                                                                                                                                                                                                            // An empty sequence makes T stop here through gy2.e
                                                                                                                                                                                                                                                                            // and return. The button map, the listeners and the
                                                                                                                                                                                                                                                                            // first updateUi are then never set up.
                                                                                                                                                                                                                                                                            if (!partIterator.hasNext()) {
                                                                                                                                                                                                                                                                                gy2.e("Sequence is empty.");
                                                                                                                                                                                                                                                                                return;
                                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                                            Object lastPart = transform.invoke(partIterator.next());
                                                                                                                                                                                                                                                                            while (partIterator.hasNext()) {
                                                                                                                                                                                                                                                                                lastPart = transform.invoke(partIterator.next());
                                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                                            String accidental = (String) lastPart;
                                                                                                                                                                                                                                                                            // The horizontal offset is the negated clef range
                                                                                                                                                                                                                                                                            // score of the note name. A note with an accidental
                                                                                                                                                                                                                                                                            // moves a further 3 dp to make room for its sign.
                                                                                                                                                                                                                                                                            int offsetX = StringModelsKt.getClefRangeScore(noteName, clef) * -1;
                                                                                                                                                                                                                                                                            boolean hasAccidental;
                                                                                                                                                                                                                                                                            // Only the strings "SHARP" and "FLAT", as kh1.d
                                                                                                                                                                                                                                                                            // tests them, mark an accidental. Any other last
                                                                                                                                                                                                                                                                            // element counts as a natural note.
                                                                                                                                                                                                                                                                            if (!kh1.d(accidental, "SHARP") && !kh1.d(accidental, "FLAT")) {
                                                                                                                                                                                                                                                                                hasAccidental = false;
                                                                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                                                                offsetX += 3;
                                                                                                                                                                                                                                                                                hasAccidental = true;
                                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                                            // Example: index 2 with a range score of 0 gives 2 *
                                                                                                                                                                                                                                                                            // 25 + 48 = 98 dp. The same note with an accidental
                                                                                                                                                                                                                                                                            // gives 101 dp, and its sign is drawn 4 dp to the
                                                                                                                                                                                                                                                                            // left at 97 dp.
                                                                                                                                                                                                                                                                            float noteX = index * 25.0F + 48.0F + offsetX;
                                                                                                                                                                                                                                                                            // Example: a noteOffsetsY entry of 10 with clef
                                                                                                                                                                                                                                                                            // ordinal 1 gives 10 + 8 - 30 = -12 dp. The list is
                                                                                                                                                                                                                                                                            // read by index, so it needs an entry for every note
                                                                                                                                                                                                                                                                            // in allNotes, not only the drawn ones.
                                                                                                                                                                                                                                                                            float noteY = ((Number) noteScoreView.noteOffsetsY.get(index)).floatValue() + 8.0F + clefOffset;
                                                                                                                                                                                                                                                                            Drawable noteDrawable = noteScoreView.getContext().getDrawable(R.drawable.slim_note_whole);

                                                                                                                                                                                                                                                                            // notes outside the staff get ledger lines layered over them
                                                                                                                                                                                                                                                                            if (LedgerLines.getTrebleBass(noteName, clef)) {
                                                                                                                                                                                                                                                                                int ledgerInset;
                                                                                                                                                                                                                                                                                int ledgerDrawableId;
                                                                                                                                                                                                                                                                                // The ledger layer moves up by ledgerShift pixels.
                                                                                                                                                                                                                                                                                // Only two names change this default of 6: D4 under
                                                                                                                                                                                                                                                                                // ordinal 1 and C5 under ordinal 3 set -46, which
                                                                                                                                                                                                                                                                                // moves the line down instead.
                                                                                                                                                                                                                                                                                int ledgerShift = 6;
                                                                                                                                                                                                                                                                                // Ledger drawables are chosen per clef ordinal and
                                                                                                                                                                                                                                                                                // note name. A name not listed for its ordinal gets
                                                                                                                                                                                                                                                                                // drawable 0, and the note is then drawn with no
                                                                                                                                                                                                                                                                                // extra line even if LedgerLines reported one.
                                                                                                                                                                                                                                                                                switch (clef.ordinal()) {
                                                                                                                                                                                                                                                                                    case 0:
                                                                                                                                                                                                                                                                                        switch (noteName) {
                                                                                                                                                                                                                                                                                            case "A3":
                                                                                                                                                                                                                                                                                                ledgerDrawableId = R.drawable.note_line_low_3;
                                                                                                                                                                                                                                                                                                ledgerInset = 5;
                                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                                            case "B3":
                                                                                                                                                                                                                                                                                                ledgerDrawableId = R.drawable.note_line_low_2;
                                                                                                                                                                                                                                                                                                ledgerInset = 5;
                                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                                            case "C4":
                                                                                                                                                                                                                                                                                                ledgerDrawableId = R.drawable.note_line_low_1;
                                                                                                                                                                                                                                                                                                ledgerInset = 5;
                                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                                            case "G3":
                                                                                                                                                                                                                                                                                                ledgerDrawableId = R.drawable.note_line_low_4;
                                                                                                                                                                                                                                                                                                ledgerInset = 5;
                                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                                            default:
                                                                                                                                                                                                                                                                                                ledgerDrawableId = 0;
                                                                                                                                                                                                                                                                                                ledgerInset = 0;
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                        break;
                                                                                                                                                                                                                                                                                    case 1:
                                                                                                                                                                                                                                                                                        switch (noteName) {
                                                                                                                                                                                                                                                                                            case "C4":
                                                                                                                                                                                                                                                                                                ledgerDrawableId = R.drawable.note_line_low_1;
                                                                                                                                                                                                                                                                                                ledgerInset = 5;
                                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                                            case "D4":
                                                                                                                                                                                                                                                                                                ledgerDrawableId = R.drawable.note_line_low_1;
                                                                                                                                                                                                                                                                                                ledgerShift = -46;
                                                                                                                                                                                                                                                                                                ledgerInset = 5;
                                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                                            default:
                                                                                                                                                                                                                                                                                                ledgerDrawableId = 0;
                                                                                                                                                                                                                                                                                                ledgerInset = 0;
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                        break;
                                                                                                                                                                                                                                                                                    case 3:
                                                                                                                                                                                                                                                                                        switch (noteName) {
                                                                                                                                                                                                                                                                                            case "B4":
                                                                                                                                                                                                                                                                                                ledgerDrawableId = R.drawable.note_line_low_1;
                                                                                                                                                                                                                                                                                                ledgerInset = 5;
                                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                                            case "C5":
                                                                                                                                                                                                                                                                                                ledgerDrawableId = R.drawable.note_line_low_1;
                                                                                                                                                                                                                                                                                                ledgerShift = -46;
                                                                                                                                                                                                                                                                                                ledgerInset = 5;
                                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                                            default:
                                                                                                                                                                                                                                                                                                ledgerDrawableId = 0;
                                                                                                                                                                                                                                                                                                ledgerInset = 0;
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                        break;
                                                                                                                                                                                                                                                                                    case 4:
                                                                                                                                                                                                                                                                                        switch (noteName) {
                                                                                                                                                                                                                                                                                            case "A2":
                                                                                                                                                                                                                                                                                                ledgerDrawableId = R.drawable.note_line_low_2;
                                                                                                                                                                                                                                                                                                // Ordinal 4 shifts the note head 25 px to the right,
                                                                                                                                                                                                                                                                                                // while the other ordinals shift it 5 px.
                                                                                                                                                                                                                                                                                                ledgerInset = 25;
                                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                                            case "B2":
                                                                                                                                                                                                                                                                                                ledgerDrawableId = R.drawable.note_line_low_1;
                                                                                                                                                                                                                                                                                                ledgerInset = 25;
                                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                                            case "G2":
                                                                                                                                                                                                                                                                                                ledgerDrawableId = R.drawable.note_line_low_3;
                                                                                                                                                                                                                                                                                                ledgerInset = 25;
                                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                                            default:
                                                                                                                                                                                                                                                                                                ledgerDrawableId = 0;
                                                                                                                                                                                                                                                                                                ledgerInset = 0;
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                        break;
                                                                                                                                                                                                                                                                                    default:
                                                                                                                                                                                                                                                                                        // An ordinal with no ledger table logs an error and
                                                                                                                                                                                                                                                                                        // draws the plain note.
                                                                                                                                                                                                                                                                                        Log.e("DrillModeScoreView", "[Error] Unsupported clef for ledger lines: '" + clef + "'");
                                                                                                                                                                                                                                                                                        ledgerDrawableId = 0;
                                                                                                                                                                                                                                                                                        ledgerInset = 0;
                                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                                // The note is layered only when a ledger drawable
                                                                                                                                                                                                                                                                                // was picked, so without one the plain whole note
                                                                                                                                                                                                                                                                                // drawable is used.
                                                                                                                                                                                                                                                                                if (ledgerDrawableId != 0) {
                                                                                                                                                                                                                                                                                    Drawable[] layers = {noteDrawable, noteScoreView.getContext().getDrawable(ledgerDrawableId)};
                                                                                                                                                                                                                                                                                    LayerDrawable layeredNote = new LayerDrawable(layers);
                                                                                                                                                                                                                                                                                    // Layer 0 is the note head. A left inset of n and a
                                                                                                                                                                                                                                                                                    // right inset of -n move it n px to the right
                                                                                                                                                                                                                                                                                    // without changing its width; for example, 5 gives
                                                                                                                                                                                                                                                                                    // left 5 and right -5.
                                                                                                                                                                                                                                                                                    layeredNote.setLayerInset(0, ledgerInset, 0, ledgerInset * -1, 0);
                                                                                                                                                                                                                                                                                    // Layer 1 is the ledger line. A top inset of -shift
                                                                                                                                                                                                                                                                                    // and a bottom inset of shift move it up by shift
                                                                                                                                                                                                                                                                                    // pixels. Example: 6 lifts it 6 px, while -46 gives
                                                                                                                                                                                                                                                                                    // a top of 46 and a bottom of -46, which moves it
                                                                                                                                                                                                                                                                                    // down 46 px.
                                                                                                                                                                                                                                                                                    layeredNote.setLayerInset(1, 0, ledgerShift * -1, 0, ledgerShift);
                                                                                                                                                                                                                                                                                    noteDrawable = layeredNote;
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                                            Context noteContext = noteScoreView.getContext();
                                                                                                                                                                                                                                                                            ImageView noteImage = new ImageView(noteContext);
                                                                                                                                                                                                                                                                            noteImage.setImageDrawable(noteDrawable);

                                                                                                                                                                                                                                                                            // Size and position are given in dp and converted to
                                                                                                                                                                                                                                                                            // pixels through Utils.dpToPx, so they scale with
                                                                                                                                                                                                                                                                            // screen density before the container scale is
                                                                                                                                                                                                                                                                            // applied.
                                                                                                                                                                                                                                                                            int noteWidth = (int) Utils.dpToPx(28.0F);
                                                                                                                                                                                                                                                                            int noteHeight = (int) Utils.dpToPx(48.0F);
                                                                                                                                                                                                                                                                            noteImage.setLayoutParams(new ViewGroup.LayoutParams(noteWidth, noteHeight));
                                                                                                                                                                                                                                                                            noteImage.setX(Utils.dpToPx(noteX));
                                                                                                                                                                                                                                                                            noteImage.setY(Utils.dpToPx(noteY));
                                                                                                                                                                                                                                                                            // The note image is tinted with the noteColor
                                                                                                                                                                                                                                                                            // resource, and the accidental below gets the same
                                                                                                                                                                                                                                                                            // tint.
                                                                                                                                                                                                                                                                            noteImage.setColorFilter(noteImage.getContext().getColor(R.color.noteColor));
                                                                                                                                                                                                                                                                            // The content description uses index over all of
                                                                                                                                                                                                                                                                            // allNotes, so its numbers can skip values where
                                                                                                                                                                                                                                                                            // unsupported notes were left out.
                                                                                                                                                                                                                                                                            noteImage.setContentDescription(noteImage.getContext().getString(R.string.note_description_with_index, Integer.valueOf(index)));
                                                                                                                                                                                                                                                                            // Each note starts INVISIBLE (4). The first call to
                                                                                                                                                                                                                                                                            // updateUi at the end of T decides which notes
                                                                                                                                                                                                                                                                            // become visible.
                                                                                                                                                                                                                                                                            noteImage.setVisibility(4);
                                                                                                                                                                                                                                                                            container.addView(noteImage);
                                                                                                                                                                                                                                                                            // The image is added both to the container, for
                                                                                                                                                                                                                                                                            // drawing, and to noteViews, in the same order that
                                                                                                                                                                                                                                                                            // updateUi walks allNotes.
                                                                                                                                                                                                                                                                            noteScoreView.noteViews.add(noteImage);

                                                                                                                                                                                                                                                                            ImageView accidentalImage;
                                                                                                                                                                                                                                                                            if (hasAccidental) {
                                                                                                                                                                                                                                                                                boolean isSharp = kh1.d(accidental, "SHARP");
                                                                                                                                                                                                                                                                                // A sharp sits 24 dp below the note's top edge and a
                                                                                                                                                                                                                                                                                // flat 21 dp below it.
                                                                                                                                                                                                                                                                                float accidentalOffsetY = 24.0F;
                                                                                                                                                                                                                                                                                int accidentalDrawableId;
                                                                                                                                                                                                                                                                                if (isSharp) {
                                                                                                                                                                                                                                                                                    accidentalDrawableId = R.drawable.sharp;
                                                                                                                                                                                                                                                                                } else if (kh1.d(accidental, "FLAT")) {
                                                                                                                                                                                                                                                                                    accidentalOffsetY = 21.0F;
                                                                                                                                                                                                                                                                                    accidentalDrawableId = R.drawable.flat;
                                                                                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                                                                                    accidentalDrawableId = 0;
                                                                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                                                                // This else branch runs only when hasAccidental was
                                                                                                                                                                                                                                                                                // true but neither SHARP nor FLAT matched. It logs a
                                                                                                                                                                                                                                                                                // warning and records null for the note.
                                                                                                                                                                                                                                                                                if (accidentalDrawableId != 0) {
                                                                                                                                                                                                                                                                                    Context accidentalContext = noteScoreView.getContext();
                                                                                                                                                                                                                                                                                    accidentalImage = new ImageView(accidentalContext);
                                                                                                                                                                                                                                                                                    accidentalImage.setImageResource(accidentalDrawableId);
                                                                                                                                                                                                                                                                                    int accidentalWidth = (int) Utils.dpToPx(8.0F);
                                                                                                                                                                                                                                                                                    int accidentalHeight = (int) Utils.dpToPx(31.0F);
                                                                                                                                                                                                                                                                                    accidentalImage.setLayoutParams(new ViewGroup.LayoutParams(accidentalWidth, accidentalHeight));
                                                                                                                                                                                                                                                                                    // The sign is placed 4 dp to the left of the note
                                                                                                                                                                                                                                                                                    // head, and the head was already moved 3 dp right
                                                                                                                                                                                                                                                                                    // for this purpose.
                                                                                                                                                                                                                                                                                    accidentalImage.setX(Utils.dpToPx(noteX + -4.0F));
                                                                                                                                                                                                                                                                                    accidentalImage.setY(Utils.dpToPx(noteY + accidentalOffsetY));
                                                                                                                                                                                                                                                                                    accidentalImage.setColorFilter(accidentalImage.getContext().getColor(R.color.noteColor));
                                                                                                                                                                                                                                                                                    // The accidental also starts hidden and follows its
                                                                                                                                                                                                                                                                                    // note's visibility in updateUi.
                                                                                                                                                                                                                                                                                    accidentalImage.setVisibility(4);
                                                                                                                                                                                                                                                                                    container.addView(accidentalImage);
                                                                                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                                                                                    Log.w("DrillModeScoreView", "Invalid accidental type: " + accidental);
                                                                                                                                                                                                                                                                                    accidentalImage = null;
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                                                                accidentalImage = null;
                                                                                                                                                                                                                                                                            }

                                                                                                                                                                                                                                                                            // An entry is added for every drawn note, null when
                                                                                                                                                                                                                                                                            // there is no accidental. This keeps accidentalViews
                                                                                                                                                                                                                                                                            // exactly as long as noteViews, which updateUi
                                                                                                                                                                                                                                                                            // relies on.
                                                                                                                                                                                                                                                                            noteScoreView.accidentalViews.add(accidentalImage);
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                        index = next;
                                                                                                                                                                                                                                                                    }

                                                                                                                                                                                                                                                                    // Pairs each of the 40 DrillItem keys with its
                                                                                                                                                                                                                                                                    // button from the binding, from lower G up to upper
                                                                                                                                                                                                                                                                    // F. The map built from these pairs is what the
                                                                                                                                                                                                                                                                    // label loop and updateUi iterate.
                                                                                                                                                                                                                                                                    cf2[] pairs = new cf2[40];
                                                                                                                                                                                                                                                                    pairs[0] = new cf2(DrillItem.LOWER_G, binding.lowerGButton);
                                                                                                                                                                                                                                                                    pairs[1] = new cf2(DrillItem.LOWER_G_SHARP, binding.lowerGSharpButton);
                                                                                                                                                                                                                                                                    pairs[2] = new cf2(DrillItem.LOWER_A_FLAT, binding.lowerAFlatButton);
                                                                                                                                                                                                                                                                    pairs[3] = new cf2(DrillItem.LOWER_A, binding.lowerAButton);
                                                                                                                                                                                                                                                                    pairs[4] = new cf2(DrillItem.LOWER_A_SHARP, binding.lowerASharpButton);
                                                                                                                                                                                                                                                                    pairs[5] = new cf2(DrillItem.LOWER_B_FLAT, binding.lowerBFlatButton);
                                                                                                                                                                                                                                                                    pairs[6] = new cf2(DrillItem.LOWER_B, binding.lowerBButton);
                                                                                                                                                                                                                                                                    pairs[7] = new cf2(DrillItem.LOWER_B_SHARP, binding.lowerBSharpButton);
                                                                                                                                                                                                                                                                    pairs[8] = new cf2(DrillItem.C_FLAT, binding.cFlatButton);
                                                                                                                                                                                                                                                                    pairs[9] = new cf2(DrillItem.C, binding.cButton);
                                                                                                                                                                                                                                                                    pairs[10] = new cf2(DrillItem.C_SHARP, binding.cSharpButton);
                                                                                                                                                                                                                                                                    pairs[11] = new cf2(DrillItem.D_FLAT, binding.dFlatButton);
                                                                                                                                                                                                                                                                    pairs[12] = new cf2(DrillItem.D, binding.dButton);
                                                                                                                                                                                                                                                                    pairs[13] = new cf2(DrillItem.D_SHARP, binding.dSharpButton);
                                                                                                                                                                                                                                                                    pairs[14] = new cf2(DrillItem.E_FLAT, binding.eFlatButton);
                                                                                                                                                                                                                                                                    pairs[15] = new cf2(DrillItem.E, binding.eButton);
                                                                                                                                                                                                                                                                    pairs[16] = new cf2(DrillItem.E_SHARP, binding.eSharpButton);
                                                                                                                                                                                                                                                                    pairs[17] = new cf2(DrillItem.F_FLAT, binding.fFlatButton);
                                                                                                                                                                                                                                                                    pairs[18] = new cf2(DrillItem.F, binding.fButton);
                                                                                                                                                                                                                                                                    pairs[19] = new cf2(DrillItem.F_SHARP, binding.fSharpButton);
                                                                                                                                                                                                                                                                    pairs[20] = new cf2(DrillItem.G_FLAT, binding.gFlatButton);
                                                                                                                                                                                                                                                                    pairs[21] = new cf2(DrillItem.G, binding.gButton);
                                                                                                                                                                                                                                                                    pairs[22] = new cf2(DrillItem.G_SHARP, binding.gSharpButton);
                                                                                                                                                                                                                                                                    pairs[23] = new cf2(DrillItem.A_FLAT, binding.aFlatButton);
                                                                                                                                                                                                                                                                    pairs[24] = new cf2(DrillItem.A, binding.aButton);
                                                                                                                                                                                                                                                                    pairs[25] = new cf2(DrillItem.A_SHARP, binding.aSharpButton);
                                                                                                                                                                                                                                                                    pairs[26] = new cf2(DrillItem.B_FLAT, binding.bFlatButton);
                                                                                                                                                                                                                                                                    pairs[27] = new cf2(DrillItem.B, binding.bButton);
                                                                                                                                                                                                                                                                    pairs[28] = new cf2(DrillItem.B_SHARP, binding.bSharpButton);
                                                                                                                                                                                                                                                                    pairs[29] = new cf2(DrillItem.UPPER_C_FLAT, binding.upperCFlatButton);
                                                                                                                                                                                                                                                                    pairs[30] = new cf2(DrillItem.UPPER_C, binding.upperCButton);
                                                                                                                                                                                                                                                                    pairs[31] = new cf2(DrillItem.UPPER_C_SHARP, binding.upperCSharpButton);
                                                                                                                                                                                                                                                                    pairs[32] = new cf2(DrillItem.UPPER_D_FLAT, binding.upperDFlatButton);
                                                                                                                                                                                                                                                                    pairs[33] = new cf2(DrillItem.UPPER_D, binding.upperDButton);
                                                                                                                                                                                                                                                                    pairs[34] = new cf2(DrillItem.UPPER_D_SHARP, binding.upperDSharpButton);
                                                                                                                                                                                                                                                                    pairs[35] = new cf2(DrillItem.UPPER_E_FLAT, binding.upperEFlatButton);
                                                                                                                                                                                                                                                                    pairs[36] = new cf2(DrillItem.UPPER_E, binding.upperEButton);
                                                                                                                                                                                                                                                                    pairs[37] = new cf2(DrillItem.UPPER_E_SHARP, binding.upperESharpButton);
                                                                                                                                                                                                                                                                    pairs[38] = new cf2(DrillItem.UPPER_F_FLAT, binding.upperFFlatButton);
                                                                                                                                                                                                                                                                    pairs[39] = new cf2(DrillItem.UPPER_F, binding.upperFButton);
                                                                                                                                                                                                                                                                    this.noteButtonViewMap = uv1.G(pairs);

                                                                                                                                                                                                                                                                    // The same octave rule as for the score: ordinals 1
                                                                                                                                                                                                                                                                    // and 4 give 3, and every other ordinal gives 4.
                                                                                                                                                                                                                                                                    int labelClefOrdinal = this.getClef().ordinal();
                                                                                                                                                                                                                                                                    int octave;
                                                                                                                                                                                                                                                                    if (labelClefOrdinal != 1 && labelClefOrdinal != 4) {
                                                                                                                                                                                                                                                                        octave = 4;
                                                                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                                                                        octave = 3;
                                                                                                                                                                                                                                                                    }

                                                                                                                                                                                                                                                                    // The map was just assigned, so this check only
                                                                                                                                                                                                                                                                    // guards against uv1.G giving null.
                                                                                                                                                                                                                                                                    Map buttonMap = this.noteButtonViewMap;
                                                                                                                                                                                                                                                                    if (buttonMap == null) {
                                                                                                                                                                                                                                                                        kh1.R("noteButtonViewMap");
                                                                                                                                                                                                                                                                        throw null;
                                                                                                                                                                                                                                                                    }

                                                                                                                                                                                                                                                                    // label each note button with its name and octave number
                                                                                                                                                                                                                                                                    for (Map.Entry entry : (Set<Map.Entry>) buttonMap.entrySet()) {
                                                                                                                                                                                                                                                                        // note key
                                                                                                                                                                                                                                                                        DrillItem key = (DrillItem) entry.getKey();
                                                                                                                                                                                                                                                                        // note button itself
                                                                                                                                                                                                                                                                        Button noteButton = (Button) entry.getValue();
                                                                                                                                                                                                                                                                        // For example, octave 3 makes the lower notes octave
                                                                                                                                                                                                                                                                        // 2 and the upper notes octave 4. With octave 4 they
                                                                                                                                                                                                                                                                        // are 3 and 5.
                                                                                                                                                                                                                                                                        int upperOctave = octave + 1;
                                                                                                                                                                                                                                                                        int lowerOctave = octave - 1;
                                                                                                                                                                                                                                                                        String label;
                                                                                                                                                                                                                                                                        switch (key.ordinal()) {
                                                                                                                                                                                                                                                                            case 0:
                                                                                                                                                                                                                                                                                // Example: with octave 4, ordinal 0 gets y33.m(3,
                                                                                                                                                                                                                                                                                // "G") and ordinal 9 gets y33.m(4, "C").
                                                                                                                                                                                                                                                                                label = y33.m(lowerOctave, "G");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 1:
                                                                                                                                                                                                                                                                                label = y33.m(lowerOctave, "G\u266f");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 2:
                                                                                                                                                                                                                                                                                label = y33.m(lowerOctave, "A\u266d");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 3:
                                                                                                                                                                                                                                                                                label = y33.m(lowerOctave, "A");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 4:
                                                                                                                                                                                                                                                                                label = y33.m(lowerOctave, "A\u266f");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 5:
                                                                                                                                                                                                                                                                                label = y33.m(lowerOctave, "B\u266d");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 6:
                                                                                                                                                                                                                                                                                label = y33.m(lowerOctave, "B");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 7:
                                                                                                                                                                                                                                                                                label = y33.m(lowerOctave, "B\u266f");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 8:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "C\u266d");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 9:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "C");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 10:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "C\u266f");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 11:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "D\u266d");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 12:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "D");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 13:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "D\u266f");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 14:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "E\u266d");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 15:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "E");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 16:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "E\u266f");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 17:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "F\u266d");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 18:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "F");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 19:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "F\u266f");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 20:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "G\u266d");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 21:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "G");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 22:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "G\u266f");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 23:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "A\u266d");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 24:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "A");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 25:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "A\u266f");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 26:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "B\u266d");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 27:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "B");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 28:
                                                                                                                                                                                                                                                                                label = y33.m(octave, "B\u266f");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 29:
                                                                                                                                                                                                                                                                                label = y33.m(upperOctave, "C\u266d");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 30:
                                                                                                                                                                                                                                                                                label = y33.m(upperOctave, "C");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 31:
                                                                                                                                                                                                                                                                                label = y33.m(upperOctave, "C\u266f");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 32:
                                                                                                                                                                                                                                                                                label = y33.m(upperOctave, "D\u266d");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 33:
                                                                                                                                                                                                                                                                                label = y33.m(upperOctave, "D");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 34:
                                                                                                                                                                                                                                                                                label = y33.m(upperOctave, "D\u266f");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 35:
                                                                                                                                                                                                                                                                                label = y33.m(upperOctave, "E\u266d");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 36:
                                                                                                                                                                                                                                                                                label = y33.m(upperOctave, "E");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 37:
                                                                                                                                                                                                                                                                                label = y33.m(upperOctave, "E\u266f");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 38:
                                                                                                                                                                                                                                                                                label = y33.m(upperOctave, "F\u266d");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            case 39:
                                                                                                                                                                                                                                                                                label = y33.m(upperOctave, "F");
                                                                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                                                                            default:
                                                                                                                                                                                                                                                                                // Reached only for an ordinal outside 0 to 39. It
                                                                                                                                                                                                                                                                                // stops T before the later listeners and the first
                                                                                                                                                                                                                                                                                // updateUi.
                                                                                                                                                                                                                                                                                aa1.g();
                                                                                                                                                                                                                                                                                return;
                                                                                                                                                                                                                                                                        }

                                                                                                                                                                                                                                                                        noteButton.setText(label);
                                                                                                                                                                                                                                                                        // Each button's listener is built with its own
                                                                                                                                                                                                                                                                        // DrillItem key and tag 1, so a click can tell which
                                                                                                                                                                                                                                                                        // note it belongs to without looking up the map.
                                                                                                                                                                                                                                                                        noteButton.setOnClickListener(new ButtonClickListener(this, key, (byte) 1));
                                                                                                                                                                                                                                                                    }

                                                                                                                                                                                                                                                                    // The major switch is wired only after the button
                                                                                                                                                                                                                                                                    // map exists, so any updateUi call it triggers finds
                                                                                                                                                                                                                                                                    // the map set.
                                                                                                                                                                                                                                                                    binding.isMajorSwitch.setOnCheckedChangeListener(new DrillModeSwitchListener(this, (byte) 1));

                                                                                                                                                                                                                                                                    binding.orderedSwitch.setOnCheckedChangeListener(new DrillModeSwitchListener(this, (byte) 2));

                                                                                                                                                                                                                                                                    binding.orderedFaqButton.setOnClickListener(new DrillModeButtonListener(this, (byte) 0));

                                                                                                                                                                                                                                                                    // Tags 1 and 2 belong to the stepper. The enabled
                                                                                                                                                                                                                                                                    // state that updateUi sets is what keeps the stored
                                                                                                                                                                                                                                                                    // value between 1 and 22.
                                                                                                                                                                                                                                                                    binding.incrementButton.setOnClickListener(new DrillModeButtonListener(this, (byte) 1));

                                                                                                                                                                                                                                                                    binding.decrementButton.setOnClickListener(new DrillModeButtonListener(this, (byte) 2));

                                                                                                                                                                                                                                                                    binding.drillMaxLeapFaqButton.setOnClickListener(new DrillModeButtonListener(this, (byte) 3));

                                                                                                                                                                                                                                                                    // Two result listeners are registered through
                                                                                                                                                                                                                                                                    // g().d0, with this dialog passed along, under the
                                                                                                                                                                                                                                                                    // keys "requestKeySampleChords" and
                                                                                                                                                                                                                                                                    // "requestKeySampleIntervals". They use
                                                                                                                                                                                                                                                                    // DrillModeResultListener tags 0 and 1.
                                                                                                                                                                                                                                                                    this.g().d0("requestKeySampleChords", this, new DrillModeResultListener(this, (byte) 0));
                                                                                                                                                                                                                                                                    this.g().d0("requestKeySampleIntervals", this, new DrillModeResultListener(this, (byte) 1));

                                                                                                                                                                                                                                                                    // The sample buttons use tags 4 and 5. updateUi
                                                                                                                                                                                                                                                                    // enables them only in drill mode.
                                                                                                                                                                                                                                                                    binding.sampleChordsButton.setOnClickListener(new DrillModeButtonListener(this, (byte) 4));

                                                                                                                                                                                                                                                                    binding.sampleIntervalsButton.setOnClickListener(new DrillModeButtonListener(this, (byte) 5));

                                                                                                                                                                                                                                                                    // The first redraw comes last, because it needs the
                                                                                                                                                                                                                                                                    // binding, the button map and the drawn note views.
                                                                                                                                                                                                                                                                    // Calling it earlier would throw on the null map.
                                                                                                                                                                                                                                                                    this.updateUi();
                                                                                                                                                                                                                                                                    return;
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. id still holds that view's id, so the message
        // names the first missing view, and aa1.l receives the message.
        String missingId = view.getResources().getResourceName(id);
        aa1.l("Missing required view with ID: ".concat(missingId));
    }

    /**
     * which == -1 is DialogInterface.BUTTON_POSITIVE. Only a positive click with modeUpdated true
     * sends Bundle.EMPTY through g().c0 under "requestKeyDrillModeRefresh". Negative and neutral
     * clicks, or a positive click with no change, send nothing. which is stored in O0 in every
     * case.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == -1 && this.modeUpdated) {
            this.g().c0(Bundle.EMPTY, "requestKeyDrillModeRefresh");
        }
        this.O0 = which;
    }

    /**
     * After super.w(), removes the two score listeners and clears binding. Any later call to
     * updateUi would fail on the null binding.
     */
    @Override
    public final void w() {
        super.w();
        DrillModeDialogBinding currentBinding = this.binding;
        // binding is null when T stopped early. In that case there are no listeners to remove and
        // only the field is cleared.
        if (currentBinding != null) {
            View scrollView = currentBinding.scoreScrollView;

            ScoreLayoutListener layout = this.layoutListener;
            if (layout != null) {
                // The observer is taken from the same scroll view that T registered on, so the
                // removal finds the listener T added.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(layout);
            }

            ScoreScrollListener scroll = this.scrollListener;
            if (scroll != null) {
                scrollView.getViewTreeObserver().removeOnScrollChangedListener(scroll);
            }
        }

        // Clearing binding releases the references to the views. It also marks that T's views are
        // gone until T runs again.
        this.binding = null;
    }
}
