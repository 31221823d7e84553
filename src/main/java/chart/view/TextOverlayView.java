/*
 * Draws one string at the view's bottom-left corner as outlined text: a 5 dp round-joined stroke
 * pass, then a fill pass on top. Nothing is drawn while the text is empty. Before drawing, the
 * text size is reduced until the text fits the measured width.
 */
package chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TextOverlayView extends View {
    /**
     * Starts empty, which makes onDraw return before measuring; callers assign it directly, and
     * nothing here redraws the view when it changes.
     */
    public String text = "";
    public final Paint strokePaint;
    public final Paint fillPaint;
    public TextOverlayView(Context context) {
        super(context);
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(CommonUtils.dpToPx(5.0f));
        this.strokePaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.FILL);
        this.fillPaint = paint2;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        if (this.text.length() == 0) {
            return;
        }
        float left = 0.0f;
        // drawText takes y as the baseline, so the text's baseline sits on the view's bottom edge.
        float bottom = getHeight();
        String str = this.text;
        Paint paint = this.fillPaint;
        float fMeasureText = paint.measureText(str);
        // Shrink the fill text until it fits the measured width.
        while (getMeasuredWidth() < fMeasureText && paint.getTextSize() > 0.0f) {
            // fillPaint shrinks by 0.5 per step and strokePaint follows it, and the smaller size
            // carries over to later draws.
            paint.setTextSize(paint.getTextSize() - 0.5f);
            strokePaint.setTextSize(paint.getTextSize());
            fMeasureText = paint.measureText(this.text);
        }
        // Stroke first, fill second: the fill covers the stroke's inner half, leaving an outline
        // around the glyphs.
        canvas.drawText(this.text, left, bottom, strokePaint);
        canvas.drawText(this.text, left, bottom, fillPaint);
    }
}
