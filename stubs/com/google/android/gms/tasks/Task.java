package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' Task (the in-app review stand-in's results): a task that is complete
 * when created, successful with a result or failed with an exception. Listeners run at once.
 */
public final class Task<T> {
    private final T result;
    private final Exception exception;
    /** The listeners given to this task, in order. */
    public final List<OnCompleteListener<T>> listeners = new ArrayList<>();

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listeners.add(listener);
        listener.onComplete(this);
        return this;
    }
}
