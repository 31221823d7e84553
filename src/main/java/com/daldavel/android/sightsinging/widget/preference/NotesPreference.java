/*
 * Shows a multi-select preference as a row of six duration buttons, three notes and three rests,
 * plus dotted, tuplet and accidental switches. On each bind, l() looks up those views, stores them
 * in fields, attaches listeners and then calls refreshControls(). refreshControls() restyles every
 * control from three flags in shared preferences and from the key set m0. toggleNote() adds or
 * removes one key in m0, refusing removals that the stored time signatures or the dotted flag
 * forbid, and then re-syncs the controls. Both methods need l() to have filled the view fields
 * first.
 */
package com.daldavel.android.sightsinging.widget.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.MultiSelectListPreference;

import com.daldavel.android.sightsinging.R;

import java.util.Set;

import unnamed.DefaultConstructorMarker;
import unnamed.ExerciseUtils;
import unnamed.GroupViewHolder;
import unnamed.NoteButtonClickListener;
import unnamed.NoteDuration;
import unnamed.NoteSwitchListener;
import unnamed.PreferenceUtils;
import unnamed.SetDefaults;
import unnamed.Utils;

public final class NotesPreference extends MultiSelectListPreference {
    /**
     * These view references stay null until the first bind, and each rebind overwrites them with
     * the views of the new holder.
     */
    public ImageButton noteHalf;
    public ImageButton noteQuarter;
    public ImageButton noteEighth;
    public ImageButton restHalf;
    public ImageButton restQuarter;
    public ImageButton restEighth;
    public SwitchCompat dottedSwitch;
    public TextView dottedLabel;
    public SwitchCompat tupletSwitch;
    public TextView tupletLabel;
    public SwitchCompat accidentalSwitch;
    public TextView accidentalLabel;
    /**
     * The item view's minimum height as read on the first bind; null means it has not been
     * recorded yet.
     */
    public Integer cachedMinHeight;

