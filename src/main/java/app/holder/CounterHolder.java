package app.holder;

/**
 * A mutable count handed to a coroutine of the practice screen (the pitch requests made after
 * the last scored note).
 */
public final class CounterHolder {
    public int value;
}
