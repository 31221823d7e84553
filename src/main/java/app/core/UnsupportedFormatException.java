package app.core;

/**
 * Thrown when an input stream format is not supported.
 */
public final class UnsupportedFormatException extends Exception {
    public UnsupportedFormatException(String message, StreamFormat format) {
        // The format is appended after one space, in its string form.
        super(message + " " + format);
    }

    public UnsupportedFormatException(StreamFormat format) {
        this("Unhandled input format:", format);
    }
}
