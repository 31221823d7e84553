/*
 * Describes a rectangle by four float edges and compares by value over all of them in left, top,
 * right, bottom order. Its fields match Paddings one for one, but the two types never compare
 * equal, because equals requires a Frame.
 */
package chart.model;

import support.HashUtils;

public final class Frame {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Frame(float left, float top, float right, float bottom) {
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
        if (!(obj instanceof Frame)) {
            return false;
        }
        Frame frame = (Frame) obj;
        // Float.compare, not ==, so a 0.0f edge differs from -0.0f and NaN edges match, keeping
        // equals in step with Float.hashCode.
        if (Float.compare(this.left, frame.left) != 0) {
            return false;
        }
        if (Float.compare(this.top, frame.top) != 0) {
            return false;
        }
        if (Float.compare(this.right, frame.right) != 0) {
            return false;
        }
        return Float.compare(this.bottom, frame.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from Float.hashCode(left) * 31, folds in top and right with multiplier 31, then
        // adds bottom's hash.
        return Float.hashCode(this.bottom) + HashUtils.addFloatHash(HashUtils.addFloatHash(Float.hashCode(this.left) * 31, this.top, 31), this.right, 31);
    }

    @Override
    public final String toString() {
        float left = this.left;
        float top = this.top;
        float right = this.right;
        float bottom = this.bottom;
        StringBuilder sb = new StringBuilder("Frame(left=");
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
