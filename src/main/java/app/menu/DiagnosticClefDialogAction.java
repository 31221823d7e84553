/*
 * Singleton menu event; the handler shows DiagnosticClefDialogFragment under tag
 * "DialogDiagnosticClef".
 */
package app.menu;

public final class DiagnosticClefDialogAction extends MenuAction {
  public static final DiagnosticClefDialogAction INSTANCE = new DiagnosticClefDialogAction();
}
