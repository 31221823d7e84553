/*
 * Draws a bar chart as a custom Android view. The constructor attaches a BarChartState renderer
 * built on the shared painter and an identity transition, then reads spacing, bar colour, corner
 * radius and background colour from XML attributes. getChartConfiguration packages the measured
 * size, padding, axis, label and scale settings for the base class. drawLabels writes selected x
 * labels onto the canvas with the same painter.
 */
package com.daldavel.android.sightsinging.libraries.barchart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.drill.StyleableAttrs;

import app.textmeasure.TextPainter;

import app.ui.animation.IdentityTransition;

import chart.BarChartState;

import chart.model.BarChartConfig;
import chart.model.ChartLabel;
import chart.model.Paddings;

import chart.view.BaseChartView;

import java.util.List;

public final class BarChartView extends BaseChartView {
    public float spacing = 10.0f;
    public float barRadius;
    public int barsBackgroundColor = -1;
    public int barsColor = -16777216;

    public BarChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        IdentityTransition transition = new IdentityTransition();
        // The renderer gets this view and the same painter that drawLabels later reconfigures, so
        // both draw through one Paint.
        setRenderer(new BarChartState(this, getPainter(), transition));
        // Each read below falls back to the field's current value, so attributes missing from the
        // XML keep the initial defaults.
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attributeSet, StyleableAttrs.styleableFirst, 0, 0);
        spacing = attributes.getDimension(3, spacing);
        barsColor = attributes.getColor(1, barsColor);
        barRadius = attributes.getDimension(2, barRadius);
        barsBackgroundColor = attributes.getColor(0, barsBackgroundColor);
        attributes.recycle();
    }

    @Override
    public BarChartConfig getChartConfiguration() {
        // Built fresh on each call from the measured size, so width and height are zero before the
        // first measure pass; of the bar styling fields, only the background colour goes into the
        // config.
        return new BarChartConfig(getMeasuredWidth(), getMeasuredHeight(), new Paddings(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()), getAxis(), getLabelsSize(), getScale(), getYLabelsFormatter(), getBarsBackgroundColor(), getXLabelSkip());
    }

    // Draws every labelSkip-th label, skipping the first one
    public final void drawLabels(int labelSkip, List<ChartLabel> labels) {
        // The painter is shared, so label size, colour and font must be set here before any text
        // is drawn.
        TextPainter.configurePaint$default(getPainter(), getLabelsSize(), getLabelsColor(), getLabelsFont(), 28);
        int position = 0;
        for (Object item : labels) {
            int index = position;
            position++;
            ChartLabel chartLabel = (ChartLabel) item;
            // With labelSkip 3, indices 2, 5 and 8 are drawn. The index != 0 test only matters
            // when labelSkip is 1, where every index would otherwise match; a labelSkip of 0
            // throws ArithmeticException.
            if (index != 0 && index % labelSkip == labelSkip - 1) {
                getCanvas().drawText(chartLabel.label, chartLabel.screenPositionX, chartLabel.screenPositionY, getPainter().paint);
            }
        }
    }

    public final float getSpacing() {
        return this.spacing;
    }

    public final void setSpacing(float spacing2) {
        this.spacing = spacing2;
    }

    public static /* synthetic */ void getSpacing$annotations() {
    }

    public final int getBarsBackgroundColor() {
        return this.barsBackgroundColor;
    }

    public final void setBarsBackgroundColor(int color) {
        this.barsBackgroundColor = color;
    }

    public static /* synthetic */ void getBarsBackgroundColor$annotations() {
    }

    public final float getBarRadius() {
        return this.barRadius;
    }

    public final void setBarRadius(float barRadius2) {
        this.barRadius = barRadius2;
    }

    public static /* synthetic */ void getBarRadius$annotations() {
    }

    public final int getBarsColor() {
        return this.barsColor;
    }

    /**
     * Like the other setters, this only stores the value and does not request a redraw.
     */
    public final void setBarsColor(int color) {
        this.barsColor = color;
    }
}
