/*
 * Singleton menu event; the handler shows TodaysTrainingDialogFragment under tag
 * "DialogTodaysTraining".
 */
package app.menu;

public final class ShowTodaysTrainingDialog extends MenuAction {
  public static final ShowTodaysTrainingDialog INSTANCE = new ShowTodaysTrainingDialog();
}
