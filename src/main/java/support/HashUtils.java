package support;

/**
 * The hash and toString steps that the app's value classes share (named support.HashUtils in the
 * app's code): each step adds one field to a running hash and multiplies by the factor.
 */
public final class HashUtils {

    private HashUtils() {
    }

    /** (hash + Float.hashCode(value)) * factor. */
    public static int addFloatHash(int hash, float value, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    /** (hash + Integer.hashCode(value)) * factor. */
    public static int addIntHash(int value, int hash, int factor) {
        return (hash + Integer.hashCode(value)) * factor;
    }

    /** Appends the last field and the closing text, and returns the whole string. */
    public static String appendAndFinish(StringBuilder builder, int value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
