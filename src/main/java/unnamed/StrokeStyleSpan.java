/*
 * Applies a draw style to the TextPaint of the text it covers. A style equal to fy0.i means plain
 * fill. A vi3 means stroke, and its width, miter, join and cap are copied onto the paint.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class StrokeStyleSpan extends CharacterStyle implements UpdateAppearance {
    public final BlockingBridge style;

    public StrokeStyleSpan(BlockingBridge brush) { this.style = brush; }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // A null paint is left untouched.
        if (textPaint != null) {
            fy0 fill = fy0.i;
            if (kh1.d(this.style, fill)) {
                textPaint.setStyle(Paint.Style.FILL);
            } else if (this.style instanceof vi3) {
                textPaint.setStyle(Paint.Style.STROKE);
                vi3 stroke = (vi3) this.style;
                textPaint.setStrokeWidth(stroke.i);
                textPaint.setStrokeMiter(stroke.j);
                // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL; any other value falls back
                // to MITER.
                int intValue = stroke.l;
                Paint.Join join;
                if (intValue == 0) {
                    join = Paint.Join.MITER;
                } else if (intValue == 1) {
                    join = Paint.Join.ROUND;
                } else if (intValue == 2) {
                    join = Paint.Join.BEVEL;
                } else {
                    join = Paint.Join.MITER;
                }
                textPaint.setStrokeJoin(join);
                // Cap codes 0, 1 and 2 map to BUTT, ROUND and SQUARE; any other value falls back
                // to BUTT.
                intValue = stroke.k;
                Paint.Cap cap;
                if (intValue == 0) {
                    cap = Paint.Cap.BUTT;
                } else if (intValue == 1) {
                    cap = Paint.Cap.ROUND;
                } else if (intValue == 2) {
                    cap = Paint.Cap.SQUARE;
                } else {
                    cap = Paint.Cap.BUTT;
                }
                textPaint.setStrokeCap(cap);
                // Clears any path effect left on the shared paint.
                textPaint.setPathEffect(null);
            } else {
                // Any style other than the two cases above reaches Assertions.g().
                Assertions.g();
            }
        }
    }
}
