package app.menu;

/**
 * A menu action that carries no data of its own (see EmptyStateObject, EmptyStateObjectB).
 */
public abstract class StateObject extends MenuAction {
}
