/*
 * Base for list preferences drawn as a switch between an on image and an off image, with
 * subclasses supplying isOn and setOn. The constructor reads both drawables from the styled
 * attributes once. Each l call looks the views up again in the holder, installs the switch
 * listener, fills the images, and sets the switch state and alpha levels from isOn and g(). Unlike
 * TwoOptionsPreference it has no separate refresh method, so this styling is applied only inside
 * l.
 */
package com.daldavel.android.sightsinging.widget.preference.twoOptions;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.ListPreference;

import com.daldavel.android.sightsinging.R;

import unnamed.Assertions;
import unnamed.CheckedChangeListener;
import unnamed.GroupViewHolder;
import unnamed.Styleables;

public abstract class TwoImageOptionsPreference extends ListPreference {

    /**
     * These view fields are reassigned on every l call and stay null until the first one.
     */
    public ImageView offImageView;
    public ImageView onImageView;
    public SwitchCompat switchControl;
    /**
     * The constructor loads these once; a drawable stays null when its attribute is missing.
     */
    public Drawable onDrawable;
    public Drawable offDrawable;

    public TwoImageOptionsPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        W = R.layout.preference_two_image_options;

        // The TypedArray is recycled in the finally block, so it is released even when a drawable
        // lookup fails.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleables.twoImageOptions);

        try {
            // attribute 0: off image, attribute 1: on image
            int i = typedArray.getResourceId(0, 0);

            int j = typedArray.getResourceId(1, 0);

            // A missing attribute gives id 0, and getDrawable(0) throws into the catch. Because
            // onDrawable is loaded first, a missing on image leaves both drawables null, while a
            // missing off image leaves only offDrawable null.
            this.onDrawable = context.getDrawable(j);
            this.offDrawable = context.getDrawable(i);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public final void l(GroupViewHolder holder) {
        super.l(holder);
        View titleViewControl = holder.findViewById(android.R.id.title);
        if (titleViewControl != null) {
            float titleViewAlpha;
            // The title is dimmed to 0.4 alpha when g() is false and fully opaque otherwise.
            boolean enabled = g();
            if (enabled) {
                titleViewAlpha = 1.0F;
            } else if (!enabled) {
                titleViewAlpha = 0.4F;
            } else {
                Assertions.unreachable();
                return;
            }
            titleViewControl.setAlpha(titleViewAlpha);
        }

        View switchBaseControl = holder.findViewById(R.id.two_options_switch);
        this.switchControl = (SwitchCompat) switchBaseControl;

        // The listener is attached before setChecked below, so a state change made during this
        // bind reaches it.
        switchControl.setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 3));
        View imageViewControl = holder.findViewById(R.id.on_image_view);
        this.onImageView = (ImageView) imageViewControl;

        onImageView.setImageDrawable(this.onDrawable);
        imageViewControl = holder.findViewById(R.id.off_image_view);
        this.offImageView = (ImageView) imageViewControl;

        offImageView.setImageDrawable(this.offDrawable);
        // With g() true, the switch is at 1.0 and the image for the current state is at 1.0
        // against 0.3 for the other. With g() false, the switch drops to 0.5 and both images to
        // 0.2.
        boolean on = this.isOn();

        switchControl.setChecked(on);
        boolean thisEnabled = this.g();
        if (thisEnabled) {
            switchControl.setAlpha(1.0F);
            boolean isOn = this.isOn();
            if (isOn) {
                onImageView.setAlpha(1.0F);
                offImageView.setAlpha(0.3F);
            } else {
                onImageView.setAlpha(0.3F);
                offImageView.setAlpha(1.0F);
            }
        } else {
            switchControl.setAlpha(0.5F);
            onImageView.setAlpha(0.2F);
            offImageView.setAlpha(0.2F);
        }
    }

    public abstract boolean isOn();

    public abstract void setOn(boolean on);
}
