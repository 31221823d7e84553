/*
 * A multi-select preference that shows six time-signature image buttons and keeps the selected set
 * in sync with the stored string set. onBindViewHolder looks up the buttons, gives each a
 * TimeSignatureClickListener with an index from 0 to 5, and styles them. toggleTimeSignature
 * checks the choice against the stored "notes" set, adds or removes its key, then restyles,
 * persists and calls notifyChanged. The button fields are set only in onBindViewHolder, so
 * updateButtons and styleButton rely on a bind having already happened.
 */
package com.daldavel.android.sightsinging.widget.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceViewHolder;

import com.daldavel.android.sightsinging.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.PreferenceHelper;
import unnamed.TimeSignature;
import unnamed.TimeSignatureClickListener;
import unnamed.Utils;

public final class TimeSignaturePreference extends MultiSelectListPreference {
    public ImageButton fourFourButton;
    public ImageButton nineEightButton;
    public ImageButton sixEightButton;
    public ImageButton threeEightButton;
    public ImageButton threeFourButton;
    public ImageButton twoFourButton;

    /**
     * Default-argument constructor: when bit 2 of the mask is set, the passed attribute set is
     * ignored and null is used instead.
     */
    public TimeSignaturePreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    public TimeSignaturePreference(Context context) {
        // A mask of 2 makes the delegating constructor use a null attribute set.
        this(context, null, 2, null);
    }

