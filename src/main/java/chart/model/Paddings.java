/*
 * Holds four float insets, left, top, right and bottom, stored as given and compared by value.
 * BarChartConfig keeps one and folds its equals and hashCode into its own. Nothing bounds the
 * values, so negative or NaN insets are stored unchanged.
 */
package chart.model;

import support.HashUtils;

public final class Paddings {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Paddings(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Paddings)) {
            return false;
        }
        Paddings paddings = (Paddings) obj;
        // Edges compare with Float.compare, so two Paddings with 0.0f and -0.0f on one side are
        // unequal, while NaN matches NaN.
        if (Float.compare(this.left, paddings.left) != 0) {
            return false;
        }
        if (Float.compare(this.top, paddings.top) != 0) {
            return false;
        }
        if (Float.compare(this.right, paddings.right) != 0) {
            return false;
        }
        return Float.compare(this.bottom, paddings.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        // Uses the same fold as Frame: left's hash times 31, then top and right with multiplier
        // 31, then bottom's hash added.
        return Float.hashCode(this.bottom) + HashUtils.addFloatHash(HashUtils.addFloatHash(Float.hashCode(this.left) * 31, this.top, 31), this.right, 31);
    }

    @Override
    public final String toString() {
        float left = this.left;
        float top = this.top;
        float right = this.right;
        float bottom = this.bottom;
        StringBuilder sb = new StringBuilder("Paddings(left=");
        sb.append(left);
        sb.append(", top=");
        sb.append(top);
        sb.append(", right=");
        sb.append(right);
        sb.append(", bottom=");
        sb.append(bottom);
        sb.append(")");
        return sb.toString();
    }
}
