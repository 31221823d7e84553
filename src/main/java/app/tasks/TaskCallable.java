/*
 * Builds a follow-up InitTask from a finished task's result; TaskRunnable kind 0 calls it.
 */
package app.tasks;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public interface TaskCallable {
    InitTask createTask(Object obj) throws InterruptedException, ExecutionException, JSONException;
}
