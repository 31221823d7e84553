/*
 * Groups stave drawable tables and pulse animations for views. `pulseView` lays a rounded ring
 * over the view's background, grows its stroke, scales the view up and down twice, then shrinks
 * the stroke. A listener receives everything needed to put the view back. `pulseViewAsync` scales
 * the view up and hands a pulse coroutine to a lifecycle-bound launcher. `isLowScore` judges only
 * custom-level training sessions.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.daldavel.android.sightsinging.R;

import java.util.List;

public abstract class StaveAnimations {

    /**
     * Index n, from 1 to 4, holds the `staveN_` drawables, and each list has 4n+1 entries: 5, 9,
     * 13 and 17. For example, `staveResIds.get(3).get(12)` is `stave3_12`.
     */
    public static final List<List> staveResIds = ListFactory.listOf(
            us0.r,
            ListFactory.listOf(R.drawable.stave1_0, R.drawable.stave1_1, R.drawable.stave1_2, R.drawable.stave1_3,
                    R.drawable.stave1_4),
            ListFactory.listOf(
                    R.drawable.stave2_0, R.drawable.stave2_1, R.drawable.stave2_2, R.drawable.stave2_3,
                    R.drawable.stave2_4, R.drawable.stave2_5, R.drawable.stave2_6, R.drawable.stave2_7,
                    R.drawable.stave2_8
            ),
            ListFactory.listOf(
                    R.drawable.stave3_0, R.drawable.stave3_1, R.drawable.stave3_2, R.drawable.stave3_3,
                    R.drawable.stave3_4, R.drawable.stave3_5, R.drawable.stave3_6, R.drawable.stave3_7,
                    R.drawable.stave3_8, R.drawable.stave3_9, R.drawable.stave3_10, R.drawable.stave3_11,
                    R.drawable.stave3_12
            ),
            ListFactory.listOf(
                    R.drawable.stave4_0, R.drawable.stave4_1, R.drawable.stave4_2, R.drawable.stave4_3,
                    R.drawable.stave4_4, R.drawable.stave4_5, R.drawable.stave4_6, R.drawable.stave4_7,
                    R.drawable.stave4_8, R.drawable.stave4_9, R.drawable.stave4_10, R.drawable.stave4_11,
                    R.drawable.stave4_12, R.drawable.stave4_13, R.drawable.stave4_14, R.drawable.stave4_15,
                    R.drawable.stave4_16
            )
    );

    public static final void pulseView(View view) {
        // The 3 dp width is converted to pixels and truncated to an int for the stroke animators.
        int strokeWidth = (int) Utils.dpToPx(3.0f);
        int strokeColor = view.getContext().getColor(R.color.royalYellowColor);

        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.RECTANGLE);
        ring.setColor(Color.TRANSPARENT);
        // The stroke starts at width 0 so the ring is invisible until `fadeIn` widens it.
        ring.setStroke(0, strokeColor);
        ring.setCornerRadius(Utils.dpToPx(10.0f));

        Drawable originalBackground = view.getBackground();
        // A missing background is replaced with a transparent layer, so the `LayerDrawable` and
        // the restore state always hold a non-null drawable.
        if (originalBackground == null) {
            originalBackground = new ColorDrawable(Color.TRANSPARENT);
        }

        LayerDrawable wrapped = new LayerDrawable(new Drawable[]{ originalBackground, ring });

        // Padding is captured before `setBackground`, because changing the background can replace
        // the view's padding with the drawable's padding. It is reapplied right after the swap.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();

        view.setBackground(wrapped);
        view.setPadding(left, top, right, bottom);

        // Grows the stroke from 0 to `strokeWidth` over 230 ms.
        ValueAnimator fadeIn = ValueAnimator.ofInt(0, strokeWidth);
        fadeIn.setDuration(230L);
        fadeIn.addUpdateListener(new ScaleUpdateListener(ring, strokeColor, (byte) 0));

        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.13f).setDuration(345L);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.13f).setDuration(345L);

        ObjectAnimator scaleDownX1 = ObjectAnimator.ofFloat(view, "scaleX", 1.13f, 1.0f).setDuration(575L);
        ObjectAnimator scaleDownY1 = ObjectAnimator.ofFloat(view, "scaleY", 1.13f, 1.0f).setDuration(575L);

        ObjectAnimator scaleUpX2 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.13f).setDuration(345L);
        ObjectAnimator scaleUpY2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.13f).setDuration(345L);

        ObjectAnimator scaleDownX2 = ObjectAnimator.ofFloat(view, "scaleX", 1.13f, 1.0f).setDuration(575L);
        ObjectAnimator scaleDownY2 = ObjectAnimator.ofFloat(view, "scaleY", 1.13f, 1.0f).setDuration(575L);

        ValueAnimator fadeOut = ValueAnimator.ofInt(strokeWidth, 0);
        fadeOut.setDuration(230L);
        fadeOut.addUpdateListener(new ScaleUpdateListener(ring, strokeColor, (byte) 1));

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        set.setStartDelay(300L);

        // Each step starts after the previous one: stroke 230 ms, scale up 345 ms, down 575 ms, up
        // 345 ms, down 575 ms, stroke 230 ms. That is 2300 ms in total, ending 2600 ms after
        // `start` once the 300 ms delay is included.
        set.play(fadeIn);
        set.play(scaleUpX).with(scaleUpY).after(fadeIn);
        set.play(scaleDownX1).with(scaleDownY1).after(scaleUpX);
        set.play(scaleUpX2).with(scaleUpY2).after(scaleDownX1);
        set.play(scaleDownX2).with(scaleDownY2).after(scaleUpX2);
        set.play(fadeOut).after(scaleDownX2);

        // The listener receives the view, the layered background, the original background and the
        // saved padding.
        ViewRestoreState restoreState = new ViewRestoreState(view, wrapped, originalBackground, left, top, right, bottom);
        set.addListener(new ViewAnimatorListener((byte) 0, view, restoreState));

        set.start();
    }

    public static final void pulseViewAsync(View view, LifecycleObserverEntry observerEntry) {
        // A `ViewPropertyAnimator` starts on its own at the next frame, so no `start` call is
        // needed for this 400 ms scale to 1.13.
        view.animate()
                .scaleY(1.13f)
                .scaleX(1.13f)
                .setDuration(400L);

        k65.m(
                observerEntry,
                null,
                new PulseCoroutine(view, null, (byte) 1),
                3
        );
    }

    /**
     * Only custom-level sessions can be low. A step score below 80 counts, so 79 returns `true`
     * and 80 returns `false`; every other session returns `false`.
     */
    public static final boolean isLowScore(TrainingSession trainingSession) {
        boolean isCustom = trainingSession.isCustomLevelSession();

        if (isCustom) {
            return trainingSession.trainingData.getCurrentStepScore() < 80;
        }

        if (isCustom) {
            ErrorReporter.report();
        }

        return false;
    }
}
