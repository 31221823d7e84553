package com.daldavel.android.sightsinging.dynamicscoreimage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.NoteUtils;
import unnamed.SightSingingUtilsKt;
import unnamed.Note;
import unnamed.Utils;

public final class DynamicScoreImageContainerView extends ConstraintLayout {

    public DynamicScoreImageContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LINE_COUNT = 4;
        BASE_LINE_HEIGHT = 240d;
    }

    public static Note shiftByLines(final Note note, final int lines) {
        // One line spans four beat units. For example, a beat length of 0.5 gives 2.0 per line,
        // and shifting by 3 lines subtracts 6.0.
        final double lineDuration = NoteUtils.getNoteLength(SightSingingUtilsKt.getSettings().getBeatUnit()) * 4.0;
        final Note shifted = Note.copy(note);
        shifted.startTimeInSeconds -= lines * lineDuration;
        return shifted;
    }

    public final int lineIndexAt(final double yInDp) {
        // The band height before conversion is 240 × 4 = 960. floor, unlike an int cast, maps a
        // small negative y to -1 rather than 0.
        return (int) Math.floor(yInDp / Utils.dpToPx((float) BASE_LINE_HEIGHT * LINE_COUNT));
    }

    public final byte LINE_COUNT;
    public final double BASE_LINE_HEIGHT;
}
