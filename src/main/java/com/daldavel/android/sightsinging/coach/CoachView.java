/*
 * Builds a small clickable box with a rounded, outlined background. It holds a tinted comment icon
 * next to a deer image, both placed with ConstraintLayout constraints. The box can fade in through
 * show or showWithFade. The comment icon pulses in scale for as long as the view is attached to a
 * window. A tap callback is kept in onClose through setOnTap and getOnTap.
 */
package com.daldavel.android.sightsinging.coach;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.widget.DeerImageView;

import app.dialog.ActionClickListener;
import app.util.CommonUtils;

import kotlin.jvm.functions.Function0;

public final class CoachView extends ConstraintLayout {

    public final ImageView commentImage;
    public final DeerImageView deerImage;

    /**
     * Holds the running pulse, or null when none runs; startPulse first calls stopPulse, so only
     * one animator ever drives the icon's scale.
     */
    public ObjectAnimator pulseAnimator;

    public Function0 onClose;

    public CoachView(Context context) {
        this(context, null);
    }

    public CoachView(Context context, AttributeSet attrs) {
        super(context, attrs);

        commentImage = new ImageView(context);
        commentImage.setId(View.generateViewId());
        commentImage.setImageDrawable(getContext().getDrawable(R.drawable.comment));
        commentImage.setImageTintList(ColorStateList.valueOf(getContext().getColor(R.color.iosColorTertiary)));
        commentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        deerImage = new DeerImageView(context, null);
        deerImage.setId(View.generateViewId());
        // With auto start off here, and with onAttachedToWindow calling stopAnimation, the deer
        // stays still while the icon pulses.
        deerImage.setAutoStartEnabled(false);

        GradientDrawable background = new GradientDrawable();

        // The comment image is set up once more before it is added, taking a fresh view id.
        commentImage.setId(View.generateViewId());
        commentImage.setImageDrawable(getContext().getDrawable(R.drawable.comment));
        commentImage.setImageTintList(ColorStateList.valueOf(getContext().getColor(R.color.iosColorTertiary)));
        commentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // A constraint target of 0 is the parent.
        ConstraintLayout.LayoutParams commentImageLayoutParams = new ConstraintLayout.LayoutParams(
                (int) CommonUtils.dpToPx(17f), (int) CommonUtils.dpToPx(17f));
        // The icon is 17 dp square and sits 4 dp from the top and 6 dp from the start edge.
        commentImageLayoutParams.topToTop = 0;
        commentImageLayoutParams.topMargin = (int) CommonUtils.dpToPx(4f);
        commentImageLayoutParams.startToStart = 0;
        commentImageLayoutParams.setMarginStart((int) CommonUtils.dpToPx(6f));
        addView(commentImage, commentImageLayoutParams);

        deerImage.setId(View.generateViewId());

        ConstraintLayout.LayoutParams deerImageLayoutParams = new ConstraintLayout.LayoutParams(
                (int) CommonUtils.dpToPx(31f), (int) CommonUtils.dpToPx(31f));
        // The deer is 31 dp square, placed between the icon's end and the parent's end and held to
        // both the top and bottom of the parent, so its 8 dp and 4 dp margins also set the box's
        // height.
        deerImageLayoutParams.topToTop = 0;
        deerImageLayoutParams.topMargin = (int) CommonUtils.dpToPx(8f);
        deerImageLayoutParams.startToEnd = commentImage.getId();
        deerImageLayoutParams.setMarginStart((int) CommonUtils.dpToPx(-1f));
        deerImageLayoutParams.endToEnd = 0;
        deerImageLayoutParams.setMarginEnd((int) CommonUtils.dpToPx(1f));
        deerImageLayoutParams.bottomToBottom = 0;
        deerImageLayoutParams.bottomMargin = (int) CommonUtils.dpToPx(4f);
        addView(deerImage, deerImageLayoutParams);

        // The int cast truncates the stroke width that dpToPx returns for 0.8 dp, so for example
        // 1.6 becomes 1.
        background.setCornerRadius(CommonUtils.dpToPx(6f));
        background.setStroke((int) CommonUtils.dpToPx(0.8f),
                getContext().getColor(R.color.systemGray5));
        setBackground(background);
        // Clickable and focusable let the box take taps; the click listener set next is given this
        // view.
        setClickable(true);
        setFocusable(true);

        setOnClickListener(new ActionClickListener(2, this));
    }

    public Function0 getOnTap() {
        return onClose;
    }

    public void showWithFade(long duration, long startDelay, boolean animated) {
        // A box that is already visible at full alpha is left alone, so a repeated call does not
        // restart the fade; one caught mid-fade restarts from 0.
        if (getVisibility() == VISIBLE && getAlpha() == 1f) return;

        if (animated) {
            // Alpha goes to 0 before the view becomes visible, so the first visible frame is not
            // opaque; setListener(null) clears any listener left on the view's shared animator.
            setAlpha(0f);
            setVisibility(VISIBLE);
            animate()
                    .alpha(1f)
                    .setStartDelay(startDelay)
                    .setDuration(duration)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(null)
                    .start();
        } else {
            setVisibility(VISIBLE);
            setAlpha(1f);
        }
    }

    /** Shows the box: [animated] fades it in over [duration] ms after [startDelay] ms. */
    public void show(boolean animated, long duration, long startDelay) {
        // Reorders the arguments into showWithFade's order of duration, start delay and animated.
        showWithFade(duration, startDelay, animated);
    }

    public void startPulse() {
        stopPulse();

        // Both axes scale between 1 and 1.15 over 800 ms, reversing forever, so one
        // grow-and-shrink cycle takes 1.6 s.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.15f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.15f);

        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(commentImage, scaleX, scaleY);
        pulseAnimator.setDuration(800L);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimator.start();
    }

    public void stopPulse() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        pulseAnimator = null;

        // Cancelling leaves the icon at whatever scale it reached, so both scales are reset to 1;
        // this also works when no pulse is running.
        commentImage.setScaleX(1f);
        commentImage.setScaleY(1f);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with stopPulse in onDetachedFromWindow, so the infinite animator runs only while
        // the view is in a window.
        startPulse();
        deerImage.stopAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPulse();
    }

    /**
     * The callback is stored in onClose, and getOnTap returns it.
     */
    public void setOnTap(Function0 onTap) {
        this.onClose = onTap;
    }

    public static final int DEFAULT_STATE = 0;
}
