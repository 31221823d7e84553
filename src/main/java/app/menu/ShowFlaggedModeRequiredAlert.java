/*
 * Singleton menu event; the handler shows the flagged-mode-required alert.
 */
package app.menu;

public final class ShowFlaggedModeRequiredAlert extends MenuAction {
  public static final ShowFlaggedModeRequiredAlert INSTANCE = new ShowFlaggedModeRequiredAlert();
}
