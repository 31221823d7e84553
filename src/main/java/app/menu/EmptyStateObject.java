/*
 * Holds one shared StateObject instance that adds no fields of its own.
 */
package app.menu;

public final class EmptyStateObject extends StateObject {
    public static final EmptyStateObject instance = new EmptyStateObject();
}
