/*
 * Singleton menu event; the handler opens CourseSelectorActivity with no extras.
 */
package app.menu;

public final class CourseSelectorAction extends MenuAction {
  public static final CourseSelectorAction INSTANCE = new CourseSelectorAction();
}
