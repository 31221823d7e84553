/*
 * A list preference that displays the label for its current value, plus an optional FAQ button.
 * The constructor reads attribute index 0 as faqVisible, which defaults to false. onBindViewHolder
 * fills in the label, dims the views while disabled, and attaches a FaqClickListener to the FAQ
 * button. Subclasses override the empty showAboutAlert hook and can use getFaqButton after the
 * base bind.
 */
package com.daldavel.android.sightsinging.widget.preference.ssList;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.daldavel.android.sightsinging.R;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FaqClickListener;
import unnamed.Styleables;

public class SSListPreference extends ListPreference {
    public boolean faqVisible;
    public Button faqButton;

    /**
     * A mask with bit 2 set discards the attribute set and passes null.
     */
    public SSListPreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    public SSListPreference(Context context) {
        this(context, null, 2, null);
    }

    public SSListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutResource(R.layout.preference_list);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, Styleables.SS_LIST);
        try {
            try {
                // When reading the attribute fails, the error is printed and the FAQ button stays
                // hidden.
                this.faqVisible = attributes.getBoolean(0, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            attributes.recycle();
        }
    }

    /**
     * An empty hook that subclasses override to show their own dialog.
     */
    public void showAboutAlert() {
    }

    /**
     * Returns null until onBindViewHolder has run at least once.
     */
    public final Button getFaqButton() {
        return this.faqButton;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View titleView = holder.findViewById(android.R.id.title);
        if (titleView != null) {
            titleView.setAlpha(isEnabled() ? 1.0f : 0.4f);
        }
        View textViewView = holder.findViewById(R.id.text_view);
        TextView textView = (TextView) textViewView;
        // Entries and entry values are parallel, so the label shown is the entry at the current
        // value's position in the entry values.
        int index = ArraysKt.indexOf(getEntryValues(), getValue());
        textView.setText(getEntries()[index]);
        textView.setTextColor(getContext().getColor(R.color.noteColor));
        textView.setAlpha(isEnabled() ? 1.0f : 0.3f);
        View faqButtonView = holder.findViewById(R.id.faq_button);
        this.faqButton = (Button) faqButtonView;
        // Each bind reassigns the button and attaches a new listener tied to this preference.
        getFaqButton().setOnClickListener(new FaqClickListener(this, (byte) 9));
        getFaqButton().setAlpha(isEnabled() ? 1.0f : 0.5f);
        // A value of 0 is View.VISIBLE and 8 is View.GONE, so a hidden button takes up no space.
        getFaqButton().setVisibility(this.faqVisible ? 0 : 8);
    }
}
