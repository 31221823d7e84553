/*
 * Maps class keys to concurrent inner maps; initDefaults stores one fixed component under one type
 * key in the wa.b_2 entry.
 */
package app.dispatch;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ComponentRegistry implements zb.b_2, zb.a_2 {

    public final HashMap registry = new HashMap();
    public ArrayDeque queue = new ArrayDeque();

    public final void initDefaults() {
        h.o_2 component = h.o_2.v;
        mb.a_2 type = mb.a_2.w;
        // The lock makes the check-and-create of the inner map atomic, so repeated calls reuse one
        // map.
        synchronized (this) {
            if (!registry.containsKey(wa.b_2.class)) {
                registry.put(wa.b_2.class, new ConcurrentHashMap<>());
            }
            ((ConcurrentHashMap) registry.get(wa.b_2.class)).put(type, component);
        }
    }
}
