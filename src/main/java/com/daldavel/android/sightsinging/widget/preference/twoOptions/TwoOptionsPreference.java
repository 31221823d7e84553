/*
 * Base for list preferences shown as a switch between two text labels plus an optional FAQ button,
 * where subclasses keep the real value in shared preferences through isOn and setOn. The
 * constructor reads the two label strings and the FAQ flag from styled attributes once. Each l
 * call looks the views up in the holder, stores them in fields, fills and sizes the labels, and
 * wires the switch and the FAQ button. It ends with refreshState, which later setOn calls reuse.
 * refreshState dereferences those view fields, so it must not run before the first l call.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.ListPreference;

import com.daldavel.android.sightsinging.R;

import unnamed.Assertions;
import unnamed.CheckedChangeListener;
import unnamed.ClickListener;
import unnamed.GroupViewHolder;
import unnamed.Styleables;
import unnamed.Utils;

public abstract class TwoOptionsPreference extends ListPreference {

    /**
     * The constructor reads this flag once; it decides both the FAQ button's visibility and
     * whether the labels get a fixed width.
     */
    public boolean faqEnabled;
    /**
     * The view fields are replaced on each bind and are null until the first one.
     */
    public SwitchCompat switchControl;
    public String onLabelText;
    public TextView onLabel;
    public String offLabelText;
    public TextView offLabel;
    public Button faqButton;

    public TwoOptionsPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        W = R.layout.preference_two_options;

        // The TypedArray is recycled in finally, so it is released even if a label lookup throws.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, Styleables.twoOptions);

        try {
            // attribute 2: on label, attribute 1: off label, attribute 0: faq enabled
            int onLabelResId = ta.getResourceId(2, 0);
            int offLabelResId = ta.getResourceId(1, 0);

            this.onLabelText = context.getResources().getString(onLabelResId);
            this.offLabelText = context.getResources().getString(offLabelResId);
            this.faqEnabled = ta.getBoolean(0, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ta.recycle();
        }
    }

    public abstract boolean isOn();

    public final void refreshState() {
        // Sets the switch to the stored value; CompoundButton fires its change listener whenever
        // this changes the checked state.
        boolean on = this.isOn();

        this.switchControl.setChecked(on);
        // For example, enabled with isOn true gives the switch 1.0, the on label 1.0 and the off
        // label 0.4. With g() false the switch is 0.5 and both labels 0.3, whatever the state.
        if (this.g()) {
            this.switchControl.setAlpha(1.0F);

            boolean isOn = this.isOn();
            if (isOn) {
                this.onLabel.setAlpha(1.0F);
                this.offLabel.setAlpha(0.4F);
            } else {
                this.onLabel.setAlpha(0.4F);
                this.offLabel.setAlpha(1.0F);
            }
        } else {
            this.switchControl.setAlpha(0.5F);
            this.onLabel.setAlpha(0.3F);
            this.offLabel.setAlpha(0.3F);
        }
    }

    public abstract void setOn(boolean on);

    @Override
    public void l(GroupViewHolder holder) {
        super.l(holder);
        View titleViewControl = holder.findViewById(android.R.id.title);
        View lvc;
        float alpha;
        if (titleViewControl != null) {
            // The title is at full alpha when g() is true and at 0.4 otherwise.
            boolean isEnabled = this.g();
            if (isEnabled) {
                alpha = 1.0F;
            } else if (isEnabled) {
                Assertions.unreachable();
                return;
            } else {
                alpha = 0.4F;
            }

            titleViewControl.setAlpha(alpha);
        }

        lvc = holder.findViewById(R.id.two_options_switch);
        this.switchControl = (SwitchCompat) lvc;
        // The listener is installed before the closing refreshState, so the setChecked call there
        // can trigger it.
        this.getSwitch().setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 4));
        lvc = holder.findViewById(R.id.on_label);
        this.onLabel = (TextView) lvc;
        this.onLabel.setText(this.onLabelText);
        // Without a FAQ button each label's width becomes Utils.dpToPx(90) pixels, truncated to
        // int; with a FAQ button the layout's width is kept.
        if (!this.faqEnabled) {
            ViewGroup.LayoutParams lp = this.onLabel.getLayoutParams();
            lp.width = (int) Utils.dpToPx(90.0F);
        }

        lvc = holder.findViewById(R.id.off_label);
        this.offLabel = (TextView) lvc;
        this.offLabel.setText(this.offLabelText);
        if (!this.faqEnabled) {
            ViewGroup.LayoutParams offLayoutParams = this.offLabel.getLayoutParams();
            offLayoutParams.width = (int) Utils.dpToPx(90.0F);
        }

        lvc = holder.findViewById(R.id.faq_button);
        this.faqButton = (Button) lvc;
        // The click listener is attached even when the button is hidden below.
        this.getFaqButton().setOnClickListener(new ClickListener(this, (byte) 11));
        View thisFaqButton = this.getFaqButton();
        int visibility;
        // The FAQ button is at 1.0 alpha when g() is true and at 0.5 otherwise.
        boolean enabled = this.g();
        if (enabled) {
            alpha = 1.0F;
        } else if (enabled) {
            Assertions.unreachable();
            return;
        } else {
            alpha = 0.5F;
        }

        thisFaqButton.setAlpha(alpha);
        thisFaqButton = this.getFaqButton();
        // 0 and 8 are View.VISIBLE and View.GONE, so without the FAQ flag the button takes up no
        // space.
        if (this.faqEnabled) {
            visibility = 0;
        } else if (this.faqEnabled) {
            Assertions.unreachable();
            return;
        } else {
            visibility = 8;
        }

        thisFaqButton.setVisibility(visibility);
        // refreshState runs last because it needs the switch and both labels assigned above.
        this.refreshState();
    }

    /**
     * A hook for subclasses that offer help; the base version does nothing.
     */
    public void showHelp() {
    }

    /**
     * Returns the button from the most recent bind, or null before any bind.
     */
    public final Button getFaqButton() {
        Button buttonControl = faqButton;
        return buttonControl;
    }

    /**
     * Returns the switch from the most recent bind; the subclasses' onBindViewHolder methods rely
     * on it to set accessibility labels.
     */
    public final SwitchCompat getSwitch() {
        SwitchCompat switchBaseControl = switchControl;
        return switchBaseControl;
    }
}
