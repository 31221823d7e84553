/*
 * Holds one chart value with its label and a mutable screen position that starts at 0,0. The
 * constructor does not null-check the label, and equals tolerates null labels through
 * Intrinsics.areEqual, but hashCode calls label.hashCode(), so a point needs a label to be hashed.
 */
package chart.model;

import support.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DataPoint {
    public final String label;
    public final float value;
    public float screenPositionX;
    public float screenPositionY;

    public DataPoint(String label, float value) {
        this.label = label;
        this.value = value;
        this.screenPositionX = 0.0f;
        this.screenPositionY = 0.0f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataPoint)) {
            return false;
        }
        DataPoint dataPoint = (DataPoint) obj;
        if (!Intrinsics.areEqual(this.label, dataPoint.label)) {
            return false;
        }
        // Float.compare makes a value of 0.0f differ from -0.0f and a NaN value equal another NaN.
        if (Float.compare(this.value, dataPoint.value) != 0) {
            return false;
        }
        if (Float.compare(this.screenPositionX, dataPoint.screenPositionX) != 0) {
            return false;
        }
        return Float.compare(this.screenPositionY, dataPoint.screenPositionY) == 0;
    }

    @Override
    public final int hashCode() {
        // Hashes label, value, x and y in that order with multiplier 31, matching the fields
        // equals checks; since x and y are mutable, the hash changes when the point moves.
        return Float.hashCode(this.screenPositionY) + HashUtils.addFloatHash(HashUtils.addFloatHash(this.label.hashCode() * 31, this.value, 31), this.screenPositionX, 31);
    }

    @Override
    public final String toString() {
        float screenPositionX = this.screenPositionX;
        float screenPositionY = this.screenPositionY;
        return "DataPoint(label=" + this.label + ", value=" + this.value + ", screenPositionX=" + screenPositionX + ", screenPositionY=" + screenPositionY + ")";
    }
}
