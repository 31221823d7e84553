/*
 * Holds one volatile current listener, readable across threads, next to a copy-on-write set of
 * listeners.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerHolder {
    public volatile ActiveListener listener;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
}
