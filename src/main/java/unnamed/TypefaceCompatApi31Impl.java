/*
 * Turns a FontInfo into a platform Font only when its uri names an installed system font family,
 * applying variation settings when there are any; every other case yields null.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class TypefaceCompatApi31Impl extends TypefaceCompatBase {
  @Override
  public Font fromFontInfo(FontInfo info) {
    // Only "systemfont://<family>" uris name a system font.
    final Uri uri = info.uri;
    final String systemFontFamilyName = Objects.equals(uri.getScheme(), "systemfont")
        ? uri.getAuthority() : null;
    final String variationSettings = info.variationSettings;
    if (systemFontFamilyName != null) {
      // Typeface.create falls back to the default typeface for an unknown family, so a result
      // equal to the plain default is treated as not found.
      Typeface typeface = Typeface.create(systemFontFamilyName, Typeface.NORMAL);
      Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
      if (typeface != null && !typeface.equals(normalTypeface)) {
        Font baseFont = TypefaceUtils.toFont(typeface);
        if (baseFont != null) {
          // If the system font name specified and we found the existing system font variant,
          // return its variant.
          if (TextUtils.isEmpty(variationSettings)) {
            return baseFont;
          } else {
            try {
              // Variation settings are applied to a new Font built from the base font; an
              // IOException from build gives null instead.
              return new Font.Builder(baseFont)
                  .setFontVariationSettings(variationSettings)
                  .build();
            } catch (IOException e) {
              Log.e("TypefaceCompatApi31Impl", "Failed to clone Font instance. "
                  + "Fall back to provider font.");
              return null;
            }
          }
        }
      }
    }
    return null;
  }

  public TypefaceCompatApi31Impl(byte classType) {
    super(classType);
  }
}
