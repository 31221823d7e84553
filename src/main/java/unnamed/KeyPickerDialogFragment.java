/*
 * Shows a dialog of twelve key-signature buttons (natural, five sharps, six flats) and reports the
 * chosen key to the parent fragment manager. onCreate restores drillKey from saved state or
 * arguments. onCreateDialog inflates the layout, wires a KeyClickListener to each button and
 * styles each one through updateButtonState. selectKey publishes the result and dismisses the
 * dialog. A button is enabled only when isKeyEnabled finds that the current drill, transposed into
 * that key, still fits the clef range read from settings.
 */
package unnamed;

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

import java.util.List;

public final class KeyPickerDialogFragment extends DialogFragmentBase {
    /**
     * Holds the inflated key buttons from onCreateDialog until onDestroyView and is null outside
     * that span.
     */
    public KeyButtons keyButtons;

    /**
     * Request key under which selectKey publishes the chosen key's name; the name itself is stored
     * under BUNDLE_KEY.
     */
    public static final String REQUEST_KEY = "requestKeyKeyPicker";
    public static final String BUNDLE_KEY = "bundleKeyKey";
    private static final String ARG_DRILL_KEY = "drillKey";

    /**
     * Currently selected key. onCreate sets it with NATURAL as the fallback, and
     * onSaveInstanceState, selectKey and updateButtonState read it.
     */
    public KeySignature drillKey;

    public KeyPickerDialogFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads, so a recreated dialog restores the current
        // selection instead of the argument's value.
        outState.putString(ARG_DRILL_KEY, drillKey.name);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Inflated without a parent; the AlertDialog becomes its container through setView below.
        View view = getLayoutInflater().inflate(R.layout.key_picker_fragment, null, false);
        ImageButton flat1 = (ImageButton) ViewFinder.findChildById(view, R.id.key_flat1);
        // Each required view is checked in turn. The first missing one is reported through
        // missingView, which returns null in place of a Dialog.
        if (flat1 == null) {
            return missingView(view, R.id.key_flat1);
        }
        ImageButton flat2 = (ImageButton) ViewFinder.findChildById(view, R.id.key_flat2);
        if (flat2 == null) {
            return missingView(view, R.id.key_flat2);
        }
        ImageButton flat3 = (ImageButton) ViewFinder.findChildById(view, R.id.key_flat3);
        if (flat3 == null) {
            return missingView(view, R.id.key_flat3);
        }
        ImageButton flat4 = (ImageButton) ViewFinder.findChildById(view, R.id.key_flat4);
        if (flat4 == null) {
            return missingView(view, R.id.key_flat4);
        }
        ImageButton flat5 = (ImageButton) ViewFinder.findChildById(view, R.id.key_flat5);
        if (flat5 == null) {
            return missingView(view, R.id.key_flat5);
        }
        ImageButton flat6 = (ImageButton) ViewFinder.findChildById(view, R.id.key_flat6);
        if (flat6 == null) {
            return missingView(view, R.id.key_flat6);
        }
        ImageButton natural = (ImageButton) ViewFinder.findChildById(view, R.id.key_natural);
        if (natural == null) {
            return missingView(view, R.id.key_natural);
        }
        // The two row layouts only have to exist; they are not kept.
        if ((LinearLayout) ViewFinder.findChildById(view, R.id.key_row1) == null) {
            return missingView(view, R.id.key_row1);
        }
        if ((LinearLayout) ViewFinder.findChildById(view, R.id.key_row_2) == null) {
            return missingView(view, R.id.key_row_2);
        }
        ImageButton sharp1 = (ImageButton) ViewFinder.findChildById(view, R.id.key_sharp1);
        if (sharp1 == null) {
            return missingView(view, R.id.key_sharp1);
        }
        ImageButton sharp2 = (ImageButton) ViewFinder.findChildById(view, R.id.key_sharp2);
        if (sharp2 == null) {
            return missingView(view, R.id.key_sharp2);
        }
        ImageButton sharp3 = (ImageButton) ViewFinder.findChildById(view, R.id.key_sharp3);
        if (sharp3 == null) {
            return missingView(view, R.id.key_sharp3);
        }
        ImageButton sharp4 = (ImageButton) ViewFinder.findChildById(view, R.id.key_sharp4);
        if (sharp4 == null) {
            return missingView(view, R.id.key_sharp4);
        }
        ImageButton sharp5 = (ImageButton) ViewFinder.findChildById(view, R.id.key_sharp5);
        if (sharp5 == null) {
            return missingView(view, R.id.key_sharp5);
        }
        // The inflated root is cast to ConstraintLayout and later handed to the dialog builder.
        ConstraintLayout layout = (ConstraintLayout) view;
        KeyButtons buttons = new KeyButtons(0);
        buttons.flat1 = flat1;
        buttons.flat2 = flat2;
        buttons.flat3 = flat3;
        buttons.flat4 = flat4;
        buttons.flat5 = flat5;
        buttons.flat6 = flat6;
        buttons.natural = natural;
        buttons.sharp1 = sharp1;
        buttons.sharp2 = sharp2;
        buttons.sharp3 = sharp3;
        buttons.sharp4 = sharp4;
        buttons.sharp5 = sharp5;
        // Stored before the listener and styling steps, which reach every button through
        // keyButtons. Each button then gets a KeyClickListener bound to this fragment with its own
        // byte code.
        keyButtons = buttons;

