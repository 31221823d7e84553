/*
 * Reads text styling from the styled attributes of a style resource and applies it to a TextPaint:
 * size, colours, shadow, family, style, letter spacing and variation settings. If a font resource
 * is named, it is loaded too. Font state lives in typeface, fontLoaded and fontLookupDone.
 * tryLoadCachedFont tries a cached font or the family name in the font XML, resolveTypeface falls
 * back to a named or generic system face, and fetchFont requests the font and reports through a
 * callback. applyToDrawState and applyFontAsync paint with the best face available now and repaint
 * when the requested font arrives.
 */
package app.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.internal.measurement.k4_2;

import e0.b_2;
import e0.l_2;

import org.xmlpull.v1.XmlPullParser;

public final class TextAppearance {
    public float textSize;
    public final String fontFamilyName;
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final int style;
    public final int fontFamily;
    public final int fontResId;
    /**
     * Null until resolveTypeface, tryLoadCachedFont or TextAppearanceFontCallback sets it; every
     * path except the cached-font one combines the face with style.
     */
    public Typeface typeface;
    /**
     * True once no further loading should be tried: a font was found, there is no font resource,
     * or the load failed.
     */
    public boolean fontLoaded = false;
    /**
     * Makes the font XML be parsed for a family name at most once per instance, even when that
     * parse finds nothing.
     */
    public boolean fontLookupDone = false;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final String fontVariationSettings;

    public TextAppearance(Context context, int textAppearance) {
        // Each TypedArray is recycled as soon as its values are read; the indices are positions in
        // the requested attribute array.
        TypedArray attributes = context.obtainStyledAttributes(textAppearance, g.a_2.w);
        this.textSize = attributes.getDimension(0, 0.0F);
        this.textColor = a4_2.i(context, attributes, 3);
        a4_2.i(context, attributes, 4);
        a4_2.i(context, attributes, 5);
        this.style = attributes.getInt(2, 0);
        // Defaults to 1, which resolveTypeface maps to SANS_SERIF.
        this.fontFamily = attributes.getInt(1, 1);
        int index;
        // Index 12 wins over 10. Both fontResId and fontFamilyName read the same index, so a plain
        // family name leaves fontResId at 0.
        if (attributes.hasValue(12)) {
            index = 12;
        } else {
            index = 10;
        }

        this.fontResId = attributes.getResourceId(index, 0);
        this.fontFamilyName = attributes.getString(index);
        attributes.getBoolean(14, false);
        this.shadowColor = a4_2.i(context, attributes, 6);
        this.shadowDx = attributes.getFloat(7, 0.0F);
        this.shadowDy = attributes.getFloat(8, 0.0F);
        this.shadowRadius = attributes.getFloat(9, 0.0F);
        attributes.recycle();
        attributes = context.obtainStyledAttributes(textAppearance, o9.a_2.t);
        // Kept apart from the value so that applyTypeface sets letter spacing only when the
        // attribute was present, leaving the paint's own spacing otherwise.
        boolean hasSpacing = attributes.hasValue(0);
        this.hasLetterSpacing = hasSpacing;
        this.letterSpacing = attributes.getFloat(0, 0.0F);
        // Index 3 wins over 1; the settings stay null if neither is set.
        if (!attributes.hasValue(3)) {
            index = 1;
        } else {
            index = 3;
        }

        this.fontVariationSettings = attributes.getString(index);
        attributes.recycle();
    }

    /**
     * Fills typeface only while it is null. It tries fontFamilyName with style first, then
     * fontFamily: 1 gives sans-serif, 2 serif, 3 monospace, and anything else the default face.
     * Example: name null, fontFamily 2, style 1 gives Typeface.create(SERIF, 1).
     */
    public final void resolveTypeface() {
        Typeface current = this.typeface;
        int textStyle = this.style;
        if (current == null) {
            String familyName = this.fontFamilyName;
            if (familyName != null) {
                this.typeface = Typeface.create(familyName, textStyle);
            }
        }

        if (this.typeface == null) {
            int family = this.fontFamily;
            if (family != 1) {
                if (family != 2) {
                    if (family != 3) {
                        this.typeface = Typeface.DEFAULT;
                    } else {
                        this.typeface = Typeface.MONOSPACE;
                    }
                } else {
                    this.typeface = Typeface.SERIF;
                }
            } else {
                this.typeface = Typeface.SANS_SERIF;
            }

            // Style is applied after the generic face is picked, so every branch above gets it.
            this.typeface = Typeface.create(this.typeface, textStyle);
        }
    }

