/*
 * Stand-in for the Pure Data (libpd) engine: a receiver that hands the messages of each Pd symbol
 * to the listeners added for that symbol.
 */
package org.puredata.core.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.puredata.core.PdListener;
import org.puredata.core.PdReceiver;

public abstract class PdDispatcher implements PdReceiver {
    private final Map<String, List<PdListener>> listeners = new HashMap<>();

    /**
     * Adding a listener only records it here; libpd's dispatcher also subscribes to the symbol
     * through PdBase when its first listener arrives (and unsubscribes on release), which this
     * stub never does.
     */
    public synchronized void addListener(String symbol, PdListener listener) {
        List<PdListener> list = listeners.get(symbol);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(symbol, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(String symbol, PdListener listener) {
        List<PdListener> list = listeners.get(symbol);
        if (list != null) {
            list.remove(listener);
        }
    }

    public synchronized void release() {
        listeners.clear();
    }

    protected synchronized List<PdListener> listenersOf(String symbol) {
        List<PdListener> list = listeners.get(symbol);
        return list == null ? new ArrayList<PdListener>() : new ArrayList<>(list);
    }

    @Override
    public abstract void print(String s);

    @Override
    public void receiveBang(String source) {
        for (PdListener l : listenersOf(source)) l.receiveBang(source);
    }

    @Override
    public void receiveFloat(String source, float x) {
        for (PdListener l : listenersOf(source)) l.receiveFloat(source, x);
    }

    @Override
    public void receiveSymbol(String source, String symbol) {
        for (PdListener l : listenersOf(source)) l.receiveSymbol(source, symbol);
    }

    @Override
    public void receiveList(String source, Object... args) {
        for (PdListener l : listenersOf(source)) l.receiveList(source, args);
    }

    @Override
    public void receiveMessage(String source, String symbol, Object... args) {
        for (PdListener l : listenersOf(source)) l.receiveMessage(source, symbol, args);
    }
}
