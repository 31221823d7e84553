/*
 * Shows twelve key buttons from which the user picks a set of key signatures, with a switch that
 * flips the button labels between major and minor names. Binding the row in l() looks up the
 * views, wires each button to toggleNote and the switch to the shared "isMajor" setting, then
 * paints everything with refreshKeyUi. Selected keys live in mValues, keyed by KeySignature.key,
 * so the major/minor choice changes only labels and never which keys are stored. toggleNote and
 * refreshKeyUi use the bound views, so they rely on l() having run first.
 */
package com.daldavel.android.sightsinging.widget.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.MultiSelectListPreference;

import com.daldavel.android.sightsinging.R;

import java.util.HashSet;

import unnamed.GroupViewHolder;
import unnamed.KeySignature;
import unnamed.SharedPrefs;

public final class KeySignaturePreference extends MultiSelectListPreference {

    // Labels beside the major/minor switch
    public TextView majorLabel, minorLabel;

    // Key buttons and the major/minor switch, bound in l()
    public Button naturalButton, sharp1Button, sharp2Button, sharp3Button, sharp4Button, sharp5Button;
    public Button flat1Button, flat2Button, flat3Button, flat4Button, flat5Button, flat6Button;
    public SwitchCompat isMajorSwitch;

    // Minimum height of the item view before it is enlarged
    public Integer baseMinHeight;

