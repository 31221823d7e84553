/*
 * Stand-in for the Pure Data (libpd) engine: the receiver that PdBase hands every message the
 * patch sends back (prints and the values of bound symbols).
 */
package org.puredata.core;

public interface PdReceiver extends PdListener {
    void print(String s);
}
