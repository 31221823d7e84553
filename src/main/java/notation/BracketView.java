/*
 * Draws a flat bracket from left to right with short end ticks and an 18 dp gap in the middle, and
 * places a bitmap icon centred horizontally over that gap. Nothing is drawn while icon is null.
 * The caller sets the y fields, left, right and stemUp before drawing. With stemUp the bracket
 * sits 15 dp below the lower of startY and endY with ticks pointing up; otherwise it sits 7 dp
 * above the higher one with ticks pointing down.
 */
package notation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import app.dispatch.PositionedException;

import app.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BracketView extends View {
    public float startY;
    public float endY;
    public float left;
    public float right;
    /**
     * Base y for the icon's top; onDraw adds 48 dp when stemUp and 12 dp less otherwise.
     */
    public float iconY;
    public boolean stemUp;
    public Bitmap icon;
    public final Paint paint;
    public Integer tint;

    public BracketView(Context context) {
        super(context);
        this.paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(CommonUtils.dpToPx(1.2F));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        if (this.icon == null) {
            return;
        }

        float startY = this.startY;
        float endY = this.endY;
        float margin = CommonUtils.dpToPx((float)5);
        if (startY != endY) {
            float anchorY = stemUp ? Math.max(startY, endY) : Math.min(startY, endY);
            float anchorEndY = stemUp ? Math.max(anchorY, endY) : Math.min(anchorY, endY);

            if (startY > endY) {
                if (stemUp) {
                    endY = anchorEndY - margin;
                    startY = anchorY;
                } else {
                    startY = anchorY + margin;
                    endY = anchorEndY;
                }
            } else if (!stemUp) {
                endY = anchorEndY + margin;
                startY = anchorY;
            } else {
                startY = anchorY - margin;
                endY = anchorEndY;
            }
        }

        Path path = new Path();

        // The bracket line leaves a gap in the middle for the icon.
        float gap = CommonUtils.dpToPx((float) 18);
        // Length of each side segment. With left 0, right 100 and an 18 px gap, each side is 41
        // px, leaving 41 to 59 open.
        float sideLength = (this.right - this.left - (float) gap) / (float) 2;

        float lineY;
        float tickHeight;
        // tickHeight's sign makes tickEndY = lineY - tickHeight land 5 dp above the line when
        // stemUp and 5 dp below it otherwise.
        if (this.stemUp) {
            lineY = Math.max(startY, endY);
            tickHeight = CommonUtils.dpToPx((float) 15);
            lineY += tickHeight;
            tickHeight = CommonUtils.dpToPx((float) 5);
        } else {
            lineY = Math.min(startY, endY) - CommonUtils.dpToPx((float) 7);
            tickHeight = CommonUtils.dpToPx((float) -5);
        }

        float tickEndY = lineY - tickHeight;
        // Draws the left tick, left side, right side and right tick; moving to the right side
        // instead of drawing leaves the middle gap unstroked.
        path.moveTo(this.left, tickEndY);
        path.lineTo(this.left, lineY);
        path.moveTo(this.left, lineY);
        path.lineTo(this.left + sideLength, lineY);
        path.moveTo(this.right - sideLength, lineY);
        path.lineTo(this.right, lineY);
        path.moveTo(this.right, lineY);
        path.lineTo(this.right, tickEndY);
        path.close();
        Paint paint = this.paint;
        canvas.drawPath(path, paint);
        float iconWidth = (float)this.icon.getWidth();
        // Icon's left edge, chosen so its centre sits at the midpoint of left and right.
        float iconX = (this.left + this.right) / (float)2 - iconWidth / (float)2;
        float iconTop;
        if (this.stemUp) {
            float baseY = this.iconY;
            iconTop = CommonUtils.dpToPx((float)48) + baseY;
        } else {
            if (this.stemUp) {
                throw new PositionedException(false);
            }

            float baseY = this.iconY;
            iconTop = CommonUtils.dpToPx((float)-12) + baseY;
        }

        canvas.drawBitmap(this.icon, iconX, iconTop, paint);
    }
}
