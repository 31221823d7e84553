/*
 * IllegalStateException subtype for task state errors, with the usual message and cause
 * constructors.
 */
package app.tasks;

public final class TaskStateException extends IllegalStateException {
    public static final int DEFAULT_VALUE = 0;

    public TaskStateException() {
    }

    public TaskStateException(String str) {
        super(str);
    }

    public TaskStateException(String str, Throwable th) {
        super(str, th);
    }
}
