/*
 * Completion hook that the task wrappers implement to filter and dispatch outcomes.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface TaskCompleteHandler {
    void onComplete(Task task);
}
