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
}
