/*
 * Holds the shared log tag and a helper that starts a coroutine tracking the constraints of one
 * work spec and reporting to a listener.
 */
package constraints;

import cues.CueTimeline;

import jobs.CoroutineDispatcher;
import jobs.CoroutineLauncher;
import jobs.TrackingJob;

import model.WorkSpec;

import runtime.Intrinsics;

import tasks.TrainingPlanJob;

import work.Logger;

public abstract class WorkConstraintsTracker {
    public static final String TAG;

    static {
        // The tag is computed once, when the class is initialised, and then reused by every
        // caller.
        String s = Logger.tagWithPrefix("WorkConstraintsTracker");
        Intrinsics.checkExpression(s, "tagWithPrefix(...)");
        TAG = s;
    }

    public static final TrackingJob trackConstraints(CueTimeline cueTimeline, WorkSpec spec, CoroutineDispatcher dispatcher, ConstraintsListener listener) {
        Intrinsics.checkParameter(cueTimeline, "<this>");
        Intrinsics.checkParameter(dispatcher, "dispatcher");
        Intrinsics.checkParameter(listener, "listener");
        // Launches, on a scope built from the dispatcher, a TrainingPlanJob bound to the timeline,
        // the spec and the listener, and returns the launched job; the spec is not null-checked
        // here.
        return CoroutineLauncher.launch(CoroutineLauncher.scope(dispatcher), null, null, new TrainingPlanJob(cueTimeline, spec, listener, null, 9), 3);
    }
}
