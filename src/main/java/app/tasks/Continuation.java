package app.tasks;

/**
 * Takes a task and returns a value derived from that task.
 */
public interface Continuation {
    Object then(Task task);
}
