/*
 * Image button that shows a speaker-on or speaker-off icon based on the public speakerOn flag, and
 * dims itself according to that flag and its enabled state.
 */
package com.daldavel.android.sightsinging.lanbenix.views;

import android.content.Context;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.R;

import androidx.appcompat.widget.AppCompatImageButton;

public final class SpeakerButton extends AppCompatImageButton {
    /**
     * Changing this flag alone does not redraw the button; call updateIcon, getEnabled or
     * getDisabled afterwards.
     */
    public boolean speakerOn = true;

    public SpeakerButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.imageButtonStyle);
    }

    public final void updateIcon() {
        // Alpha by state: on and enabled 1.0, off and enabled 0.35, and 0.3 whenever the button is
        // disabled.
        if (speakerOn) {
            setImageResource(R.drawable.speaker_on);
            this.setAlpha(this.isEnabled() ? 1.0F : 0.3F);
        } else if (!speakerOn) {
            setImageResource(R.drawable.speaker_off);
            this.setAlpha(this.isEnabled() ? 0.35F : 0.3F);
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    /**
     * setEnabled runs before updateIcon because updateIcon reads isEnabled to choose the alpha.
     */
    public final void getDisabled() {
        this.setEnabled(false);
        updateIcon();
    }

    public final void getEnabled() {
        this.setEnabled(true);
        updateIcon();
    }
}