    public KeySignaturePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Replaces the inherited row layout; this layout must hold every id that l() looks up,
        // since the buttons, switch and labels are cast straight from it.
        mLayoutResId = R.layout.preference_key_signature;
    }

    public KeySignaturePreference(Context context) {
        this(context, null);
    }

    // Toggles a key, keeping at least one key selected
    public final void toggleNote(KeySignature key) {
        // A button adds or removes the same key.key entry in either mode. When NATURAL is the only
        // entry, clicking its button leaves the set as is, because a size of 1 fails the check
        // below.
        String keyName = key.key;
        HashSet<String> values = mValues;
        if (!values.contains(keyName)) {
            values.add(keyName);
        } else {
            if (values.size() > 1) {
                values.remove(keyName);
            }
        }
        refreshKeyUi();
        u(values);
        h();
    }

    public final void refreshKeyUi() {
        // Defaults to major when the setting was never written. The switch is checked for minor,
        // the inverse of the stored flag, matching the listener in l() that stores !isChecked.
        boolean isMajor = SharedPrefs.get(mContext).getBoolean("isMajor", true);

        isMajorSwitch.setChecked(!isMajor);
        // Each button keeps one KeySignature and shows either the major key or its relative minor
        // with the same signature; for example, SHARP_1 reads G in major and e in minor, with
        // minor names in lower case.
        if (isMajor) {
            styleKeyButton(naturalButton, KeySignature.NATURAL, "C");
            styleKeyButton(sharp1Button, KeySignature.SHARP_1, "G");
            styleKeyButton(sharp2Button, KeySignature.SHARP_2, "D");
            styleKeyButton(sharp3Button, KeySignature.SHARP_3, "A");
            styleKeyButton(sharp4Button, KeySignature.SHARP_4, "E");
            styleKeyButton(sharp5Button, KeySignature.SHARP_5, "B");
            styleKeyButton(flat1Button, KeySignature.FLAT_1, "F");
            styleKeyButton(flat2Button, KeySignature.FLAT_2, "B♭");
            styleKeyButton(flat3Button, KeySignature.FLAT_3, "E♭");
            styleKeyButton(flat4Button, KeySignature.FLAT_4, "A♭");
            styleKeyButton(flat5Button, KeySignature.FLAT_5, "D♭");
            styleKeyButton(flat6Button, KeySignature.FLAT_6, "G♭");
        } else {
            styleKeyButton(naturalButton, KeySignature.NATURAL, "a");
            styleKeyButton(sharp1Button, KeySignature.SHARP_1, "e");
            styleKeyButton(sharp2Button, KeySignature.SHARP_2, "b");
            styleKeyButton(sharp3Button, KeySignature.SHARP_3, "f♯");
            styleKeyButton(sharp4Button, KeySignature.SHARP_4, "c♯");
            styleKeyButton(sharp5Button, KeySignature.SHARP_5, "g♯");
            styleKeyButton(flat1Button, KeySignature.FLAT_1, "d");
            styleKeyButton(flat2Button, KeySignature.FLAT_2, "g");
            styleKeyButton(flat3Button, KeySignature.FLAT_3, "c");
            styleKeyButton(flat4Button, KeySignature.FLAT_4, "f");
            styleKeyButton(flat5Button, KeySignature.FLAT_5, "b♭");
            styleKeyButton(flat6Button, KeySignature.FLAT_6, "e♭");
        }

        // The active mode's label is at full strength and the other at half; when disabled, the
        // switch drops to 0.5 and both labels to 0.3, so neither mode looks chosen.
        if (isEnabled()) {
            isMajorSwitch.setAlpha(1f);
            if (isMajor) {
                majorLabel.setAlpha(1f);
                minorLabel.setAlpha(0.5f);
            } else {
                majorLabel.setAlpha(0.5f);
                minorLabel.setAlpha(1f);
            }
        } else {
            isMajorSwitch.setAlpha(0.5f);
            majorLabel.setAlpha(0.3f);
            minorLabel.setAlpha(0.3f);
        }
    }

    public final void styleKeyButton(Button keyButton, KeySignature key, String gClef) {
        // A fresh drawable is loaded on each call; the null background below removes the highlight
        // from a button that was selected before.
        Drawable buttonBg = mContext.getDrawable(R.drawable.button_selected);

        // Only selected keys get the highlighted background
        if (!mValues.contains(key.key)) buttonBg = null;

        keyButton.setBackground(buttonBg);
        // Alpha is reset to 1 first so that a 0.3 set while disabled does not stick once the
        // preference is enabled again.
        keyButton.setAlpha(1f);
        if (!isEnabled()) keyButton.setAlpha(0.3f);
        keyButton.setText(gClef);
    }

    @Override
    public final void l(GroupViewHolder holder) {
        View itemView = holder.itemView;
        super.l(holder);

        // Dim the title while disabled
        View titleView = holder.findView(android.R.id.title);
        if (titleView != null) {
            // The title falls to 0.4 while disabled; the null check covers a layout without a
            // title view.
            float alphaMin = 0.4f;
            titleView.setAlpha(isEnabled() ? 1f : alphaMin);
        }

        // Enlarge the row to fit the key buttons
        if (baseMinHeight == null) {
            baseMinHeight = itemView.getMinimumHeight();
        }
        itemView.setMinimumHeight(baseMinHeight * 3 + 8);

        naturalButton = (Button) holder.findView(R.id.natural);
        sharp1Button = (Button) holder.findView(R.id.sharp1);
        sharp2Button = (Button) holder.findView(R.id.sharp2);
        sharp3Button = (Button) holder.findView(R.id.sharp3);
        sharp4Button = (Button) holder.findView(R.id.sharp4);
        sharp5Button = (Button) holder.findView(R.id.sharp5);
        flat1Button = (Button) holder.findView(R.id.flat1);
        flat2Button = (Button) holder.findView(R.id.flat2);
        flat3Button = (Button) holder.findView(R.id.flat3);
        flat4Button = (Button) holder.findView(R.id.flat4);
        flat5Button = (Button) holder.findView(R.id.flat5);
        flat6Button = (Button) holder.findView(R.id.flat6);

        // Each lambda passes a fixed KeySignature, so this button-to-key mapping must match the
        // one in refreshKeyUi.
        naturalButton.setOnClickListener(view -> toggleNote(KeySignature.NATURAL));
        sharp1Button.setOnClickListener(view -> toggleNote(KeySignature.SHARP_1));
        sharp2Button.setOnClickListener(view -> toggleNote(KeySignature.SHARP_2));
        sharp3Button.setOnClickListener(view -> toggleNote(KeySignature.SHARP_3));
        sharp4Button.setOnClickListener(view -> toggleNote(KeySignature.SHARP_4));
        sharp5Button.setOnClickListener(view -> toggleNote(KeySignature.SHARP_5));
        flat1Button.setOnClickListener(view -> toggleNote(KeySignature.FLAT_1));
        flat2Button.setOnClickListener(view -> toggleNote(KeySignature.FLAT_2));
        flat3Button.setOnClickListener(view -> toggleNote(KeySignature.FLAT_3));
        flat4Button.setOnClickListener(view -> toggleNote(KeySignature.FLAT_4));
        flat5Button.setOnClickListener(view -> toggleNote(KeySignature.FLAT_5));
        flat6Button.setOnClickListener(view -> toggleNote(KeySignature.FLAT_6));

        isMajorSwitch = (SwitchCompat) holder.findView(R.id.is_major_switch);
        // Checked means minor, so the inverse is stored; it is written with apply() and the
        // buttons are relabelled at once.
        isMajorSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPrefs.get(mContext).edit().putBoolean("isMajor", !isChecked).apply();
            refreshKeyUi();
        });

        majorLabel = (TextView) holder.findView(R.id.major_label);
        minorLabel = (TextView) holder.findView(R.id.minor_label);

        // The labels are bound before this call because refreshKeyUi sets their alpha.
        refreshKeyUi();
    }

}
