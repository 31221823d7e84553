/*
 * Draws a slur as a filled crescent between (left, startY) and (right, endY). An outer cubic curve
 * bulges out to a bend, then an inner curve 3 dp closer returns to the start. The bend starts at
 * the farther endpoint: the smaller y when flipped, the larger y otherwise. limit and offset can
 * push it further out.
 */
package notation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import app.dispatch.PositionedException;

import app.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SlurView extends View {
    public float startY;
    public float endY;
    public float left;
    public float right;
    public boolean flipped;
    /**
     * Optional y that replaces the bend only when it lies further outward than the bend computed
     * from the endpoints.
     */
    public Float limit;
    public float offset;
    public final Paint paint;

    public SlurView(Context context) {
        super(context);
        this.paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        float centre = (left + right) / 2.0F;
        // Example, not flipped, with startY 100 and endY 120: the bend is 120. A limit of 130
        // moves it to 130, and an offset of 10 then puts the outer curve at 140.
        float bendY;
        if (flipped) {
            bendY = Math.min((startY + endY) / 2.0F, Math.min(startY, endY));
        } else {
            if (flipped) {
                throw new PositionedException(false);
            }

            bendY = Math.max((startY + endY) / 2.0F, Math.max(startY, endY));
        }

        Number limitValue = limit;
        float outerY;
        if (limitValue != null) {
            float limitY = limitValue.floatValue();
            if (flipped && limitY < bendY || !flipped && limitY > bendY) {
                bendY = limitY;
            }

            outerY = bendY;
        } else {
            outerY = bendY;
        }

        if (flipped) {
            outerY -= offset;
        } else {
            outerY += offset;
        }

        // Both curves place their control points at one quarter and three quarters of the width,
        // measured from left.
        float leftControlX = (left + centre) / 2.0F;
        float rightControlX = (right + centre) / 2.0F;
        // The returning curve runs slightly inside the outer one, giving the slur its thickness.
        bendY = flipped ? outerY + CommonUtils.dpToPx((float)3) : outerY - CommonUtils.dpToPx((float)3);
        float startX = left;
        float endX = right;
        Path path = new Path();
        path.moveTo(startX, startY);
        path.cubicTo(leftControlX, outerY, rightControlX, outerY, endX, endY);
        path.cubicTo(rightControlX, bendY, (left + centre) / 2.0F, bendY, left, startY);
        path.close();
        canvas.drawPath(path, this.paint);
    }
}
