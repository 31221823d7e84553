/*
 * Undoes a registration chosen by kind. Kind 0 removes a posted Runnable from the owner's handler.
 * Any other kind removes a listener from the Watcher stored under a uid string, and when that
 * watcher has no listeners left it is taken out of the shared map and stopped. The meaning of the
 * constructor's handle and diagnostic arguments depends on kind.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class Disposer implements VoidAction {
    public final byte kind;
    public final Object target;
    public final Object argument;

    public Disposer(Object handle, Object diagnostic, byte kind) {
        this.kind = kind;
        this.target = handle;
        this.argument = diagnostic;
    }

    @Override
    public final void dispose() {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((HandlerOwner) target).handler.removeCallbacks((Runnable) argument);
                return;
            default:
                String uid = (String) target;
                Listener listener = (Listener) argument;
                // Holding Watcher.LOCK makes the lookup, listener removal and map removal one step
                // relative to other code that locks the same object.
                synchronized (Watcher.LOCK) {
                    LinkedHashMap watchers = Watcher.WATCHERS;
                    Watcher watcher = (Watcher) watchers.get(uid);
                    if (watcher != null) {
                        watcher.listeners.remove(listener);
                        if (watcher.listeners.isEmpty()) {
                            watchers.remove(uid);
                            watcher.stopWatching();
                        }
                    }
                }
                return;
        }
    }
}
