/*
 * A ScoreView whose onDraw only draws the staff, through drawStaff with a fixed 220 scale and
 * fixed arguments. It skips the parent's drawing, so no notes appear.
 */
package com.daldavel.android.sightsinging.eartrainingsinging;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.scorecontainer.ScoreView;

public final class NotesHiddenModeOptionScoreView extends ScoreView {

    public NotesHiddenModeOptionScoreView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        drawStaff(canvas, STAVE_TO_PX, 1, true, 0f, 0f, 0f);
    }

    private static final float STAVE_TO_PX = 220f;
}