    /**
     * Makes sure typeface holds a drawable face first. If loading is already finished, or there is
     * no font resource, it reports that face at once via s(typeface, true). Otherwise it requests
     * fontResId, and the result reaches callback through TextAppearanceFontCallback.
     */
    public final void fetchFont(Context context, d4_2 callback) {
        // A system face is resolved only when neither a cached font nor a named family was found.
        if (!this.tryLoadCachedFont(context)) {
            this.resolveTypeface();
        }

        int resId = this.fontResId;
        // Without a font resource there is nothing to load, so the resolved system face is final.
        if (resId == 0) {
            this.fontLoaded = true;
        }

        if (this.fontLoaded) {
            callback.s(this.typeface, true);
            return;
        }
        try {
            b_2 fontCallback = new TextAppearanceFontCallback(this, callback);
            ThreadLocal tempValues = l_2.a;
            // For a restricted context no request is made; fontCallback.a(-4) is called instead.
            if (context.isRestricted()) {
                fontCallback.a(-4);
                return;
            }

            // Unlike the lookup in tryLoadCachedFont, this call passes fontCallback and false as
            // its last argument.
            l_2.a(context, resId, new TypedValue(), 0, fontCallback, false, false);
        } catch (Resources.NotFoundException notFound) {
            this.fontLoaded = true;
            callback.r(1);
        } catch (Exception error) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, error);
            this.fontLoaded = true;
            callback.r(-3);
        }
    }

    /**
     * Returns true at once if fontLoaded is set. Otherwise it returns true and stores the face
     * when l_2.a yields a typeface without a callback, or when the font XML names a family the
     * system knows. It returns false in every other case, always when fontResId is 0.
     */
    public final boolean tryLoadCachedFont(Context context) {
        if (this.fontLoaded) {
            return true;
        }
        int resId = this.fontResId;
        if (resId != 0) {
            ThreadLocal tempValues = l_2.a;
            boolean restricted = context.isRestricted();
            Typeface fromFamily = null;
            Typeface cached;
            if (restricted) {
                cached = null;
            } else {
                cached = l_2.a(context, resId, new TypedValue(), 0, null, false, true);
            }

            if (cached != null) {
                this.typeface = cached;
                this.fontLoaded = true;
                return true;
            }

            // The XML parse runs only on the first miss; later misses return false without parsing
            // again.
            if (!this.fontLookupDone) {
                this.fontLookupDone = true;
                Resources resources = context.getResources();
                int fontRes = this.fontResId;
                String familyName;
                lookup: {
                    // Only resources of type font are parsed, and the family name comes from the
                    // first font-family start tag.
                    if (fontRes != 0 && resources.getResourceTypeName(fontRes).equals("font")) {
                        try {
                            XmlPullParser parser = resources.getXml(fontRes);
                            // 1 = END_DOCUMENT, 2 = START_TAG
                            while (parser.getEventType() != 1) {
                                if (parser.getEventType() == 2 && parser.getName().equals("font-family")) {
                                    TypedArray familyAttributes = resources.obtainAttributes(Xml.asAttributeSet(parser), b0.a_2.b);
                                    familyName = familyAttributes.getString(7);
                                    familyAttributes.recycle();
                                    break lookup;
                                }
                                parser.next();
                            }
                        } catch (Throwable ignored) {
                            // unreadable font resource: no family name
                        }
                    }
                    // Reached when the resource is not a font, has no font-family tag or cannot be
                    // parsed; break lookup skips this line when a name was found.
                    familyName = null;
                }

                if (familyName != null) {
                    Typeface named = Typeface.create(familyName, 0);
                    // Typeface.create returns the default face for a name the system does not
                    // know, and that counts as no match, so the caller falls back to
                    // resolveTypeface.
                    if (named != Typeface.DEFAULT) {
                        fromFamily = Typeface.create(named, this.style);
                    }
                }
            }

            // fromFamily stays null on every call after the first lookup, so a family match must
            // set fontLoaded here for later calls to return at the top.
            if (fromFamily != null) {
                this.typeface = fromFamily;
                this.fontLoaded = true;
                return true;
            }
        }
        return false;
    }

    /**
     * The font is applied first, then colours are picked for the paint's current drawableState.
     * Text defaults to opaque black (-16777216 is 0xFF000000) and the shadow to colour 0, which is
     * fully transparent.
     */
    public final void applyToDrawState(Context context, TextPaint textPaint, d4_2 callback) {
        this.applyFontAsync(context, textPaint, callback);
        ColorStateList colors = this.textColor;
        int color;
        if (colors != null) {
            color = colors.getColorForState(textPaint.drawableState, colors.getDefaultColor());
        } else {
            color = -16777216;
        }

        textPaint.setColor(color);
        colors = this.shadowColor;
        if (colors != null) {
            color = colors.getColorForState(textPaint.drawableState, colors.getDefaultColor());
        } else {
            color = 0;
        }

        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, color);
    }

    /**
     * If a loaded typeface exists, it is applied and nothing is fetched. Otherwise the paint gets
     * the fallback system face right away, and fetchFont starts with a PaintFontCallback that
     * reapplies the real font to this same paint before notifying callback. When fetchFont reports
     * synchronously, the fallback face is applied a second time through that wrapper.
     */
    public final void applyFontAsync(Context context, TextPaint textPaint, d4_2 callback) {
        if (this.tryLoadCachedFont(context) && this.fontLoaded) {
            Typeface loaded = this.typeface;
            if (loaded != null) {
                this.applyTypeface(context, textPaint, loaded);
                return;
            }
        }

        this.resolveTypeface();
        this.applyTypeface(context, textPaint, this.typeface);
        this.fetchFont(context, new PaintFontCallback(this, context, textPaint, callback));
    }

    /**
     * Sets the typeface, or its replacement from k4_2.m for the current configuration when that is
     * non-null. It then fakes the bold or italic bits of style that the face lacks. Example: style
     * 3 with a face whose getStyle is 1 leaves missingStyle 2, so fake bold is off and skew is
     * -0.25.
     */
    public final void applyTypeface(Context context, TextPaint textPaint, Typeface typeface) {
        Configuration configuration = context.getResources().getConfiguration();
        Typeface adjusted = k4_2.m(configuration, typeface);
        if (adjusted != null) {
            typeface = adjusted;
        }

        textPaint.setTypeface(typeface);
        // style bits the typeface itself does not provide are faked on the paint
        int missingStyle = this.style;
        int typefaceStyle = typeface.getStyle();
        missingStyle &= ~typefaceStyle;
        textPaint.setFakeBoldText((missingStyle & 1) != 0);
        float skew = 0.0F;
        if ((missingStyle & 2) != 0) {
            skew = -0.25F;
        }

        textPaint.setTextSkewX(skew);
        // Size and variation settings are set on every call, so the paint matches this appearance
        // whichever face path ran.
        textPaint.setTextSize(this.textSize);
        textPaint.setFontVariationSettings(this.fontVariationSettings);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
