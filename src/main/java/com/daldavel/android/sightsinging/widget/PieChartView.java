/*
 * Draws a pie chart as a faint gray full disc with a green wedge on top whose size follows
 * percent.
 */
package com.daldavel.android.sightsinging.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.daldavel.android.sightsinging.R;

import app.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PieChartView extends View {
    public final Paint backgroundPaint;
    public final RectF bounds;
    /**
     * Fraction of the circle to fill, where 1.0 is the full disc; it is multiplied by 360 to get
     * the sweep angle.
     */
    public float percent;
    public final Paint progressPaint;

    public PieChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which gives smooth edges.
        Paint paint = new Paint(1);
        paint.setColor(context.getColor(R.color.lightGreenColor));
        paint.setStyle(Paint.Style.FILL);
        this.progressPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(CommonUtils.getColorWithAlpha(context, R.color.lightGrayColor, 0.3d));
        paint2.setStyle(Paint.Style.FILL);
        this.backgroundPaint = paint2;
        // Reused in each onDraw, so drawing allocates no new rectangle.
        this.bounds = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        RectF rectF = this.bounds;
        // The arc fills the whole view, so a non-square view draws an ellipse.
        rectF.set(0.0f, 0.0f, width, height);
        // A start angle of -90 degrees puts the start at the top, and the wedge sweeps clockwise;
        // for example, percent 0.25 sweeps 90 degrees, ending at the right edge.
        canvas.drawArc(rectF, -90.0f, 360.0f, true, this.backgroundPaint);
        // A percent of zero or less draws only the background.
        if (this.percent > 0.0f) {
            canvas.drawArc(rectF, -90.0f, this.percent * 360.0f, true, this.progressPaint);
        }
    }
}
