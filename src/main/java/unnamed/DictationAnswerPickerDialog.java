/*
 * Dialog fragment where the user picks answers for a dictation exercise. onCreate restores the key
 * signature, tonic index and correct notes, from saved state if present or else from the
 * arguments, and uses them to obtain a DictationViewModel. onCreateDialog inflates the layout,
 * checks that every required view exists, builds the binding, and wires the adapter, switches and
 * buttons to this fragment. It also sets button fonts by system language and starts two
 * lifecycle-scoped coroutines. onSaveInstanceState writes the same three values under the same
 * keys that onCreate reads, so the dialog survives recreation.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.lanbenix.views.TonicButton;
import com.daldavel.android.sightsinging.widget.SSButton;
import com.daldavel.android.sightsinging.widget.SSSwitch;

import java.util.ArrayList;
import java.util.List;

public final class DictationAnswerPickerDialog extends DialogFragmentBase {
    /**
     * Backs the picker recycler view. Created in onCreateDialog with a selection callback bound to
     * this dialog.
     */
    public SelectorCellAdapter adapter;
    /**
     * Set in onCreateDialog and reset to null in onDestroyView, so it is only usable while the
     * dialog view exists.
     */
    public DictationAnswerPickerBinding binding;
    /**
     * Restored in onCreate from the "correctNotes" bundle entry and written back in
     * onSaveInstanceState; it also feeds the view model factory.
     */
    public List correctNotes;
    /**
     * Resolved in onCreate from the name stored under "key". onSaveInstanceState dereferences it,
     * so saving state throws NullPointerException if no key was resolved.
     */
    public KeySignature scaleKey;
    /**
     * Read from and saved under "tonicIndex"; defaults to 0 when the bundle lacks it.
     */
    public int tonicIndex;
    /**
     * Obtained in onCreate through a store keyed by the class name; stays null if the key lookup
     * or class name fails.
     */
    public DictationViewModel viewModel;

    /**
     * Sizes the dialog window on each start. The width is the smaller of 510dp and 95% of the
     * screen width; for example, if 510dp comes to 1530px on a 1080px screen, 0.95 × 1080 = 1026px
     * is used.
     */
    @Override
    public final void onStart() {
        this.started = true;
        Dialog dialog = this.dialog;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                int i = getResources().getDisplayMetrics().widthPixels;
                int min = Math.min((int) Utils.dpToPx(510.0f), (int) (((double) i) * 0.95d));
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = min;
                // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the
                // content.
                attributes.height = -2;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Saves the same keys that onCreate reads, so a recreated dialog restores from this bundle
     * instead of the original arguments.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        KeySignature keySignature = this.scaleKey;
        bundle.putString("key", keySignature.keyName);
        bundle.putInt("tonicIndex", this.tonicIndex);
        List list = this.correctNotes;
        // putParcelableArrayList needs an ArrayList, so the notes are copied into one; every
        // element must be Parcelable.
        bundle.putParcelableArrayList("correctNotes", new ArrayList<>(list));
    }

    /**
     * Builds the dialog view and returns an AlertDialog. If any required view is missing, it drops
     * out of the nested checks to the failure at the end.
     */
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        View inflate = getLayoutInflater().inflate(R.layout.dictation_answer_picker_fragment, null, false);
        // missingId always holds the ID of the view being looked up, so the failure message names
        // the first view that was not found.
        int missingId = R.id.back_button;
        ImageButton imageButton = (ImageButton) AudioSettingsKt.findView(inflate, R.id.back_button);
        if (imageButton != null) {
            missingId = R.id.buttons_container;
            // buttons_container, flag_view and hint_view are only checked for presence; they are
            // not kept in the binding.
            if (((LinearLayout) AudioSettingsKt.findView(inflate, R.id.buttons_container)) != null) {
                missingId = R.id.check_button;
                SSButton checkButton = (SSButton) AudioSettingsKt.findView(inflate, R.id.check_button);
                if (checkButton != null) {
                    missingId = R.id.dictation_answer_picker_recycler_view;
                    RecyclerView recyclerView = (RecyclerView) AudioSettingsKt.findView(inflate, R.id.dictation_answer_picker_recycler_view);
                    if (recyclerView != null) {
                        missingId = R.id.flag_switch;
                        SSSwitch flagSwitch = (SSSwitch) AudioSettingsKt.findView(inflate, R.id.flag_switch);
                        if (flagSwitch != null) {
                            missingId = R.id.flag_switch_image;
                            ImageView flagSwitchImage = (ImageView) AudioSettingsKt.findView(inflate, R.id.flag_switch_image);
                            if (flagSwitchImage != null) {
                                missingId = R.id.flag_view;
                                if (((LinearLayout) AudioSettingsKt.findView(inflate, R.id.flag_view)) != null) {
                                    missingId = R.id.flagged_mode_label;
                                    TextView flaggedModeLabel = (TextView) AudioSettingsKt.findView(inflate, R.id.flagged_mode_label);
                                    if (flaggedModeLabel != null) {
                                        missingId = R.id.hint_image_view;
                                        ImageView hintImageView = (ImageView) AudioSettingsKt.findView(inflate, R.id.hint_image_view);
                                        if (hintImageView != null) {
                                            missingId = R.id.hint_switch;
                                            SSSwitch hintSwitch = (SSSwitch) AudioSettingsKt.findView(inflate, R.id.hint_switch);
                                            if (hintSwitch != null) {
                                                missingId = R.id.hint_view;
                                                if (((LinearLayout) AudioSettingsKt.findView(inflate, R.id.hint_view)) != null) {
                                                    missingId = R.id.play_button;
                                                    SSButton playButton = (SSButton) AudioSettingsKt.findView(inflate, R.id.play_button);
                                                    if (playButton != null) {
                                                        // The barrier and switches container are looked up
                                                        // without a null check and without updating
                                                        // missingId, so their absence does not fail the
                                                        // dialog.
                                                        Barrier barrier = (Barrier) AudioSettingsKt.findView(inflate, R.id.right_elements_barrier);
                                                        LinearLayout switchesContainer = (LinearLayout) AudioSettingsKt.findView(inflate, R.id.switches_container);
                                                        missingId = R.id.tonic_button;
                                                        TonicButton tonicButton = (TonicButton) AudioSettingsKt.findView(inflate, R.id.tonic_button);
                                                        if (tonicButton != null) {
                                                            // Reached only when all required views were found.
                                                            // The root of the inflated layout must be a
                                                            // ConstraintLayout, or the cast throws
                                                            // ClassCastException.
                                                            this.binding = new DictationAnswerPickerBinding((ConstraintLayout) inflate, imageButton, checkButton, recyclerView, flagSwitch, flagSwitchImage, flaggedModeLabel, hintImageView, hintSwitch, playButton, tonicButton);
                                                            // The adapter must exist before setAdapter below;
                                                            // its callback reports selections back to this
                                                            // dialog.
                                                            this.adapter = new SelectorCellAdapter(new AnswerSelectionCallback(this, (byte) 3));
                                                            RecyclerView pickerRecyclerView = (RecyclerView) this.binding.recyclerView;
                                                            // Adds a 2dp gap between picker cells.
                                                            pickerRecyclerView.addItemDecoration(new SpacingItemDecoration((int) Utils.dpToPx(2.0f)));
                                                            // One span with orientation 1 (VERTICAL) lays the
                                                            // cells out as a single vertical column.
                                                            pickerRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, 1));
                                                            SelectorCellAdapter selectorCellAdapter = this.adapter;
                                                            pickerRecyclerView.setAdapter(selectorCellAdapter);
                                                            ((SSSwitch) this.binding.flagSwitch).setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 0));
                                                            ((SSSwitch) this.binding.hintSwitch).setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 1));
                                                            ((SSButton) this.binding.playButton).setOnClickListener(new ClickListener(this, (byte) 0));
                                                            ((TonicButton) this.binding.tonicButton).setOnClickListener(new ClickListener(this, (byte) 1));
                                                            ((SSButton) this.binding.checkButton).setOnClickListener(new ClickListener(this, (byte) 2));
                                                            ((ImageButton) this.binding.backButton).setOnClickListener(new ClickListener(this, (byte) 3));
                                                            // Button font depends on the system language.
                                                            String systemLanguage = NoteUtils.getSystemLanguage(requireContext());
                                                            // Set only for de, es, fr, id, it, pt and ru.
                                                            // Japanese is styled inside its own case, and all
                                                            // other languages keep the layout defaults.
                                                            boolean condensed = false;
                                                            // Switching on hashCode narrows the match, and
                                                            // equals then rules out a hash collision. For
                                                            // example, "de".hashCode() = 100 × 31 + 101 = 3201.
                                                            switch (systemLanguage.hashCode()) {
                                                                case 3201:
                                                                    condensed = systemLanguage.equals("de");
                                                                    break;
                                                                case 3246:
                                                                    condensed = systemLanguage.equals("es");
                                                                    break;
                                                                case 3276:
                                                                    condensed = systemLanguage.equals("fr");
                                                                    break;
                                                                case 3355:
                                                                    condensed = systemLanguage.equals("id");
                                                                    break;
                                                                case 3371:
                                                                    condensed = systemLanguage.equals("it");
                                                                    break;
                                                                case 3383:
                                                                    // Japanese gets 17sp bold monospace on the play,
                                                                    // tonic and check buttons, and leaves condensed
                                                                    // false.
                                                                    if (systemLanguage.equals("ja")) {
                                                                        ((SSButton) this.binding.playButton).setTextSize(17.0f);
                                                                        ((TonicButton) this.binding.tonicButton).setTextSize(17.0f);
                                                                        ((SSButton) this.binding.checkButton).setTextSize(17.0f);
                                                                        ((SSButton) this.binding.playButton).setTypeface(Typeface.create("monospace", 1));
                                                                        ((TonicButton) this.binding.tonicButton).setTypeface(Typeface.create("monospace", 1));
                                                                        ((SSButton) this.binding.checkButton).setTypeface(Typeface.create("monospace", 1));
                                                                    }
                                                                    break;
                                                                case 3588:
                                                                    condensed = systemLanguage.equals("pt");
                                                                    break;
                                                                case 3651:
                                                                    condensed = systemLanguage.equals("ru");
                                                                    break;
                                                            }
                                                            // Typeface style 1 is BOLD, so these languages get
                                                            // 16sp bold sans-serif-condensed on the three
                                                            // buttons.
                                                            if (condensed) {
                                                                ((SSButton) this.binding.playButton).setTextSize(16.0f);
                                                                ((TonicButton) this.binding.tonicButton).setTextSize(16.0f);
                                                                ((SSButton) this.binding.checkButton).setTextSize(16.0f);
                                                                ((SSButton) this.binding.playButton).setTypeface(Typeface.create("sans-serif-condensed", 1));
                                                                ((TonicButton) this.binding.tonicButton).setTypeface(Typeface.create("sans-serif-condensed", 1));
                                                                ((SSButton) this.binding.checkButton).setTypeface(Typeface.create("sans-serif-condensed", 1));
                                                            }
                                                            // Both coroutines run in this fragment's lifecycle
                                                            // scope and so are cancelled with it; the byte picks
                                                            // which body each runs.
                                                            CoroutineLauncher.launch(CoroutineLauncher.getLifecycleScope(this), null, new DictationAnswerCoroutine(this, null, (byte) 3), 3);
                                                            CoroutineLauncher.launch(CoroutineLauncher.getLifecycleScope(this), null, new DictationAnswerCoroutine(this, null, (byte) 1), 3);
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                                                            // The dialog hosts the binding's root view, so the
                                                            // binding must already be set here.
                                                            Dialog create = builder.setView(this.binding.root).create();
                                                            Window window = create.getWindow();
                                                            if (window != null) {
                                                                // Replaces the default window background with a
                                                                // bordered drawable.
                                                                window.setBackgroundDrawableResource(R.drawable.background_with_border);
                                                            }
                                                            // Taps outside the dialog do not dismiss it, so it
                                                            // closes only through its own controls.
                                                            create.setCanceledOnTouchOutside(false);
                                                            return create;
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
        // getResourceName gives the full "package:type/entry" name of the first missing view.
        Failures.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * Restores state before any view exists. A saved bundle takes precedence over the arguments,
     * so values changed since launch survive recreation.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            bundle = requireArguments();
        }
        // A null key name, or one findPrimaryByName cannot resolve, skips all setup and goes to
        // the error log at the end, leaving every field unset.
        String string = bundle.getString("key");
        if (string != null) {
            KeySignature.companion.getClass();
            KeySignature findPrimaryByName = ListPreferenceSummaryProvider.findPrimaryByName(string);
            if (findPrimaryByName != null) {
                this.scaleKey = findPrimaryByName;
                this.tonicIndex = bundle.getInt("tonicIndex");
                // On API 33 and above the notes are read through CompatHelper. Below that, the
                // untyped getParcelableArrayList is used, with EmptyStaveList.EMPTY when the entry
                // is absent.
                if (Build.VERSION.SDK_INT >= 33) {
                    Object notes = CompatHelper.getCorrectNotes(bundle);
                    this.correctNotes = (List) notes;
                } else {
                    List parcelableArrayList = bundle.getParcelableArrayList("correctNotes");
                    if (parcelableArrayList == null) {
                        parcelableArrayList = EmptyStaveList.EMPTY;
                    }
                    this.correctNotes = parcelableArrayList;
                }
                // The factory receives the already restored key and notes, so this must follow the
                // restore steps above.
                ViewModelFactory viewModelFactory = new ViewModelFactory(requireActivity().getApplication(), this.scaleKey, this.correctNotes);
                ModelStore viewModelStore = getViewModelStore();
                ModelCreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
                // The view model is fetched from this fragment's own store, so it is scoped to the
                // dialog and not to the activity.
                SightSingingRepository sightSingingRepository = new SightSingingRepository(viewModelStore, viewModelFactory, defaultViewModelCreationExtras);
                KotlinClassRef kotlinClass = ClassRefs.getKotlinClass(DictationViewModel.class);
                String qualifiedName = kotlinClass.getQualifiedName();
                if (qualifiedName != null) {
                    // The key follows the default-key format of androidx ViewModelProvider: the
                    // prefix plus the class's qualified name.
                    this.viewModel = (DictationViewModel) sightSingingRepository.get(kotlinClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
                    return;
                }
                // The qualified name is null for local or anonymous classes; viewModel is then
                // left null.
                Logger2.error("Local and anonymous classes can not be ViewModels");
                return;
            }
        }
        Logger2.error("[Error] Key must be provided in the arguments bundle.");
    }

    /**
     * Drops the binding so the destroyed view hierarchy is no longer referenced; onCreateDialog
     * builds a new one.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }
}
