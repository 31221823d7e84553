/*
 * Button that shows its enabled state through opacity: full alpha when enabled, 0.3 when disabled.
 */
package com.daldavel.android.sightsinging.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.dispatch.PositionedException;

import androidx.appcompat.widget.AppCompatButton;

import kotlin.jvm.internal.Intrinsics;

public class SSButton extends AppCompatButton {
    public SSButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void setEnabled(boolean enabled) {
        float alpha;
        // Alpha is set before the superclass updates the enabled state, so both change in the same
        // call.
        if (enabled) {
            alpha = 1.0f;
        } else {
            if (enabled) {
                throw new PositionedException(false);
            }
            alpha = 0.3f;
        }
        setAlpha(alpha);
        super.setEnabled(enabled);
    }
}
