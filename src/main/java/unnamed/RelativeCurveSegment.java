/*
 * Immutable path segment for a relative cubic curve given by three offset points, passing 2 to the
 * PathSegment constructor. Equality compares all six coordinates, and hashCode folds them in the
 * same order, so equal segments hash alike.
 */
package unnamed;

public final class RelativeCurveSegment extends PathSegment {

  public final float dx1;
  public final float dy1;
  public final float dx2;
  public final float dy2;
  public final float dx3;
  public final float dy3;

  public RelativeCurveSegment(float dx1, float dy1, float dx2, float dy2, float dx3,
      float dy3) {
    super(2);
    this.dx1 = dx1;
    this.dy1 = dy1;
    this.dx2 = dx2;
    this.dy2 = dy2;
    this.dx3 = dx3;
    this.dy3 = dy3;
  }

  @Override public boolean equals(Object other2) {
    if (this == other2) {
      return true;
    }
    if (!(other2 instanceof RelativeCurveSegment)) {
      return false;
    }
    RelativeCurveSegment other = (RelativeCurveSegment) other2;
    // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
    if (Float.compare(dx1, other.dx1) != 0) {
      return false;
    }
    if (Float.compare(dy1, other.dy1) != 0) {
      return false;
    }
    if (Float.compare(dx2, other.dx2) != 0) {
      return false;
    }
    if (Float.compare(dy2, other.dy2) != 0) {
      return false;
    }
    if (Float.compare(dx3, other.dx3) != 0) {
      return false;
    }
    if (Float.compare(dy3, other.dy3) != 0) {
      return false;
    }
    return true;
  }

  @Override public int hashCode() {

    // Starts from dx1's hash times 31, folds in dy1 through dx3 with HashUtil.combine, and adds
    // dy3's hash last without a multiplier.
    int result = Float.hashCode(dx1) * 31;
    result = HashUtil.combine(result, dy1, 31);
    result = HashUtil.combine(result, dx2, 31);
    result = HashUtil.combine(result, dy2, 31);
    result = HashUtil.combine(result, dx3, 31);

    return Float.hashCode(dy3) + result;
  }

  @Override public String toString() {
    // Builds e.g. "RelativeCurveTo(dx1=1.0, dy1=2.0, ..., dy3=" and passes the last value and ')'
    // to appendAndClose.
    return StringUtil.appendAndClose(new StringBuilder("RelativeCurveTo(dx1=").append(dx1)
        .append(", dy1=").append(dy1).append(", dx2=").append(dx2).append(", dy2=").append(dy2)
        .append(", dx3=").append(dx3).append(", dy3="), dy3, ')');
  }

}
