/*
 * Decodes colors packed into a 64-bit long, where the low six bits pick a color space and the
 * higher bits hold the four channels. Each static getter tests those six bits. Space 0 stores
 * 8-bit channels, which are divided by 255. Other spaces store red, green and blue as half floats,
 * widened to float by hand, and alpha as a 10-bit value. withAlpha and describe build on the
 * getters, and a Color instance only wraps one packed long for equals, hashCode and toString.
 */
package unnamed;

public final class Color {
    /**
     * The packed color itself; equals, hashCode and toString all work from this one long.
     */
    public final long value;

    public Color(long value) {
        this.value = value;
    }

    public static final int UNSET = 0;
    public static final long Black = fq4.c(0xFF000000L);
    public static final long LightGray = fq4.c(0xFFCCCCCCL);
    public static final long Red = fq4.c(0xFFFF0000L);
    public static final long Blue = fq4.c(0xFF0000FFL);
    public static final long Unspecified = fq4.b(0);
    public static final long Transparent = fq4.a(
            0f,
            0f,
            0f,
            0f,
            c10.u
    );

    /**
     * Reads the three channels through the getters below and repacks them with the new alpha,
     * keeping the color's own space entry by indexing c10.y with its low six bits.
     */
    public static long withAlpha(long color, float alpha) {
        return fq4.a(getRed(color), getGreen(color), getBlue(color), alpha, c10.y[(int) color & 0x3f]);
    }

    // The low six bits hold the color space id; id 0 stores 8-bit ARGB, others store half floats
    public static final float getAlpha(long color) {
        if (((color & 0x3fL) == 0L)) {
            // In space 0 alpha is the top byte; e.g. a top byte of 0x80 gives 128/255, about
            // 0.502.
            return (float) Checks.unsigned((color >>> 56) & 0xffL) / 255F;
        }

        // Other spaces keep a 10-bit alpha in bits 6 to 15, so 1023 maps to 1.0 and 0 to 0.0.
        return (float) Checks.unsigned((color >>> 6) & 0x3ffL) / 1023F;
    }

    public static final float getBlue(long color) {
        if (((color & 0x3fL) == 0L)) {
            return (float) Checks.unsigned((color >>> 32) & 0xffL) / 255F;
        }

        // The short keeps the 16 half-float bits, which split into a sign bit, a 5-bit exponent
        // and a 10-bit mantissa.
        short slong = (short) ((color >>> 16) & 0xffffL);

        int sign = (0x8000 & slong);
        int exp = ((0xffff & slong) >>> 10) & 0b11111;
        int mantissa = slong & 0x3ff;

        int expp;
        int mant;
        // zero - subnormal
        if (exp == 0) {
            // zero
            if (mantissa == 0) {
                expp = 0;
                mant = 0;
            } else /* subnormal */ {
                // 0x3F000000 is 0.5f; adding the mantissa to its low bits gives 0.5 + m·2^-24, and
                // subtracting 0.5 leaves exactly m·2^-24, the half subnormal value; e.g. m = 1
                // gives about 5.96e-8.
                float value = Float.intBitsToFloat(mantissa + 0x3F000000);
                value -= 0.5f;
                if (sign != 0) {
                    value = -value;
                }
                return value;
            }
        }

        // inf & nan
        else if (exp == 31) {
            // Exponent 31 maps to the all-ones float exponent; the mantissa moves up 13 bits to
            // fill 23, and the quiet bit is forced for NaN so it stays NaN.
            expp = 0xff;
            mant = mantissa << 13;
            // nan
            if (mant != 0) {
                mant |= 0x00400000;
            }
        } else {
            // Adding 112 rebiases the exponent from 15 to 127; e.g. half 0x3C00 has exponent 15,
            // becomes 127 with mantissa 0, giving 1.0.
            expp = exp + 112;
            mant = mantissa << 13;
        }

        // Places the exponent at bits 23 to 30 and moves the half sign from bit 15 to bit 31, so a
        // zero with its sign set comes out as -0.0.
        expp <<= 23;
        sign <<= 16;
        return Float.intBitsToFloat(
                expp | sign | mant
        );
    }

    /**
     * Same decoding as getBlue, reading bits 40 to 47 in space 0 or the half float in bits 32 to
     * 47.
     */
    public static final float getGreen(long color) {
        if (((color & 0x3fL) == 0L)) {
            return (float) Checks.unsigned((color >>> 40) & 0xffL) / 255F;
        }

        short slong = (short) ((color >>> 32) & 0xffffL);

        int sign = (0x8000 & slong);
        int exp = ((0xffff & slong) >>> 10) & 0b11111;
        int mantissa = slong & 0x3ff;

        int expp;
        int mant;
        // zero - subnormal
        if (exp == 0) {
            // zero
            if (mantissa == 0) {
                expp = 0;
                mant = 0;
            } else /* subnormal */ {
                float value = Float.intBitsToFloat(mantissa + 0x3F000000);
                value -= 0.5f;
                if (sign != 0) {
                    value = -value;
                }
                return value;
            }
        }

        // inf & nan
        else if (exp == 31) {
            expp = 0xff;
            mant = mantissa << 13;
            // nan
            if (mant != 0) {
                mant |= 0x00400000;
            }
        } else {
            expp = exp + 112;
            mant = mantissa << 13;
        }

        expp <<= 23;
        sign <<= 16;
        return Float.intBitsToFloat(
                expp | sign | mant
        );
    }

    public static final float getRed(long color) {
        // Red lies highest: bits 48 to 55 after masking in space 0, or the half float in bits 48
        // to 63 otherwise, decoded as in getBlue.
        long red = color >>> 48;
        if (((color & 0x3fL) == 0L)) {
            return (float) Checks.unsigned(red & 0xffL) / 255F;
        }

        short slong = (short) (red & 0xffffL);

        int sign = (0x8000 & slong);
        int exp = ((0xffff & slong) >>> 10) & 0b11111;
        int mantissa = slong & 0x3ff;

        int expp;
        int mant;
        // zero - subnormal
        if (exp == 0) {
            // zero
            if (mantissa == 0) {
                expp = 0;
                mant = 0;
            } else /* subnormal */ {
                float value = Float.intBitsToFloat(mantissa + 0x3F000000);
                value -= 0.5f;
                if (sign != 0) {
                    value = -value;
                }
                return value;
            }
        }

        // inf & nan
        else if (exp == 31) {
            expp = 0xff;
            mant = mantissa << 13;
            // nan
            if (mant != 0) {
                mant |= 0x00400000;
            }
        } else {
            expp = exp + 112;
            mant = mantissa << 13;
        }

        expp <<= 23;
        sign <<= 16;
        return Float.intBitsToFloat(
                expp | sign | mant
        );
    }

    public static String describe(long comp) {
        float red = getRed(comp);
        float green = getGreen(comp);
        float blue = getBlue(comp);
        float alpha = getAlpha(comp);
        // Gives text like Color(r, g, b, a, name), where name is the a field of the c10.y entry
        // chosen by the low six bits.
        String space = c10.y[(int) comp & 0x3f].a;
        StringBuilder stringBuilder = new StringBuilder("Color(").append(red).append(", ").append(green).append(", ").append(blue);
        stringBuilder.append(", ").append(alpha);
        stringBuilder.append(", ").append(space);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public final boolean equals(Object other) {
        // Only the packed bits are compared, so two Colors match only when every bit is the same.
        if (!(other instanceof Color)) {
            return false;
        }

        long value = ((Color) other).value;
        return this.value == value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public final String toString() {
        return describe(value);
    }
}