    public TimeSignaturePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutResource(R.layout.preference_time_signature);
    }

    /**
     * Validates the choice against the note values stored under "notes", then flips its key in the
     * selected set. A refused choice is turned into null, so the set stays the same but the
     * buttons are still restyled, persisted and notified.
     */
    public final void toggleTimeSignature(TimeSignature timeSignature) {
        int alertTitle = R.string.unusable_time_signature_alert_title;
        Context context = getContext();
        SharedPreferences preferences = PreferenceHelper.preferences(context);
        Set<String> stringSet = preferences.getStringSet("notes", Collections.emptySet());
        // Refuse time signatures that cannot be generated with the currently selected note values
        switch (timeSignature.ordinal()) {
            // These three ordinals need "note-eighth" in the notes set. A null set counts the same
            // as a set without it.
            case 7:
            case 8:
            case 9:
                if (stringSet != null) {
                    if (!stringSet.contains("note-eighth")) {
                        Utils.showMessageDialog(context, Integer.valueOf(alertTitle), R.string.unusable_time_signature_for_8_beat_type_alert_content, null);
                        timeSignature = null;
                        break;
                    }
                } else {
                    Utils.showMessageDialog(context, Integer.valueOf(alertTitle), R.string.unusable_time_signature_for_8_beat_type_alert_content, null);
                    timeSignature = null;
                    break;
                }
                break;
            // This ordinal shows the 3/4 alert. It is refused only when neither "note-eighth" nor
            // "note-quarter" is selected.
            case 4:
                if (stringSet != null) {
                    if (!stringSet.contains("note-eighth") && !stringSet.contains("note-quarter")) {
                        Utils.showMessageDialog(context, Integer.valueOf(alertTitle), R.string.unusable_time_signature_for_3_4_alert_content, null);
                        timeSignature = null;
                        break;
                    }
                } else {
                    Utils.showMessageDialog(context, Integer.valueOf(alertTitle), R.string.unusable_time_signature_for_3_4_alert_content, null);
                    timeSignature = null;
                    break;
                }
                break;
        }
        // The set from getValues is edited directly and then written back with persistStringSet.
        HashSet hashSet = (HashSet) getValues();
        if (timeSignature != null) {
            if (hashSet.contains(timeSignature.key)) {
                // At least one time signature always stays selected
                if (hashSet.size() > 1) {
                    hashSet.remove(timeSignature.key);
                    // After a removal, the stored selector is lowered by one if it is no longer a
                    // valid index. For example, with 3 selected and a selector of 2, the size
                    // drops to 2, so 2 >= 2 and the selector is stored as 1.
                    int selector = preferences.getInt("randomTimeSignatureSelector", 0);
                    if (selector >= hashSet.size()) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("randomTimeSignatureSelector", selector - 1);
                        editor.apply();
                    }
                }
            } else {
                hashSet.add(timeSignature.key);
            }
        }
        // Runs after the edit because styleButton reads getValues to decide each highlight.
        // notifyChanged then asks the list to rebind.
        updateButtons();
        persistStringSet(hashSet);
        notifyChanged();
    }

    /**
     * Restyles all six buttons in the same order in which onBindViewHolder assigns and indexes
     * them.
     */
    public final void updateButtons() {
        ImageButton twoFour = this.twoFourButton;
        styleButton(twoFour, TimeSignature.TIME_SIGNATURE_2_4);
        ImageButton threeFour = this.threeFourButton;
        styleButton(threeFour, TimeSignature.TIME_SIGNATURE_3_4);
        ImageButton fourFour = this.fourFourButton;
        styleButton(fourFour, TimeSignature.TIME_SIGNATURE_4_4);
        ImageButton threeEight = this.threeEightButton;
        styleButton(threeEight, TimeSignature.TIME_SIGNATURE_3_8);
        ImageButton sixEight = this.sixEightButton;
        styleButton(sixEight, TimeSignature.TIME_SIGNATURE_6_8);
        ImageButton nineEight = this.nineEightButton;
        styleButton(nineEight, TimeSignature.TIME_SIGNATURE_9_8);
    }

    /**
     * A selected signature gets the button_selected background and an unselected one gets none.
     * Alpha is reset to 1 first, then lowered to 0.3 while the preference is disabled.
     */
    public final void styleButton(ImageButton imageButton, TimeSignature timeSignature) {
        Drawable drawable = getContext().getDrawable(R.drawable.button_selected);
        boolean selected = getValues().contains(timeSignature.key);
        if (!selected) {
            drawable = null;
        }
        imageButton.setBackground(drawable);
        imageButton.setAlpha(1.0f);
        if (!isEnabled()) {
            imageButton.setAlpha(0.3f);
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View titleView = holder.findViewById(android.R.id.title);
        if (titleView != null) {
            // Dims the title to 0.4 while the preference is disabled.
            titleView.setAlpha(isEnabled() ? 1.0f : 0.4f);
        }
        View twoFourView = holder.findViewById(R.id.time_2_4);
        this.twoFourButton = (ImageButton) twoFourView;
        View threeFourView = holder.findViewById(R.id.time_3_4);
        this.threeFourButton = (ImageButton) threeFourView;
        View fourFourView = holder.findViewById(R.id.time_4_4);
        this.fourFourButton = (ImageButton) fourFourView;
        View threeEightView = holder.findViewById(R.id.time_3_8);
        this.threeEightButton = (ImageButton) threeEightView;
        View sixEightView = holder.findViewById(R.id.time_6_8);
        this.sixEightButton = (ImageButton) sixEightView;
        View nineEightView = holder.findViewById(R.id.time_9_8);
        this.nineEightButton = (ImageButton) nineEightView;
        ImageButton twoFour = this.twoFourButton;
        // Listener indices 0 to 5 follow the order 2/4, 3/4, 4/4, 3/8, 6/8, 9/8, matching
        // updateButtons.
        twoFour.setOnClickListener(new TimeSignatureClickListener(this, (byte) 0));
        ImageButton threeFour = this.threeFourButton;
        threeFour.setOnClickListener(new TimeSignatureClickListener(this, (byte) 1));
        ImageButton fourFour = this.fourFourButton;
        fourFour.setOnClickListener(new TimeSignatureClickListener(this, (byte) 2));
        ImageButton threeEight = this.threeEightButton;
        threeEight.setOnClickListener(new TimeSignatureClickListener(this, (byte) 3));
        ImageButton sixEight = this.sixEightButton;
        sixEight.setOnClickListener(new TimeSignatureClickListener(this, (byte) 4));
        ImageButton nineEight = this.nineEightButton;
        nineEight.setOnClickListener(new TimeSignatureClickListener(this, (byte) 5));
        // Styles the buttons only after all six fields have been assigned.
        updateButtons();
    }
}
