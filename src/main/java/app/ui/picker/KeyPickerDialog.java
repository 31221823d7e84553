/*
 * Shows buttons for each key from natural through six flats and five sharps, and sends the chosen
 * key to the parent fragment manager as a fragment result before closing. onCreate restores the
 * current key from saved state or arguments. onCreateDialog inflates the layout, wires each button
 * to an AccidentalClickListener and styles it with updateButton. updateButton highlights the
 * current key and disables keys whose transposed note range would leave the clef's allowed pitch
 * range. onCreate runs before onCreateDialog, so selectedKey is set before updateButton compares
 * against it.
 */
package app.ui.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.setting.Setting;
import androidx.viewbinding.ViewBindings;
import app.util.AppHelpers;
import app.drill.DrillNotes;

import layouts.KeyPickerBinding;

import androidx.fragment.app.DialogFragment;

import android.content.Context;

import java.util.List;

import kotlin.Pair;

import app.resolver.EnumStringResolver;

import app.dispatch.PositionedException;
import app.drill.AllowedPitchRange;
import app.drill.Clef;
import app.drill.Key;
import app.drill.DrillLetterNotation;
import app.music.notation.NoteHelper;

import androidx.core.os.BundleKt;

import kotlin.collections.CollectionsKt;

/**
 * Dialog for picking a key.
 */
public final class KeyPickerDialog extends DialogFragment {

    /**
     * Set in onCreateDialog and cleared in onDestroyView, so it is null outside that span.
     */
    public KeyPickerBinding binding;

    /**
     * The current key. onCreate fills it from saved state or arguments, and updateButton,
     * selectKey and onSaveInstanceState read it.
     */
    public Key selectedKey;

    public KeyPickerDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context activity = requireContext();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Inflated without a parent because the AlertDialog takes the view through setView.
        View rootView = getLayoutInflater().inflate(R.layout.key_picker_fragment, null, false);

