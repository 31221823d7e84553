/*
 * A second field-less StateObject singleton, told apart from EmptyStateObject only by its type.
 */
package app.menu;

public final class EmptyStateObjectB extends StateObject {
    public static final EmptyStateObjectB instance = new EmptyStateObjectB();
}
