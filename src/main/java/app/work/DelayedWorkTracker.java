/*
 * Stores the listener, config holder and workManager passed to the constructor and starts with an
 * empty HashMap; TAG is computed once by t_2.f when the class loads.
 */
package app.work;

import f5.i;
import f5.t_2;

import app.prefs.ConfigHolder;

import java.util.HashMap;

// Tracks work that should be started later.
public final class DelayedWorkTracker {

    public static final String TAG = t_2.f("DelayedWorkTracker");

    public final ButtonClickListener context;
    public final HashMap delayedWork;
    public final ConfigHolder scheduler;
    public final i workManager;

    public DelayedWorkTracker(ButtonClickListener context_, ConfigHolder scheduler_,
        i workManager_) {
        context = context_;
        scheduler = scheduler_;
        workManager = workManager_;

        delayedWork = new HashMap<>();
    }

}
