/*
 * Stand-in for the Pure Data (libpd) engine: the dispatcher that hands Pd's messages to its
 * listeners on the main (UI) thread.
 */
package org.puredata.android.utils;

import android.os.Handler;
import android.os.Looper;

import org.puredata.core.PdListener;
import org.puredata.core.utils.PdDispatcher;

public class PdUiDispatcher extends PdDispatcher {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void print(String s) {
    }

    @Override
    public void receiveFloat(final String source, final float x) {
        for (final PdListener l : listenersOf(source)) {
            handler.post(() -> l.receiveFloat(source, x));
        }
    }

    @Override
    public void receiveBang(final String source) {
        for (final PdListener l : listenersOf(source)) {
            handler.post(() -> l.receiveBang(source));
        }
    }
}
