/*
 * Singleton menu event; the handler shows the diagnostic-test-required alert.
 */
package app.menu;

public final class ShowDiagnosticTestRequiredAlert extends MenuAction {
  public static final ShowDiagnosticTestRequiredAlert INSTANCE = new ShowDiagnosticTestRequiredAlert();
}
