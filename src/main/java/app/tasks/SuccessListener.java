/*
 * Callback that receives the result of a task that completed successfully.
 */
package app.tasks;

public interface SuccessListener {
    void onSuccess(Object obj);
}
