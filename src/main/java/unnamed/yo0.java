/*
 * Corner size held as a float in dp. a(...) converts it through density.m and ignores the size
 * argument, and equality compares the float through FloatUtils.a.
 */
package unnamed;

public final class yo0 {

    public final float a;

    public yo0(float f) {
        this.a = f;
    }

    public final float a(long size, cl0 density) {
        return density.m(this.a);
    }

    @Override
    public final boolean equals(Object obj) {
        return (this == obj) || ((obj instanceof yo0) && FloatUtils.a(this.a, ((yo0) obj).a));
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.a);
    }

    @Override
    public final String toString() {
        return "CornerSize(size = " + this.a + ".dp)";
    }
}
