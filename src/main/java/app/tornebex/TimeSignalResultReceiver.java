/*
 * Holds the context, the global state and the receiver registered for time signal results, with a
 * lock that guards reading the mutable receiver field.
 */
package app.tornebex;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the state for receiving time signal results through a broadcast receiver.
 */
public final class TimeSignalResultReceiver {

    /**
     * Shared by every instance and starting at zero.
     */
    public static final AtomicInteger instanceCounter = new AtomicInteger(0);

    /**
     * Not final and may be null; toString reads it while holding the lock.
     */
    public MultiplexedReceiver timeSignalReceiver;
    public final Object lock = new Object();
    public final Context context;
    public final GlobalState globalState;

    public TimeSignalResultReceiver(Context context, GlobalState globalState) {
        // The context must be non-null, while globalState is stored as given and may be null.
        this.context = Objects.requireNonNull(context);
        this.globalState = globalState;
    }

    @Override
    public String toString() {
        synchronized (lock) {
            return "TimeSignalResultReceiverImpl{" + "globalState=" + globalState + ", timeSignalReceiver=" + timeSignalReceiver + '}';
        }
    }
}
