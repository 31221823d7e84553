package com.daldavel.android.sightsinging.dynamicscoreimage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppHelpers;

import app.drill.Note;
import app.util.CommonUtils;

/**
 * The container of the dynamic score image: staves of scoreImageCount bars, imageHeight dp a bar.
 */
public final class DynamicScoreImageContainerView extends ConstraintLayout {

    public DynamicScoreImageContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        scoreImageCount = 4;
        imageHeight = 240d;
    }

    public static Note shiftByLines(final Note note, final int lines) {
        // One line spans four bars. For example, 4/4 gives 16.0 quarter notes per line, and
        // shifting by 3 lines subtracts 48.0.
        final double lineDuration = AppHelpers.barLengthInQuarters(AppHelpers.getSettings().actualTimeSignature()) * 4.0;
        final Note shifted = Note.copyOf(note);
        shifted.position -= lines * lineDuration;
        return shifted;
    }

    public final int lineIndexAt(final double yInDp) {
        // The band height before conversion is 240 × 4 = 960. floor, unlike an int cast, maps a
        // small negative y to -1 rather than 0.
        return (int) Math.floor(yInDp / CommonUtils.dpToPx((float) imageHeight * scoreImageCount));
    }

    public final int scoreImageCount;
    public final double imageHeight;
}
