/*
 * Stand-in for Google Play In-App Review (com.google.android.play:review) and the Play services
 * Task it answers with: only the members the app calls. The review itself needs the Play Store,
 * so requesting a review answers at once with a ReviewInfo, and launching the flow records the
 * activity it was given and completes without showing anything.
 */
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/** A result that is either already there or comes later; the review stand-in completes its tasks at once. */
public class Task<TResult> {
    private boolean complete;
    private boolean successful;
    private TResult result;
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public TResult getResult() {
        if (!successful) throw new IllegalStateException("Task is not yet complete or failed");
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /** Completes the task successfully with the result and tells the waiting listeners. */
    public void setResult(TResult value) {
        result = value;
        successful = true;
        complete = true;
        for (OnCompleteListener<TResult> listener : new ArrayList<>(listeners)) listener.onComplete(this);
        listeners.clear();
    }
}
