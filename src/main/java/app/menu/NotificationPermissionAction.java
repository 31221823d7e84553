/*
 * Singleton menu event; the handler requests notification permission on API 33 and above.
 */
package app.menu;

public final class NotificationPermissionAction extends MenuAction {
  public static final NotificationPermissionAction INSTANCE = new NotificationPermissionAction();
}
