/*
 * Draws a bar chart whose data lives on a BarChartState, which setRenderer must supply before
 * setData, getData or onDraw run, since all three read it. setData turns an ordered map into
 * points and labels on that state. onDraw takes the subclass's BarChartConfig and fits an inner
 * frame, paints a full-height track and a rounded value bar for each point, writes each bar's
 * screen position back on its point and label, and hands the labels to the subclass's drawLabels.
 */
package chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.textmeasure.TextPainter;

import chart.BarChartState;
import chart.model.Axis;
import chart.model.BarChartConfig;
import chart.model.ChartLabel;
import chart.model.DataPoint;
import chart.model.Frame;
import chart.model.Scale;

import com.daldavel.android.sightsinging.libraries.barchart.view.BarChartView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Base of the bar chart: keeps the data (one bar a label, with an optional colour each), the
 * scale and the label settings, and draws the bars from the bottom of the chart up to their value
 * on the scale, with the x labels under them.
 */
public abstract class BaseChartView extends View {

    private BarChartState renderer;
    private final TextPainter painter = new TextPainter(Typeface.DEFAULT);
    /**
     * The canvas of the last onDraw, null until the first draw; drawLabels runs inside onDraw, so
     * getCanvas is set by then.
     */
    private Canvas canvas;
    private Scale scale = new Scale(0.0f, 100.0f);
    private int xLabelSkip = 1;
    private float labelsSize;
    private int labelsColor = 0xFF808080;
    private Typeface labelsFont = Typeface.DEFAULT;
    private final Axis axis = Axis.X;
    private final Function1<Float, String> yLabelsFormatter = value -> String.valueOf(value);
    private List<Integer> colors = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 10 sp turned into pixels with the display's font scale, so labels follow the user's
        // text-size setting.
        labelsSize = 10.0f * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public abstract BarChartConfig getChartConfiguration();

    public abstract void drawLabels(int labelSkip, List<ChartLabel> labels);

    public final void setRenderer(BarChartState renderer) {
        this.renderer = renderer;
    }

    public final TextPainter getPainter() {
        return painter;
    }

    public final Canvas getCanvas() {
        return canvas;
    }

    public final Axis getAxis() {
        return axis;
    }

    public final float getLabelsSize() {
        return labelsSize;
    }

    public final int getLabelsColor() {
        return labelsColor;
    }

    public final Typeface getLabelsFont() {
        return labelsFont;
    }

    public final Function1<Float, String> getYLabelsFormatter() {
        return yLabelsFormatter;
    }

    public final Scale getScale() {
        return scale;
    }

    public final void setScale(Scale scale) {
        this.scale = scale;
        invalidate();
    }

    public final int getXLabelSkip() {
        return xLabelSkip;
    }

    public final void setXLabelSkip(int xLabelSkip) {
        this.xLabelSkip = xLabelSkip;
        invalidate();
    }

    /** The bars in order: each label with its value. colors[i] colours bar i; without it the bar colour is used. */
    public final void setData(LinkedHashMap<String, Float> data, List<Integer> colors) {
        ArrayList<DataPoint> points = new ArrayList<>();
        ArrayList<ChartLabel> labels = new ArrayList<>();
        for (Map.Entry<String, Float> entry : data.entrySet()) {
            // A null value draws as 0. LinkedHashMap iteration keeps insertion order, so bar i is
            // the i-th key put into the map, and each call replaces the previous bars.
            points.add(new DataPoint(entry.getKey(), entry.getValue() != null ? entry.getValue() : 0.0f));
            labels.add(new ChartLabel(entry.getKey()));
        }
        renderer.data = points;
        renderer.labels = labels;
        // The colours are copied, so later changes to the caller's list don't recolour the bars.
        this.colors = new ArrayList<>(colors);
        invalidate();
    }

    /** The points of the bars, in order. */
    @SuppressWarnings("unchecked")
    public final List<DataPoint> getData() {
        return (List<DataPoint>) renderer.data;
    }

    /** The colour of each bar, as given with the data. */
    public final List<Integer> getColors() {
        return colors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        BarChartConfig config = getChartConfiguration();
        @SuppressWarnings("unchecked")
        List<DataPoint> points = (List<DataPoint>) renderer.data;
        @SuppressWarnings("unchecked")
        List<ChartLabel> labels = (List<ChartLabel>) renderer.labels;
        // Nothing is drawn for no data or a zero-sized config, and the points keep their previous
        // screen positions.
        if (points.isEmpty() || config.width == 0 || config.height == 0) {
            return;
        }
        // The frame's bottom sits 1.5 label heights above the bottom padding, leaving a band for
        // the x labels. For example, width 400 with left and right paddings of 20 gives left 20
        // and right 380.
        Frame frame = new Frame(config.paddings.left, config.paddings.top,
                config.width - config.paddings.right,
                config.height - config.paddings.bottom - config.labelsSize * 1.5f);
        renderer.model = frame;
        renderer.axisModel = config;
        BarChartView view = renderer.view;
        float slot = (frame.right - frame.left) / points.size();
        // Four points give a slot of 360 / 4 = 90, and with spacing 10 each bar is 2 * 40 wide.
        // The half width never drops under 1 px, so a crowded chart still shows a sliver.
        float halfBar = Math.max(1.0f, (slot - view.getSpacing()) / 2.0f);
        // A zero span would divide by zero, so it becomes 1.
        float span = config.scale.span != 0.0f ? config.scale.span : 1.0f;
        for (int i = 0; i < points.size(); i++) {
            DataPoint point = points.get(i);
            float center = frame.left + slot * i + slot / 2.0f;
            // Clamped to 0..1, so values under the scale's min draw no bar and values over its max
            // fill the frame. With min 0, span 100 and value 50 the ratio is 0.5; with frame top
            // 20 and bottom 300 the bar top is 300 - 0.5 * 280 = 160.
            float ratio = Math.max(0.0f, Math.min(1.0f, (point.value - config.scale.min) / span));
            float top = frame.bottom - ratio * (frame.bottom - frame.top);
            // The bar's centre and top are written back on the point, where code reading getData
            // can find them.
            point.screenPositionX = center;
            point.screenPositionY = top;
            barPaint.setColor(config.barsBackgroundColor);
            canvas.drawRect(new RectF(center - halfBar, frame.top, center + halfBar, frame.bottom), barPaint);
            // A bar with no entry in colors takes the bar colour of renderer.view.
            barPaint.setColor(i < colors.size() ? colors.get(i) : view.getBarsColor());
            canvas.drawRoundRect(new RectF(center - halfBar, top, center + halfBar, frame.bottom),
                    view.getBarRadius(), view.getBarRadius(), barPaint);
            ChartLabel label = labels.get(i);
            // The painter centres text on x.
            label.screenPositionX = center;
            label.screenPositionY = config.height - config.paddings.bottom;
        }
        drawLabels(config.xLabelSkip, labels);
    }
}
