/*
 * Holds a chart's value range, with span = max - min computed once at construction; Scale(2, 10)
 * has span 8, and a min above max gives a negative span.
 */
package chart.model;

public final class Scale {
    public final float min;
    public final float max;
    public final float span;

    public Scale(float min, float max) {
        this.min = min;
        this.max = max;
        this.span = max - min;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Scale)) {
            return false;
        }
        Scale scale = (Scale) obj;
        // span is left out of equals, hashCode and toString because min and max already fix it.
        if (Float.compare(this.min, scale.min) != 0) {
            return false;
        }
        return Float.compare(this.max, scale.max) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.max) + (Float.hashCode(this.min) * 31);
    }

    @Override
    public final String toString() {
        return "Scale(min=" + this.min + ", max=" + this.max + ")";
    }
}