        ((ImageButton) keyButtons.natural).setOnClickListener(new KeyClickListener(this, (byte) 0));
        ((ImageButton) keyButtons.sharp1).setOnClickListener(new KeyClickListener(this, (byte) 5));
        ((ImageButton) keyButtons.sharp2).setOnClickListener(new KeyClickListener(this, (byte) 6));
        ((ImageButton) keyButtons.sharp3).setOnClickListener(new KeyClickListener(this, (byte) 7));
        ((ImageButton) keyButtons.sharp4).setOnClickListener(new KeyClickListener(this, (byte) 8));
        ((ImageButton) keyButtons.sharp5).setOnClickListener(new KeyClickListener(this, (byte) 9));
        ((ImageButton) keyButtons.flat1).setOnClickListener(new KeyClickListener(this, (byte) 10));
        ((ImageButton) keyButtons.flat2).setOnClickListener(new KeyClickListener(this, (byte) 11));
        ((ImageButton) keyButtons.flat3).setOnClickListener(new KeyClickListener(this, (byte) 1));
        ((ImageButton) keyButtons.flat4).setOnClickListener(new KeyClickListener(this, (byte) 2));
        ((ImageButton) keyButtons.flat5).setOnClickListener(new KeyClickListener(this, (byte) 3));
        ((ImageButton) keyButtons.flat6).setOnClickListener(new KeyClickListener(this, (byte) 4));

        // Each button is styled against drillKey only at creation. A later choice goes through
        // selectKey, which dismisses the dialog rather than restyling.
        updateButtonState((ImageButton) keyButtons.natural, KeySignature.NATURAL);
        updateButtonState((ImageButton) keyButtons.sharp1, KeySignature.SHARP_1);
        updateButtonState((ImageButton) keyButtons.sharp2, KeySignature.SHARP_2);
        updateButtonState((ImageButton) keyButtons.sharp3, KeySignature.SHARP_3);
        updateButtonState((ImageButton) keyButtons.sharp4, KeySignature.SHARP_4);
        updateButtonState((ImageButton) keyButtons.sharp5, KeySignature.SHARP_5);
        updateButtonState((ImageButton) keyButtons.flat1, KeySignature.FLAT_1);
        updateButtonState((ImageButton) keyButtons.flat2, KeySignature.FLAT_2);
        updateButtonState((ImageButton) keyButtons.flat3, KeySignature.FLAT_3);
        updateButtonState((ImageButton) keyButtons.flat4, KeySignature.FLAT_4);
        updateButtonState((ImageButton) keyButtons.flat5, KeySignature.FLAT_5);
        updateButtonState((ImageButton) keyButtons.flat6, KeySignature.FLAT_6);

