package com.daldavel.android.sightsinging.popups.greeting;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import unnamed.GreetingSmoothScroller;
import unnamed.TimedSmoothScroller;

public final class GreetingScrollLinearLayoutManager extends LinearLayoutManager {

    public GreetingScrollLinearLayoutManager(int orientation) {
        super(orientation);
    }

    /**
     * Passed unchanged to each new scroller. The default is 0.
     */
    public int duration;

    @Override
    public final void G0(@NonNull RecyclerView recyclerView, int position) {
        // A new scroller is built on every call, so a change to duration applies from the next
        // scroll on.
        GreetingSmoothScroller smoothScroller = new TimedSmoothScroller(this, Objects.requireNonNull(recyclerView.getContext()), position, duration);
        smoothScroller.targetPosition = position;
        H0(smoothScroller);
    }
}
