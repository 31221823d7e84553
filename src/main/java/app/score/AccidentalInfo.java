/*
 * Immutable value pairing a drawable resource id with a vertical float offset; equality, hashing
 * and the text form are all built from both fields.
 */
package app.score;

public final class AccidentalInfo {
    public final int drawableId;
    public final float yAdjustment;

    public AccidentalInfo(int drawableId, float yAdjustment) {
        this.drawableId = drawableId;
        this.yAdjustment = yAdjustment;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AccidentalInfo)) return false;
        AccidentalInfo that = (AccidentalInfo) other;
        // Float.compare counts NaN as equal to itself and tells 0.0f from -0.0f, which matches
        // Float.hashCode, so equal objects always hash alike.
        return this.drawableId == that.drawableId && Float.compare(this.yAdjustment, that.yAdjustment) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.yAdjustment) + (Integer.hashCode(this.drawableId) * 31);
    }

    @Override
    public final String toString() {
        return "AccidentalInfo(drawableId=" + this.drawableId + ", yAdjustment=" + this.yAdjustment + ")";
    }
}
