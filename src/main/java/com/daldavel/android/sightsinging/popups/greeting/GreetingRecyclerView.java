/*
 * A RecyclerView whose setDuration passes a scroll duration on to its layout manager, but only
 * when that manager is a GreetingScrollLinearLayoutManager.
 */
package com.daldavel.android.sightsinging.popups.greeting;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class GreetingRecyclerView extends RecyclerView {

    public GreetingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setDuration(int duration) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // With any other layout manager, or none, the call does nothing, so set the layout manager
        // before calling this.
        if (layoutManager instanceof GreetingScrollLinearLayoutManager) {
            ((GreetingScrollLinearLayoutManager) layoutManager).duration = duration;
        }
    }
}
