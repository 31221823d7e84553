/*
 * Stand-in for the Pure Data (libpd) engine, which Maven Central does not serve and which needs
 * native code: the listener type that a dispatcher hands the messages of one Pd symbol to.
 */
package org.puredata.core;

public interface PdListener {
    void receiveBang(String source);

    void receiveFloat(String source, float x);

    void receiveSymbol(String source, String symbol);

    void receiveList(String source, Object... args);

    void receiveMessage(String source, String symbol, Object... args);

    /** Empty bodies, so a listener overrides only the kinds of message it cares for. */
    class Adapter implements PdListener {
        @Override public void receiveBang(String source) { }
        @Override public void receiveFloat(String source, float x) { }
        @Override public void receiveSymbol(String source, String symbol) { }
        @Override public void receiveList(String source, Object... args) { }
        @Override public void receiveMessage(String source, String symbol, Object... args) { }
    }
}
