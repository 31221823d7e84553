/*
 * Declares a single method, run, taking no arguments and returning nothing.
 */
package unnamed;

public interface VoidAction {
    public void run();
}
