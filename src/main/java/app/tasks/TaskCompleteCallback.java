package app.tasks;

/**
 * Receives the task once it has completed, whatever the outcome.
 */
public interface TaskCompleteCallback {
    void onComplete(Task task);
}
