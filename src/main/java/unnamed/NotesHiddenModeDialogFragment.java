/*
 * Shows a dialog for choosing one of four hide modes, each as a tappable row with a label and four
 * note glyphs, some drawn as hidden notes. onCreate settles the selected mode from saved state or
 * arguments. onCreateDialog inflates the layout, builds the mode-to-row map, draws every row and
 * highlights the selected one through updateNoteBackgrounds. onSaveInstanceState stores the mode's
 * serial name so a recreated fragment resumes it, and onDestroyView drops the view binding.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public final class NotesHiddenModeDialogFragment extends DialogFragmentBase {
    /**
     * Filled in onCreateDialog; updateNoteBackgrounds and the language tweak rely on it being set
     * first.
     */
    public Map modeToOptionBindings;
    /**
     * Set in onCreate before any dialog is built; falls back to HIDE_ALL_NOTES.
     */
    public HideMode notesHiddenMode;
    public TempoPickerBinding binding;

    @Override
    public final void onStart() {
        this.called = true;
        Dialog dialog = this.dialog;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                int i = getResources().getDisplayMetrics().widthPixels;
                // The width is the smaller of 320dp and 95% of the screen width, e.g. a 300px-wide
                // screen with 320dp above that gives 285px; height -2 is WRAP_CONTENT.
                int min = Math.min((int) Utils.dpToPx(320.0f), (int) (((double) i) * 0.95d));
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = min;
                attributes.height = -2;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        HideMode hideMode = this.notesHiddenMode;
        if (hideMode != null) {
            // Only the serial name is saved; onCreate maps it back through HideMode.byName.
            bundle.putString("notesHiddenMode", hideMode.serialName);
        } else {
            // A null mode is never saved; this branch ends by throwing.
            kh1.R("notesHiddenMode");
            throw null;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        View inflate = getLayoutInflater().inflate(R.layout.notes_hidden_mode_picker_fragment, null, false);
        // i always holds the id currently being looked up, so the failure message names the first
        // row that is missing.
        int i = R.id.option_hide_all;
        View hideAllView = AudioSettingsKt.findView(inflate, R.id.option_hide_all);
        if (hideAllView != null) {
            OptionBinding hideAllOption = OptionBinding.bind(hideAllView);
            i = R.id.option_hide_many;
            View hideManyView = AudioSettingsKt.findView(inflate, R.id.option_hide_many);
            if (hideManyView != null) {
                OptionBinding hideManyOption = OptionBinding.bind(hideManyView);
                i = R.id.option_hide_one;
                View hideOneView = AudioSettingsKt.findView(inflate, R.id.option_hide_one);
                if (hideOneView != null) {
                    OptionBinding hideOneOption = OptionBinding.bind(hideOneView);
                    i = R.id.option_show_all;
                    View showAllView = AudioSettingsKt.findView(inflate, R.id.option_show_all);
                    if (showAllView != null) {
                        // The binding exists only once all four rows are found.
                        this.binding = new TempoPickerBinding((ConstraintLayout) inflate, hideAllOption, hideManyOption, hideOneOption, OptionBinding.bind(showAllView));
                        cf2[] pairs = new cf2[4];
                        HideMode hideAll = HideMode.HIDE_ALL_NOTES;
                        pairs[0] = new cf2(hideAll, hideAllOption);
                        HideMode hideMany = HideMode.HIDE_MANY;
                        pairs[1] = new cf2(hideMany, hideManyOption);
                        HideMode hideOne = HideMode.HIDE_ONE;
                        pairs[2] = new cf2(hideOne, (OptionBinding) this.binding.optionHideOne);
                        HideMode showAll = HideMode.SHOW_ALL;
                        pairs[3] = new cf2(showAll, (OptionBinding) this.binding.optionShowAll);
                        Map bindings = MapUtils.fromPairs(pairs);
                        this.modeToOptionBindings = bindings;
                        for (Map.Entry entry : (Set<Map.Entry>) bindings.entrySet()) {
                            HideMode mode = (HideMode) entry.getKey();
                            OptionBinding option = (OptionBinding) entry.getValue();
                            int modeOrdinal = mode.ordinal();
                            // Labels are chosen by ordinal: 0 show all, 1 hide one, 2 hide many, 3
                            // hide all, and anything else gives -1.
                            int labelRes = modeOrdinal != 0
                                    ? modeOrdinal != 1
                                    ? modeOrdinal != 2
                                    ? modeOrdinal != 3 ? -1
                                    : R.string.notes_hidden_mode_hide_all
                                    : R.string.notes_hidden_mode_hide_many
                                    : R.string.notes_hidden_mode_hide_one
                                    : R.string.notes_hidden_mode_show_all;
                            option.label.setText(getString(labelRes));
                            View anchor = option.anchor;
                            ViewGroup container = option.container;
                            for (int index = 1; index < 5; index++) {
                                // The four glyphs sit 45dp apart, starting at x = 20dp: index 1 at
                                // 20, 2 at 65, 3 at 110, 4 at 155.
                                double x = ((double) index) * 45.0d - 25.0d;
                                int ordinal = mode.ordinal();
                                View noteView;
                                // The mode decides which of the four notes are drawn hidden.
                                if (ordinal != 0 && (ordinal != 1 ? ordinal != 2 ? ordinal == 3 : index != 1 : index == 2)) {
                                    Context context = anchor.getContext();
                                    noteView = new HiddenNoteView(context);
                                    // Hidden notes are wider than the 28dp quarter-note image and
                                    // sit 5dp further left, so they cover the same spot.
                                    noteView.setLayoutParams(new ViewGroup.LayoutParams((int) Utils.dpToPx(43.0f),
                                            (int) Utils.dpToPx(44.0f)));
                                    noteView.setX(Utils.dpToPx((float) (x - 5.0d)));
                                    noteView.setY(Utils.dpToPx(10.0f));
                                } else {
                                    ImageView imageView = new ImageView(anchor.getContext());
                                    noteView = imageView;
                                    imageView.setImageDrawable(noteView.getContext().getDrawable(R.drawable.note_quarter));
                                    noteView.setLayoutParams(new ViewGroup.LayoutParams((int) Utils.dpToPx(28.0f),
                                            (int) Utils.dpToPx(48.0f)));
                                    noteView.setX(Utils.dpToPx((float) x));
                                    noteView.setY(Utils.dpToPx(10.0f));
                                    imageView.setColorFilter(noteView.getContext().getColor(R.color.noteColor));
                                    noteView.setContentDescription(noteView.getContext()
                                            .getString(R.string.note_description_with_index, Integer.valueOf(index)));
                                }
                                container.addView(noteView);
                            }
                            // Each row gets its own listener carrying this fragment and its mode.
                            option.root.setOnClickListener(new ButtonClickListener(this, mode, (byte) 2));
                        }
                        // Runs after every row is built so the selected mode's row gets its
                        // background at once.
                        updateNoteBackgrounds();
                        // Smaller label text for Indonesian.
                        if (NoteUtils.getSystemLanguage(requireContext()).equals("id")) {
                            Map map = this.modeToOptionBindings;
                            if (map != null) {
                                // Only the labels shrink; the glyph sizes stay as set above.
                                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                                    ((OptionBinding) entry.getValue()).label.setTextSize(13.0f);
                                }
                            } else {
                                kh1.R("modeToOptionBindings");
                                throw null;
                            }
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                        AlertDialog create = builder.setView((ConstraintLayout) this.binding.root).create();
                        Window window = create.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawableResource(R.drawable.background_with_border);
                        }
                        // Tapping outside the dialog dismisses it.
                        create.setCanceledOnTouchOutside(true);
                        return create;
                    }
                }
            }
        }
        // Reached when any of the four option views is absent; i names the one that failed.
        Assertions.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Gives only the row whose mode equals notesHiddenMode the cell background and clears it on
     * all others, so it can be called again after the selection changes. Both the map and the mode
     * must already be set, or it throws.
     */
    public final void updateNoteBackgrounds() {
        Drawable drawable = requireContext().getDrawable(R.drawable.course_cell_background);
        Map map = this.modeToOptionBindings;
        if (map != null) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                HideMode hideMode = (HideMode) entry.getKey();
                View view = ((OptionBinding) entry.getValue()).root;
                HideMode selectedMode = this.notesHiddenMode;
                if (selectedMode != null) {
                    view.setBackground(hideMode == selectedMode ? drawable : null);
                } else {
                    kh1.R("notesHiddenMode");
                    throw null;
                }
            }
            return;
        }
        kh1.R("modeToOptionBindings");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        HideMode hideMode = null;
        // Saved state wins over arguments, so a recreated dialog keeps the user's last choice
        // rather than the one it was opened with.
        String string = bundle != null ? bundle.getString("notesHiddenMode") : null;
        if (string != null) {
            HideMode savedMode = (HideMode) HideMode.byName.get(string);
            // An unknown saved name falls back to HIDE_ALL_NOTES instead of failing.
            this.notesHiddenMode = savedMode == null ? HideMode.HIDE_ALL_NOTES : savedMode;
            return;
        }
        Bundle arguments = requireArguments();
        // From API 33 the typed lookup goes through CompatHelper; older versions read the raw
        // Serializable, and any non-HideMode value is treated as absent.
        if (Build.VERSION.SDK_INT >= 33) {
            hideMode = (HideMode) CompatHelper.getNotesHiddenMode(arguments);
        } else {
            Serializable serializable = arguments.getSerializable("notesHiddenMode");
            if (serializable instanceof HideMode) {
                hideMode = (HideMode) serializable;
            }
        }
        this.notesHiddenMode = hideMode == null ? HideMode.HIDE_ALL_NOTES : hideMode;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the binding so the destroyed views are not held; onCreateDialog builds a new one.
        this.binding = null;
    }
}
