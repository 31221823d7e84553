/*
 * Text view that draws outlined text by rendering it twice in onDraw: first as a stroke in
 * strokeColor, then filled in fillColor on top.
 */
package com.daldavel.android.sightsinging.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class StrokedTextView extends AppCompatTextView {
    public int fillColor;
    public int strokeColor;

    public StrokedTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // strokeColor is left at 0, a fully transparent color int, so the outline draws nothing
        // visible until setStrokeColor is called.
        this.fillColor = -16777216;
    }

    public final int getFillColor() {
        return this.fillColor;
    }

    public final int getStrokeColor() {
        return this.strokeColor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        setTextColor(this.strokeColor);
        // The stroke width scales with text size: 64 px text gives a 2 px stroke.
        getPaint().setStrokeWidth(getTextSize() / 32.0f);
        getPaint().setStyle(Paint.Style.STROKE);
        super.onDraw(canvas);
        // The fill pass runs second, so the glyph body covers the inner half of the stroke and the
        // outline shows only around the edges; the paint is reset to fill style with zero width
        // for this pass.
        setTextColor(this.fillColor);
        getPaint().setStrokeWidth(0.0f);
        getPaint().setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
    }

    public final void setFillColor(int color) {
        this.fillColor = color;
    }

    public final void setStrokeColor(int color) {
        this.strokeColor = color;
    }
}
