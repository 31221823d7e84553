package app.menu;

/**
 * A one-shot action that MenuViewModel emits on its events flow and MenuEventHandler acts on.
 */
public abstract class MenuAction {
}
