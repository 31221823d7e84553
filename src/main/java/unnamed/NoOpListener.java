/*
 * Implementation of the listener type that declares no members of its own.
 */
package unnamed;

public final class NoOpListener implements ListenerType {
}