    public NotesPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.W = R.layout.preference_notes;
    }

    /**
     * Bit 2 of the mask replaces attributeSet with null, so the one-argument constructor, which
     * passes 2, ends in super(context, null).
     */
    public NotesPreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    public NotesPreference(Context context) {
        this(context, null, 2, null);
    }

    @Override
    public final void l(GroupViewHolder holder) {
        super.l(holder);
        View view = holder.findViewById(android.R.id.title);
        float alpha;
        // The title is fully opaque when g() is true and drawn at 0.4 alpha otherwise; a layout
        // without a title view is left unchanged.
        if (view != null) {
            if (g()) {
                alpha = 1.0f;
            } else {
                alpha = 0.4f;
            }
            view.setAlpha(alpha);
        }
        // The original minimum height is cached so that rebinding does not grow it again
        Integer minimumHeight = this.cachedMinHeight;
        if (minimumHeight == null) {
            minimumHeight = holder.itemView.getMinimumHeight();
            this.cachedMinHeight = minimumHeight;
        }
        // A cached 48 gives 104 on every bind, whereas reading the live height each time would
        // give 104 and then 216.
        holder.itemView.setMinimumHeight((minimumHeight * 2) + 8);
        view = holder.findViewById(R.id.note_half);
        this.noteHalf = (ImageButton) view;
        view = holder.findViewById(R.id.note_quarter);
        this.noteQuarter = (ImageButton) view;
        view = holder.findViewById(R.id.note_eighth);
        this.noteEighth = (ImageButton) view;
        view = holder.findViewById(R.id.rest_half);
        this.restHalf = (ImageButton) view;
        view = holder.findViewById(R.id.rest_quarter);
        this.restQuarter = (ImageButton) view;
        view = holder.findViewById(R.id.rest_eighth);
        this.restEighth = (ImageButton) view;
        this.noteHalf.setOnClickListener(new NoteButtonClickListener(this, (byte) 0));
        this.noteQuarter.setOnClickListener(new NoteButtonClickListener(this, (byte) 1));
        this.noteEighth.setOnClickListener(new NoteButtonClickListener(this, (byte) 2));
        this.restHalf.setOnClickListener(new NoteButtonClickListener(this, (byte) 3));
        this.restQuarter.setOnClickListener(new NoteButtonClickListener(this, (byte) 4));
        this.restEighth.setOnClickListener(new NoteButtonClickListener(this, (byte) 5));
        view = holder.findViewById(R.id.dotted_switch);
        this.dottedSwitch = (SwitchCompat) view;
        this.dottedSwitch.setOnCheckedChangeListener(new NoteSwitchListener(this, (byte) 0));
        view = holder.findViewById(R.id.dotted_label);
        this.dottedLabel = (TextView) view;
        view = holder.findViewById(R.id.tuplet_switch);
        this.tupletSwitch = (SwitchCompat) view;
        this.tupletSwitch.setOnCheckedChangeListener(new NoteSwitchListener(this, (byte) 1));
        view = holder.findViewById(R.id.tuplet_label);
        this.tupletLabel = (TextView) view;
        view = holder.findViewById(R.id.accidental_switch);
        this.accidentalSwitch = (SwitchCompat) view;
        this.accidentalSwitch.setOnCheckedChangeListener(new NoteSwitchListener(this, (byte) 2));
        view = holder.findViewById(R.id.accidental_label);
        this.accidentalLabel = (TextView) view;
        // Only these exact codes match, so every other language keeps the layout's default label
        // size and typeface.
        String language = ExerciseUtils.getLanguageCode(this.r);
        // Smaller, condensed labels for these languages
        if (language.equals("de") || language.equals("es") || language.equals("fr") || language.equals("it") || language.equals("pt")) {
            float textSize = 11.5f;
            this.dottedLabel.setTextSize(textSize);
            this.tupletLabel.setTextSize(textSize);
            this.accidentalLabel.setTextSize(textSize);
            this.dottedLabel.setTypeface(Typeface.create("sans-serif-condensed", 0));
            this.tupletLabel.setTypeface(Typeface.create("sans-serif-condensed", 0));
            this.accidentalLabel.setTypeface(Typeface.create("sans-serif-condensed", 0));
        }
        // This runs last because it dereferences every field assigned above.
        refreshControls();
    }

    /**
     * Each of the three flags reads as false when it is absent. Every view field is used here, so
     * calling this before l() has bound the views throws a NullPointerException.
     */
    public final void refreshControls() {
        SharedPreferences sharedPreferences = PreferenceUtils.getSharedPreferences(this.r);
        boolean useDotted = sharedPreferences.getBoolean("useDotted", false);
        boolean useTuplet = sharedPreferences.getBoolean("useTuplet", false);
        boolean useAccidental = sharedPreferences.getBoolean("useAccidental", false);
        this.dottedSwitch.setChecked(useDotted);
        this.tupletSwitch.setChecked(useTuplet);
        this.accidentalSwitch.setChecked(useAccidental);
        styleNoteButton(this.noteHalf, NoteDuration.NOTE_HALF);
        styleNoteButton(this.noteQuarter, NoteDuration.NOTE_QUARTER);
        styleNoteButton(this.noteEighth, NoteDuration.NOTE_EIGHTH);
        styleNoteButton(this.restHalf, NoteDuration.REST_HALF);
        styleNoteButton(this.restQuarter, NoteDuration.REST_QUARTER);
        styleNoteButton(this.restEighth, NoteDuration.REST_EIGHTH);
        // A rest can only be chosen while its note is selected
        if (g() && this.m0.contains("note-half")) {
            this.restHalf.setEnabled(true);
            this.restHalf.setAlpha(1.0f);
        } else {
            this.restHalf.setEnabled(false);
            this.restHalf.setAlpha(0.3f);
        }
        if (g() && this.m0.contains("note-quarter")) {
            this.restQuarter.setEnabled(true);
            this.restQuarter.setAlpha(1.0f);
        } else {
            this.restQuarter.setEnabled(false);
            this.restQuarter.setAlpha(0.3f);
        }
        if (g() && this.m0.contains("note-eighth")) {
            this.restEighth.setEnabled(true);
            this.restEighth.setAlpha(1.0f);
        } else {
            this.restEighth.setEnabled(false);
            this.restEighth.setAlpha(0.3f);
        }
        // While g() is true, an unchecked switch is dimmed to 0.6 and its label to 0.7. Otherwise
        // all three pairs get a flat 0.5 and 0.3 whatever their checked state.
        if (g()) {
            if (useDotted) {
                this.dottedSwitch.setAlpha(1.0f);
                this.dottedLabel.setAlpha(1.0f);
            } else {
                this.dottedSwitch.setAlpha(0.6f);
                this.dottedLabel.setAlpha(0.7f);
            }
            if (useTuplet) {
                this.tupletSwitch.setAlpha(1.0f);
                this.tupletLabel.setAlpha(1.0f);
            } else {
                this.tupletSwitch.setAlpha(0.6f);
                this.tupletLabel.setAlpha(0.7f);
            }
            if (useAccidental) {
                this.accidentalSwitch.setAlpha(1.0f);
                this.accidentalLabel.setAlpha(1.0f);
            } else {
                this.accidentalSwitch.setAlpha(0.6f);
                this.accidentalLabel.setAlpha(0.7f);
            }
        } else {
            this.dottedSwitch.setAlpha(0.5f);
            this.tupletSwitch.setAlpha(0.5f);
            this.accidentalSwitch.setAlpha(0.5f);
            this.dottedLabel.setAlpha(0.3f);
            this.tupletLabel.setAlpha(0.3f);
            this.accidentalLabel.setAlpha(0.3f);
        }
    }

    /**
     * The button_selected background appears only when m0 contains the duration's key. The button
     * is dimmed to 0.3 whenever g() is false, whether or not it is selected.
     */
    public final void styleNoteButton(ImageButton button, NoteDuration duration) {
        Drawable drawable = this.r.getDrawable(R.drawable.button_selected);
        if (!this.m0.contains(duration.key)) {
            drawable = null;
        }
        button.setBackground(drawable);
        button.setAlpha(1.0f);
        if (!g()) {
            button.setAlpha(0.3f);
        }
    }

    /**
     * An absent key is added with no checks. A present key goes through a switch that may refuse
     * the removal with a dialog. Every path, the early returns included, ends with
     * refreshControls(), u(noteKeys) and h(), so a refused removal still re-syncs the controls.
     */
    public final void toggleNote(NoteDuration note) {
        Integer titleRes = R.string.unremovable_note_alert_title;
        Context context = this.r;
        SharedPreferences sharedPreferences = PreferenceUtils.getSharedPreferences(context);
        // When no time signatures are stored, the default SetDefaults.EMPTY_SET is used, so no 3-4
        // or eighth-beat rule can block a removal.
        Set<String> selectedMeasures = sharedPreferences.getStringSet("timeSignatures", SetDefaults.EMPTY_SET);
        boolean useDotted = sharedPreferences.getBoolean("useDotted", false);
        String key = note.key;
        // noteKeys refers to m0 itself, so the add and remove calls below change m0 directly.
        Set<String> noteKeys = this.m0;
        if (noteKeys.contains(key)) {
            // Cases are chosen by enum ordinal. Ordinals 1 to 3 carry removal rules, and any other
            // ordinal falls to default and is removed unconditionally.
            switch (note.ordinal()) {
                case 1:
                    // Ordinal 1 can be removed only while note-half or note-quarter is also
                    // present. With neither present the set stays unchanged and no dialog is
                    // shown.
                    if (noteKeys.contains("note-half") || noteKeys.contains("note-quarter")) {
                        // Reaching this test with note-quarter absent means note-half is present,
                        // and that case is refused while 3-4 is stored.
                        if (!noteKeys.contains("note-quarter") && selectedMeasures.contains("3-4")) {
                            Utils.showMessageDialog(context, titleRes, R.string.unremovable_note_for_3_4_alert_content, null);
                            refreshControls();
                            u(noteKeys);
                            h();
                            return;
                        }
                        // Any of 3-8, 6-8 or 9-8 blocks the removal, and otherwise the dotted flag
                        // blocks it. For example, keys {note-quarter, this key, rest-eighth} with
                        // time signatures {3-4} and dotted off become {note-quarter}.
                        if (!selectedMeasures.contains("3-8") && !selectedMeasures.contains("6-8") && !selectedMeasures.contains("9-8")) {
                            if (useDotted) {
                                Utils.showMessageDialog(context, titleRes, R.string.eighth_note_selected_and_unremovable_note_for_dotted_alert_content, null);
                            } else {
                                noteKeys.remove(key);
                                if (noteKeys.contains("rest-eighth")) {
                                    noteKeys.remove("rest-eighth");
                                }
                            }
                        } else {
                            Utils.showMessageDialog(context, titleRes, R.string.unremovable_note_for_8_beat_type_alert_content, null);
                        }
                    }
                    break;
                case 2:
                    // Ordinal 2 follows the same pattern, with note-half or note-eighth as the
                    // partner. It refuses the removal for 3-4 when note-eighth is absent and drops
                    // rest-quarter along with the key. It has no eighth-beat or dotted check.
                    if (noteKeys.contains("note-half") || noteKeys.contains("note-eighth")) {
                        if (!noteKeys.contains("note-eighth") && selectedMeasures.contains("3-4")) {
                            Utils.showMessageDialog(context, titleRes, R.string.unremovable_note_for_3_4_alert_content, null);
                            refreshControls();
                            u(noteKeys);
                            h();
                            return;
                        }
                        noteKeys.remove(key);
                        if (noteKeys.contains("rest-quarter")) {
                            noteKeys.remove("rest-quarter");
                        }
                    }
                    break;
                // Ordinal 3 needs note-quarter or note-eighth still present and drops rest-half
                // along with it. This case shows no dialog, so a blocked removal is silent.
                case 3:
                    if (noteKeys.contains("note-quarter") || noteKeys.contains("note-eighth")) {
                        noteKeys.remove(key);
                        if (noteKeys.contains("rest-half")) {
                            noteKeys.remove("rest-half");
                        }
                    }
                    break;
                default:
                    noteKeys.remove(key);
                    break;
            }
        } else {
            // An added key is not checked against its partner note here; refreshControls only
            // reflects such pairs by enabling or disabling the rest buttons.
            noteKeys.add(key);
        }
        refreshControls();
        u(noteKeys);
        h();
    }
}
