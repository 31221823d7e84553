/*
 * Singleton menu event; the handler starts SightSingingActivity when it arrives.
 */
package app.menu;

public final class SightSingingAction extends MenuAction {
  public static final SightSingingAction INSTANCE = new SightSingingAction();
}
