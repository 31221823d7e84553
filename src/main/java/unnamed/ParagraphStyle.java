/*
 * Immutable bundle of nine paragraph layout values with value-based equality. The constructor
 * checks lineHeight, a() combines this style with another through hf2.a, and equals, hashCode and
 * toString each cover the same nine fields, with lineHeight handled by xn3 helpers.
 */
package unnamed;

public final class ParagraphStyle implements mb {
    public final int textAlign;
    public final int textDirection;
    public final long lineHeight;
    public final cn3 textIndent;
    public final bj2 platformStyle;
    public final rp1 lineHeightStyle;
    public final int lineBreak;
    public final int hyphens;
    public final on3 textMotion;

    public ParagraphStyle(int textAlign, int textDirection, long lineHeight,
                          cn3 textIndent, bj2 platformStyle, rp1 lineHeightStyle,
                          int lineBreak, int hyphens, on3 textMotion) {
        this.textAlign = textAlign;
        this.textDirection = textDirection;
        this.lineHeight = lineHeight;
        this.textIndent = textIndent;
        this.platformStyle = platformStyle;
        this.lineHeightStyle = lineHeightStyle;
        this.lineBreak = lineBreak;
        this.hyphens = hyphens;
        this.textMotion = textMotion;

        yn3[] units = xn3.b;
        // lineHeight passes when it equals xn3.c or when its value from xn3.c(...) is at least
        // zero; a negative or NaN value sends the message to of1.b, e.g. -2.0 yields "lineHeight
        // can't be negative (-2.0)".
        if (!xn3.a(lineHeight, xn3.c) && !(xn3.c(lineHeight) >= 0.0F)) {
            of1.b("lineHeight can't be negative ("
                    + xn3.c(lineHeight) + ")");
        }
    }

    /**
     * A null argument returns this unchanged; otherwise hf2.a receives this plus every field of
     * other, and the rule for combining each field lives there.
     */
    public final ParagraphStyle a(ParagraphStyle other) {
    return other == null ? this :
        hf2.a(
            this,
            other.textAlign,
            other.textDirection,
            other.lineHeight,
            other.textIndent,
            other.platformStyle,
            other.lineHeightStyle,
            other.lineBreak,
            other.hyphens,
            other.textMotion
        );
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof ParagraphStyle) {
            ParagraphStyle other = (ParagraphStyle) o;
            // lineHeight goes through xn3.a and object fields through kh1.d, so two styles are
            // equal only when all nine fields match under those checks.
            return this.textAlign == other.textAlign
                && textDirection == other.textDirection
                && xn3.a(lineHeight, other.lineHeight)
                && kh1.d(textIndent, other.textIndent)
                && kh1.d(platformStyle, other.platformStyle)
                && kh1.d(lineHeightStyle, other.lineHeightStyle)
                && lineBreak == other.lineBreak
                && hyphens == other.hyphens
                && kh1.d(textMotion, other.textMotion);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.textAlign) * 31;
        result = y33.i(this.textDirection, result, 31);
        yn3[] units = xn3.b;
        result = wd3.k(result, 31, lineHeight);
        // A null object field adds 0; after each addition the sum is multiplied by 31, except for
        // textMotion, which is added last without it.
        result = (result + (this.textIndent != null ? this.textIndent.hashCode() : 0)) * 31;
        result = (result + (this.platformStyle != null ? this.platformStyle.hashCode() : 0)) * 31;
        result = (result + (this.lineHeightStyle != null ? this.lineHeightStyle.hashCode() : 0)) * 31;
        result = y33.i(lineBreak, result, 31);
        result = y33.i(hyphens, result, 31);
        return result + (this.textMotion != null ? this.textMotion.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Int codes and lineHeight are printed through their helper formatters, object fields
        // through their own toString.
        return "ParagraphStyle(textAlign=" + sm3.a(textAlign)
            + ", textDirection=" + xm3.a(textDirection)
            + ", lineHeight=" + xn3.d(lineHeight)
            + ", textIndent=" + textIndent
            + ", platformStyle=" + platformStyle
            + ", lineHeightStyle=" + lineHeightStyle
            + ", lineBreak=" + lp1.a(lineBreak)
            + ", hyphens=" + ic1.a(hyphens)
            + ", textMotion=" + textMotion
            + ")";
    }
}
