/*
 * Score view that draws one fixed staff on every onDraw by passing constant geometry to the
 * inherited drawStaff. It also holds a fixed list of staff positions and two lists of views that
 * start empty.
 */
package com.daldavel.android.sightsinging.widget.preference;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.scorecontainer.ScoreView;

import java.util.ArrayList;
import java.util.List;

import android.view.View;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class DrillModeScoreView extends ScoreView {
    public final List<Integer> staffPositions;
    public final ArrayList<View> drawnNotes;
    public final ArrayList<View> hitNotes;

    public DrillModeScoreView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // Forty fixed values, mostly in runs of three, that decrease by 6 from 62 to -16.
        this.staffPositions = Arrays.asList(62, 62, 56, 56, 56, 50, 50, 50, 44, 44, 44, 38, 38, 38, 32, 32, 32, 26, 26, 26, 20, 20, 20, 14, 14, 14, 8, 8, 8, 2, 2, 2, -4, -4, -4, -10, -10, -10, -16, -16);
        this.drawnNotes = new ArrayList<>();
        this.hitNotes = new ArrayList<>();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The superclass onDraw is not called here, so only what drawStaff draws appears.
        drawStaff(canvas, 910.0f, 1, true, 240.0f, 150.0f, 32.0f);
    }
}
