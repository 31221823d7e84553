/*
 * Holds one bar chart's settings in final fields: size, paddings, axis choice, label text size,
 * value scale, a Y label formatter function, bar background colour and an X label skip count. The
 * constructor null-checks axis, scale and yLabelsFormatter, while paddings is stored without a
 * check. equals, hashCode and toString all cover the same nine fields, so two configs built from
 * equal parts compare and hash alike.
 */
package chart.model;

import support.HashUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class BarChartConfig {
    public final int width;
    public final int height;
    public final Paddings paddings;
    public final Axis axis;
    public final float labelsSize;
    public final Scale scale;
    /**
     * equals compares this with the formatter's own equals, which for an object that doesn't
     * override it means the same instance, so two configs with separately created but identical
     * formatters are unequal.
     */
    public final Function1 yLabelsFormatter;
    public final int barsBackgroundColor;
    public final int xLabelSkip;

    public BarChartConfig(int width, int height, Paddings paddings, Axis axis, float labelsSize, Scale scale, Function1 yLabelsFormatter, int barsBackgroundColor, int xLabelSkip) {
        Intrinsics.checkNotNullParameter(axis, "axis");
        Intrinsics.checkNotNullParameter(scale, "scale");
        Intrinsics.checkNotNullParameter(yLabelsFormatter, "yLabelsFormatter");
        this.width = width;
        this.height = height;
        this.paddings = paddings;
        this.axis = axis;
        this.labelsSize = labelsSize;
        this.scale = scale;
        this.yLabelsFormatter = yLabelsFormatter;
        this.barsBackgroundColor = barsBackgroundColor;
        this.xLabelSkip = xLabelSkip;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BarChartConfig)) {
            return false;
        }
        BarChartConfig barChartConfig = (BarChartConfig) obj;
        if (this.width != barChartConfig.width) {
            return false;
        }
        if (this.height != barChartConfig.height) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paddings, barChartConfig.paddings)) {
            return false;
        }
        if (this.axis != barChartConfig.axis) {
            return false;
        }
        // Float.compare, unlike ==, separates 0.0f from -0.0f and treats NaN as equal to NaN,
        // which keeps equals in step with the float hashing.
        if (Float.compare(this.labelsSize, barChartConfig.labelsSize) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.scale, barChartConfig.scale)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.yLabelsFormatter, barChartConfig.yLabelsFormatter)) {
            return false;
        }
        if (this.barsBackgroundColor != barChartConfig.barsBackgroundColor) {
            return false;
        }
        return this.xLabelSkip == barChartConfig.xLabelSkip;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with 31 as the multiplier, starting from
        // Integer.hashCode(width) * 31 (width 100 gives 3100); it calls hashCode on paddings,
        // scale and yLabelsFormatter directly, so each must be non-null to hash.
        return Integer.hashCode(this.xLabelSkip) + HashUtils.addIntHash(this.barsBackgroundColor, (this.yLabelsFormatter.hashCode() + ((this.scale.hashCode() + HashUtils.addFloatHash((this.axis.hashCode() + ((this.paddings.hashCode() + HashUtils.addIntHash(this.height, Integer.hashCode(this.width) * 31, 31)) * 31)) * 31, this.labelsSize, 31)) * 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        int width = this.width;
        int height = this.height;
        Paddings paddings = this.paddings;
        Axis axis = this.axis;
        float labelsSize = this.labelsSize;
        Scale scale = this.scale;
        Function1 yLabelsFormatter = this.yLabelsFormatter;
        int barsBackgroundColor = this.barsBackgroundColor;
        int xLabelSkip = this.xLabelSkip;
        // The printed name is BarChartConfiguration, not the class name; HashUtils.appendAndFinish
        // adds the last field and the closing parenthesis.
        StringBuilder sb = new StringBuilder("BarChartConfiguration(width=");
        sb.append(width);
        sb.append(", height=");
        sb.append(height);
        sb.append(", paddings=");
        sb.append(paddings);
        sb.append(", axis=");
        sb.append(axis);
        sb.append(", labelsSize=");
        sb.append(labelsSize);
        sb.append(", scale=");
        sb.append(scale);
        sb.append(", yLabelsFormatter=");
        sb.append(yLabelsFormatter);
        sb.append(", barsBackgroundColor=");
        sb.append(barsBackgroundColor);
        sb.append(", xLabelSkip=");
        return HashUtils.appendAndFinish(sb, xLabelSkip, ")");
    }
}
