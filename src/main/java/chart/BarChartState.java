/*
 * Mutable holder for a bar chart view's drawing state. The view and text painter are fixed for its
 * lifetime, while the data, labels, bars, frame, axis config and current transition are public
 * fields that can be replaced as the chart changes.
 */
package chart;

import com.daldavel.android.sightsinging.libraries.barchart.view.BarChartView;

import java.util.ArrayList;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import chart.model.BarChartConfig;
import chart.model.Frame;

import app.textmeasure.TextPainter;
import app.ui.animation.AnimatedTransition;
import app.ui.animation.IdentityTransition;

public final class BarChartState {
    public final BarChartView view;
    public final TextPainter painter;
    public Object data;
    public Object labels;
    public ArrayList barLabels;
    public AnimatedTransition style;
    public Frame model;
    public BarChartConfig axisModel;
    public ArrayList bars;

    public BarChartState(BarChartView view, TextPainter painter, IdentityTransition initialStyle) {
        // Only the painter is null-checked; the view may be passed as null.
        Intrinsics.checkNotNullParameter(painter, "painter");
        this.view = view;
        this.painter = painter;
        this.style = initialStyle;
        // data and labels start as empty lists rather than null; barLabels, model, axisModel and
        // bars stay null until assigned.
        this.labels = EmptyList.INSTANCE;
        this.data = EmptyList.INSTANCE;
    }
}
