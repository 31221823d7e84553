/*
 * Callback that receives the exception of a task that ended in failure.
 */
package app.tasks;

public interface FailureListener {
    void onFailure(Exception exc);
}
