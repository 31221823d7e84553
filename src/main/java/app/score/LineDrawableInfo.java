/*
 * Immutable value holding a drawable id, an integer x offset and a double y offset, with equality,
 * hashing and the text form derived from all three fields through shared HashUtils helpers.
 */
package app.score;

import app.util.HashUtils;

public final class LineDrawableInfo {
    public final int drawableId;
    public final int adjustmentX;
    public final double adjustmentY;

    public LineDrawableInfo(int drawableId, int adjustmentX, double adjustmentY) {
        this.drawableId = drawableId;
        this.adjustmentX = adjustmentX;
        this.adjustmentY = adjustmentY;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LineDrawableInfo)) return false;
        LineDrawableInfo that = (LineDrawableInfo) other;
        // Double.compare counts NaN as equal to itself and tells 0.0 from -0.0, which matches
        // Double.hashCode used in hashCode.
        return this.drawableId == that.drawableId && this.adjustmentX == that.adjustmentX && Double.compare(this.adjustmentY, that.adjustmentY) == 0;
    }

    @Override
    public final int hashCode() {
        // Both integer fields go through the helper first, and adjustmentY's hash is added last.
        return Double.hashCode(this.adjustmentY) + HashUtils.combineHash(this.adjustmentX, Integer.hashCode(this.drawableId) * 31, 31);
    }

    @Override
    public final String toString() {
        // adjustmentY and the closing parenthesis are appended to the builder the helper returns
        // from the first two fields.
        return HashUtils.startToString(this.drawableId, this.adjustmentX, "LineDrawableInfo(drawableId=", ", adjustmentX=", ", adjustmentY=")
                .append(this.adjustmentY).append(")").toString();
    }
}
