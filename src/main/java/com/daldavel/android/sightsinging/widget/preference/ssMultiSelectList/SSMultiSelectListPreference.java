/*
 * Extends the androidx MultiSelectListPreference with its own layout, a summary line of chosen
 * entries, an optional FAQ button and dimming of the title, summary and button by different alphas
 * whenever g() returns false. The constructor reads the FAQ flag from XML attributes once. l,
 * given a view holder, applies that flag on every bind and rebuilds the summary from m0, l0 and
 * k0.
 */
package com.daldavel.android.sightsinging.widget.preference.ssMultiSelectList;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.MultiSelectListPreference;

import com.daldavel.android.sightsinging.R;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.Assertions;
import unnamed.FaqButtonClickListener;
import unnamed.GroupViewHolder;
import unnamed.Intrinsics;
import unnamed.ListUtils;
import unnamed.Styleables;

public class SSMultiSelectListPreference extends MultiSelectListPreference {
    /**
     * Looked up again from the holder on every l call and given a fresh listener that holds this
     * preference.
     */
    public Button faqButton;
    /**
     * Read from attribute index 0 of Styleables.SSMultiSelectList; stays false when the attribute
     * is absent or reading it throws.
     */
    public boolean showFaqButton;

    public SSMultiSelectListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Set after the super call, so this layout is the one in force when binding starts.
        this.W = R.layout.preference_list;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleables.SSMultiSelectList);
        try {
            this.showFaqButton = obtainStyledAttributes.getBoolean(0, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the TypedArray is returned even when getBoolean throws.
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public final void l(GroupViewHolder groupViewHolder) {
        // super.l runs first so the parent binds the holder before the title, summary and button
        // are adjusted here.
        super.l(groupViewHolder);
        float f = 1.0f;
        View q = groupViewHolder.findViewById(android.R.id.title);
        if (q != null) {
            boolean enabled = g();
            float f2;
            // Title alpha is 1.0 when g() is true and 0.4 otherwise; a layout without a title view
            // skips this step.
            if (enabled) {
                f2 = 1.0f;
            } else if (enabled) {
                Assertions.fail();
                return;
            } else {
                f2 = 0.4f;
            }
            q.setAlpha(f2);
        }
        View q2 = groupViewHolder.findViewById(R.id.text_view);
        TextView textView = (TextView) q2;
        // Each stored string is replaced by k0 at the last index whose l0 string equals it; null
        // strings, a null l0 or no match add nothing. With l0 {"a","b"}, k0 {"A","B"} and m0
        // {"b","x"} the summary is "B". If l0 holds a value twice, the later index wins.
        HashSet set = this.m0;
        ArrayList arrayList = new ArrayList();
        for (Object item : set) {
            String str = (String) item;
            CharSequence entry = null;
            // Index of the matching entry value, searched from the end
            int index = -1;
            if (str != null && this.l0 != null) {
                for (int length = this.l0.length - 1; length >= 0; length--) {
                    if (TextUtils.equals(this.l0[length].toString(), str)) {
                        index = length;
                        break;
                    }
                }
            }
            if (index >= 0) {
                entry = this.k0[index];
            }
            if (entry != null) {
                arrayList.add(entry);
            }
        }
        // Entries are joined with ", " in the HashSet's iteration order, which need not follow
        // k0's order; no matches give an empty summary.
        textView.setText(!arrayList.isEmpty() ? ListUtils.joinToString(arrayList, ", ", null, null, null, 62) : "");
        textView.setTextColor(this.r.getColor(R.color.noteColor));
        boolean enabled = g();
        float f3;
        // Summary alpha is 0.3 when g() is false, dimmer than the title's 0.4.
        if (enabled) {
            f3 = 1.0f;
        } else if (enabled) {
            Assertions.fail();
            return;
        } else {
            f3 = 0.3f;
        }
        textView.setAlpha(f3);
        View q3 = groupViewHolder.findViewById(R.id.faq_button);
        Button button = (Button) q3;
        this.faqButton = button;
        // The listener is replaced on every bind.
        button.setOnClickListener(new FaqButtonClickListener(this));
        Button button2 = this.faqButton;
        if (button2 != null) {
            boolean g = g();
            if (!g) {
                if (g) {
                    Assertions.fail();
                    return;
                }
                f = 0.5f;
            }
            // f keeps its initial 1.0 when g() is true and drops to 0.5 otherwise.
            button2.setAlpha(f);
            Button button3 = this.faqButton;
            if (button3 != null) {
                // 0 is View.VISIBLE and 8 is View.GONE, so a hidden button takes no layout space.
                button3.setVisibility(this.showFaqButton ? 0 : 8);
            } else {
                Intrinsics.throwUninitializedProperty("faqButton");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedProperty("faqButton");
            throw null;
        }
    }
}
