/*
 * Singleton menu event; the handler opens the course selector with the current featured indexes.
 */
package app.menu;

public final class FeaturedCourseAction extends MenuAction {
  public static final FeaturedCourseAction INSTANCE = new FeaturedCourseAction();
}
