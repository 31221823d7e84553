/*
 * Callback that turns a finished Task into a value derived from it.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface Continuation {
    Object then(Task task);
}
