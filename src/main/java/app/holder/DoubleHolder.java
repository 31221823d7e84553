package app.holder;

/**
 * A mutable double handed to a coroutine of the practice screen (the start of the note being
 * sung, in seconds since the attempt started).
 */
public final class DoubleHolder {
    public double value;
}
