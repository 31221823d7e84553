package app.util;

/**
 * Small helpers of generated equals/hashCode/toString code: one step of a 31-based hash and a
 * message concatenation.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /** One hash step over a boolean: (hash + Boolean.hashCode(value)) * multiplier. */
    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    /** One hash step over an int: (hash + Integer.hashCode(value)) * multiplier. */
    public static int hashInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** prefix followed by value. */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }

    /** A note name followed by its octave, e.g. "G" and 3 give "G3". */
    public static String noteName(int octave, String name) {
        return name + octave;
    }

    /** One hash step over any object (0 for null): (hash + value.hashCode()) * multiplier. */
    public static int hashString(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** One hash step over a double: (hash + Double.hashCode(value)) * multiplier. */
    public static int combineHash(double value, int hash, int multiplier) {
        return (hash + Double.hashCode(value)) * multiplier;
    }

    /** The same step as hashBoolean. */
    public static int mixBoolean(int hash, int multiplier, boolean value) {
        return hashBoolean(hash, multiplier, value);
    }

    /** prefix, first value, separator, second value, then the next label. */
    public static StringBuilder startBuilder(String prefix, Object first, String separator, Object second, String next) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(next);
    }

    /** As startBuilder, for two int values. */
    public static StringBuilder startBuilderWithInts(int first, int second, String prefix, String separator, String next) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(next);
    }

    /** As startBuilder, for an int and a double value. */
    public static StringBuilder startToString(int first, double second, String prefix, String separator, String next) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(next);
    }

    /** Appends four values in order. */
    public static void appendFour(StringBuilder builder, Object a, Object b, Object c, Object d) {
        builder.append(a).append(b).append(c).append(d);
    }

    /** Appends the value and the closing text and returns the whole text. */
    public static String appendAndClose(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** The three texts in order. */
    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }
}
