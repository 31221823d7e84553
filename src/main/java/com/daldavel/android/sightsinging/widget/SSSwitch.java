/*
 * Switch whose opacity reflects both of its states: it is fully opaque only when checked and
 * enabled, and half transparent otherwise. Each setter recomputes the alpha from its own argument
 * and the other current state, so the result does not depend on which setter ran last.
 */
package com.daldavel.android.sightsinging.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import app.dispatch.PositionedException;

import kotlin.jvm.internal.Intrinsics;

public final class SSSwitch extends SwitchCompat {
    public SSSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Starts at 0.5 and rises to 1.0 only when the switch is also enabled; for example,
        // checked but disabled stays at 0.5.
        float alpha = 0.5f;
        if (checked) {
            boolean enabled = isEnabled();
            if (enabled) {
                alpha = 1.0f;
            } else if (enabled) {
                throw new PositionedException(false);
            }
        } else if (checked) {
            throw new PositionedException(false);
        }
        setAlpha(alpha);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The same rule seen from the other side: enabled but unchecked stays at 0.5.
        float alpha = 0.5f;
        if (enabled) {
            boolean checked = isChecked();
            if (checked) {
                alpha = 1.0f;
            } else if (checked) {
                throw new PositionedException(false);
            }
        } else if (enabled) {
            throw new PositionedException(false);
        }
        setAlpha(alpha);
    }
}
