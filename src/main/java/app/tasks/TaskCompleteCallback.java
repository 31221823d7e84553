/*
 * Callback run with the Task once it completes, whatever the outcome.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface TaskCompleteCallback {
    void onComplete(Task task);
}
