/*
 * Menu event carrying the number of deleted corrupted flagged sheets. The updater emits it only
 * for counts above zero, and the handler formats the count into an alert; two events with the same
 * count are equal.
 */
package app.menu;

public final class ShowFlaggedSheetCorruptedAlert extends MenuAction {
  public final int deletedCount;

  public ShowFlaggedSheetCorruptedAlert(int deletedCount) {
    this.deletedCount = deletedCount;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ShowFlaggedSheetCorruptedAlert)) {
      return false;
    }
    return this.deletedCount == ((ShowFlaggedSheetCorruptedAlert) obj).deletedCount;
  }

  public final int hashCode() {
    return Integer.hashCode(this.deletedCount);
  }

  public final String toString() {
    return "ShowFlaggedSheetCorruptedAlert(deletedCount=" + this.deletedCount + ")";
  }
}
