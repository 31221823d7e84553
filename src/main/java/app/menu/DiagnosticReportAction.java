/*
 * Singleton menu event; the handler shows the stored diagnostic report in
 * DiagnosticReportFragment.
 */
package app.menu;

public final class DiagnosticReportAction extends MenuAction {
  public static final DiagnosticReportAction INSTANCE = new DiagnosticReportAction();
}
