/*
 * Holds two empty hash sets, one for listeners and one for keys, beside the ButtonClickListener
 * that owns them.
 */
package app.dispatch;

import java.util.HashSet;

public final class ListenerRegistry {

    public final HashSet listeners;
    public final HashSet keys;
    public final ButtonClickListener owner;

    public ListenerRegistry(ButtonClickListener owner) {
        this.owner = owner;
        this.listeners = new HashSet();
        this.keys = new HashSet();
    }
}