        // missingId moves to each view's id just before that view is looked up. When a lookup
        // returns null, the chain drops out with missingId naming the first missing view, which
        // the exception below reports. For example, if the flats and natural are all found but
        // key_row1 is absent, the error names key_row1.
        int missingId = R.id.key_flat1;
        ImageButton flat1View = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.key_flat1);
        if (flat1View != null) {
            missingId = R.id.key_flat2;
            ImageButton flat2View = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.key_flat2);
            if (flat2View != null) {
                missingId = R.id.key_flat3;
                ImageButton flat3View = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.key_flat3);
                if (flat3View != null) {
                    missingId = R.id.key_flat4;
                    ImageButton flat4View = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.key_flat4);
                    if (flat4View != null) {
                        missingId = R.id.key_flat5;
                        ImageButton flat5View = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.key_flat5);
                        if (flat5View != null) {
                            missingId = R.id.key_flat6;
                            ImageButton flat6View = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.key_flat6);
                            if (flat6View != null) {
                                missingId = R.id.key_natural;
                                ImageButton naturalView = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.key_natural);
                                if (naturalView != null) {
                                    missingId = R.id.key_row1;
                                    // The two row layouts are only checked for presence and are
                                    // not stored in the binding.
                                    if ((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.key_row1) != null) {
                                        missingId = R.id.key_row_2;
                                        if ((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.key_row_2) != null) {
                                            missingId = R.id.key_sharp1;
                                            ImageButton sharp1View = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.key_sharp1);
                                            if (sharp1View != null) {
                                                missingId = R.id.key_sharp2;
                                                ImageButton sharp2View = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.key_sharp2);
                                                if (sharp2View != null) {
                                                    missingId = R.id.key_sharp3;
                                                    ImageButton sharp3View = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.key_sharp3);
                                                    if (sharp3View != null) {
                                                        missingId = R.id.key_sharp4;
                                                        ImageButton sharp4View = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.key_sharp4);
                                                        if (sharp4View != null) {
                                                            missingId = R.id.key_sharp5;
                                                            ImageButton sharp5View = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.key_sharp5);
                                                            if (sharp5View != null) {
                                                                // This cast holds only if the layout root is a
                                                                // ConstraintLayout; otherwise a ClassCastException
                                                                // is thrown here.
                                                                ConstraintLayout root = (ConstraintLayout) rootView;
                                                                // The binding is created empty, and its twelve
                                                                // button fields are filled from the views found
                                                                // above.
                                                                KeyPickerBinding newBinding = new KeyPickerBinding(0);
                                                                newBinding.flat1 = flat1View;
                                                                newBinding.flat2 = flat2View;
                                                                newBinding.flat3 = flat3View;
                                                                newBinding.flat4 = flat4View;
                                                                newBinding.flat5 = flat5View;
                                                                newBinding.flat6 = flat6View;
                                                                newBinding.natural = naturalView;
                                                                newBinding.sharp1 = sharp1View;
                                                                newBinding.sharp2 = sharp2View;
                                                                newBinding.sharp3 = sharp3View;
                                                                newBinding.sharp4 = sharp4View;
                                                                newBinding.sharp5 = sharp5View;
                                                                binding = newBinding;

                                                                KeyPickerBinding bind = this.binding;
                                                                ImageButton naturalBtn = (ImageButton) bind.natural;
                                                                // Each listener index has to match its case in
                                                                // AccidentalClickListener.onClick: natural 0, sharps
                                                                // 5 to 9, one and two flats 10 and 11, and three to
                                                                // six flats 1 to 4.
                                                                naturalBtn.setOnClickListener(new AccidentalClickListener(this, 0));

                                                                bind = this.binding;
                                                                ImageButton sharp1Btn = (ImageButton) bind.sharp1;
                                                                sharp1Btn.setOnClickListener(new AccidentalClickListener(this, 5));

                                                                bind = this.binding;
                                                                ImageButton sharp2Btn = (ImageButton) bind.sharp2;
                                                                sharp2Btn.setOnClickListener(new AccidentalClickListener(this, 6));

                                                                bind = this.binding;
                                                                ImageButton sharp3Btn = (ImageButton) bind.sharp3;
                                                                sharp3Btn.setOnClickListener(new AccidentalClickListener(this, 7));

                                                                bind = this.binding;
                                                                ImageButton sharp4Btn = (ImageButton) bind.sharp4;
                                                                sharp4Btn.setOnClickListener(new AccidentalClickListener(this, 8));

                                                                bind = this.binding;
                                                                ImageButton sharp5Btn = (ImageButton) bind.sharp5;
                                                                sharp5Btn.setOnClickListener(new AccidentalClickListener(this, 9));

                                                                bind = this.binding;
                                                                ImageButton flat1Btn = (ImageButton) bind.flat1;
                                                                flat1Btn.setOnClickListener(new AccidentalClickListener(this, 10));

                                                                bind = this.binding;
                                                                ImageButton flat2Btn = (ImageButton) bind.flat2;
                                                                flat2Btn.setOnClickListener(new AccidentalClickListener(this, 11));

                                                                bind = this.binding;
                                                                ImageButton flat3Btn = (ImageButton) bind.flat3;
                                                                flat3Btn.setOnClickListener(new AccidentalClickListener(this, 1));

                                                                bind = this.binding;
                                                                ImageButton flat4Btn = (ImageButton) bind.flat4;
                                                                flat4Btn.setOnClickListener(new AccidentalClickListener(this, 2));

                                                                bind = this.binding;
                                                                ImageButton flat5Btn = (ImageButton) bind.flat5;
                                                                flat5Btn.setOnClickListener(new AccidentalClickListener(this, 3));

                                                                bind = this.binding;
                                                                ImageButton flat6Btn = (ImageButton) bind.flat6;
                                                                flat6Btn.setOnClickListener(new AccidentalClickListener(this, 4));

                                                                // Styling runs after all the listeners are set and
                                                                // reads selectedKey, so the highlight shows the key
                                                                // restored in onCreate.
                                                                updateButton(naturalBtn, Key.NATURAL);
                                                                updateButton(sharp1Btn, Key.SHARP_1);
                                                                updateButton(sharp2Btn, Key.SHARP_2);
                                                                updateButton(sharp3Btn, Key.SHARP_3);
                                                                updateButton(sharp4Btn, Key.SHARP_4);
                                                                updateButton(sharp5Btn, Key.SHARP_5);
                                                                updateButton(flat1Btn, Key.FLAT_1);
                                                                updateButton(flat2Btn, Key.FLAT_2);
                                                                updateButton(flat3Btn, Key.FLAT_3);
                                                                updateButton(flat4Btn, Key.FLAT_4);
                                                                updateButton(flat5Btn, Key.FLAT_5);
                                                                updateButton(flat6Btn, Key.FLAT_6);

                                                                builder.setView(root);
                                                                Dialog dialog = builder.create();
                                                                Window window = dialog.getWindow();
                                                                if (window != null) {
                                                                    // getWindow can return null, so the bordered
                                                                    // background is applied only when a window exists.
                                                                    window.setBackgroundDrawableResource(R.drawable.background_with_border);
                                                                }
                                                                // Tapping outside closes the dialog without calling
                                                                // selectKey, so no result is sent.
                                                                dialog.setCanceledOnTouchOutside(true);

                                                                return dialog;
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
        // Reached only when a lookup above returned null; the message gives the resource name of
        // missingId.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets go of the button views once the view is destroyed.
        binding = null;
    }

    /**
     * Reports the key's value to the parent fragment manager and then dismisses the dialog. The bundle key and the
     * request string must match what the receiving side reads.
     */
    public void selectKey(Key key) {
        // Picking the current key again still reports it and closes the dialog; only the
        // assignment is skipped.
        if (selectedKey == key) {
            // Do nothing.
        } else {
            selectedKey = key;
        }

        // The result carries the key's value string, the same form onSaveInstanceState stores
        // under drillKey.
        getParentFragmentManager().setFragmentResult(
                "requestKeyKeyPicker",
                BundleKt.bundleOf(new Pair[]{
                        new Pair("bundleKeyKey", selectedKey.value)
                })
        );

        // When there is no dialog to dismiss, the call is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Styles one key button. It highlights the button when its key is the current one, then
     * enables it only if moving the user's note range into that key keeps both ends within the
     * clef's allowed pitch range.
     */
    public void updateButton(ImageButton button, Key key) {
        Drawable background;

        int selected;
        chooseBackground:
        {
            // The selected drawable is loaded on every call but kept only for the current key.
            // Every other button gets a null background, which clears any earlier highlight.
            background = requireContext().getDrawable(R.drawable.button_selected);

            if (selectedKey == key) {
                selected = 1;
            } else {
                selected = 0;
            }

            switch (selected) {
                case 0:
                    background = null;
                    break;
                case 1:
                    break chooseBackground;
                default:
                    throw new PositionedException(false);
            }
        }

        button.setBackground(background);

        Setting setting = AppHelpers.getSettings();

        // NATURAL is the reference key: the letter-notation pitches are taken in it and then
        // shifted into the target key.
        Key newKey = Key.NATURAL;
        Clef clef = AppHelpers.getSettings().actualClef();
        List<String> noteNames = AppHelpers.naturalNoteNames();
        // tonicIndex finds each key's tonic among the natural note names, using the clef from
        // actualClef(). The pitch difference between the two tonics is the shift. For example,
        // tonic pitches of 60 and 62 give a coefficient of 2, which is added to both ends of the
        // range.
        int originalKeyIndex = AppHelpers.tonicIndex(clef, newKey, true);
        int keyIndex = AppHelpers.tonicIndex(clef, key, true);
        double originalKeyPitch =
                NoteHelper.toPitchWithKey((String) noteNames.get(originalKeyIndex), newKey);
        // Each tonic name is converted with its own key passed in.
        double keyPitch = NoteHelper.toPitchWithKey((String) noteNames.get(keyIndex), key);
        double pitchCoefficient = keyPitch - originalKeyPitch;

        // The first and last entries of the letter-notation list are taken as the lowest and
        // highest notes. Kotlin's first and last throw NoSuchElementException if the list is
        // empty.
        List notations = CollectionsKt.toList(AppHelpers.getSettings().getLetterNotation());
        DrillLetterNotation lowestNote = (DrillLetterNotation) CollectionsKt.first(notations);
        DrillLetterNotation highestNote = (DrillLetterNotation) CollectionsKt.last(notations);
        double lowest = DrillNotes.letterNotationInfo(lowestNote, newKey).pitch + pitchCoefficient;
        double highest = DrillNotes.letterNotationInfo(highestNote, newKey).pitch + pitchCoefficient;

        // The key is selectable only if both ends of the transposed range stay inside the clef's allowed range.
        boolean canSelect = false;
        // The allowed range is looked up with getClef(), while the tonics above use actualClef().
        AllowedPitchRange lowestRange = AppHelpers.allowedPitchRange(setting.getClef());
        // Clamps lowest into the allowed range. The value stays unchanged only when it is already
        // inside, so the equality test below works as a range check. With a range of 40 to 80, a
        // lowest of 38 clamps to 40, fails the test and leaves the key disabled.
        double clampedLowest = lowestRange.highestPitch;
        if (!(lowest > lowestRange.highestPitch)) {
            if (lowest < lowestRange.lowestPitch) {
                clampedLowest = lowestRange.lowestPitch;
            } else {
                clampedLowest = lowest;
            }
        }
        if (lowest == clampedLowest) {
            // The highest end gets the same clamp-and-compare, and only after the lowest end has
            // passed.
            AllowedPitchRange highestRange = AppHelpers.allowedPitchRange(setting.getClef());
            double clampedHighest = highestRange.highestPitch;
            if (!(highest > highestRange.highestPitch)) {
                if (highest < highestRange.lowestPitch) {
                    clampedHighest = highestRange.lowestPitch;
                } else {
                    clampedHighest = highest;
                }
            }
            if (highest == clampedHighest) {
                canSelect = true;
            }
        }

        // Disabled keys stay visible at 30 percent opacity but do not respond to clicks.
        button.setEnabled(canSelect);
        button.setAlpha(canSelect ? 1.0F : 0.3F);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred over arguments, so a recreated dialog keeps its current key. If
        // there is no saved state, requireArguments throws IllegalStateException when no arguments
        // were set.
        Bundle bundle = savedInstanceState;
        if (savedInstanceState == null) {
            bundle = this.requireArguments();
        }

        Key key = EnumStringResolver.resolveKey(bundle.getString("drillKey"));
        // When resolveKey returns null, the key falls back to NATURAL.
        this.selectedKey = key != null ? key : Key.NATURAL;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under drillKey, the entry onCreate reads, so the selection survives recreation.
        outState.putString("drillKey", selectedKey.value);
    }
}
