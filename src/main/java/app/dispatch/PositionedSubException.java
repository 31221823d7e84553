/*
 * Final subclass that passes message and code straight to PositionedException, so code 3 again
 * suppresses the stack trace.
 */
package app.dispatch;

public final class PositionedSubException extends PositionedException {

    public PositionedSubException(String message, int cause) {
        super(message, cause);
    }
}
