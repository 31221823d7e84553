/*
 * Singleton menu event; the handler shows the today's-training-required message dialog.
 */
package app.menu;

public final class ShowTodaysTrainingRequiredAlert extends MenuAction {
  public static final ShowTodaysTrainingRequiredAlert INSTANCE = new ShowTodaysTrainingRequiredAlert();
}
