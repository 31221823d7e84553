/*
 * Holds a span's styling: a foreground style for color, brush and alpha, font attributes, size and
 * spacing values, baseline shift, transform, locale list, background, decoration, shadow and draw
 * style. Equality is split into two checks. One covers the font, spacing, shift, transform, locale
 * and background fields, the other covers foreground, decoration, shadow and draw style, and
 * equals needs both. hashCode and toString read color, brush and alpha through the foreground
 * style and also account for a platform style that is always null.
 */
package unnamed;

public final class SpanStyle implements mb {
   /**
    * hashCode and toString call c, f and b on it with no null check, so it must be non-null; the
    * color-based constructors always supply kr0.R or an e10.
    */
   public final an3 foregroundStyle;
   /**
    * A long compared with xn3.a and printed through xn3.d, like letterSpacing.
    */
   public final long fontSize;
   public final n31 fontWeight;
   public final l31 fontStyle;
   public final m31 fontSynthesis;
   public final ph0 fontFamily;
   public final String fontFeatureSettings;
   public final long letterSpacing;
   public final uq baselineShift;
   public final bn3 textGeometricTransform;
   public final ys1 localeList;
   /**
    * A long color compared with xo0.b and printed through x00.f.
    */
   public final long background;
   public final vm3 textDecoration;
   public final h73 shadow;
   /**
    * Only the primary constructor can set it; the color-based constructors pass null.
    */
   public final jp drawStyle;

   public SpanStyle(an3 foregroundStyle, long fontSize, n31 fontWeight, l31 fontStyle, m31 fontSynthesis, ph0 fontFamily, String fontFeatureSettings, long letterSpacing, uq baselineShift, bn3 textGeometricTransform, ys1 localeList, long background, vm3 textDecoration, h73 shadow, jp drawStyle) {
      super();
      this.foregroundStyle = foregroundStyle;
      this.fontSize = fontSize;
      this.fontWeight = fontWeight;
      this.fontStyle = fontStyle;
      this.fontSynthesis = fontSynthesis;
      this.fontFamily = fontFamily;
      this.fontFeatureSettings = fontFeatureSettings;
      this.letterSpacing = letterSpacing;
      this.baselineShift = baselineShift;
      this.textGeometricTransform = textGeometricTransform;
      this.localeList = localeList;
      this.background = background;
      this.textDecoration = textDecoration;
      this.shadow = shadow;
      this.drawStyle = drawStyle;
   }

   /**
    * A color of exactly 16L selects kr0.R as the foreground; any other value is wrapped in an e10.
    */
   public SpanStyle(long color, long fontSize, n31 fontWeight, l31 fontStyle, m31 fontSynthesis, ph0 fontFamily, String fontFeatureSettings, long letterSpacing, uq baselineShift, bn3 textGeometricTransform, ys1 localeList, long background, vm3 textDecoration, h73 shadow) {
      this(color != 16L ? (an3)(new e10(color)) : (an3)kr0.R, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow, (jp)null);
   }

   // each set bit of the mask replaces the matching argument by its default
   public SpanStyle(long color, long fontSize, n31 fontWeight, l31 fontStyle, m31 fontSynthesis, ph0 fontFamily, String fontFeatureSettings, long letterSpacing, uq baselineShift, bn3 textGeometricTransform, ys1 localeList, long background, vm3 textDecoration, h73 shadow, int mask) {
      // The defaults are x00.g for color and background, xn3.c for fontSize and letterSpacing, and
      // null for the rest. For example, mask 3 resets only color and fontSize, and bits from 16384
      // up are ignored.
      this((mask & 1) != 0 ? x00.g : color, (mask & 2) != 0 ? xn3.c : fontSize, (mask & 4) != 0 ? (n31)null : fontWeight, (mask & 8) != 0 ? (l31)null : fontStyle, (mask & 16) != 0 ? (m31)null : fontSynthesis, (mask & 32) != 0 ? (ph0)null : fontFamily, (mask & 64) != 0 ? (String)null : fontFeatureSettings, (mask & 128) != 0 ? xn3.c : letterSpacing, (mask & 256) != 0 ? (uq)null : baselineShift, (mask & 512) != 0 ? (bn3)null : textGeometricTransform, (mask & 1024) != 0 ? (ys1)null : localeList, (mask & 2048) != 0 ? x00.g : background, (mask & 4096) != 0 ? (vm3)null : textDecoration, (mask & 8192) != 0 ? (h73)null : shadow);
   }

