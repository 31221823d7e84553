/*
 * Each helper throws unconditionally with the given message: checkArgument throws
 * IllegalArgumentException, and the other two throw IllegalStateException.
 */
package unnamed;

public abstract class Preconditions {
    public static final void checkArgument(String s) {
        throw new IllegalArgumentException(s);
    }

    public static final void checkState(String s) {
        throw new IllegalStateException(s);
    }

    public static final Void failState(String s) {
        throw new IllegalStateException(s);
    }
}
