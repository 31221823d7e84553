/*
 * Checked exception carrying a message and cause, raised when stored JSON fails to parse.
 */
package app.database;

public final class CorruptDataException extends Exception {

    public CorruptDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