   /**
    * The same instance is equal at once. Otherwise every field except foregroundStyle,
    * textDecoration, shadow and drawStyle must match, with longs compared through xn3.a or xo0.b
    * and objects through kh1.d.
    */
   public final boolean isTextStyleEqual(SpanStyle other) {
      boolean result;
      if (this == other) {
         result = true;
      } else if (xn3.a(this.fontSize, other.fontSize) && kh1.d(this.fontWeight, other.fontWeight) && kh1.d(this.fontStyle, other.fontStyle) && kh1.d(this.fontSynthesis, other.fontSynthesis) && kh1.d(this.fontFamily, other.fontFamily) && kh1.d(this.fontFeatureSettings, other.fontFeatureSettings) && xn3.a(this.letterSpacing, other.letterSpacing) && kh1.d(this.baselineShift, other.baselineShift) && kh1.d(this.textGeometricTransform, other.textGeometricTransform) && kh1.d(this.localeList, other.localeList) && xo0.b(this.background, other.background)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Checks exactly the four fields that isTextStyleEqual skips, in order, and returns false at
    * the first mismatch; it has no identity shortcut.
    */
   public final boolean isDecorationEqual(SpanStyle other) {
      boolean result = true;
      if (!kh1.d(this.foregroundStyle, other.foregroundStyle)) {
         result = false;
      } else if (!kh1.d(this.textDecoration, other.textDecoration)) {
         result = false;
      } else if (!kh1.d(this.shadow, other.shadow)) {
         result = false;
      } else if (!kh1.d(this.drawStyle, other.drawStyle)) {
         result = false;
      }

      return result;
   }

   /**
    * True for the same instance, or for another SpanStyle that passes both checks; null and other
    * types are unequal.
    */
   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (this != other) {
         notEqual: {
            equal: {
               boolean isSpanStyle;
               if (other instanceof SpanStyle) {
                  isSpanStyle = true;
               } else {
                  isSpanStyle = false;
               }

               if (isSpanStyle) {
                  SpanStyle style = (SpanStyle)other;
                  if (this.isTextStyleEqual(style) && this.isDecorationEqual(style)) {
                     break equal;
                  }
               }

               result = false;
               break notEqual;
            }

            result = true;
         }
      } else {
         result = true;
      }

      return result;
   }

   /**
    * Accumulates with the multiply-by-31 scheme in declaration order, with wd3.k folding in each
    * long value; null fields add 0.
    */
   @Override
   public final int hashCode() {
      an3 style = this.foregroundStyle;
      // The foreground adds its color, brush and alpha as three separate terms rather than a hash
      // of its own.
      long color = style.c();
      int result = Long.hashCode(color) * 31;
      u05 brush = style.f();
      result = (result + (brush != null ? brush.hashCode() : 0)) * 31;
      result = (Float.hashCode(style.b()) + result) * 31;
      result = wd3.k(result, 31, this.fontSize);
      n31 fontWeight = this.fontWeight;
      // fontWeight adds its r value, while fontStyle and fontSynthesis add the hash of their a
      // value.
      result = (result + (fontWeight != null ? fontWeight.r : 0)) * 31;
      l31 fontStyle = this.fontStyle;
      result = (result + (fontStyle != null ? Integer.hashCode(fontStyle.a) : 0)) * 31;
      m31 fontSynthesis = this.fontSynthesis;
      result = (result + (fontSynthesis != null ? Integer.hashCode(fontSynthesis.a) : 0)) * 31;
      ph0 fontFamily = this.fontFamily;
      result = (result + (fontFamily != null ? fontFamily.hashCode() : 0)) * 31;
      String fontFeatureSettings = this.fontFeatureSettings;
      result = wd3.k((result + (fontFeatureSettings != null ? fontFeatureSettings.hashCode() : 0)) * 31, 31, this.letterSpacing);
      uq baselineShift = this.baselineShift;
      // baselineShift contributes the float hash of its a value.
      result = (result + (baselineShift != null ? Float.hashCode(baselineShift.a) : 0)) * 31;
      bn3 textGeometricTransform = this.textGeometricTransform;
      result = (result + (textGeometricTransform != null ? textGeometricTransform.hashCode() : 0)) * 31;
      ys1 localeList = this.localeList;
      // localeList contributes the hash of its r field, and then background is folded in.
      result = wd3.k((result + (localeList != null ? localeList.r.hashCode() : 0)) * 31, 31, this.background);
      vm3 textDecoration = this.textDecoration;
      // textDecoration adds its a value as it is.
      result = (result + (textDecoration != null ? textDecoration.a : 0)) * 31;
      h73 shadow = this.shadow;
      // 961 = 31 * 31: the platform style is always null and adds nothing
      result = (result + (shadow != null ? shadow.hashCode() : 0)) * 961;
      jp drawStyle = this.drawStyle;
      return result + (drawStyle != null ? drawStyle.hashCode() : 0);
   }

   /**
    * Fields print in the same order as in hashCode; colors print through x00.f, size and spacing
    * through xn3.d, and platformStyle always prints null.
    */
   @Override
   public final String toString() {
      an3 style = this.foregroundStyle;
      StringBuilder builder = (new StringBuilder("SpanStyle(")).append("color=").append(x00.f(style.c())).append(", ").append("brush=").append(style.f()).append(", ").append("alpha=").append(style.b()).append(", ").append("fontSize=").append(xn3.d(this.fontSize)).append(", ").append("fontWeight=").append(this.fontWeight).append(", ").append("fontStyle=").append(this.fontStyle).append(", ").append("fontSynthesis=").append(this.fontSynthesis).append(", ").append("fontFamily=").append(this.fontFamily).append(", ").append("fontFeatureSettings=").append(this.fontFeatureSettings).append(", ").append("letterSpacing=").append(xn3.d(this.letterSpacing)).append(", ").append("baselineShift=").append(this.baselineShift).append(", ").append("textGeometricTransform=").append(this.textGeometricTransform).append(", ").append("localeList=");
      builder.append(this.localeList).append(", ");
      builder.append("background=").append(x00.f(this.background)).append(", ").append("textDecoration=").append(this.textDecoration).append(", ").append("shadow=").append(this.shadow).append(", ").append("platformStyle=").append((Object)null).append(", ");
      builder.append("drawStyle=").append(this.drawStyle).append(')');
      String text = builder.toString();
      return text;
   }
}
