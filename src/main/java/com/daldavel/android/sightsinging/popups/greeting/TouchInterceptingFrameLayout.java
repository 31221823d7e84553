package com.daldavel.android.sightsinging.popups.greeting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A version of {@link android.widget.FrameLayout} that consumes all touch events. <br>
 * Best suited for an overlay layout that sits over and blocks user interactions on background views.
 */
public final class TouchInterceptingFrameLayout extends FrameLayout {

    public TouchInterceptingFrameLayout(Context context) {
        // Flag 6 has bit 2 set, so attrs is dropped, and it is null here anyway.
        this(context, null, 6);
    }

    public TouchInterceptingFrameLayout(Context context, AttributeSet attrs) {
        // Flag 4 leaves bit 2 clear, so attrs is kept.
        this(context, attrs, 4);
    }

    public TouchInterceptingFrameLayout(Context context, AttributeSet attrs, int i) {
        // Bit 2 of i discards attrs. The default style is always 0.
        super(context, (i & 2) == 0 ? attrs : null, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Claims every gesture, so child views never receive touch events.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every intercepted event so it never reaches background views.
        return true;
    }
}
