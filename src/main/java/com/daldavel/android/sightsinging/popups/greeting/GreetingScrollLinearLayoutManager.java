/*
 * A LinearLayoutManager whose smooth scrolls are run by a GreetingSmoothScroller built from the
 * current duration field, so each later smooth scroll uses the duration set beforehand.
 */
package com.daldavel.android.sightsinging.popups.greeting;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.greeting.GreetingSmoothScroller;

public final class GreetingScrollLinearLayoutManager extends LinearLayoutManager {

    public GreetingScrollLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /**
     * Read on every smoothScrollToPosition call, and 0 until something assigns it.
     */
    public int duration;

    @Override
    public final void smoothScrollToPosition(@NonNull RecyclerView recyclerView, RecyclerView.State state, int position) {
        GreetingSmoothScroller smoothScroller = new GreetingSmoothScroller(this, Objects.requireNonNull(recyclerView.getContext()), position, duration);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
