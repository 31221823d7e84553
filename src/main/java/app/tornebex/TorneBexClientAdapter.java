/*
 * Adapts a ConfirmAction and a ListenersManager to the SettingsStore API. It registers a callback
 * on the supplier when constructed and, if it has not already been disposed when finalized, clears
 * the listeners and closes the supplier under a lock. The disposed flag and the text built by
 * toString are both guarded by that same lock.
 */
package app.tornebex;

import app.support.StateChecks;
import app.timeapi.SettingsStore;

import java.util.logging.Level;

/**
 * The adapter class for the {@link SettingsStore} API that delegates to the internal
 * {@code ConfirmAction} class.
 */
public final class TorneBexClientAdapter implements SettingsStore {

    /**
     * Guarded by the lock; it is set to true only by the disposal in finalize and is never reset.
     */
    public boolean disposed;
    public final Object lock = new Object();
    public final ConfirmAction internalTimeSignalSupplier;
    public final ListenersManager apiListenersManager;

    public TorneBexClientAdapter(ConfirmAction internalTimeSignalSupplier, ListenersManager apiListenersManager) {
        this.internalTimeSignalSupplier = internalTimeSignalSupplier;
        this.apiListenersManager = apiListenersManager;
        // The callback is registered before the constructor returns, so the supplier holds this
        // adapter from the start.
        internalTimeSignalSupplier.addCallback(new IndexedCallback(2, this));
    }

    @Override
    public final void finalize() throws Throwable {
        synchronized (lock) {
            // Both blocks take the same lock, which Java allows a thread to take again, so the
            // check and the disposal happen atomically and disposal runs at most once.
            if (!disposed) {
                FluentLogger logger = TorneBexLogging.LOGGER;
                logger.at(Level.FINE).log("TorneBexClientAdapter.finalize() causing dispose()");
                synchronized (lock) {
                    if (disposed) {
                        StateChecks.verify(null);
                    } else {
                        // Listeners are cleared and the flag is set before the supplier is closed.
                        apiListenersManager.clear();
                        disposed = true;
                        internalTimeSignalSupplier.close();
                    }
                }
            }
        }

        // The superclass finalizer runs after the disposal step, whether or not disposal was still
        // needed.
        super.finalize();
    }

    @Override
    public String toString() {
        synchronized (lock) {
            return "TorneBexClientAdapter{" +
                    "internalTimeSignalSupplier=" + internalTimeSignalSupplier +
                    ", apiListenersManager=" + apiListenersManager +
                    ", disposed=" + disposed +
                    '}';
        }
    }
}
