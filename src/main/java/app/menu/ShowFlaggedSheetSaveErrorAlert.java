/*
 * Menu event carrying a flagged sheet; the handler shows the JSON of the sheet's notes in an
 * alert. Equality, hash and text form all delegate to that sheet.
 */
package app.menu;

import app.sheet.FlaggedSheet;

public final class ShowFlaggedSheetSaveErrorAlert extends MenuAction {
  public final FlaggedSheet flaggedSheet;

  public ShowFlaggedSheetSaveErrorAlert(FlaggedSheet flaggedSheet) {
    // A null sheet throws here, so flaggedSheet is never null and hashCode can dereference it.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flaggedSheet, "flaggedSheet");
    this.flaggedSheet = flaggedSheet;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ShowFlaggedSheetSaveErrorAlert)) {
      return false;
    }
    return kotlin.jvm.internal.Intrinsics.areEqual(this.flaggedSheet, ((ShowFlaggedSheetSaveErrorAlert) obj).flaggedSheet);
  }

  public final int hashCode() {
    return this.flaggedSheet.hashCode();
  }

  public final String toString() {
    return "ShowFlaggedSheetSaveErrorAlert(flaggedSheet=" + this.flaggedSheet + ")";
  }
}
