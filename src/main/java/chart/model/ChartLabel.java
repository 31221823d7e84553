/*
 * Holds a chart label's text plus a screen position that starts at 0,0 and stays mutable for later
 * placement. The text is required non-null. Equality and hashing cover the text and both
 * coordinates, so moving a label changes its hash.
 */
package chart.model;

import support.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ChartLabel {
    public final String label;
    /**
     * Reassigning either coordinate while the label sits in a hash-based collection leaves it
     * filed under its old hash.
     */
    public float screenPositionX;
    public float screenPositionY;

    public ChartLabel(String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.screenPositionX = 0.0f;
        this.screenPositionY = 0.0f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChartLabel)) {
            return false;
        }
        ChartLabel chartLabel = (ChartLabel) obj;
        if (!Intrinsics.areEqual(this.label, chartLabel.label)) {
            return false;
        }
        if (Float.compare(this.screenPositionX, chartLabel.screenPositionX) != 0) {
            return false;
        }
        return Float.compare(this.screenPositionY, chartLabel.screenPositionY) == 0;
    }

    @Override
    public final int hashCode() {
        // Hashes text, x and y in that order with multiplier 31, the same three fields equals
        // checks.
        return Float.hashCode(this.screenPositionY) + HashUtils.addFloatHash(this.label.hashCode() * 31, this.screenPositionX, 31);
    }

    @Override
    public final String toString() {
        float screenPositionX = this.screenPositionX;
        float screenPositionY = this.screenPositionY;
        // Printed as Label(...), not ChartLabel.
        return "Label(label=" + this.label + ", screenPositionX=" + screenPositionX + ", screenPositionY=" + screenPositionY + ")";
    }
}
