/*
 * Wraps one Android Paint with centered text alignment. A configure step resets the paint's style,
 * and measureWidth uses the stored typeface.
 */
package app.textmeasure;

import android.graphics.Paint;
import android.graphics.Typeface;

import kotlin.jvm.internal.Intrinsics;

public final class TextPainter {
    public final Paint paint = new Paint();
    public Typeface typeface;

    public TextPainter(Typeface typeface) {
        this.typeface = typeface;
        this.paint.setTextAlign(Paint.Align.CENTER);
    }

    // mask bits mark which arguments fall back to their defaults
    public static void configurePaint$default(TextPainter textPainter, float textSize, int color, Typeface typeface, int mask) {
        // Bit 1 gives size 15 and bit 8 gives stroke width 4, else 1. Bit 32 gives a null
        // typeface. Style is always FILL and any shader is cleared.
        Paint.Style style = Paint.Style.FILL;
        if ((mask & 1) != 0) {
            textSize = 15.0f;
        }
        float strokeWidth = (mask & 8) != 0 ? 4.0f : 1.0f;
        if ((mask & 32) != 0) {
            typeface = null;
        }
        textPainter.getClass();
        Intrinsics.checkNotNullParameter(style, "style");
        Paint paint = textPainter.paint;
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        paint.setShader(null);
        paint.setTypeface(typeface);
    }

    public final float measureWidth(String text, float textSize) {
        Intrinsics.checkNotNullParameter(text, "text");
        Paint paint = this.paint;
        // Reapplies the stored typeface and the given size first, overwriting what
        // configurePaint$default set on the shared paint.
        paint.setTypeface(this.typeface);
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }
}