        alertDialogBuilder.setView(layout);
        Dialog dialog = alertDialogBuilder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            // getWindow can return null, hence the check before the bordered background is
            // applied.
            window.setBackgroundDrawableResource(R.drawable.background_with_border);
        }
        // Touching outside the dialog dismisses it without going through selectKey.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private static Dialog missingView(View view, int id) {
        // The message names the missing ID by its full resource name, in package:id/entry form.
        Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so a selection made before recreation is kept.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        KeySignature key = EnumLookup.findPrimaryByName(args.getString(ARG_DRILL_KEY));
        // When the lookup yields null, NATURAL is used.
        drillKey = key != null ? key : KeySignature.NATURAL;
    }

    /**
     * The result is posted even when the key is unchanged, so picking the current key still
     * notifies the parent and closes the dialog.
     */
    public void selectKey(KeySignature key) {
        if (drillKey != key) {
            drillKey = key;
        }
        // The result bundle carries one pair, BUNDLE_KEY mapped to the key's name, under
        // REQUEST_KEY.
        getParentFragmentManager().setFragmentResult(
                BundleUtils.createBundle(new KeyValuePair[]{new KeyValuePair(BUNDLE_KEY, drillKey.name)}), REQUEST_KEY);
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void updateButtonState(ImageButton imageButton, KeySignature signature) {
        // Starts from the selected background; the switch drops it to null for keys that are not
        // selected.
        Drawable background = getResources().getDrawable(R.drawable.button_selected);
        // Case 0 (not selected) clears the background and falls through, so it shares the enable
        // logic with case 1 (selected). No other value can reach default.
        switch (drillKey == signature ? 1 : 0) {
            case 0:
                background = null;
                // fall through
            case 1:
                imageButton.setBackground(background);
                // Disabled keys cannot be clicked and are drawn at 30% opacity.
                if (isKeyEnabled(signature)) {
                    imageButton.setEnabled(true);
                    imageButton.setAlpha(1.0f);
                } else {
                    imageButton.setEnabled(false);
                    imageButton.setAlpha(0.3f);
                }
                break;
            default:
                Errors.unreachable();
        }
    }

    /**
     * Transposes the drill's first and last items by the pitch distance between the key's tonic
     * and the natural tonic, then checks both results against the drill clef's range.
     */
    private boolean isKeyEnabled(KeySignature key) {
        TrainingSession settings = SettingsStore.getSettings();
        Clef exercise = settings.getCurrentExercise();
        KeySignature natural = KeySignature.NATURAL;
        List<String> names = NoteUtils.PITCH_NAMES;
        // Both tonic indices come from the current exercise, and delta is the difference of their
        // pitches: a natural tonic at 60 and a key tonic at 67 give delta 7.
        int naturalIndex = NoteUtils.getTonicIndex(exercise, natural, true);
        int keyIndex = NoteUtils.getTonicIndex(exercise, key, true);
        double naturalPitch = PitchUtils.pitchOf(names.get(naturalIndex), natural);
        double delta = PitchUtils.pitchOf(names.get(keyIndex), key) - naturalPitch;
        TrainingSession currentSettings = SettingsStore.getSettings();
        // The keys list is copied, then its first and last entries are resolved to pitches against
        // the natural key.
        List<DrillItem> keys = CollectionUtils.copyList(currentSettings.keys);
        Clef currentExercise = currentSettings.getCurrentExercise();
        double firstKey = DrillResolver.resolve((DrillItem) CollectionUtils.first(keys), currentExercise, natural).pitch;
        double lastKey = DrillResolver.resolve((DrillItem) CollectionUtils.last(keys), currentExercise, natural).pitch;
        double firstKeyShifted = firstKey + delta;
        double lastKeyShifted = lastKey + delta;
        // The range comes from drillExercise, while the tonics and pitches above use
        // getCurrentExercise.
        Clef drillExercise = settings.drillExercise;
        // The key is usable only if both transposed ends stay inside the clef's range.
        Range firstRange = NoteUtils.getClefRange(drillExercise);
        double firstMax = firstRange.max;
        double firstMin = firstRange.min;
        double clampedFirst = firstMax;
        // Clamps firstKeyShifted into [min, max]; the value is in range exactly when clamping
        // leaves it unchanged.
        if (!(firstKeyShifted > firstMax)) {
            clampedFirst = firstKeyShifted < firstMin ? firstMin : firstKeyShifted;
        }
        // With range 40..80, a first item at 50 and a last at 76 shifted by 7 become 57 and 83. 57
        // passes, but 83 clamps to 80, so the key is disabled.
        if (firstKeyShifted == clampedFirst) {
            Range lastRange = NoteUtils.getClefRange(drillExercise);
            double lastMax = lastRange.max;
            double lastMin = lastRange.min;
            double clampedLast = lastMax;
            if (!(lastKeyShifted > lastMax)) {
                clampedLast = lastKeyShifted < lastMin ? lastMin : lastKeyShifted;
            }
            return lastKeyShifted == clampedLast;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the button references so no destroyed views are held; keyButtons must not be used
        // after this.
        keyButtons = null;
    }
}
