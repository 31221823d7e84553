/*
 * Singleton menu event; the handler starts AppInfoActivity when it arrives.
 */
package app.menu;

public final class AppInfoAction extends MenuAction {
  public static final AppInfoAction INSTANCE = new AppInfoAction();
}
